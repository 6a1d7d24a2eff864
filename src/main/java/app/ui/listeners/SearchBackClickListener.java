package app.ui.listeners;

import android.view.View;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchActivity_KK;

// Sự kiện onclick listener được sử dụng cho nút quay lại trên trang tìm kiếm
public class SearchBackClickListener implements View.OnClickListener {

    public final Kamalapataye_SearchActivity_KK searchActivity;

    /**
     * Tạo một cú nhấp chuột người nghe sẽ kích hoạt khi nhấp vào nút quay lại
     *
     * @param activity đối tượng của hoạt động tìm kiếm được sử dụng với cú nhấp chuột
     */
    public SearchBackClickListener(Kamalapataye_SearchActivity_KK activity) {
        searchActivity = activity;
    }


    /**
     * Behaves exactly like the system back key on the search screen.
     */
    @Override
    public void onClick(View v) {
        searchActivity.onBackPressed();
    }
}
