package app.video.ui;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public class FeedScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFeedFragment owner;

    public FeedScrollListener(HomeFeedFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


        owner.swipeRefresh.setEnabled(owner.layoutManager.findFirstVisibleItemPosition() == 0);
        if (dy > 0) { //check for scroll down
            int visibleItemCount = owner.layoutManager.getChildCount();
            int totalItemCount = owner.layoutManager.getItemCount();
            int pastVisibleItems = owner.layoutManager.findFirstVisibleItemPosition();

            Log.d("Constraints", "onScrolled: "+pastVisibleItems);

            if (((visibleItemCount + pastVisibleItems) >= totalItemCount)) {
                // load the next page unless a request is already pending
                if (!owner.requestPending) {

                    owner.loadingMore = true;
                    owner.appending = true;
                    owner.requestPending = true;
                    owner.loadFeed();

                    owner.pageIndex++;
                }
            }
        }
    }
}
