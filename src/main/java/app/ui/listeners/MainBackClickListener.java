package app.ui.listeners;

import android.view.View;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_MainActivity_KK;

// Sự kiện onclick listener được sử dụng cho nút quay lại trên mainActivity
public class MainBackClickListener implements View.OnClickListener {

    public final Kamalapataye_MainActivity_KK mainActivity;

    /**
     * cấu tử cho lớn mới
     *
     * @param activity object của activity sử dụng với lớn
     */
    public MainBackClickListener(Kamalapataye_MainActivity_KK activity) {
        mainActivity = activity;
    }


    /**
     * Routes the on-screen button through onBackPressed, so it acts the same as the system back
     * key.
     */
    @Override
    public void onClick(View v) {
        mainActivity.onBackPressed();
    }
}
