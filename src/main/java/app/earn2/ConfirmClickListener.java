/*
 * Confirms the pending order on the local path: it closes the dialog, clears the link field, saves
 * the fragment's pendingOrder and toasts the result.
 */
package app.earn2;

import android.view.View;
import android.widget.Toast;

public class ConfirmClickListener implements View.OnClickListener {
    public final PageResponseListener pageListener;

    public ConfirmClickListener(PageResponseListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the save, so it is already closed if saveLink throws.
        pageListener.resolveTask.fragment.confirmDialog.dismiss();
        pageListener.resolveTask.fragment.linkInput.setText("");
        // A saveLink return of 1 shows the updated message; any other value shows the added
        // message.
        if (pageListener.resolveTask.fragment.orderDatabase.saveLink(pageListener.resolveTask.fragment.pendingOrder) == 1) {
            Toast.makeText(pageListener.resolveTask.fragment.getActivity(), "Media successfully updated ", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(pageListener.resolveTask.fragment.getActivity(), "Successfully added in Media List", Toast.LENGTH_LONG).show();
        }
    }
}
