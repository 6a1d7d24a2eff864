/*
 * Handles the confirm button of the order quantity adapter's notice dialog: it closes the dialog,
 * then asks the main activity to show its pre-order dialog. The fragment's context must be that
 * activity.
 */
package app.orders;

import android.view.View;

import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD.Dhuryaya_MainActivity_DD;

public class NoticeConfirmListener implements View.OnClickListener {

    public final OrderQuantityAdapter owner;

    public NoticeConfirmListener(OrderQuantityAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View view) {
        owner.noticeDialog.dismiss();
        ((Dhuryaya_MainActivity_DD) owner.host.getContext()).showPreOrderDialog();
    }
}
