package app.ui.listeners;

import android.util.Log;

import androidx.fragment.app.Fragment;

import app.video.ui.VideoFragment;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_MainActivity_KK;

import pager.PagerAdapterBase;

// Tạo các fragment và thêm nó vào view pager object
public class MainSafePagerAdapter extends PagerAdapterBase {

    public final Kamalapataye_MainActivity_KK mainActivity;

    /**
     * cấu tử cho lớp mới này
     *
     * @param activity        object của main activity sử dụng với lớp này
     * @param fragmentManager   fragment manager object
     */
    public MainSafePagerAdapter(Kamalapataye_MainActivity_KK activity, androidx.fragment.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        mainActivity = activity;
    }


    @Override
    public int getCount() {
        // Any exception while reading the list, such as a null list, gives zero pages instead of a
        // crash.
        try
        {
            return mainActivity.videoList.size();
        }catch (Exception e)
        {
            return 0;
        }
    }

    @Override
    public Fragment getItem(int position, Fragment.SavedState state) {
        // Unlike getCount, this call is not guarded. A null list or an out-of-range position still
        // throws here.
        VideoFragment fragment = new VideoFragment(mainActivity.videoList.get(position),position);
        // The fragment keeps a reference back to the main activity.
        fragment.fallbackActivity = mainActivity;
        return fragment;
    }


    @Override
    public void setPrimaryItem(int position, Fragment fragment) {
        Log.d("msg", "setActive:" + "444 ");
    }



}
