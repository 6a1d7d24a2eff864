/*
 * Renders a Facebook native ad into the container given to the constructor. If that ad fails, it
 * walks a fallback chain in a separate R.id.starApp container: a Facebook 50-dp banner, then a
 * Google medium rectangle, then a StartApp banner. Each step's listener starts the next step only
 * from its own error callback. The Facebook fallback banner and its container are kept in static
 * fields of Chandamshave_Second_CC.
 */
package app.ads;


import android.view.View;
import android.widget.RelativeLayout;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_Second_CC;
import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.startapp.sdk.ads.banner.Banner;

public class SecondNativeAdListener implements com.facebook.ads.NativeAdListener {

	public final RelativeLayout layout;
	public final NativeAd nativeAd;
	public final Chandamshave_Second_CC activity;

	public SecondNativeAdListener(Chandamshave_Second_CC activity, NativeAd nativeAd, RelativeLayout nativeAdContainer) {
		this.nativeAd = nativeAd;
		this.layout = nativeAdContainer;
		this.activity = activity;

	}

	@Override
	public void onAdClicked(Ad arg0) {

	}

	@Override
	public void onError(Ad arg0, AdError arg1) {
		// The first fallback goes into R.id.starApp, not into the native container held in the
		// layout field.
		Chandamshave_Second_CC.bannerContainer = activity.findViewById(R.id.starApp);
		Chandamshave_Second_CC.bannerAdView = new com.facebook.ads.AdView(activity.getApplicationContext(), AdConfig.facebookBannerPlacementId,
				com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		// addView appends, so banners added by earlier errors stay in the container alongside this
		// one.
		Chandamshave_Second_CC.bannerContainer.addView(Chandamshave_Second_CC.bannerAdView);
		Chandamshave_Second_CC.bannerAdView.loadAd();
		Chandamshave_Second_CC.bannerAdView.setAdListener(new com.facebook.ads.AdListener() {
			@Override
			public void onError(Ad arg0, AdError arg1) {
				// Second fallback: a Google medium rectangle added straight into the starApp
				// container, next to the Facebook banner view already there.
				RelativeLayout adContainer = activity.findViewById(R.id.starApp);
				com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity.getApplicationContext());
				adView.setAdUnitId(AdConfig.googleBannerAdUnitId);
				adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
				adContainer.addView(adView);
				// Unlike the banner listeners, this builds its own request, with addTestDevice
				// registering the given device id, instead of going through AdPlacement.
				AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
				adView.setAdListener(new com.google.android.gms.ads.AdListener() {

					@Override
					public void onAdLoaded() {

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						// Final fallback in the same starApp container; nothing follows if it
						// fails.
						Banner startAppAd = new Banner(activity.getApplicationContext());
						RelativeLayout adview = activity.findViewById(R.id.starApp);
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
				adView.loadAd(adRequest);
			}

			@Override
			public void onAdLoaded(Ad arg0) {
			}

			@Override
			public void onAdClicked(Ad arg0) {
			}

			@Override
			public void onLoggingImpression(Ad arg0) {
			}
		});
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Only the native ad this listener was created for is handled. A load event for any other
		// Ad is ignored.
		if (nativeAd == ad) {
			// Add the Ad view into the ad container.
			layout.setVisibility(View.VISIBLE);
			// The ad is drawn with the Facebook template of type HEIGHT_300.
			View nativeAdView = NativeAdView.render(activity.getApplicationContext(), nativeAd,
					NativeAdView.Type.HEIGHT_300);
			// Clearing first leaves exactly one rendered native view in the container, even if
			// onAdLoaded fires more than once.
			layout.removeAllViews();

			layout.addView(nativeAdView);

		}
	}

	@Override
	public void onLoggingImpression(Ad arg0) {

	}

	@Override
	public void onMediaDownloaded(Ad arg0) {

	}

}
