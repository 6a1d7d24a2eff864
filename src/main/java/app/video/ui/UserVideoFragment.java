/*
 * Shows one video from a TagData record as a full page: Glide loads the thumbnail and profile
 * image, an ExoPlayer instance streams video.prefix and starts at once, and the title, user name
 * and hashtag row are filled in. When playback ends, PlayerStateListener calls the host activity's
 * static playVideoAt with index + 1. The share and download buttons both run DownloadTask, which
 * copies the redirect-resolved URL into an app-named folder on external storage, registers it with
 * MediaStore and, when shareRequested is set, offers it through a chooser. The player is released
 * in onStop and onDestroy, and is rebuilt in onResume only while the activity's restartOnResume
 * flag is set.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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

import app.model.tag.TagData;


import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchUserActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_UserVideoActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Utils_KK.TagView;
import com.elmeVio.iPlusLikezFollowz.R;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserVideoFragment extends Fragment implements View.OnClickListener {
     public RelativeLayout videoLayout;
      public ImageView thumbnail;

      public DataSource.Factory dataSourceFactory;
      public DefaultExtractorsFactory extractorsFactory;

      public DefaultBandwidthMeter bandwidthMeter;
      public MediaSource mediaSource;

      public TrackSelection.Factory trackSelectionFactory;

      public DefaultTrackSelector trackSelector;

      public PlayerView playerView;

      public SimpleExoPlayer player;
      public SpinKitView loadingView;
      public TextView songNameView, usernameView;
      public NumberProgressBar progressBar;
      public ImageView playButton, likeButton, shareButton, profileImageView;
      public LinearLayout downloadButton;
      public TagView hashtagView;
      /**
       * Position of this video in the host's list; the end-of-playback listener asks for index +
       * 1.
       */
      public int index = 0;
      public Activity activity;
      /**
       * Starts as an empty record, so the no-argument constructor still leaves a non-null value.
       * Fields read here: prefix is the stream URL, description the thumbnail, extra the profile
       * image, key the user name, type the title and file name, icon the user id, aliases the
       * hashtags.
       */
      public TagData video = new TagData();
      /**
       * Written by DownloadTask.doInBackground and read by onPostExecute; null there means the
       * last copy failed.
       */
      public File downloadedFile;
      /**
       * Set only by the share button so onPostExecute can tell a share from a plain download;
       * onPostExecute clears it.
       */
      public boolean shareRequested = false;
      public boolean autoPlay = true;

     /**
      * The system uses this one when it recreates the fragment (rotation, process restore).
      */
     public UserVideoFragment() {
        super();
     }

     /**
      * Stores the record to display and its position, which the playback listener later advances
      * from.
      */
     public UserVideoFragment(TagData data, int i) {
        super();
        video = data;
        index = i;
        Log.e("Constraints", "Kamalapataye_UserVideoFragment: "+video.icon);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes an Activity host; DownloadTask uses this reference for the content
        // resolver, toasts and the scan broadcast.
        activity = (Activity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The like button is wired to this listener, but its case does nothing.
            case R.id.like:

                break;
            case R.id.user_profile:
                // Without a user id nothing opens. The target activity takes its user id from a
                // static field, so the field is set before the activity starts.
                if (video.icon != null) {
                    Log.d("Constraints", "onClick: " + video.icon);
                    Intent intent = new Intent(getActivity(), Kamalapataye_SearchUserActivity_KK.class);
                    Kamalapataye_SearchUserActivity_KK.userId = video.icon;
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.share:
                // Set before the task starts, so onPostExecute, on the main thread, knows to open
                // the share chooser.
                shareRequested = true;
                try {
                    // resolveRedirect runs here on the calling thread, before the task; if it
                    // throws, the trace is printed and no task starts. Element 0 is the resolved
                    // URL and element 1 the title that becomes the file name.
                    new DownloadTask().execute
                            (new String[]{VideoFragment.resolveRedirect(video.prefix), video.type});
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // The same copy as share, but shareRequested is left as it is, so the file is only
            // saved and registered.
            case R.id.download:
                try {
                    new DownloadTask().execute
                            (new String[]{VideoFragment.resolveRedirect(video.prefix), video.type});
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.kamalapataye_fragmentone, container, false);
        loadingView = rootView.findViewById(R.id.spin_kit);
        thumbnail = rootView.findViewById(R.id.image);
        // The thumbnail is cached on disk in every form Glide keeps and scaled to 400 by 400.
        Glide.with(getActivity())
                .load(video.description)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(400, 400))
                .into(thumbnail);
        thumbnail.setVisibility(View.VISIBLE);
        playerView = rootView.findViewById(R.id.video_player_1);
        videoLayout = rootView.findViewById(R.id.layout);
        songNameView = rootView.findViewById(R.id.song_name);
        songNameView.setText(video.type);
        songNameView.setSelected(true);
        usernameView = rootView.findViewById(R.id.username);
        usernameView.setText(video.key);
        progressBar = rootView.findViewById(R.id.progress_bar);
        profileImageView = rootView.findViewById(R.id.user_profile);
        // Both a null extra and a Glide failure fall back to the default drawable.
        try {
            if (video.extra != null) {
                Glide.with(getActivity())
                        .load(video.extra)
                        .into(profileImageView);
            } else {
                profileImageView.setImageResource(R.drawable.kamalapataye_ic_default);
            }
        } catch (Exception e) {
            profileImageView.setImageResource(R.drawable.kamalapataye_ic_default);
        }
        likeButton = rootView.findViewById(R.id.like);
        shareButton = rootView.findViewById(R.id.share);
        downloadButton = rootView.findViewById(R.id.download);
        profileImageView.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        playerView.setVisibility(View.VISIBLE);
        extractorsFactory = new DefaultExtractorsFactory();
        // The user agent sent with stream requests is built from the app name.
        dataSourceFactory = new DefaultDataSourceFactory(getActivity(),
                Util.getUserAgent(getActivity(), getActivity().getString(com.elmeVio.iPlusLikezFollowz.R.string.app_name)));
        bandwidthMeter = new DefaultBandwidthMeter();
        try {
            // Plays video.prefix as a single progressive stream; the two nulls are the optional
            // event handler and listener.
            mediaSource = new ExtractorMediaSource(Uri.parse(video.prefix),
                    dataSourceFactory, extractorsFactory, null, null);

            // The adaptive factory picks among tracks using the bandwidth meter's estimates.
            trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

            trackSelector = new DefaultTrackSelector(trackSelectionFactory);

            player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);

            playerView.setPlayer(player);

            player.prepare(mediaSource);
            playerView.setResizeMode(3);
            // With repeat off, reaching the end moves the player to STATE_ENDED, which the
            // listener uses to advance.
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            player.setPlayWhenReady(true);
            // register the playback state listener on the player
            PlayerStateListener listener = new PlayerStateListener();
            player.addListener(listener);
            playButton = rootView.findViewById(R.id.play);
            // A tap anywhere on the video layout goes to PlayToggleListener, which receives this
            // fragment.
            videoLayout.setOnClickListener(new PlayToggleListener(this));
        } catch (Exception e) {
        }
        {
            // An empty aliases array hides the hashtag row.
            hashtagView = rootView.findViewById(R.id.hashtag);
            try {
                // Any exception from player setup above was caught and ignored, so this block
                // still runs. A null aliases array throws here, and the catch leaves the row as
                // the layout declares it.
                if (video.aliases.length == 0) {
                    hashtagView.setVisibility(View.GONE);
                } else {
                    hashtagView.setVisibility(View.VISIBLE);
                    hashtagView.setTags(video.aliases);
                    // Tag taps are handled by UserVideoTagClickListener, which receives this
                    // fragment.
                    hashtagView.setOnTagClickListener(new UserVideoTagClickListener(this));
                }
            } catch (Exception ex) {

            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStop has usually released the player already; any exception here, such as when no
        // player was built, is ignored.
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
            // Builds a fresh player only when the host's static flag is set, reusing trackSelector
            // and mediaSource from onCreateView. Clearing the flag afterward means later resumes
            // do not rebuild again unless something sets it once more.
            if (playerView != null &&Kamalapataye_UserVideoActivity_KK.restartOnResume) {
                playerView.setVisibility(View.VISIBLE);
                player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);
                playerView.setPlayer(player);
                player.prepare(mediaSource);
                player.setPlayWhenReady(true);
                PlayerStateListener listener = new PlayerStateListener();
                player.addListener(listener);
                Kamalapataye_UserVideoActivity_KK.restartOnResume = false;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // The player reference is kept after release, so only the flag-guarded branch in
            // onResume brings playback back.
            player.release();
        } catch (Exception e) {
        }
    }

    public class PlayerStateListener extends Player.DefaultEventListener {

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        /**
         * Only the ended state matters; every other transition, and playWhenReady, is ignored.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // 4: playback has ended, move on to the next video
            if (playbackState != Player.STATE_ENDED) {
                return;
            }
            // Checking that index + 1 is within the list is left to playVideoAt.
            Kamalapataye_UserVideoActivity_KK.playVideoAt(index + 1);
        }
    }

    /**
     * A raw AsyncTask: params arrive as the String array {url, title}, progress as a one-element
     * String array holding a percentage, and the result is a message String.
     */
    public class DownloadTask extends AsyncTask {

        public String filePath;
        public String fileName;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the bar is visible before any
            // progress arrives.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            String[] progress = (String[]) values;
            // A String array passed to publishProgress fills its Object varargs parameter
            // directly, so values is that same array and element 0 is the percentage text.
            progressBar.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public Object doInBackground(Object[] params) {

            int count;
            String[] str = (String[]) params;
            Log.e("Constraints", "doInBackground: "+str[0] );
            // Reset first so that any exception below leaves it null for onPostExecute.
            downloadedFile = null;
            try {
                URL url = new URL(str[0]);

                // This connection only supplies the content length; the bytes are read through
                // url.openStream, which opens a second connection.
                URLConnection conection = url.openConnection();
                conection.connect();

                // The byte count reported by the response, used as the denominator of the
                // percentage.
                int lenghtOfFile = conection.getContentLength();


                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String currentDateandTime = sdf.format(new Date());

                fileName = str[1] + ".mp4";
                // a title such as "Step/Up" names no sub-folder
                fileName = fileName.replace("/", "_");

                // The folder is the external storage root plus the app name, with a trailing slash
                // so filePath + fileName joins directly.
                filePath = Environment
                        .getExternalStorageDirectory()
                        + "/" + getResources().getString(com.elmeVio.iPlusLikezFollowz.R.string.app_name) + "/";

                File file = new File(filePath);
                if (!file.exists()) {
                    // mkdir creates only the last level and its result is not checked; if the
                    // folder is still missing, the FileOutputStream below throws into the catch.
                    file.mkdir();
                }

                File target = new File(filePath + fileName);
                // The trailing separator stops a sibling folder whose name begins with the app
                // name from passing the startsWith test.
                String basePath = file.getCanonicalPath() + File.separator;
                // The title from the data becomes the file name, its slashes replaced above; any
                // target whose canonical path still leaves the app folder
                // is refused with an IOException, which the catch turns into "Something went
                // wrong".
                if (!target.getCanonicalPath().startsWith(basePath)) {
                    throw new IOException("Invalid file name: " + fileName);
                }

                Log.d("Constraints", "doInBackground: "+filePath + fileName);
                // An existing file with the same name is overwritten.
                OutputStream output = new FileOutputStream(filePath + fileName);


                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;

                    // total is a long, so total * 100 cannot overflow int on large files, and the
                    // cast happens after dividing. For example, 524288 of 1048576 bytes gives
                    // 52428800 / 1048576 = 50.
                    publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                    Log.d("Constraints", "Progress: "+(int) ((total * 100) / lenghtOfFile));


                    output.write(data, 0, count);
                }


                // The file is flushed and closed before MediaStore is told about it, so the
                // registered entry points at the complete file.
                output.flush();


                output.close();
                input.close();
                downloadedFile = new File(filePath + fileName);
                Log.d("Constraints", "doInBackground: "+downloadedFile);
                // The capacity of 3 matches the three columns put below; DATA holds the absolute
                // path of the saved file.
                ContentValues content = new ContentValues(3);
                content.put(MediaStore.Video.VideoColumns.TITLE, fileName);
                content.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                content.put(MediaStore.Video.Media.DATA, downloadedFile.getAbsolutePath());
                activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, content);
                // On success onPostExecute shows no toast, so this message is not displayed.
                return "Downloaded at: " + filePath + fileName;
            } catch (final Exception e) {
                Log.e("Error: ", "" + e.getMessage());
            }

            // Any failure in the copy ends here with downloadedFile still null, so no earlier file
            // is shared, and onPostExecute shows this message.
            return "Something went wrong";
        }

        @Override
        public void onPostExecute(Object result) {
            String message = (String) result;

            // A toast appears only when the copy failed.
            progressBar.setVisibility(View.GONE);
            if (downloadedFile == null)
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

            // The scan request covers the external storage root and is sent whether or not the
            // copy succeeded.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            activity.sendBroadcast(intent);

            if (shareRequested) {
                // Cleared before sharing, so a later plain download does not open the chooser.
                shareRequested = false;
                try {
                    if (downloadedFile != null) {
                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra(Intent.EXTRA_SUBJECT, "Share");
                        // The authority is the package name plus ".provider", and it must match a
                        // FileProvider whose paths cover the app folder. Otherwise getUriForFile
                        // throws, the catch swallows it, and no chooser opens.
                        Uri videoUri = FileProvider.getUriForFile(activity,
                                activity.getApplicationContext().getPackageName() + ".provider",
                                downloadedFile);
                        share.putExtra(Intent.EXTRA_STREAM, videoUri);

                        startActivity(Intent.createChooser(share, "Select"));
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
