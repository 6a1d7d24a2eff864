/*
 * Hands the activity to FallbackInterstitialListener with the Google interstitial unit and
 * hideProgressOverlay as the finish action. It also resets AdConfig.interstitialCounter to 0
 * whenever the Google interstitial is shown.
 */
package app.core.base.main;

import app.ads.AdConfig;
import app.ads.FallbackInterstitialListener;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC.Chandamshave_SettingsWebActivity_CC;
import com.facebook.ads.InterstitialAd;

/** Interstitial of Chandamshave_SettingsWebActivity_CC: Facebook, else Google; the progress overlay goes away either way. */
public class SettingsInterstitialAdListener extends FallbackInterstitialListener {

	public SettingsInterstitialAdListener(Chandamshave_SettingsWebActivity_CC activity, InterstitialAd interstitialAd) {
		super(activity, interstitialAd, AdConfig.googleInterstitialAdUnitId, activity::hideProgressOverlay);
	}

	@Override
	public void onGoogleAdShown() {
		AdConfig.interstitialCounter = 0;
	}

}
