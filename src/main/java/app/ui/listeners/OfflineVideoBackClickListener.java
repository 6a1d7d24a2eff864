package app.ui.listeners;

import android.view.View;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_OfflineVideoActivity_KK;

// Sự kiện onclick listener được sử dụng cho nút quay lại trên offline video activity
public class OfflineVideoBackClickListener implements View.OnClickListener {

    public final Kamalapataye_OfflineVideoActivity_KK offlineVideoActivity;

    public OfflineVideoBackClickListener(Kamalapataye_OfflineVideoActivity_KK activity) {
        offlineVideoActivity = activity;
    }


    /**
     * Acts the same as the system back key on the offline video screen.
     */
    @Override
    public void onClick(View v) {
        offlineVideoActivity.onBackPressed();
    }
}
