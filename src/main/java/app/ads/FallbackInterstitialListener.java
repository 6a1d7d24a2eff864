/*
 * Listens for a Facebook interstitial and shows it as soon as it loads. On a Facebook error it
 * loads a Google interstitial and shows that instead. done runs on every path that ends the
 * attempt: after the Facebook ad is shown, after the Google ad is shown, or when the Google load
 * fails. Subclasses override onGoogleAdShown for their own bookkeeping.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * A Facebook interstitial with a Google one after it when Facebook has none. The screen's
 * progress overlay goes away (done) once an ad is shown or both have failed.
 */
public class FallbackInterstitialListener implements InterstitialAdListener {

	public final Context context;
	public final InterstitialAd interstitialAd;
	public final String googleAdUnitId;
	public final Runnable done;

	public FallbackInterstitialListener(Context context, InterstitialAd interstitialAd, String googleAdUnitId,
			Runnable done) {
		this.context = context;
		this.interstitialAd = interstitialAd;
		this.googleAdUnitId = googleAdUnitId;
		this.done = done;
	}

	/** Called when the Google interstitial is shown; screens that gate on a counter reset it here. */
	public void onGoogleAdShown() {
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		// A new Google ad is built on each error, using the application context rather than the
		// screen.
		final com.google.android.gms.ads.InterstitialAd googleAd =
				new com.google.android.gms.ads.InterstitialAd(context.getApplicationContext());
		googleAd.setAdUnitId(googleAdUnitId);
		googleAd.setAdListener(new com.google.android.gms.ads.AdListener() {

			@Override
			public void onAdLoaded() {
				googleAd.show();
				onGoogleAdShown();
				// onGoogleAdShown runs before done, so a subclass's reset happens before the
				// overlay is removed.
				done.run();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				done.run();
			}
		});
		googleAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// The ad is shown directly from the load callback, so it appears as soon as it is ready.
		interstitialAd.show();
		done.run();
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}

}
