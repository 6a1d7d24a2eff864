/*
 * Toggles the favourite look of Kamalapataye_HashClickActivity_KK on each click.
 */
package app.main.core.videos.listeners;

import android.view.View;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HashClickActivity_KK;

// Marks the hashtag as favourite or not: the star and its label follow the selected state
public class FavClickListener implements View.OnClickListener {

    public final Kamalapataye_HashClickActivity_KK activity;

    public FavClickListener(Kamalapataye_HashClickActivity_KK activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The new state is worked out once from saveButton and given to both views, so the star
        // and its label stay in step after any number of taps; nothing is stored here.
        boolean selected = !activity.saveButton.isSelected();
        activity.saveButton.setSelected(selected);
        activity.favTV.setSelected(selected);
    }
}
