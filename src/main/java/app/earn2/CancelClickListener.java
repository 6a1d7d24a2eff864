/*
 * Closes the confirmation dialog without saving anything; the fragment's pendingOrder is left as
 * it was.
 */
package app.earn2;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final PageResponseListener pageListener;

    public CancelClickListener(PageResponseListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onClick(View v) {
        pageListener.resolveTask.fragment.confirmDialog.dismiss();
    }
}
