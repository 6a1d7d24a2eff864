package app.ui.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_MainActivity_KK;

// Lớp sử dụng để có cuộn vô hạn trong mainActivity
public class MainInfiniteScrollListener extends RecyclerView.OnScrollListener {

    public final Kamalapataye_MainActivity_KK mainActivity;

    /***
     * cấu tử của listener mới
     *
     * @param activity object của activity lớn listener hoạt động
     */
    public MainInfiniteScrollListener(Kamalapataye_MainActivity_KK activity) {
        mainActivity = activity;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Assumes the RecyclerView uses a LinearLayoutManager. Any other manager throws
        // ClassCastException here.
        int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        int firstVisiblePosition = mainActivity.layoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = mainActivity.layoutManager.getChildCount();

        // hiển thị trình tải khi tải thêm các mục
        if ((firstVisiblePosition + visibleItemCount) >= mainActivity.layoutManager.getItemCount() && lastVisiblePosition == mainActivity.videoList.size() - 1) {
            // hiển thị trình tải
            if (!mainActivity.isLoading) {
                // Set before loadFeed so that scroll events during the load cannot start a second
                // request. Nothing here clears it, so loading resumes only when it is reset
                // elsewhere.
                mainActivity.isLoading = true;
                // Set together with isLoading on every load triggered by scrolling.
                mainActivity.adapterReady = true;
                mainActivity.loadFeed();
            }
        }
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }
}
