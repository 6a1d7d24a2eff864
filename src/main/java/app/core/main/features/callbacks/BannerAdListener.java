/*
 * Only a Facebook banner error on Gramanye_AppCmtOrActivity_GG does anything here. It builds a
 * Google smart banner and stores it in the activity's googleBannerAd field. The banner is placed
 * in bannerAdContainer through AdPlacement.addGoogleBanner, and the request that call returns is
 * loaded. The other callbacks do nothing.
 */
package app.core.main.features.callbacks;

import app.ads.AdPlacement;

import app.ads.AdConfig;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_AppCmtOrActivity_GG;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdView;

/** Facebook banner of Gramanye_AppCmtOrActivity_GG; when it fails, a Google banner goes into the same container. */
public class BannerAdListener implements AdListener {
    public final Gramanye_AppCmtOrActivity_GG activity;

    public BannerAdListener(Gramanye_AppCmtOrActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A new AdView is made on every error, so the activity field always refers to the latest
        // one.
        activity.googleBannerAd = new AdView(activity.getApplicationContext());
        activity.googleBannerAd.setAdUnitId(AdConfig.googleBannerAdUnitId);
        activity.googleBannerAd.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        activity.googleBannerAd.loadAd(AdPlacement.addGoogleBanner(activity.bannerAdContainer, activity.googleBannerAd, ""));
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
