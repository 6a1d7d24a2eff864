/*
 * Ties the shared Facebook-then-Google interstitial flow to the main activity, with hideProgress
 * as the step that runs once an ad shows or both fail.
 */
package app.callbacks;

import app.ads.AdConfig;
import app.ads.FallbackInterstitialListener;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_MainActivity_GG;
import com.facebook.ads.InterstitialAd;

/** Facebook interstitial of Gramanye_MainActivity_GG, with a Google one after it; the overlay goes once either ends. */
public class MainInterstitialAdListener extends FallbackInterstitialListener {

    public MainInterstitialAdListener(Gramanye_MainActivity_GG activity, InterstitialAd interstitialAd) {
        // The Google unit id is read when the listener is built, so AdConfig must already hold it.
        super(activity, interstitialAd, AdConfig.googleInterstitialAdUnitId, activity::hideProgress);
    }

}
