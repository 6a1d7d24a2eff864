/*
 * Gives each grid position its width in columns, taken from the viewType of albumAdapter's item at
 * that position.
 */
package app.main.core.videos.listeners;

import androidx.recyclerview.widget.GridLayoutManager;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HashClickActivity_KK;

// Video rows take one column, a loading row the whole width
public class SpanSizeListener extends GridLayoutManager.SpanSizeLookup {

    public final Kamalapataye_HashClickActivity_KK activity;

    public SpanSizeListener(Kamalapataye_HashClickActivity_KK activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        switch (activity.albumAdapter.items.get(position).viewType) {
            // viewType 1 (a video row) takes one column; viewType 2 takes three columns.
            case 1:
                return 1;
            case 2:
                return 3;
            default:
                return -1;
        }
    }
}
