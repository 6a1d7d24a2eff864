package app.ui.listeners;

import android.util.Log;

import androidx.fragment.app.Fragment;

import app.video.ui.VideoFragment;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_MainActivity_KK;

import pager.PagerAdapterBase;

// Lớp điều hợp để sử dụng với trong phương thức mainActivity.
// Nó được sử dụng để tạo các fragment và thêm nó vào mainActivity view pager object

public class MainPagerAdapter extends PagerAdapterBase {

    public final Kamalapataye_MainActivity_KK mainActivity;

    /**
     * cấu tử cho lớp mới
     *
     * @param activity     object của main activity sử dụng với lớp
     * @param fragmentManager fragment manager object
     */
    public MainPagerAdapter(Kamalapataye_MainActivity_KK activity, androidx.fragment.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        mainActivity = activity;
    }


    /**
     * One page per entry in the activity's video list. An empty list gives no pages.
     */
    @Override
    public int getCount() {
        return mainActivity.videoList.size();
    }

    @Override
    public Fragment getItem(int position, Fragment.SavedState state) {
        // Each page gets a new fragment for the video at that position. The position must be below
        // getCount().
        VideoFragment fragment = new VideoFragment(mainActivity.videoList.get(position), position);
        // The fragment keeps a reference back to the main activity.
        fragment.fallbackActivity = mainActivity;
        return fragment;
    }


    @Override
    public void setPrimaryItem(int position, Fragment fragment) {
        Log.d("msg", "setActive:" + "444 ");
    }


}
