/*
 * Interstitial listener that shows its ad as soon as loading finishes; every other event, errors
 * included, is ignored, so a failed load simply shows nothing and reports nothing.
 */
package app.promo.listeners;

import com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT.Tatakantakaya_FinalWinActivity_TT;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAutoShowListener implements InterstitialAdListener {

    public final Tatakantakaya_FinalWinActivity_TT activity;
    /**
     * Must be the same InterstitialAd this listener is registered on, because onAdLoaded shows
     * this reference rather than the Ad argument it receives.
     */
    public final InterstitialAd interstitialAd;

    public InterstitialAutoShowListener(Tatakantakaya_FinalWinActivity_TT activity, InterstitialAd interstitialAd) {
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

    }

    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
