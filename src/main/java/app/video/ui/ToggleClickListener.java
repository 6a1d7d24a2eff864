/*
 * Flips a VideoFragment's playback on each click, keeping its playWhenReady flag, its player and
 * its play button in step: pausing shows the button, resuming hides it.
 */
package app.video.ui;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    public final VideoFragment fragment;

    public ToggleClickListener(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The fragment's own flag, not the player's state, picks the branch, so the two must agree
        // before the first click.
        if (this.fragment.playWhenReady) {
            this.fragment.playWhenReady = false;
            this.fragment.player.setPlayWhenReady(false);
            this.fragment.playButton.setVisibility(View.VISIBLE);
            return;
        }
        this.fragment.playWhenReady = true;
        this.fragment.playButton.setVisibility(View.GONE);
        this.fragment.player.setPlayWhenReady(true);
    }
}
