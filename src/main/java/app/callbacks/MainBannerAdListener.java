/*
 * When the main activity's Facebook banner fails to load, builds a Google smart banner, stores it
 * in the activity's googleAdView, adds it to bannerAdLayout and loads it. The other callbacks do
 * nothing.
 */
package app.callbacks;

import app.ads.AdPlacement;

import app.ads.AdConfig;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_MainActivity_GG;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdView;

/** Facebook banner of Gramanye_MainActivity_GG; when it fails, a Google banner goes into the same container. */
public class MainBannerAdListener implements AdListener {
    public final Gramanye_MainActivity_GG activity;

    public MainBannerAdListener(Gramanye_MainActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Each error creates a new view and replaces the activity's reference to the previous one.
        activity.googleAdView = new AdView(activity.getApplicationContext());
        activity.googleAdView.setAdUnitId(AdConfig.googleBannerAdUnitId);
        activity.googleAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        // addGoogleBanner attaches the view before returning the request, so loading starts on a
        // view already in the layout.
        activity.googleAdView.loadAd(AdPlacement.addGoogleBanner(activity.bannerAdLayout, activity.googleAdView, ""));
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
