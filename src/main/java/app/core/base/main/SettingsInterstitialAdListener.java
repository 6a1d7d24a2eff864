package app.core.base.main;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC.Chandamshave_SettingsWebActivity_CC;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import app.ads.AdConfig;

public class SettingsInterstitialAdListener implements InterstitialAdListener {

	public final Chandamshave_SettingsWebActivity_CC activity;
	public final InterstitialAd interstitialAd;

	public SettingsInterstitialAdListener(Chandamshave_SettingsWebActivity_CC activity,
			InterstitialAd interstitialAd) {
		this.activity = activity;
		this.interstitialAd = interstitialAd;

	}

	@Override
	public void onInterstitialDisplayed(Ad arg0) {
	}

	@Override
	public void onInterstitialDismissed(Ad arg0) {
	}

	@Override
	public void onError(Ad arg0, AdError arg1) {

		final com.google.android.gms.ads.InterstitialAd googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(
				activity.getApplicationContext());
		googleInterstitialAd.setAdUnitId(AdConfig.googleInterstitialAdUnitId);
		AdRequest adRequest = new AdRequest.Builder().build();
		googleInterstitialAd.loadAd(adRequest);
		googleInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

			@Override
			public void onAdLoaded() {
				googleInterstitialAd.show();
				AdConfig.interstitialCounter = 0;
				activity.hideProgressOverlay();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				activity.hideProgressOverlay();
			}

			@Override
			public void onAdOpened() {
				// Code to be executed when the ad is displayed.
			}

			@Override
			public void onAdLeftApplication() {
				// Code to be executed when the user has left the app.
			}

			@Override
			public void onAdClosed() {
			}
		});
	}

	@Override
	public void onAdLoaded(Ad arg0) {
		interstitialAd.show();
		activity.hideProgressOverlay();
	}

	@Override
	public void onAdClicked(Ad arg0) {

	}

	@Override
	public void onLoggingImpression(Ad arg0) {

	}

}
