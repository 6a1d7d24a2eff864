/*
 * Startup screen that runs one background task. The task fetches getAppConfig from the server_url
 * string resource, copies the fields under api_data into static AdConfig fields, then passes
 * control on the main thread to SplashTaskOne on success or SplashTaskTwo on failure. AdConfig is
 * shared static state, so any later screen that reads ad ids, thresholds or billingKey depends on
 * this load having succeeded.
 */
package com.elmeVio.iPlusLikezFollowz;

import app.ads.AdConfig;
import app.ads.SplashTaskOne;
import app.ads.SplashTaskTwo;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Launcher: loads the ad and feature config from the own server into AdConfig, then opens the hub;
 * without the config it offers only to exit.
 */
public class Chandamshave_Splallyyy_CC extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chandamshave_splash);
        new ConfigLoadTask().execute();
    }

    /**
     * Inner class so it can reach getString and runOnUiThread of the enclosing activity. The
     * activity field exposes that instance to the splash tasks it is passed to.
     */
    public class ConfigLoadTask extends AsyncTask<Void, Void, Boolean> {

        public final Chandamshave_Splallyyy_CC activity = Chandamshave_Splallyyy_CC.this;

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // The endpoint is the resource string with getAppConfig appended directly, so
                // server_url must already end with the path separator.
                URL url = new URL(getString(R.string.server_url) + "getAppConfig");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream. The > 0 test also ends the loop on a
                // zero-length read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
                // The whole body is parsed as a JSON object and only its api_data object is kept.
                // Either step throws if the shape is different.
                JSONObject config = new JSONObject(body.toString("UTF-8")).getJSONObject("api_data");

                // getString and getInt throw on a missing or mistyped key, so one absent field
                // makes the whole load return false. Fields assigned before that point keep their
                // new values.
                AdConfig.bannerPlacementId = config.getString("bannerPlacementId");
                AdConfig.interstitialPlacementId = config.getString("interstitialPlacementId");
                AdConfig.nativePlacementId = config.getString("nativePlacementId");
                AdConfig.facebookBannerPlacementId = config.getString("facebookBannerPlacementId");
                AdConfig.fbBannerPlacementId = config.getString("fbBannerPlacementId");
                AdConfig.fbInterstitialPlacementId = config.getString("fbInterstitialPlacementId");
                AdConfig.bannerId = config.getString("bannerId");
                AdConfig.interstitialId = config.getString("interstitialId");
                AdConfig.placementId = config.getString("placementId");
                AdConfig.googleBannerAdUnitId = config.getString("googleBannerAdUnitId");
                AdConfig.googleInterstitialAdUnitId = config.getString("googleInterstitialAdUnitId");
                AdConfig.bannerAdUnitId = config.getString("bannerAdUnitId");
                AdConfig.interstitialAdUnitId = config.getString("interstitialAdUnitId");
                AdConfig.rewardedAdUnitId = config.getString("rewardedAdUnitId");
                AdConfig.interstitialThreshold = config.getInt("interstitialThreshold");
                AdConfig.adLimit = config.getInt("adLimit");
                AdConfig.adThreshold = config.getInt("adThreshold");
                AdConfig.adShowLimit = config.getInt("adShowLimit");
                AdConfig.adLaunchLimit = config.getInt("adLaunchLimit");
                AdConfig.showFullScreenData = config.getString("showFullScreenData");
                AdConfig.showTikTokBomb = config.getString("showTikTokBomb");
                AdConfig.showEditData = config.getString("showEditData");
                AdConfig.showEditDataInsta = config.getString("showEditDataInsta");
                AdConfig.showAutoInsta = config.getString("showAutoInsta");
                AdConfig.billingKey = config.getString("billingKey");
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean loaded) {
            // onPostExecute already runs on the main thread, so runOnUiThread executes the task
            // immediately instead of posting it.
            if (loaded) {
                runOnUiThread(new SplashTaskOne(this));
            } else {
                runOnUiThread(new SplashTaskTwo(this));
            }
        }
    }

}
