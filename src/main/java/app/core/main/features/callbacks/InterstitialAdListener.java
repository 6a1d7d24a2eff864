/*
 * Passes the comment screen, its Facebook interstitial, the AdConfig Google unit and hideOverlay
 * to FallbackInterstitialListener, which does all the work.
 */
package app.core.main.features.callbacks;

import app.ads.AdConfig;
import app.ads.FallbackInterstitialListener;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_AppCmtOrActivity_GG;
import com.facebook.ads.InterstitialAd;

/** Facebook interstitial of Gramanye_AppCmtOrActivity_GG, with a Google one after it; the overlay goes once either ends. */
public class InterstitialAdListener extends FallbackInterstitialListener {

    public InterstitialAdListener(Gramanye_AppCmtOrActivity_GG activity, InterstitialAd interstitialAd) {
        super(activity, interstitialAd, AdConfig.googleInterstitialAdUnitId, activity::hideOverlay);
    }

}
