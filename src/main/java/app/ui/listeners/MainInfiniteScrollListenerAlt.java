package app.ui.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_MainActivity_KK;

// Lớp được sử dụng để có cuộn vô hạn trong mainActivity
public class MainInfiniteScrollListenerAlt extends RecyclerView.OnScrollListener {

    public final Kamalapataye_MainActivity_KK mainActivity;

    /***
     * cấu tử cho của new listener
     *
     * @param activity object của activity mà listener được sử dụng trong đó
     */
    public MainInfiniteScrollListenerAlt(Kamalapataye_MainActivity_KK activity) {
        mainActivity = activity;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast fails with ClassCastException unless the RecyclerView uses a
        // LinearLayoutManager.
        int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        int firstVisiblePosition = mainActivity.layoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = mainActivity.layoutManager.getChildCount();

        // hiển thị trình tải khi tải thêm các mục
        if ((firstVisiblePosition + visibleItemCount) >= mainActivity.layoutManager.getItemCount() && lastVisiblePosition == mainActivity.videoList.size() - 1) {
            // hiển thị trình tải
            if (!mainActivity.isLoading) {
                // Marked before loadFeed so that repeated scroll callbacks during a load are
                // ignored. This listener never resets the flag, so it must be cleared elsewhere.
                mainActivity.isLoading = true;
                // Always set together with isLoading on a scroll-triggered load.
                mainActivity.adapterReady = true;
                mainActivity.loadFeed();
            }
        }
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }
}
