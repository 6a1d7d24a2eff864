/*
 * A dialog button handler with an empty body, for buttons that need no action.
 */
package app.promo.listeners;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
