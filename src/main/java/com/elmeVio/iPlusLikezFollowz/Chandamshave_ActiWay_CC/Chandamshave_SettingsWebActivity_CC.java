/*
 * Shows a web page whose address and heading come from the intent extras "url" and "title", under
 * a toolbar with a close item. The banner and interstitial logic matches the main screen and
 * shares AdConfig.interstitialCounter with it, so opening either screen counts toward the
 * interstitial threshold. A WebChromeClient drives a progress bar while the page loads with
 * caching turned off. Back and the close item both destroy the WebView, null the field and finish,
 * so onDestroy destroys it only if neither ran.
 */
package com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC;

import app.core.base.main.SettingsBannerAdListener;
import app.core.base.main.SettingsInterstitialAdListener;
import app.ads.AdConfig;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

public class Chandamshave_SettingsWebActivity_CC extends AppCompatActivity {
    /**
     * Set to null right after destroy() in onBackPressed and onOptionsItemSelected; that null is
     * what stops onDestroy from destroying it again.
     */
    public WebView webView;
    public TextView titleView;
    public com.google.android.gms.ads.AdView adView;
    public RelativeLayout adContainer, secondAdContainer;
    public AdView bannerAd;
    public RelativeLayout progressOverlay;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chandamshave_settings_webqq);

        progressOverlay = findViewById(R.id.progress_overlay);

        //banner ad
        adContainer = findViewById(R.id.adView);
        bannerAd = new AdView(getApplicationContext(), AdConfig.bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
        bannerAd.setAdListener(new SettingsBannerAdListener(this));

        // interstitial ad
        if (AdConfig.interstitialCounter > AdConfig.interstitialThreshold) {
            // The counter is shared with the main screen and grows on every creation of either
            // activity; once above the threshold, every later opening loads an interstitial.
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.interstitialPlacementId);
            interstitialAd.setAdListener(new SettingsInterstitialAdListener(this, interstitialAd));
            interstitialAd.loadAd();
            // The overlay stays visible until hideProgressOverlay is called.
            progressOverlay.setVisibility(View.VISIBLE);
        }
        AdConfig.interstitialCounter++;

        Toolbar toolbar = findViewById(R.id.settings_web_toolbar);
        setSupportActionBar(toolbar);

        webView = (WebView) findViewById(R.id.settings_webview);
        titleView = (TextView) findViewById(R.id.settings_web_title);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_settings_webview);

        // Both extras come from the launching Intent; the title is shown as given and the URL is
        // loaded once the WebView is set up.
        String url = getIntent().getStringExtra("url");
        titleView.setText(getIntent().getStringExtra("title"));

        if (webView != null) {
            // JavaScript is enabled for whatever page the "url" extra points to.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @TargetApi(Build.VERSION_CODES.M)
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError rerr) {
                    int errorCode = rerr.getErrorCode();
                    rerr.getDescription().toString();
                    request.getUrl().toString();
                }

                @SuppressWarnings("deprecation")
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                }
            });
            // LOAD_NO_CACHE together with the disabled app cache makes each opening fetch the page
            // from the network.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setAppCacheEnabled(false);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    progressBar.setProgress(newProgress);
                    // At 100 the bar is hidden; any lower value shows it again, so a later
                    // navigation brings it back. For example, 100 hides it and a following 10
                    // shows it.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                        return;
                    }
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
            if (webView != null) {
                webView.loadUrl(url);
            }
        }
    }


    /**
     * Back closes the screen at once instead of stepping back through the WebView's page history.
     */
    public void onBackPressed() {
        webView.destroy();
        webView = null;
        finish();
    }

    public void hideProgressOverlay() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chandamshave_wb_menuqq, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The close item acts only while the WebView still exists; the event is then passed on to
        // the superclass either way.
        if (item.getItemId() == R.id.store_wb_close && webView != null) {
            webView.destroy();
            webView = null;
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }

        if (bannerAd != null) {
            bannerAd.destroy();
        }

        // Skipped when back or the close item already destroyed the WebView and set the field to
        // null.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }

}
