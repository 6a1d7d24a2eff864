package app.video.ui;

import android.view.View;

/**
 * On click it checks owner.session.isFirstTimeLaunch() but acts on neither result.
 */
public class OwnerClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // owner.session must be non-null here, or the click throws.
        if (this.owner.session.isFirstTimeLaunch()) {

        }
    }

    public final ProfileFragment owner;

    public OwnerClickListener(ProfileFragment owner) {
        this.owner = owner;
    }
}
