package app.video.core.tucvid.listener;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchdataActivity_KK;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import app.ads.AdConfig;

// Interstitial listener: shows the Facebook ad, else tries AdMob; the progress overlay goes away either way
public class SearchInterstitialAdListener implements InterstitialAdListener {

    public final Kamalapataye_SearchdataActivity_KK activity;
    public final InterstitialAd interstitialAd;

    public SearchInterstitialAdListener(Kamalapataye_SearchdataActivity_KK activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
        activity.hideProgress();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(activity.getApplicationContext());
        interstitial.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
                AdConfig.interstitialCounter = 0;
                activity.hideProgress();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                activity.hideProgress();
            }
        });
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
