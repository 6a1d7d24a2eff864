// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry here serves: keeps the player state, no decoding.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
