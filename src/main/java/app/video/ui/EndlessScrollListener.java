/*
 * Requests the next page of a user's posts when a NestedScrollView is scrolled down to its end. It
 * reads the fragment's grid layout manager, posts list and adapter, replaces the list's last entry
 * with a viewType 2 TagData, and calls fetchPosts with the saved maxCursor. Clearing hasMore
 * blocks further requests until a response sets it true again.
 */
package app.video.ui;

import androidx.core.widget.NestedScrollView;

import app.model.tag.TagData;

public class EndlessScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final UserPostsFragment fragment;

    public EndlessScrollListener(UserPostsFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Acts only on downward scrolls whose offset reaches the last child's height minus the
        // viewport height, e.g. child 3000, view 1000, scrollY 2000 or more.
        if (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1) != null && scrollY >= nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getMeasuredHeight() - nestedScrollView.getMeasuredHeight() && scrollY > oldScrollY) {
            int visibleCount = this.fragment.layoutManager.getChildCount();
            int totalCount = this.fragment.layoutManager.getItemCount();
            int firstVisible = this.fragment.layoutManager.findFirstVisibleItemPosition();
            if (this.fragment.hasMore && visibleCount + firstVisible >= totalCount) {
                this.fragment.hasMore = false;
                this.fragment.posts.remove(this.fragment.posts.size() - 1);
                this.fragment.feedAdapter.notifyItemRemoved(this.fragment.posts.size());
                this.fragment.currentPost = new TagData();
                this.fragment.currentPost.viewType = 2;
                this.fragment.posts.add(this.fragment.currentPost);
                this.fragment.feedAdapter.notifyItemInserted(this.fragment.posts.size() - 1);
                if (this.fragment.userId != null) {
                    this.fragment.fetchPosts(this.fragment.userId, this.fragment.maxCursor);
                }
            }
        }
    }
}
