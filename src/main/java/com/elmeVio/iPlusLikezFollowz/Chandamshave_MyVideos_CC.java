/*
 * Activity that shows the files of one fixed folder on external storage as a two-column grid, with
 * a banner ad and, once enough screens have been opened, an interstitial.
 * AdConfig.interstitialCounter is shared with other activities and rises by one on every onCreate.
 * hideProgress clears the overlay that is shown while the interstitial loads. onDestroy releases
 * the ad views that exist.
 */
package com.elmeVio.iPlusLikezFollowz;

import app.ads.AdConfig;
import app.ads.MyVideosBannerAdListener;
import app.ads.MyVideosInterstitialAdListener;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.video.adapter.VideoAdapter;
import app.video.adapter.VideoFile;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.util.ArrayList;

public class Chandamshave_MyVideos_CC extends AppCompatActivity {

    public com.google.android.gms.ads.AdView googleBannerAd;

    public static AdView bannerAd;
    public static RelativeLayout bannerContainer;
    public static RelativeLayout nativeAdContainer;
    public RelativeLayout progressOverlay;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chandamshave_myvideosss);

        progressOverlay = findViewById(R.id.progress_overlay);
        bannerContainer = (RelativeLayout) findViewById(R.id.adView);


        bannerAd = new AdView(getApplicationContext(), AdConfig.bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(bannerAd);
        bannerAd.loadAd();

        bannerAd.setAdListener(new MyVideosBannerAdListener(this));

        // The counter is compared before it is incremented. If it starts at 0 with a threshold of
        // 2, the first three openings (counter 0, 1, 2) show nothing, and the fourth (counter 3)
        // loads an interstitial.
        if (AdConfig.interstitialCounter > AdConfig.interstitialThreshold) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.interstitialPlacementId);
            InterstitialAdListener interstitialAdListener = new MyVideosInterstitialAdListener(this, interstitialAd);
            interstitialAd.setAdListener(interstitialAdListener);
            interstitialAd.loadAd();
            // The overlay covers the screen until hideProgress runs.
            progressOverlay.setVisibility(View.VISIBLE);
        }

        AdConfig.interstitialCounter += 1;

        RecyclerView recyclerView = findViewById(R.id.filelist);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        ArrayList<VideoFile> fileList = new ArrayList<VideoFile>();

        File f = new File("/sdcard/LossersInsTa");
        // Creating the folder when it is absent lets listFiles return an empty array instead of
        // null. listFiles still returns null if the path is unreadable or is not a directory.
        f.mkdirs();
        File[] files = f.listFiles();
        if (files == null || files.length == 0){
            // An empty folder and an unreadable one are treated alike: fileList becomes null, and
            // the check below turns that into a toast.
            fileList=null;
        }else {
            // Each entry, including any subfolder, becomes one VideoFile titled with its bare
            // name. The order is whatever listFiles returns, which is unspecified.
            for (int i = 0; i< files.length; i++){
                VideoFile videoFile = new VideoFile();
                videoFile.title=files[i].getName();
                videoFile.file=files[i];
                fileList.add(videoFile);
            }
        }

        if (fileList==null) {
            Toast.makeText(getApplicationContext(), "No Video Found", Toast.LENGTH_LONG).show();
        }else{
            recyclerView.setAdapter(new VideoAdapter(Chandamshave_MyVideos_CC.this, fileList));
        }
    }

    public void hideProgress() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {

        if (googleBannerAd != null) {
            googleBannerAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the Google banner is paused and resumed with the activity.
        if (googleBannerAd != null) {
            googleBannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleBannerAd != null) {
            googleBannerAd.resume();
        }
    }
}
