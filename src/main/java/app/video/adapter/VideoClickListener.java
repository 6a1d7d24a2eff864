/*
 * Holds an adapter and a row index, and on a tap looks up that row's file and asks the system to
 * open it as video.
 */
package app.video.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens one video, the item's file, through a chooser.
 */
public class VideoClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoClickListener(VideoAdapter videoAdapter, int position) {
        adapter = videoAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
    	Intent intent = new Intent(Intent.ACTION_VIEW);
		// This flag lets `startActivity` work when the adapter's context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(adapter.videos.get(position).file), "video/*");
	
		adapter.context.startActivity(Intent.createChooser(intent, "Complete action using"));
    }
}
