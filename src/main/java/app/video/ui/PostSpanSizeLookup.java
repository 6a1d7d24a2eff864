/*
 * Sets each grid item's span from its viewType in the fragment's userPostsAdapter: type 1 takes
 * one of the three columns, type 2 spans all three.
 */
package app.video.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public class PostSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final UserPostsFragment fragment;

    public PostSpanSizeLookup(UserPostsFragment fragment) {
        this.fragment = fragment;
    }

    public int getSpanSize(int position) {
        switch (this.fragment.userPostsAdapter.items.get(position).viewType) {
            case 1:
                return 1;
            case 2:
                return 3;
            default:
                return -1;
        }
    }
}
