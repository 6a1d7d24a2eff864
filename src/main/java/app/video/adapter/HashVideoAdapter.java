/*
 * Binds `TagData` rows of two kinds, picked by each item's `viewType`: video tiles and loading
 * rows. A video tile hides its player view and shows a thumbnail loaded by Glide from the item's
 * `description`. Tapping a tile hands the hashtag activity's `albumAdapter.items` to the
 * user-video activity through a static setter and sends that activity's `videos` list in a
 * serialized bundle. Both the setter and the bundle are filled before the activity starts.
 */
package app.video.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HashClickActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_UserVideoActivity_KK;
import com.elmeVio.iPlusLikezFollowz.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import app.model.tag.TagData;

/**
 * Lists tag videos mixed with loading rows. Each TagData's viewType picks the row type.
 */
public class HashVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only as the Glide context when binding.
     */
    public Activity activity;
    /**
     * The host that click handling reads `albumAdapter.items` and `videos` from and starts the
     * next activity with.
     */
    public Kamalapataye_HashClickActivity_KK hashActivity;
    public class HashVideoViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumb;
        public VideoPlayerView player;

        public HashVideoViewHolder(View v)
        {
            super(v);
            thumb = v.findViewById(R.id.vid_thumb);
            player = v.findViewById(R.id.video_view);
            // Attached once per holder; the index is read at tap time, so it follows recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    Intent intent = new Intent(hashActivity, Kamalapataye_UserVideoActivity_KK.class);
                    Bundle bundle = new Bundle();
                    new Kamalapataye_UserVideoActivity_KK();
                    // The list is handed over through a static setter before the start, alongside
                    // the serialized copy put in the bundle on the next line.
                    Kamalapataye_UserVideoActivity_KK.setVideoList(hashActivity.albumAdapter.items);
                    bundle.putSerializable("ARRAYLIST", hashActivity.videos);
                    intent.putExtra("BUNDLE", bundle);
                    // Carries the tapped index under "path", next to the bundle under "BUNDLE".
                    intent.putExtra("path", position);
                    hashActivity.startActivity(intent);
                    Log.d("Constraints", "onClick: " + getAdapterPosition());
                }
            });
        }
    }
    public static class HashProgressViewHolder extends RecyclerView.ViewHolder {

        public AVLoadingIndicatorView progress;

        public HashProgressViewHolder(View v) {
            super(v);
            progress = v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * The caller's list itself; the row count and the row types both follow it.
     */
    public ArrayList<TagData> items = new ArrayList<>();

    /**
     * Keeps references to the caller's list and activities and copies nothing.
     */
    public HashVideoAdapter(Kamalapataye_HashClickActivity_KK activity, ArrayList<TagData> items,
                            Kamalapataye_HashClickActivity_KK hashClickActivity, boolean modeAll)
    {
        this.items = items;
        this.activity = activity;
        this.hashActivity = hashClickActivity;
        // notify the observers that the data set changed
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A viewType of 1 gives a video row; any other value gives a progress row.
        return items.get(position).viewType;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            // Video tiles reuse the download row layout, which holds both a thumbnail and a player
            // view.
            return new HashVideoViewHolder(layoutInflater.inflate(R.layout.kamalapataye_downloadlayout, parent, false));
        }
        return new HashProgressViewHolder(layoutInflater.inflate(R.layout.kamalapataye_progressitem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder instanceof HashProgressViewHolder) {
            HashProgressViewHolder progressView = (HashProgressViewHolder) viewholder;
            // Loading rows only have their indicator made visible here; there is no per-item data
            // to bind.
            progressView.progress.setVisibility(View.VISIBLE);

        } else if (viewholder instanceof HashVideoViewHolder) {
            HashVideoViewHolder videoViewHolder = (HashVideoViewHolder) viewholder;
            TagData data = items.get(position);


            // These visibilities are set on every bind so that a recycled holder always shows the
            // thumbnail, not the player.
            videoViewHolder.player.setVisibility(View.GONE);
            videoViewHolder.thumb.setVisibility(View.VISIBLE);

            // `description` serves as the image model; `override(250, 250)` decodes the image at
            // that size, and the placeholder shows until the load completes.
            Glide.with(activity).load(items.get(position).description).apply(new RequestOptions()
                    .override(250, 250)
                    .placeholder(R.drawable.kamalapataye_placeholder_img)).into(videoViewHolder.thumb);

            videoViewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch unconsumed, so the tile's click listener
                    // still fires.
                    return false;
                }
            });
        }
    }
}
