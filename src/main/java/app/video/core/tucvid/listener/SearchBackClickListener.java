/*
 * Click listener that passes a back press to Kamalapataye_SearchdataActivity_KK, so the on-screen
 * back button behaves exactly like the system back key, including whatever that activity does in
 * onBackPressed.
 */
package app.video.core.tucvid.listener;

import android.view.View;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchdataActivity_KK;

// Back button of the challenge videos screen
public class SearchBackClickListener implements View.OnClickListener {

    public final Kamalapataye_SearchdataActivity_KK activity;

    public SearchBackClickListener(Kamalapataye_SearchdataActivity_KK activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
