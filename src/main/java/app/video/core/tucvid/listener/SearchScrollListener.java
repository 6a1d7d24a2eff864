/*
 * Paging trigger for the challenge video grid. It reads the activity's layoutManager, canLoadMore
 * flag, challengeId and cursor, and passes the last two to loadChallengeVideos.
 */
package app.video.core.tucvid.listener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchdataActivity_KK;

// Loads the next page when the grid is scrolled to its last row and the server said there is more
public class SearchScrollListener extends RecyclerView.OnScrollListener {

    public final Kamalapataye_SearchdataActivity_KK activity;

    public SearchScrollListener(Kamalapataye_SearchdataActivity_KK activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GridLayoutManager layoutManager = activity.layoutManager;
        // Only downward scrolls count (dy > 0). With 20 items, the load fires once the last
        // visible position reaches 19.
        if (dy > 0 && activity.canLoadMore && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            // Cleared before the request so that later scroll events do nothing until the flag is
            // set true again.
            activity.canLoadMore = false;
            activity.loadChallengeVideos(activity.challengeId, activity.cursor);
        }
    }
}
