/*
 * Shows a list of videos in one of two modes, chosen by the constructor used. The first
 * constructor leaves `offline` false, so rows come from `items`: each value is a file path that
 * gives a video thumbnail, and tapping a row opens the offline video activity. The second
 * constructor sets `offline` from its argument; when it is true, rows come from `downloads` and
 * always show the fallback background drawable. `offline` decides the row count, the binding and
 * the click handling, so it and the list it selects have to agree. The player list reaches the
 * started activity through its static fields, not through the intent.
 */
package app.video.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_OfflineVideoActivity_KK;
import com.elmeVio.iPlusLikezFollowz.R;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.tag.Info;
import app.model.tag.Placeholder;
import app.video.ui.UserPostsFragment;
import app.video.ui.DownloadedFragment;
import app.ui.tag.FormatUtils;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Chooses the backing list: false, the default that the first constructor keeps, reads
     * `items`; true reads `downloads`.
     */
    public boolean offline;
    public Activity activity;
    /**
     * Both lists start empty, so the list that the chosen constructor does not assign still
     * reports a size of zero.
     */
    public List<Info> items = new ArrayList<>();
    public ArrayList<Placeholder> downloads = new ArrayList<>();
    /**
     * Set only by the first constructor; the click path in non-offline mode uses it for the host
     * activity, the `videos` list and `startActivity`.
     */
    public DownloadedFragment callback;
    public UserPostsFragment manager;

    public class DownloadViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumb;
        public VideoPlayerView player;

        /**
         * Looks the views up once per holder, so binding only reassigns their content.
         */
        public DownloadViewHolder(View v)
        {
            super(v);
            player = v.findViewById(R.id.video_view);
            thumb = v.findViewById(R.id.vid_thumb);
        }
    }


    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up on the
     * next refresh.
     */
    public DownloadAdapter(Activity activity, ArrayList<Info> items, DownloadedFragment downloadsFragment)
    {
        this.items = items;
        this.activity = activity;
        callback = downloadsFragment;
        // notify the observers that the data set changed
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows the same flag that binding uses, so `position` is always an index into
        // the list that binding reads.
        if(!offline)
            return items.size();
        Log.d("Constraints", "getItemCount: "+downloads.size());
        return downloads.size();
    }

    /**
     * The offline constructor; `items` stays its empty default, so this adapter only ever shows
     * `downloads`.
     */
    public DownloadAdapter(androidx.fragment.app.FragmentActivity activity, UserPostsFragment manager, ArrayList<Placeholder> downloads, boolean offline)
    {
        this.activity = activity;
        this.downloads = downloads;
        this.offline = offline;
        this.manager = manager;
        // notify the observers that the data set changed
        notifyDataSetChanged();
        Log.d("Constraints", "Kamalapataye_DownloadAdapter: "+downloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // `attachToRoot` is false because RecyclerView attaches the row itself; the parent is
        // passed only so that the layout params resolve.
        return new DownloadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kamalapataye_downloadlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
    {
        // The cast holds because `onCreateViewHolder` only ever returns `DownloadViewHolder`.
        final DownloadViewHolder downloadHolder = (DownloadViewHolder)viewHolder;
        if(!offline) {
            Info data = items.get(position);
            // Decodes a frame from the file at `data.value` synchronously on the binding thread; a
            // null result, such as for a missing or unreadable file, takes the drawable branch
            // below.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(data.value, MediaStore.Video.Thumbnails.MINI_KIND);
            Log.d("Constraints", "ViewHolder: "+bitmap);
            if (null != bitmap) {
                // use the bitmap itself as the request model
                RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap();
                request = request.load(bitmap);
                // Disk caching is off because the model is an in-memory bitmap; the target then
                // copies the loaded result into the thumb view.
                request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        downloadHolder.thumb.setImageBitmap((Bitmap) resource);
                    }
                });
            } else {
                downloadHolder.thumb.setImageResource(R.drawable.kamalapataye_backgroundsearch);
            }
            File file = new File(data.value);
            if(items.size() != 0 && FormatUtils.formatSize(file.length()).equalsIgnoreCase("0")) {
            }
        } else {
            // A guard against an empty list; with a count taken from `downloads.size()`, binding
            // is not asked for a row when it is empty.
            if(downloads.size() != 0) {
                Placeholder videoDownload = downloads.get(position);

                // a saved entry names no file, so there is no video to take a thumbnail from
                Bitmap bitmap = null;
                Log.d("Constraints", "ViewHolder: "+bitmap);
                if (null != bitmap) {
                    // use the bitmap itself as the request model
                    RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap();
                    request = request.load(bitmap);
                    request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            downloadHolder.thumb.setImageBitmap((Bitmap) resource);
                        }
                    });
                } else {
                    downloadHolder.thumb.setImageResource(R.drawable.kamalapataye_backgroundsearch);
                }
            }
        }

        // The listener captures `position` at bind time, so a tap uses the index the row had when
        // it was last bound.
        downloadHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View view) {
                    if (offline) {
                        Placeholder videoDownload = downloads.get(position);
                    } else {
                        // Only rows whose path is non-null start the player.
                        if (null != items.get(position).value) {
                            Intent intent = new Intent(callback.getActivity(), Kamalapataye_OfflineVideoActivity_KK.class);
                            new Kamalapataye_OfflineVideoActivity_KK();
                            // The list is handed over as a static field, not as an extra; the
                            // intent carries only the tapped index under "path".
                            Kamalapataye_OfflineVideoActivity_KK.videoList = callback.videos;
                            Kamalapataye_OfflineVideoActivity_KK.usePlaylist = false;
                            intent.putExtra("path", position);
                            // Started from the fragment held in `callback`, not from `activity`.
                            callback.startActivity(intent);
                        }
                    }
                    Log.d("Constraints", "onClick: "+position);
                }
            });
    }
}
