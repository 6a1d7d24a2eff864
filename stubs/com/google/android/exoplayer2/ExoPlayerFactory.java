// Stand-in for ExoPlayer (com.google.android.exoplayer2), a renderer that is not rebuilt here: keeps the player state, no decoding.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    /**
     * The context and track selector are ignored, and no renderers are built.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
