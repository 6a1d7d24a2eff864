/*
 * Closes the order quantity adapter's notice dialog when its cancel button is tapped; the adapter
 * must have created noticeDialog first.
 */
package app.orders;

import android.view.View;

public class NoticeCancelListener implements View.OnClickListener {

    public final OrderQuantityAdapter owner;

    public NoticeCancelListener(OrderQuantityAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        owner.noticeDialog.dismiss();
    }
}
