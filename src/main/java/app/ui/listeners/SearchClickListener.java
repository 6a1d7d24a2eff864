/*
 * Starts Kamalapataye_SearchActivity_KK from the home activity with an intent that carries no
 * extras. The home activity serves both as the intent's context and as the caller of
 * startActivity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HomeActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchActivity_KK;

// Search icon of the home screen: opens the hashtag search screen
public class SearchClickListener implements View.OnClickListener {

    public final Kamalapataye_HomeActivity_KK activity;

    public SearchClickListener(Kamalapataye_HomeActivity_KK activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Kamalapataye_SearchActivity_KK.class));
    }
}
