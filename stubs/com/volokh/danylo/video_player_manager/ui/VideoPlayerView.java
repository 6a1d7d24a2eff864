// Stand-in for VideoPlayerManager's VideoPlayerView (com.volokh.danylo), not served here: a plain view, no playback.
package com.volokh.danylo.video_player_manager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VideoPlayerView extends View {

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
