package app.video.ui;

import android.view.View;

public class PlayToggleListener implements View.OnClickListener {

  public final UserVideoFragment fragment;

  public PlayToggleListener(UserVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    if (fragment.autoPlay) {
      fragment.autoPlay = false;
      fragment.playerView.onPause();
      fragment.player.setPlayWhenReady(false);
      fragment.playButton.setVisibility(View.VISIBLE);
    } else {
      fragment.autoPlay = true;
      fragment.playButton.setVisibility(View.GONE);
      fragment.player.setPlayWhenReady(true);
    }
  }
}
