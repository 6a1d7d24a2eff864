/*
 * Closes the Material Dialogs dialog whose button was clicked; the ProfileLoadTask passed to the
 * constructor is not kept anywhere.
 */
package app.promo.listeners;

import com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT.Tatakantakaya_MainActivity_TT;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class DismissActionListener implements MaterialDialog.SingleButtonCallback {
    public DismissActionListener(final Tatakantakaya_MainActivity_TT.ProfileLoadTask owner) {
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction item) {
        dialog.dismiss();
    }
}
