/*
 * Subclass of FallbackInterstitialListener bound to Kamalapataye_HashClickActivity_KK, passing the
 * AdMob interstitial unit id and the activity's hideProgress to the parent.
 */
package app.main.core.videos.listeners;

import app.ads.AdConfig;
import app.ads.FallbackInterstitialListener;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HashClickActivity_KK;
import com.facebook.ads.InterstitialAd;

/** Interstitial of Kamalapataye_HashClickActivity_KK: shows the Facebook ad, else tries AdMob; the progress overlay goes away either way. */
public class InterstitialListener extends FallbackInterstitialListener {

    public InterstitialListener(Kamalapataye_HashClickActivity_KK activity, InterstitialAd interstitialAd) {
        super(activity, interstitialAd, AdConfig.interstitialAdUnitId, activity::hideProgress);
    }

    @Override
    public void onGoogleAdShown() {
        // After an AdMob interstitial is shown, the shared interstitialCounter in AdConfig starts
        // counting again from zero.
        AdConfig.interstitialCounter = 0;
    }

}
