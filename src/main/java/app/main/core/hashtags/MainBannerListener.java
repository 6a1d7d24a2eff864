/*
 * A Facebook banner listener for Jyeshthaya_MainActivity_JJ that reacts only to errors. On an
 * error it builds a Google smart banner in the activity's adView container and loads it. If that
 * also fails, a StartApp banner is placed, centred horizontally, in the same container. It writes
 * the activity's adView field and the static googleBannerContainer.
 */
package app.main.core.hashtags;

import app.ads.AdPlacement;
import app.ads.AdConfig;

import android.widget.RelativeLayout;

import com.elmeVio.iPlusLikezFollowz.Jyeshthaya_HTG_JJ.Jyeshthaya_MainActivity_JJ;
import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;

/** Banner of Jyeshthaya_MainActivity_JJ: when Facebook has none, a Google banner, then a StartApp banner. */
public class MainBannerListener implements com.facebook.ads.AdListener {

    public final Jyeshthaya_MainActivity_JJ activity;

    public MainBannerListener(Jyeshthaya_MainActivity_JJ activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Kept in a static field so that the Google failure callback, which runs later, places the
        // StartApp banner in this same container.
        Jyeshthaya_MainActivity_JJ.googleBannerContainer = activity.findViewById(R.id.adView);
        activity.adView = new AdView(activity.getApplicationContext());
        activity.adView.setAdUnitId(AdConfig.googleBannerAdUnitId);
        activity.adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        // The container and view go to AdPlacement.addGoogleBanner first. The request it returns
        // is the one loadAd uses below.
        AdRequest adRequest = AdPlacement.addGoogleBanner(Jyeshthaya_MainActivity_JJ.googleBannerContainer, activity.adView, null);
        activity.adView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Created with the application context, like the AdView, and sized to wrap its
                // content.
                Banner startAppBanner = new Banner(activity.getApplicationContext());
                AdPlacement.addStartAppBanner(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_HORIZONTAL,
                        Jyeshthaya_MainActivity_JJ.googleBannerContainer, startAppBanner);
            }
        });
        // Loading starts only after the listener is attached, so even an immediate failure reaches
        // the StartApp fallback.
        activity.adView.loadAd(adRequest);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

}
