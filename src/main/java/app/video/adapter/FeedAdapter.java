/*
 * Shows a feed of `VideoItem` rows in which each item's `viewType` picks a video row (1) or a
 * loading-spinner row (any other value). Video rows show the author's handle, a cover image, and
 * either a like button or a Lottie like animation. Which one is shown depends only on whether the
 * item's `videoId` is in `likedIds`. Both like controls toggle that shared list and then refresh
 * the whole adapter, so `onBindViewHolder` redraws every row from it. Tapping a row puts the
 * presenter's feed into a static field of the main activity and starts that activity for a result.
 */
package app.video.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_MainActivity_KK;
import com.elmeVio.iPlusLikezFollowz.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import app.model.tag.VideoItem;
import app.video.ui.HomeFeedFragment;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public HomeFeedFragment presenter;

    /**
     * Loading row; binding makes its indicator visible and starts it.
     */
    public static class FeedProgressViewHolder extends RecyclerView.ViewHolder {

        public AVLoadingIndicatorView progress;

        public FeedProgressViewHolder(View v) {
            super(v);
            progress = v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Listeners are attached once per holder and read `getAdapterPosition()` at tap time, so they
     * follow whatever item the recycled holder currently shows.
     */
    public class FeedViewHolder extends RecyclerView.ViewHolder {

        public LottieAnimationView likeIcon;
        public ImageView thumbnail, likeButton;
        public TextView username;

        public boolean liked = true;

        public FeedViewHolder(@NonNull View v) {
            super(v);
            username = v.findViewById(R.id.name);
            likeButton = v.findViewById(R.id.like_btn);
            likeIcon = v.findViewById(R.id.icon_like);
            thumbnail = v.findViewById(R.id.tvVideoListingThumbnail);

            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle: an id already in the list is removed (the row then shows the button
                    // again); otherwise it is added.
                    if (likedIds.contains(feed.get(getAdapterPosition()).videoId)) {
                        likedIds.remove(feed.get(getAdapterPosition()).videoId);
                        liked = true;
                    } else {
                        // The add only runs when the tapped position lies inside `feed`.
                        if(null != feed && feed.size() > getAdapterPosition()) {
                            likedIds.add(feed.get(getAdapterPosition()).videoId);
                            liked = false;
                        }
                    }
                    // A full refresh rebinds every visible row, so the button and the animation
                    // swap according to the updated `likedIds`.
                    FeedAdapter.this.notifyDataSetChanged();
                }
            });

            // The animated icon is only visible while the id is liked, so tapping it normally
            // takes the remove branch and brings the button back.
            likeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(likedIds.contains(feed.get(getAdapterPosition()).videoId)) {
                        likedIds.remove(feed.get(getAdapterPosition()).videoId);
                        liked = false;
                    } else {
                        likedIds.add(feed.get(getAdapterPosition()).videoId);
                        liked = true;
                    }
                    FeedAdapter.this.notifyDataSetChanged();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time so that the index matches the row's current place in
                    // `feed`.
                    int position = getAdapterPosition();
                    Intent intent = new Intent(presenter.getActivity(), Kamalapataye_MainActivity_KK.class);
                    Bundle bundle = new Bundle();
                    Kamalapataye_MainActivity_KK mainActivity = new Kamalapataye_MainActivity_KK();
                    // The feed is handed over through a static field; the intent carries only the
                    // tapped index under "path" and an empty bundle under "BUNDLE".
                    Kamalapataye_MainActivity_KK.videoList = presenter.adapter.feed;
                    mainActivity.startIndex = position;
                    intent.putExtra("BUNDLE", bundle);
                    intent.putExtra("path", position);
                    // Started from the fragment with request code 2, so the result is delivered to
                    // that fragment.
                    presenter.startActivityForResult(intent, 2);
                }
            });
        }
    }

    /**
     * The caller's list itself, not a copy; it supplies both the row order and each row's type.
     */
    public ArrayList<VideoItem> feed = new ArrayList<>();
    /**
     * Liked ids in tap order; an id is added only when `contains` is false, so the list holds no
     * duplicates. Lookups scan it linearly.
     */
    public ArrayList<String> likedIds = new ArrayList<String>();

    /**
     * A raw `ArrayList` parameter is assigned to the typed field unchecked, so the caller must
     * pass `VideoItem` elements.
     */
    public FeedAdapter(Activity activity, ArrayList items, HomeFeedFragment presenter) {

        this.feed = items;
        this.activity = activity;
        this.presenter = presenter;
        // notify the observers that the data set changed
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        Log.d("TAG", "getItemCount: "+feed.size());
        return feed.size();
    }

    @Override
    public int getItemViewType(int position) {
        Log.d("Constraints", "getItemViewType: "+feed.get(position).viewType);
        // For example, an item with `viewType` 1 gets a `FeedViewHolder`, and one with 0 gets the
        // spinner row.
        return feed.get(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new FeedViewHolder(layoutInflater.inflate(R.layout.kamalapataye_homeitem, parent, false));
        }
        return new FeedProgressViewHolder(layoutInflater.inflate(R.layout.kamalapataye_progressitem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int position) {
        // Dispatches on the holder class that `onCreateViewHolder` chose from the same `viewType`.
        if (viewholder instanceof FeedProgressViewHolder) {
            FeedProgressViewHolder pview = (FeedProgressViewHolder) viewholder;
            pview.progress.setVisibility(View.VISIBLE);
            pview.progress.show();
        } else if (viewholder instanceof FeedViewHolder) {
            VideoItem data = feed.get(position);
            // Liked: the animation is shown and played once (repeat count 0) and the button is
            // hidden.
            if (likedIds.contains(data.videoId)) {
                ((FeedViewHolder) (viewholder)).likeIcon.setVisibility(View.VISIBLE);
                ((FeedViewHolder) (viewholder)).likeIcon.playAnimation();
                ((FeedViewHolder) (viewholder)).likeIcon.setRepeatCount(0);
                ((FeedViewHolder) viewholder).likeButton.setVisibility(View.GONE);
            } else {
                // stop the like animation
                LottieAnimationView likeIcon = ((FeedViewHolder) (viewholder)).likeIcon;
                // Pausing stops a recycled row from carrying on the animation it played for a
                // previously liked item.
                likeIcon.pauseAnimation();
                ((FeedViewHolder) (viewholder)).likeButton.setVisibility(View.VISIBLE);
                ((FeedViewHolder) (viewholder)).likeIcon.setVisibility(View.GONE);
            }
            // When `uniqueId` is empty, the name view is left untouched, so a recycled row keeps
            // the text it last showed.
            if(!data.uniqueId.equalsIgnoreCase("")) {
                ((FeedViewHolder) (viewholder)).username.setText("@" + data.uniqueId);
            }

            // Default options; Glide cancels any earlier load into this `ImageView` when it is
            // reused.
            Glide.with(activity)
                    .load(data.coverUrl)
                    .apply(new RequestOptions())
                        .into(((FeedViewHolder)viewholder).thumbnail);
        }
    }
}
