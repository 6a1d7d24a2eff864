/*
 * Shows one video item as a pager page: it plays the clip with ExoPlayer, fills the caption views
 * from a VideoItem, and turns taps into a download, a share or a profile screen. The player is
 * released in onStop and onDestroy. It is rebuilt either in onActivityResult after the profile
 * screen returns, or in onResume when the static Kamalapataye_MainActivity_KK.needsReload flag is
 * set. Download and share both run DownloadTask, which saves the stream under external storage and
 * adds it to MediaStore; share then opens a chooser on the saved file. When playback ends, the
 * activity is asked to scroll to the next position.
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

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.NetworkOnMainThreadException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.model.tag.VideoItem;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HomeActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_MainActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_UserProfileActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Utils_KK.TagView;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elmeVio.iPlusLikezFollowz.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Each instance owns one VideoItem and its own player, and coordinates with the host activities
 * only through their static fields and methods.
 */
public class VideoFragment extends Fragment implements View.OnClickListener {

    public static boolean isActive;
    /**
     * Index of this page in the pager; when playback ends, position + 1 is passed to
     * Kamalapataye_MainActivity_KK.scrollToPosition.
     */
    public int position = 0;
    /**
     * Written by DownloadTask and read by shareVideo; it is set to null when a download starts and
     * only gets a value once every byte has been written.
     */
    public File videoFile;
    /**
     * Replaced by a new instance on each rebuild in onResume or onActivityResult, and released in
     * onStop and onDestroy.
     */
    public SimpleExoPlayer player;
    public Activity fallbackActivity;
    /**
     * Built once in onCreateView and reused by every later player rebuild, so a rebuild that runs
     * before onCreateView has finished receives a null selector.
     */
    public DefaultTrackSelector trackSelector;
    public DataSource.Factory dataSourceFactory;
    public DefaultExtractorsFactory extractors;
    public TrackSelection.Factory trackFactory;
    public DefaultBandwidthMeter bandwidthMeter;
    /**
     * Built in onCreateView and prepared again by the rebuild in onResume.
     */
    public MediaSource mediaSource;
    public RelativeLayout container;
    public ImageView playButton;
    public PlayerView playerView;
    public NumberProgressBar progressBar;
    public ProgressDialog progressDialog;
    public ImageView likeButton, shareButton;
    public LinearLayout downloadButton;
    public TextView songNameView, usernameView;
    public TextView userNameView;
    public ImageView avatarView;
    public SpinKitView loadingView;
    public TagView hashtagView;
    /**
     * Starts as an empty item so a fragment made with the no-argument constructor still has an
     * object to read.
     */
    public VideoItem video = new VideoItem();
    /**
     * Set by the share tap and cleared in onPostExecute, which then opens the chooser for the
     * downloaded file.
     */
    public boolean shareRequested = false;
    public ImageView coverImage;
    public Activity attachedActivity;
    public boolean playWhenReady = true;

    /**
     * The system uses this one when it recreates the fragment (rotation, process restore).
     */
    public VideoFragment() {
    }

    /**
     * Used by the pager; position must match this page's index so that the end of playback
     * advances to the right page.
     */
    public VideoFragment(VideoItem list, int position) {
        this.video = list;
        this.position = position;
    }

    /**
     * With automatic redirects turned off, this follows 301 and 302 responses one hop at a time
     * through their Location header and returns the first URL that answers otherwise. Example: A
     * answers 302 to B and B answers 200, so B is returned. Other 3xx codes such as 307 come back
     * unchanged. IOExceptions from connecting reach the caller.
     */
    public static String resolveRedirect(String Location) throws IOException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Location).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.connect();
            InputStream is = connection.getInputStream();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                return resolveRedirect(connection.getHeaderField("Location"));
            } else {
                return Location;
            }
        } catch (NetworkOnMainThreadException e) {
            return Location;
        }
    }

    /**
     * Requires videoFile to be set; FileProvider builds a content URI under the authority package
     * name + ".provider", and the read-grant flag lets the chosen app open it.
     */
    public void shareVideo() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_SUBJECT, "Share");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider",
                videoFile));
        startActivity(Intent.createChooser(share, "Select"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 101 is the one used when opening the profile screen in onClick. Fragment
        // results arrive before onResume, so clearing needsReload here keeps onResume from
        // building a second player.
        if (requestCode == 101) {
            // Exceptions are swallowed, so a failed rebuild leaves the page without a player until
            // the next onResume with needsReload set.
            try {
                Kamalapataye_MainActivity_KK.wasFocusLost = false;
                if (playerView != null) {
                    playButton.setVisibility(View.GONE);
                    extractors = new DefaultExtractorsFactory();
                    dataSourceFactory = new DefaultDataSourceFactory(getActivity(), Util.getUserAgent(getActivity(), getActivity().getString(R.string.app_name)));
                    bandwidthMeter = new DefaultBandwidthMeter();
                    mediaSource = new ExtractorMediaSource(Uri.parse(video.videoUrl), dataSourceFactory, extractors, null, null);
                    // A new player is required because onStop released the previous one while the
                    // profile screen covered this page; the track selector from onCreateView is
                    // reused.
                    player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);
                    playerView.setPlayer(player);
                    player.prepare(mediaSource);
                    player.setPlayWhenReady(true);
                    // Without this listener the new player would neither hide the progress bar
                    // when ready nor advance the pager at the end.
                    player.addListener(new PlayerStateListener());
                    Kamalapataye_MainActivity_KK.needsReload = false;
                }

            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id; like, share, download and the avatar are all wired to this
        // handler in onCreateView.
        switch (view.getId()) {
            // A like tap is accepted but does nothing.
            case com.elmeVio.iPlusLikezFollowz.R.id.like:
                break;
            // DownloadTask expects its parameters in the order {url, title}; the title becomes the
            // file name.
            case com.elmeVio.iPlusLikezFollowz.R.id.download:
                if (video.videoUrl != null)
                    try {
                        new DownloadTask().execute(new String[]{resolveRedirect(video.videoUrl), video.songName});
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                break;
            case com.elmeVio.iPlusLikezFollowz.R.id.share:
                // The flag is set before the task starts, so that onPostExecute knows to open the
                // share chooser once the file exists.
                shareRequested = true;
                if (video.videoUrl != null)
                    try {
                        new DownloadTask().execute(new String[]{resolveRedirect(video.videoUrl), video.songName});
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                break;
            case com.elmeVio.iPlusLikezFollowz.R.id.user_profile:
                // Marks that this page gave up focus; onActivityResult clears the flag when
                // request 101 comes back.
                Kamalapataye_MainActivity_KK.wasFocusLost = true;
                Intent kamalapataye_intent_two_KK = new Intent(getActivity(), Kamalapataye_UserProfileActivity_KK.class);
                kamalapataye_intent_two_KK.putExtra("list", video);
                // 101 is the request code that onActivityResult matches to rebuild the player.
                startActivityForResult(kamalapataye_intent_two_KK, 101);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.elmeVio.iPlusLikezFollowz.R.layout.kamalapataye_fragmentone, container, false);
        userNameView = view.findViewById(com.elmeVio.iPlusLikezFollowz.R.id.user_name);
        this.container = view.findViewById(com.elmeVio.iPlusLikezFollowz.R.id.layout);
        progressBar = view.findViewById(com.elmeVio.iPlusLikezFollowz.R.id.progress_bar);
        coverImage = view.findViewById(com.elmeVio.iPlusLikezFollowz.R.id.image);

        // The cover image shows while the player buffers; it is resized to 400 by 400 and cached
        // on disk.
        Glide.with(getActivity()).load(video.coverUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(400, 400)).into(coverImage);


        playerView = view.findViewById(com.elmeVio.iPlusLikezFollowz.R.id.video_player_1);
        coverImage.setVisibility(View.VISIBLE);
        playerView.setVisibility(View.VISIBLE);
        // Any exception below ends setup early and the half-filled view is still returned, so
        // later fields such as playButton or likeButton may stay null.
        try {

            // An empty nickname hides the label just as a missing item does.
            if (video == null) {
                userNameView.setVisibility(View.GONE);
            } else if (video.ownerNickname.equalsIgnoreCase("")) {
                userNameView.setVisibility(View.GONE);
            } else {
                userNameView.setVisibility(View.VISIBLE);
                userNameView.setText(video.ownerNickname);
            }

            // Builds the playback chain in order: extractors and data source into a media source,
            // then a bandwidth meter into an adaptive selector into the player.
            extractors = new DefaultExtractorsFactory();
            dataSourceFactory = new DefaultDataSourceFactory(getActivity(), Util.getUserAgent(getActivity(), getActivity().getString(R.string.app_name)));
            bandwidthMeter = new DefaultBandwidthMeter();
            mediaSource = new ExtractorMediaSource(Uri.parse(video.videoUrl), dataSourceFactory, extractors, null, null);
            // Adaptive selection picks track quality from the bandwidth the meter measures.
            trackFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(trackFactory);
            player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);
            playerView.setPlayer(player);
            player.prepare(mediaSource);
            // resize mode 3: fill the view
            playerView.setResizeMode(3);
            // no repeat: the end of a video moves the pager on to the next one
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            player.setPlayWhenReady(true);
            player.addListener(new PlayerStateListener());
            playButton = view.findViewById(com.elmeVio.iPlusLikezFollowz.R.id.play);
            // Taps on the whole page go to ToggleClickListener, which receives this fragment.
            this.container.setOnClickListener(new ToggleClickListener(this));

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Downloading");

            avatarView = view.findViewById(com.elmeVio.iPlusLikezFollowz.R.id.user_profile);
            // Without an avatar URL, the bundled default drawable is shown instead.
            if (video.avatarUrl != null)
                Glide.with(getActivity()).load(video.avatarUrl).into(avatarView);
            else
                avatarView.setImageResource(com.elmeVio.iPlusLikezFollowz.R.drawable.kamalapataye_ic_default);

            Log.d("Constraints", "init: " + video.avatarUrl);


            likeButton = view.findViewById(com.elmeVio.iPlusLikezFollowz.R.id.like);
            shareButton = view.findViewById(com.elmeVio.iPlusLikezFollowz.R.id.share);
            downloadButton = view.findViewById(com.elmeVio.iPlusLikezFollowz.R.id.download);

            avatarView.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);

            songNameView = view.findViewById(com.elmeVio.iPlusLikezFollowz.R.id.song_name);
            songNameView.setText(video.songName);
            // The selected state lets a marquee ellipsize set in the layout scroll a long title.
            songNameView.setSelected(true);
            usernameView = view.findViewById(com.elmeVio.iPlusLikezFollowz.R.id.username);
            usernameView.setText("@" + video.uniqueId);

            loadingView = view.findViewById(com.elmeVio.iPlusLikezFollowz.R.id.spin_kit);

            hashtagView = view.findViewById(com.elmeVio.iPlusLikezFollowz.R.id.hashtag);

            // Zero tags hides the tag row; a null tags array throws here and ends setup through
            // the catch.
            if (video.tags.length == 0) {
                hashtagView.setVisibility(View.GONE);
            } else {
                hashtagView.setVisibility(View.VISIBLE);
                hashtagView.setTags(video.tags);
                hashtagView.setOnTagClickListener(new TagClickListener(this));
            }


        } catch (Exception e) {

        }
        return view;
    }

    @Override
    public void onDestroy() {
        // The catch covers a player that was never built because setup failed.
        super.onDestroy();
        try {
            player.release();
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The rebuild runs only after a view exists and the activity has set needsReload;
            // clearing the flag afterwards stops the next onResume from building again.
            if (playerView != null) {
                if (Kamalapataye_MainActivity_KK.needsReload) {
                    playButton.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);
                    // Reuses mediaSource and trackSelector from onCreateView; only the player
                    // itself is new.
                    player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);
                    playerView.setPlayer(player);

                    player.prepare(mediaSource);

                    player.setPlayWhenReady(true);
                    player.addListener(new PlayerStateListener());
                    Kamalapataye_MainActivity_KK.needsReload = false;
                }
            }
            Log.d("Constraints", "onResume: " + Kamalapataye_MainActivity_KK.needsReload);
        } catch (Exception e) {

        }

    }

    @Override
    public void onStop() {
        // Releasing here means every return to this page needs a rebuild, either in onResume or in
        // onActivityResult.
        super.onStop();
        try {
            player.release();
        } catch (Exception e) {

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes are only logged; they do not pause or start playback.
        Log.d("Constraints", "setUserVisibleHint: " + isVisibleToUser);


    }

    /**
     * Reacts to the numbered playback states described below for whichever player it was added to.
     */
    public class PlayerStateListener extends Player.DefaultEventListener {

        // playback state: 1 idle, 2 buffering, 3 ready, 4 ended
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case 1:
                    Log.d("Constraints", "onPlayerStateChanged: ");
                    break;
                case 2:
                    Log.d("Constraints", "onPlayerStateChanged1: ");
                    break;
                case 3:
                    Log.d("Constraints", "onPlayerStateChanged2: ");
                    // The same progress bar also shows download progress, and it is hidden once
                    // the first frame is ready.
                    progressBar.setVisibility(View.GONE);
                    break;
                case 4:
                    Log.d("Constraints", "onPlayerStateChanged3: ");
                    // The host activity decides whether position + 1 exists.
                    Kamalapataye_MainActivity_KK.scrollToPosition(position + 1);
                    break;
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

    }

    /**
     * Takes {url, title}, downloads on a background thread, reports whole percentages as strings,
     * and finishes on the main thread with a message string.
     */
    public class DownloadTask extends AsyncTask {


        /**
         * Set in doInBackground; directoryPath ends with a slash, so the two can be joined
         * directly.
         */
        public String fileName, directoryPath;


        @Override
        public Object doInBackground(Object[] objects) {

            String[] params = (String[]) objects;
            Log.d("Constraints", "doInBackground: " + params[0]);

            int count;
            // no earlier file is shared for a download that fails before its file is written
            videoFile = null;
            try {

                // One connection is opened just to read the content length; url.openStream then
                // opens a second one for the body.
                URL url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = connection.getContentLength();


                // download the file
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Titles that contain this marker have it replaced by "original sound" before
                // ".mp4" is added.
                if (params[1].contains("原聲")) {
                    fileName = params[1].replace("原聲", "original sound") + ".mp4";
                } else {
                    fileName = params[1] + ".mp4";
                }
                // a title must not leave the download directory
                fileName = fileName.replace("/", "_");

                // The folder is named after the app and sits at the external storage root; mkdir
                // creates only this last level.
                directoryPath = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/";
                File storagePath = new File(directoryPath);
                if (!storagePath.exists()) {
                    storagePath.mkdir();
                }

                Log.d("Constraints", "doInBackground: " + (directoryPath + fileName));
                // Output stream
                OutputStream output = new FileOutputStream(directoryPath + fileName);

                byte[] data = new byte[1024];

                long total = 0;

                // Percent is total * 100 / length: after 500,000 of 2,000,000 bytes that is 25. An
                // unknown length of -1 gives negative values, and a length of 0 throws
                // ArithmeticException, which ends in the failure message.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                    Log.d("Constraints", "Progress: " + (int) ((total * 100) / lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }


                // flushing output
                output.flush();


                // closing streams
                output.close();
                input.close();

                // Set only after the streams are closed, so a file passed to shareVideo is
                // complete.
                videoFile = new File(directoryPath + fileName);
                Log.d("Constraints", "doInBackground: " + videoFile);
                // Registers title, MIME type and path with MediaStore so that gallery apps list
                // the file.
                ContentValues k = new ContentValues(3);
                k.put(MediaStore.Video.Media.TITLE, fileName);
                k.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                k.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
                getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, k);


                return "Downloaded at: " + directoryPath + fileName;

            } catch (Exception k) {
                return "Something went wrong";
            }
        }

        @Override
        public void onPostExecute(Object o) {
            String message = (String) o;
            // Tells the home activity that something new was saved.
            Kamalapataye_HomeActivity_KK.refreshPending = true;

            progressBar.setVisibility(View.GONE);
            try {
                // The toast appears only on failure; a successful download shows no message.
                if (videoFile == null)
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                // Asks the media scanner to scan the whole external storage root.
                Intent k = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                k.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                getActivity().sendBroadcast(k);
                if (shareRequested) {
                    // Cleared before sharing so that a later plain download does not open the
                    // chooser.
                    shareRequested = false;
                    shareVideo();
                }
            } catch (Exception e) {
                // If anything above throws, the only recovery is hiding the bar again.
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the download, which shows the bar that
            // onProgressUpdate fills.
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public void onProgressUpdate(Object[] objects) {
            String[] k = (String[]) objects;
            // Converts the percentage string published by doInBackground back to an int for the
            // bar.
            progressBar.setProgress(Integer.parseInt(k[0]));

        }
    }

}
