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
      if (fragment.playerView.c_4 instanceof a.i.b.a.s0.o.g_2) {
        ((a.i.b.a.s0.o.g_2) fragment.playerView.c_4).onPause();
      }
      fragment.player.m(false);
      fragment.playButton.setVisibility(View.VISIBLE);
    } else {
      fragment.autoPlay = true;
      fragment.playButton.setVisibility(View.GONE);
      fragment.player.m(true);
    }
  }
}
