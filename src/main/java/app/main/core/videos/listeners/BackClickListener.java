/*
 * Click listener that passes a back press to Kamalapataye_HashClickActivity_KK, so the on-screen
 * back button behaves exactly like the system back key, including whatever that activity does in
 * onBackPressed.
 */
package app.main.core.videos.listeners;

import android.view.View;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HashClickActivity_KK;

// Back button of the hashtag videos screen
public class BackClickListener implements View.OnClickListener {

    public final Kamalapataye_HashClickActivity_KK activity;

    public BackClickListener(Kamalapataye_HashClickActivity_KK activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
