/*
 * Only a Facebook banner load error on Chandamshave_SettingsWebActivity_CC does anything here. It
 * puts a Google smart banner into the R.id.adView container. If that banner also fails, a StartApp
 * banner goes into the same container. The new container and AdView are written into the
 * activity's public fields, so the activity and this listener share them. The other callbacks are
 * empty.
 */
package app.core.base.main;

import app.ads.AdPlacement;

import android.widget.RelativeLayout;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC.Chandamshave_SettingsWebActivity_CC;
import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;

import app.ads.AdConfig;

public class SettingsBannerAdListener implements AdListener {

	public final Chandamshave_SettingsWebActivity_CC activity;

	public SettingsBannerAdListener(Chandamshave_SettingsWebActivity_CC activity) {
		this.activity = activity;

	}

	@Override
	public void onAdLoaded(Ad arg0) {
	}

	@Override
	public void onAdClicked(Ad arg0) {
	}

	@Override
	public void onError(Ad arg0, AdError arg1) {

		// Each error builds a fresh container lookup and AdView, so a repeated error replaces
		// whatever the activity's adView held.
		activity.secondAdContainer = (RelativeLayout) activity.findViewById(R.id.adView);
		activity.adView = new AdView(activity.getApplicationContext());
		activity.adView.setAdUnitId(AdConfig.googleBannerAdUnitId);
		activity.adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		AdRequest adRequest = AdPlacement.addGoogleBanner(activity.secondAdContainer, activity.adView,
				"B3EEABB8EE11C2BE770B684D95219ECB");
		// The listener is attached before loadAd below, so a failure of this very request reaches
		// onAdFailedToLoad.
		activity.adView.setAdListener(new com.google.android.gms.ads.AdListener() {

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Last fallback: the StartApp banner is sized wrap-content and centred
				// horizontally in the same adView container.
				Banner startAppAd = new Banner(activity.getApplicationContext());
				RelativeLayout adview = (RelativeLayout) activity.findViewById(R.id.adView);
				AdPlacement.addStartAppBanner(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_HORIZONTAL, adview, startAppAd);
			}

			@Override
			public void onAdOpened() {
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
				super.onAdOpened();
			}

			@Override
			public void onAdClosed() {
				// Code to be executed when the user is about to return
				// to the app after tapping on an ad.
			}

			@Override
			public void onAdLeftApplication() {
				// Code to be executed when the user has left the app.
			}
		});
		activity.adView.loadAd(adRequest);

	}

	@Override
	public void onLoggingImpression(Ad arg0) {
	}

}
