/*
 * Shows a Facebook Audience Network interstitial as soon as it loads, and on error tries an AdMob
 * interstitial instead. Each outcome that ends the attempt calls continueAfterAd on the login
 * activity. The activity and the ad are passed in by the caller, which uses this handler as the
 * Facebook ad's listener.
 */
package app.ads2;

import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD.Dhuryaya_UserLoginActivity_DD;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.ads.AdConfig;

public class InterstitialAdHandler implements InterstitialAdListener {
    public final Dhuryaya_UserLoginActivity_DD activity;
    public final InterstitialAd interstitialAd;

    public InterstitialAdHandler(Dhuryaya_UserLoginActivity_DD activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
        // The activity continues right after show rather than when the ad is dismissed, so its
        // next step runs while the interstitial is on screen.
        activity.continueAfterAd();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Fall back to an AdMob interstitial
        com.google.android.gms.ads.InterstitialAd adMobAd = new com.google.android.gms.ads.InterstitialAd(activity.getApplicationContext());
        adMobAd.setAdUnitId(AdConfig.interstitialAdUnitId);
        adMobAd.loadAd(new AdRequest.Builder().build());
        adMobAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adMobAd.show();
                // The shared interstitial counter in AdConfig is reset only when the AdMob ad is
                // shown; the Facebook path leaves it unchanged.
                AdConfig.interstitialCounter = 0;
                activity.continueAfterAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Continuing on failure keeps the activity from stalling when both networks fail
                // to deliver an ad.
                activity.continueAfterAd();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
