/*
 * Drives a RecyclerView of TagData rows for one of two hosts, a UserPostsFragment or a
 * Kamalapataye_SearchdataActivity_KK. getItemViewType hands back each item's viewType,
 * onCreateViewHolder turns 1 into a thumbnail row and anything else into a progress row, and
 * binding loads the thumbnail with Glide from the item's description. A thumbnail click gives the
 * host's adapter list to Kamalapataye_UserVideoActivity_KK through its static setVideoList and
 * starts it with the row position. addItems appends a page one item at a time.
 */
package app.video.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.tag.TagData;
import app.video.ui.UserPostsFragment;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchdataActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_UserVideoActivity_KK;
import com.elmeVio.iPlusLikezFollowz.R;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows TagData rows either as video thumbnails or as a loading row, chosen by each item's viewType
 * field.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Shared with the caller by reference; addItems appends to it, so the caller's list grows as
     * well.
     */
    public ArrayList<TagData> items;
    /**
     * Picks the host that handles clicks: true uses searchActivity, false uses fragment. Only the
     * search constructor sets it.
     */
    public boolean searchMode;
    public Kamalapataye_SearchdataActivity_KK searchActivity;
    public UserPostsFragment fragment;



    /**
     * Fragment constructor: searchMode stays false, so clicks go through the fragment branch. The
     * caller's list replaces the fresh one and is kept by reference, so later changes to it show
     * here.
     */
    public VideoGridAdapter(Activity activity,ArrayList<TagData> items, UserPostsFragment fragment) {
        this.items = new ArrayList<>();
        this.items = items;
        this.activity = activity;
        this.fragment=fragment;
            notifyDataSetChanged();
        Log.d("Constraints", "DownloadAdapter123: " + this.items.size());


    }

    @Override
    public int getItemCount() {
        // Read on each call, so items added to the list elsewhere count at once, though rows only
        // redraw after a notify.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's viewType picks the row. Only 1 gives a video row; any other value
        // gives a progress row.
        return this.items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so visibility is set again on every bind (0 is VISIBLE, 8 is
        // GONE).
        if (holder instanceof ProgressHolder) {
            ((ProgressHolder) holder).progressBar.setVisibility(0);
        } else if (holder instanceof VideoHolder) {
            final VideoHolder videoHolder = (VideoHolder) holder;
            TagData tagData = this.items.get(position);

            ((VideoHolder) holder).videoView.setVisibility(8);
            ((VideoHolder) holder).thumbnail.setVisibility(0);
            // The item's description field is the image source; Glide.with ties the load to the
            // activity's lifecycle, the image is decoded at 250 by 250 pixels, and the placeholder
            // shows while it loads.
            Glide.with(this.activity).load(this.items.get(position).description).apply(new RequestOptions().override(250, 250).placeholder(R.drawable.kamalapataye_placeholder_img)).into(videoHolder.thumbnail);

            // Returning false leaves the touch unconsumed, so the click listener set in
            // VideoHolder still fires.
            videoHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The raw viewType from getItemViewType arrives here; for example 2 gives the progressitem
        // layout.
        if (viewType == 1) {
            return new VideoHolder(inflater.inflate(R.layout.kamalapataye_downloadlayout, parent, false));
        }
        return new ProgressHolder(inflater.inflate(R.layout.kamalapataye_progressitem, parent, false));
    }

    /**
     * Each added item is followed by a call with its new index, size minus one. Adding to a list
     * of 4 items passes 4.
     */
    public void addItems(List<TagData> postItems) {
        // An empty postItems list adds nothing and sends no notice.
        for (TagData item : postItems) {
            this.items.add(item);
            notifyItemInserted(this.items.size() - 1);
        }
    }

    /**
     * A click opens the user video screen at this row's position. It goes through the search
     * activity in search mode and through the fragment otherwise.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        /**
         * On every bind thumbnail is shown and videoView hidden, so only the still image appears
         * in the grid.
         */
        public ImageView thumbnail;
        public VideoPlayerView videoView;

        public VideoHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.vid_thumb);
            this.videoView = (VideoPlayerView) itemView.findViewById(R.id.video_view);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (VideoGridAdapter.this.searchMode) {
                        Kamalapataye_SearchdataActivity_KK searchActivity = VideoGridAdapter.this.searchActivity;
                        // Read at click time, so it matches the row's current place even after
                        // inserts above it; it is NO_POSITION, -1, while the row is being removed.
                        int position = VideoHolder.this.getAdapterPosition();
                        // Throwing null raises a NullPointerException when search mode is on
                        // without a search activity.
                        if (searchActivity == null) {
                            throw null;
                        }
                        Intent intent = new Intent(searchActivity, Kamalapataye_UserVideoActivity_KK.class);
                        Bundle bundle = new Bundle();
                        new Kamalapataye_UserVideoActivity_KK();
                        // The player screen gets the search activity's videoAdapter list, not this
                        // adapter's items, through a static setter, so that list must already hold
                        // the rows when the click happens.
                        Kamalapataye_UserVideoActivity_KK.setVideoList(searchActivity.videoAdapter.items);
                        // searchActivity.videoList also goes into the bundle, under the key
                        // ARRAYLIST.
                        bundle.putSerializable("ARRAYLIST", searchActivity.videoList);
                        intent.putExtra("BUNDLE", bundle);
                        // "path" carries the adapter position, not a file path.
                        intent.putExtra("path", position);
                        searchActivity.startActivity(intent);

                    } else {
                        int position2 = VideoHolder.this.getAdapterPosition();
                        UserPostsFragment userPostsFragment = VideoGridAdapter.this.fragment;
                        if (userPostsFragment == null) {
                            throw null;
                        }
                        // The fragment must be attached, since its getActivity supplies the
                        // intent's context.
                        Intent intent2 = new Intent(userPostsFragment.getActivity(), Kamalapataye_UserVideoActivity_KK.class);
                        Bundle bundle2 = new Bundle();

                        // In this branch the list comes from the fragment's userPostsAdapter, and
                        // the bundle stays empty; the row index travels only in path.
                        Kamalapataye_UserVideoActivity_KK.setVideoList(userPostsFragment.userPostsAdapter.items);
                        intent2.putExtra("BUNDLE", bundle2);
                        intent2.putExtra("path", position2);
                        // Started for a result with request code 2, so the fragment's
                        // onActivityResult sees 2 when the player screen returns.
                        userPostsFragment.startActivityForResult(intent2, 2);

                        Log.d("Constraints", "onClick1: " + userPostsFragment.userPostsAdapter.items);

                    }
                    Log.d("Constraints", "onClick: " + VideoHolder.this.getAdapterPosition());
                }
            });
        }
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public AVLoadingIndicatorView progressBar;

        public ProgressHolder(View itemView) {
            super(itemView);
            // progressBar1 in the progressitem layout must be an AVLoadingIndicatorView, or this
            // cast fails.
            this.progressBar = (AVLoadingIndicatorView) itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Search constructor: fragment stays null, so clicks rely on searchMode being true.
     */
    public VideoGridAdapter(Kamalapataye_SearchdataActivity_KK activity, ArrayList<TagData> postItems, Kamalapataye_SearchdataActivity_KK searchActivity, boolean searchMode) {
        this.items = new ArrayList<>();
        this.items = postItems;
        // This activity is the one Glide binds thumbnail loads to.
        this.activity = activity;
        this.searchActivity = searchActivity;
        this.searchMode = searchMode;
        notifyDataSetChanged();
    }

}
