/*
 * Sets up FallbackInterstitialListener for Jyeshthaya_MainActivity_JJ with the Google interstitial
 * unit id and the activity's hideProgress as its action. The fallback itself lives in the base
 * class.
 */
package app.main.core.hashtags;

import app.ads.AdConfig;
import app.ads.FallbackInterstitialListener;

import com.elmeVio.iPlusLikezFollowz.Jyeshthaya_HTG_JJ.Jyeshthaya_MainActivity_JJ;
import com.facebook.ads.InterstitialAd;

/** Interstitial of Jyeshthaya_MainActivity_JJ: when Facebook has none, a Google one; the progress overlay goes away either way. */
public class MainInterstitialListener extends FallbackInterstitialListener {

    public MainInterstitialListener(Jyeshthaya_MainActivity_JJ activity, InterstitialAd interstitialAd) {
        // The method reference binds hideProgress to this activity instance.
        super(activity, interstitialAd, AdConfig.googleInterstitialAdUnitId, activity::hideProgress);
    }

}
