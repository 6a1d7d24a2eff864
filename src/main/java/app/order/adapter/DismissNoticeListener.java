/*
 * Closes the notice dialog stored in the given QuantityAdapter's dialog field, which the adapter
 * must have created before this listener can fire.
 */
package app.order.adapter;

import android.view.View;

public class DismissNoticeListener implements View.OnClickListener {

    public final QuantityAdapter adapter;

    public DismissNoticeListener(QuantityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
    }
}
