// Stand-in for afollestad material-dialogs' MaterialDialog: the served 0.9.6.0 is built on the old
// support library, which no registry here serves, so it can neither compile nor load beside
// androidx. This is a plain AlertDialog; its buttons report to SingleButtonCallbacks.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public MaterialDialog(Context context) {
        super(context);
    }

    /** A button that reports its click to the callback. */
    public void setButton(int whichButton, CharSequence text, final DialogAction action,
            final SingleButtonCallback callback) {
        setButton(whichButton, text, (dialog, which) -> {
            if (callback != null) {
                callback.onClick(MaterialDialog.this, action);
            }
        });
    }
}
