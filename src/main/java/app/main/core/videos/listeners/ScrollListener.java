/*
 * Starts the next page load of Kamalapataye_HashClickActivity_KK from the grid's scroll events.
 */
package app.main.core.videos.listeners;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HashClickActivity_KK;

// Loads the next page when the grid is scrolled to its last row and the server said there is more
public class ScrollListener extends RecyclerView.OnScrollListener {

    public final Kamalapataye_HashClickActivity_KK activity;

    public ScrollListener(Kamalapataye_HashClickActivity_KK activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GridLayoutManager layoutManager = activity.gridLayoutManager;
        // Only downward scrolls count, and only when the last item is on screen: with 30 items,
        // the check passes once position 29 is visible.
        if (dy > 0 && activity.hasMore && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            // hasMore is cleared before fetching, so later scroll events do not call fetchVideos
            // again until something sets hasMore back to true.
            activity.hasMore = false;
            activity.fetchVideos(activity.cursor, activity.hashtag);
        }
    }
}
