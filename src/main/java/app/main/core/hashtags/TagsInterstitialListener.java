package app.main.core.hashtags;

import app.ads.AdConfig;

import com.elmeVio.iPlusLikezFollowz.Jyeshthaya_HTG_JJ.Jyeshthaya_TagsActivity_JJ;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

/** Interstitial of Jyeshthaya_TagsActivity_JJ: when Facebook has none, a Google one; the progress overlay goes away either way. */
public class TagsInterstitialListener implements com.facebook.ads.InterstitialAdListener {

    public final Jyeshthaya_TagsActivity_JJ activity;
    public final InterstitialAd interstitialAd;

    public TagsInterstitialListener(Jyeshthaya_TagsActivity_JJ activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        final com.google.android.gms.ads.InterstitialAd googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity.getApplicationContext());
        googleInterstitialAd.setAdUnitId(AdConfig.googleInterstitialAdUnitId);
        googleInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdLoaded() {
                googleInterstitialAd.show();
                activity.hideProgress();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                activity.hideProgress();
            }
        });
        googleInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
        activity.hideProgress();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

}
