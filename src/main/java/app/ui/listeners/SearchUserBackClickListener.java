package app.ui.listeners;

import android.view.View;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchUserActivity_KK;

/**
 * Back button handler for the user search screen.
 */
public class SearchUserBackClickListener implements View.OnClickListener {

    public final Kamalapataye_SearchUserActivity_KK searchUserActivity;

    /**
     * Tạo một onClick listener sẽ kích hoạt khi nhấp vào nút quay lại
     *
     * @param activity đối tượng của hoạt động tìm kiếm được sử dụng với cú nhấp chuột
     */
    public SearchUserBackClickListener(Kamalapataye_SearchUserActivity_KK activity) {
        searchUserActivity = activity;
    }


    /**
     * Delegates to onBackPressed, so it matches the system back key.
     */
    @Override
    public void onClick(View v) {
        searchUserActivity.onBackPressed();
    }
}
