/*
 * Layout change listener for Kamalapataye_MainActivity_KK whose callback is empty, so every size
 * or position change of the watched view is ignored.
 */
package app.ui.listeners;

import android.view.View;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_MainActivity_KK;

// Layout changes of the vertical video pager: nothing to adjust, the pages fill the pager
public class FeedLayoutListener implements View.OnLayoutChangeListener {

    public final Kamalapataye_MainActivity_KK activity;

    public FeedLayoutListener(Kamalapataye_MainActivity_KK activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }
}
