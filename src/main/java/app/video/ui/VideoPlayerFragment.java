/*
 * Plays one looping video in an ExoPlayer PlayerView when built with an Info and autoPlay true;
 * the other constructors leave playback off. onCreateView inflates the layout, hides the like
 * layout, profile image, share, download and song views, and, only with autoPlay, builds a media
 * source from videoInfo.value, prepares the player and starts it. onPause and onStop pause the
 * player, onResume resumes it and onDestroy releases it, each inside a catch so a null player is
 * ignored. PlayerEventListener seeks back to the start when playback ends.
 */
package app.video.ui;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.model.tag.Info;
import app.model.tag.Placeholder;


import com.elmeVio.iPlusLikezFollowz.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoPlayerFragment extends Fragment implements View.OnClickListener {
    public SimpleExoPlayer player;
    public RelativeLayout mainLayout;
    public LinearLayout likeLayout;
    /**
     * Decides whether onCreateView builds a player; only the Info constructor can set it true.
     */
    public boolean autoPlay;
    public TextView currentPositionText;
    public TextView usernameText;
    public ImageView likeButton, playButton;
    public ImageView shareButton, profileImage;
    public LinearLayout downloadButton;
    public TextView songName;
    public ProgressDialog progressDialog;
    public SpinKitView loadingView;
    public PlayerView playerView;
    /**
     * Its value field is parsed by onCreateView as the media URI.
     */
    public Info videoInfo;
    public Placeholder post;

    /**
     * The system uses this one when it recreates the fragment (rotation, process restore); like
     * the Placeholder one, it plays nothing.
     */
    public VideoPlayerFragment() {
        this(new Placeholder());
    }

    /**
     * autoPlay stays false and videoInfo is an empty Info, so onCreateView builds no player.
     */
    public VideoPlayerFragment(Placeholder post) {
        this.autoPlay = false;
        this.videoInfo = new Info();
        this.post = new Placeholder();
        this.post = post;

    }


    /**
     * The only constructor that can enable playback; videoInfo.value must hold a URI ExoPlayer can
     * load, or the setup in onCreateView fails silently in its catch.
     */
    public VideoPlayerFragment(Info videoInfo, boolean autoPlay) {
        this.autoPlay = false;
        this.videoInfo = new Info();
        this.post = new Placeholder();
        this.videoInfo = videoInfo;
        this.autoPlay = autoPlay;
    }

    /**
     * Empty override: results are ignored and the superclass method is not called.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
        super.onResume();
        try {
            // playback paused in onPause or onStop goes on where it stopped
            player.setPlayWhenReady(true);
        } catch (Exception e) {
        }
    }

    /**
     * player is null unless autoPlay was set; the catch absorbs that and any failure from release(), so
     * repeated lifecycle calls are harmless.
     */
    public void onDestroy() {
        super.onDestroy();
        try {
            player.release();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Pauses like onPause; the player is released only in onDestroy.
            player.setPlayWhenReady(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Paused, not released, so onResume can play on; onDestroy releases it.
            player.setPlayWhenReady(false);
        } catch (Exception e) {
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.like:
                break;

            default:
                return;
        }

    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.kamalapataye_fragmentone, viewGroup, false);
        this.playButton = (ImageView) view.findViewById(R.id.play);
        this.mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
        this.likeLayout = (LinearLayout) view.findViewById(R.id.like_layout);
        this.likeLayout.setVisibility(View.GONE);
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setMessage("Downloading");
        this.profileImage = (ImageView) view.findViewById(R.id.user_profile);
        this.profileImage.setVisibility(View.GONE);
        this.likeButton = (ImageView) view.findViewById(R.id.like);
        this.shareButton = (ImageView) view.findViewById(R.id.share);
        this.downloadButton = (LinearLayout) view.findViewById(R.id.download);
        this.profileImage.setOnClickListener(this);
        this.likeButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.downloadButton.setOnClickListener(this);
        this.shareButton.setVisibility(View.GONE);
        this.downloadButton.setVisibility(View.GONE);
        this.songName = (TextView) view.findViewById(R.id.song_name);
        this.songName.setVisibility(View.GONE);
        this.currentPositionText = (TextView) view.findViewById(R.id.currpt);
        this.usernameText = (TextView) view.findViewById(R.id.username);
        this.loadingView = (SpinKitView) view.findViewById(R.id.spin_kit);


        this.playerView = (PlayerView) view.findViewById(R.id.video_player_1);
        // Any exception during setup is swallowed and no video plays; player stays null if the
        // failure came before it was created.
        try {
            if (this.autoPlay) {

                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // The HTTP user agent comes from Util.getUserAgent with the app_name string.
                DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this.getActivity(), Util.getUserAgent(this.getActivity(), this.getActivity().getString(com.elmeVio.iPlusLikezFollowz.R.string.app_name)));
                DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();

                // The handler and listener are null, so no load events are reported.
                ExtractorMediaSource videoSource = new ExtractorMediaSource(
                        Uri.parse(this.videoInfo.value),
                        defaultDataSourceFactory, extractorsFactory, null, null);

                // Adaptive selection uses the bandwidth meter to choose among available tracks.
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(defaultBandwidthMeter));

                player = ExoPlayerFactory.newSimpleInstance(
                        this.getActivity(),
                        trackSelector);

                // The player is attached to the view and prepared before play-when-ready is set,
                // so playback begins once enough is buffered. The listener is added last.
                this.playerView.setPlayer(this.player);
                this.player.prepare(videoSource);
                this.playerView.setResizeMode(3);
                this.player.setRepeatMode(Player.REPEAT_MODE_ALL);
                this.player.setPlayWhenReady(true);
                PlayerEventListener listener = new PlayerEventListener();
                this.player.addListener(listener);
            }

        } catch (Exception exception) {
        }


        return view;
    }

    /**
     * Handles only player state changes; track changes are ignored.
     */
    public class PlayerEventListener extends Player.DefaultEventListener {
        PlayerEventListener() {
        }

        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // 4: playback reached the end, start again from the beginning
            if (playbackState == Player.STATE_ENDED) {
                try {
                    // Seeks to position 0 in the current window and sets play again; any exception
                    // is dropped.
                    player.seekTo(player.getCurrentWindowIndex(), 0L);
                    player.setPlayWhenReady(true);
                } catch (Exception e) {
                }
            }

        }

        /**
         * Empty: a change of tracks needs no action here.
         */
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }
    }
}
