// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry here serves: keeps the player state, no decoding.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
