package app.ui.listeners;

import android.util.Log;

import androidx.fragment.app.Fragment;

import app.video.ui.VideoPlayerFragment;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_OfflineVideoActivity_KK;

import pager.PagerAdapterBase;

// Tạo các fragment và thêm nó vào view pager object
public class OfflineVideoPagerAdapter extends PagerAdapterBase{

    public final Kamalapataye_OfflineVideoActivity_KK offlineVideoActivity;

    /**
     * cấu tử cho lớn mới
     *
     * @param activity       object của activity sử hoạt động với lớp
     * @param fragmentManager   fragment manager object
     */
    public OfflineVideoPagerAdapter(Kamalapataye_OfflineVideoActivity_KK activity, androidx.fragment.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        offlineVideoActivity = activity;
    }


    @Override
    public int getCount() {
        // Reads static lists on the activity class, chosen by the static usePlaylist flag.
        // Flipping the flag without notifying the pager leaves the count and the items out of
        // step.
        return Kamalapataye_OfflineVideoActivity_KK.usePlaylist ? Kamalapataye_OfflineVideoActivity_KK.playlist.size() : Kamalapataye_OfflineVideoActivity_KK.videoList.size();
    }

    @Override
    public Fragment getItem(int position, Fragment.SavedState state) {
        // Must pick the same list as getCount, or the position may fall outside the list being
        // read.
        if (Kamalapataye_OfflineVideoActivity_KK.usePlaylist) {
            return new VideoPlayerFragment(Kamalapataye_OfflineVideoActivity_KK.playlist.get(position));
        } else {
            Log.d("", "getItem: " + Kamalapataye_OfflineVideoActivity_KK.videoList.get(position));
            // Saved videos use the two-argument constructor with true. Entries from videoList use
            // the one-argument form.
            return new VideoPlayerFragment(Kamalapataye_OfflineVideoActivity_KK.videoList.get(position), true);
        }
    }

    @Override
    public void setPrimaryItem(int position, Fragment fragment) {

    }

}
