package app.ui.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchdataActivity_KK;

// Adapter được sử dụng để phân chia màn hình ở trang searchDataActivity
public class SearchDataSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final Kamalapataye_SearchdataActivity_KK searchDataActivity;


    public SearchDataSpanSizeLookup(Kamalapataye_SearchdataActivity_KK searchDataActivity) {
        this.searchDataActivity = searchDataActivity;
    }

    /**
     * Position must be within the adapter's items. Only types 1 and 2 give a usable span size; any
     * other type returns -1.
     */
    @Override
    public int getSpanSize(int position) {
        // loại mục 1 chiếm một cột, loại mục 2 chiếm ba cột
        switch (searchDataActivity.videoAdapter.items.get(position).viewType) {
            case 1:
                return 1;
            case 2:
                return 3;
            default:
                return -1;
        }
    }
}
