/*
 * Shows `VideoFile` entries as rows with a title and a small frame decoded from each video file.
 * On every bind it rebuilds the thumbnail and attaches a new `VideoClickListener` that carries
 * this adapter and the row index; the listener later uses the index to look the file up in
 * `videos`.
 */
package app.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmeVio.iPlusLikezFollowz.R;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter
{
    /**
     * The caller's list itself; the row count and the click lookups both index into it.
     */
    public ArrayList<VideoFile> videos;
    public Context context;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView titleView;

        public VideoViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_android);
            thumbnail = (ImageView) view.findViewById(R.id.img_android);
        }
    }

    public VideoAdapter(Context context, ArrayList<VideoFile> arrayList) {
        videos = arrayList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        videoViewHolder.titleView.setText(videos.get(i).title);
        // Decoded synchronously on each bind; a null result, for a file that cannot be decoded,
        // leaves the view with no image.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videos.get(i).file.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
        videoViewHolder.thumbnail.setImageBitmap(bitmap);
        // A fresh listener on each bind, so the row index it holds is the current bind position.
        videoViewHolder.itemView.setOnClickListener(new VideoClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chandamshave_row_layout, viewGroup, false));
    }
}
