/*
 * Watches the search field. Only afterTextChanged does any work; TextWatcher requires the other
 * two callbacks, which are left empty.
 */
package app.video.ui;

import android.text.Editable;
import android.text.TextWatcher;

// Text of the search field: once it is cleared the results of the last search are taken away
public class SearchTextWatcher implements TextWatcher {

    public final SearchFragment fragment;

    public SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a fully empty field removes the adapter. Shortening or editing the text leaves the
        // current adapter in place.
        if (s.length() == 0) {
            fragment.list.setAdapter(null);
        }
    }
}
