/*
 * Click handler for the confirm button of the notice dialog kept by QuantityAdapter.
 */
package app.order.adapter;

import android.view.View;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC.Chandamshave_MainActivity_CC;

/**
 * Handles the confirm click on the notice dialog:
 * closes the dialog and shows the pre-order dialog of the main activity.
 */
public class ConfirmNoticeListener implements View.OnClickListener {

    public final QuantityAdapter adapter;

    /**
     * @param adapter the QuantityAdapter instance
     *                (where this class is called)
     * */
    public ConfirmNoticeListener(QuantityAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {

        // The notice dialog is dismissed before the pre-order dialog is shown, so the two never
        // stack.
        adapter.dialog.dismiss();

        // The cast needs adapter.host to belong to a Chandamshave_MainActivity_CC; any other
        // context throws ClassCastException.
        Chandamshave_MainActivity_CC host = (Chandamshave_MainActivity_CC) adapter.host.getContext();

        host.showPreOrderDialog();
    }
}
