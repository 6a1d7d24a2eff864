/*
 * Click handler for the save control on the hashtag search screen. It keeps no state of its own
 * and works only on the activity's views.
 */
package app.video.core.tucvid.listener;

import android.view.View;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchdataActivity_KK;

// Marks the hashtag as favourite or not: the star and its label follow the selected state
public class SearchFavClickListener implements View.OnClickListener {

    public final Kamalapataye_SearchdataActivity_KK activity;

    public SearchFavClickListener(Kamalapataye_SearchdataActivity_KK activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The new state is read from saveButton alone, and favText only copies it. If favText were
        // set anywhere else, the two views could drift apart.
        boolean selected = !activity.saveButton.isSelected();
        activity.saveButton.setSelected(selected);
        activity.favText.setSelected(selected);
    }
}
