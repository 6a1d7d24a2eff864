package app.core.main.features.callbacks;

import app.ads.AdConfig;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_AppCmtOrActivity_GG;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

/** Facebook interstitial of Gramanye_AppCmtOrActivity_GG, with a Google one after it; the overlay goes once either ends. */
public class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener {
    public final Gramanye_AppCmtOrActivity_GG activity;
    public final InterstitialAd interstitialAd;

    public InterstitialAdListener(Gramanye_AppCmtOrActivity_GG activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        final com.google.android.gms.ads.InterstitialAd googleAd = new com.google.android.gms.ads.InterstitialAd(activity.getApplicationContext());
        googleAd.setAdUnitId(AdConfig.googleInterstitialAdUnitId);
        googleAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                googleAd.show();
                activity.hideOverlay();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                activity.hideOverlay();
            }
        });
        googleAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
        activity.hideOverlay();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
