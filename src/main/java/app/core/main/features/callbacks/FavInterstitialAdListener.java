/*
 * Gives FallbackInterstitialListener the Google interstitial unit from AdConfig and the activity's
 * hideOverlay as the action to run when the ads finish. All other behaviour comes from that base
 * class.
 */
package app.core.main.features.callbacks;

import app.ads.AdConfig;
import app.ads.FallbackInterstitialListener;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_AppFavOrActivity_GG;
import com.facebook.ads.InterstitialAd;

/** Facebook interstitial of Gramanye_AppFavOrActivity_GG, with a Google one after it; the overlay goes once either ends. */
public class FavInterstitialAdListener extends FallbackInterstitialListener {

    public FavInterstitialAdListener(Gramanye_AppFavOrActivity_GG activity, InterstitialAd interstitialAd) {
        super(activity, interstitialAd, AdConfig.googleInterstitialAdUnitId, activity::hideOverlay);
    }

}
