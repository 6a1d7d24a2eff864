package app.ui.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchActivity_KK;

// Listener được sử dụng khi có sự kiện của trình soạn thảo trên trường nhập được phát hiện
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final Kamalapataye_SearchActivity_KK searchActivity;

    /**
     * Cấu tử cho lớp mới
     *
     * @param activity đối tượng của hoạt động tìm kiếm được sử dụng với người nghe
     */
    public SearchEditorActionListener(Kamalapataye_SearchActivity_KK activity) {
        searchActivity = activity;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. Returning false leaves every other editor action to
        // the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Searches with the raw input text, including an empty string.
        searchActivity.search(searchActivity.searchInput.getText().toString());
        InputMethodManager imm = (InputMethodManager) searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the result list, which sits in the same activity window as
        // the input.
        imm.hideSoftInputFromWindow(searchActivity.resultList.getWindowToken(), 0);
        return true;
    }
}
