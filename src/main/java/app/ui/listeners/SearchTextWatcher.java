/*
 * Watches the search field of Kamalapataye_SearchActivity_KK and acts only after each edit is
 * applied.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchActivity_KK;

import app.video.adapter.HashtagCategoryAdapter;

// Text of the search field: once it is cleared the fixed categories are listed again
public class SearchTextWatcher implements TextWatcher {

    public final Kamalapataye_SearchActivity_KK searchActivity;

    public SearchTextWatcher(Kamalapataye_SearchActivity_KK activity) {
        searchActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an empty field resets the list; typing leaves the current results alone. A new
        // HashtagCategoryAdapter, built with true as its last argument, replaces the list's
        // adapter and is stored on the activity so other code works with the same instance.
        if (s.length() == 0) {
            searchActivity.resultAdapter = new HashtagCategoryAdapter(searchActivity, searchActivity, true);
            searchActivity.resultList.setAdapter(searchActivity.resultAdapter);
        }
    }
}
