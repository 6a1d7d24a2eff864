/*
 * Facebook banner listener for Kamalapataye_HashClickActivity_KK that sets up a chain of
 * fallbacks. On a Facebook error it builds an AdMob smart banner for the adViewbh container,
 * stores the container and view on the activity, and loads it. If AdMob then fails too, a StartApp
 * banner goes into the same container. The success, click and impression callbacks do nothing.
 */
package app.main.core.videos.listeners;

import android.widget.RelativeLayout;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HashClickActivity_KK;
import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;
import app.ads.AdPlacement;
import app.ads.AdConfig;

// Banner listener: when the Facebook banner fails, an AdMob banner is tried, and a StartApp banner after that
public class BannerAdListener implements AdListener {

    public final Kamalapataye_HashClickActivity_KK activity;

    public BannerAdListener(Kamalapataye_HashClickActivity_KK activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The container goes into a static field of the activity, so it is shared by every
        // instance of that activity.
        Kamalapataye_HashClickActivity_KK.googleAdContainer = activity.findViewById(R.id.adViewbh);
        activity.aadView = new AdView(activity.getApplicationContext());
        activity.aadView.setAdUnitId(AdConfig.bannerAdUnitId);
        // SMART_BANNER sizes the ad to the screen width.
        activity.aadView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = AdPlacement.addGoogleBanner(Kamalapataye_HashClickActivity_KK.googleAdContainer, activity.aadView, "B3EEABB8EE11C2BE770B684D95219ECB");
        // The AdMob listener is attached before loadAd so that a failed load reaches it.
        activity.aadView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Banner banner = new Banner(activity.getApplicationContext());
                // The container is cast to RelativeLayout here, so adViewbh must be one for the
                // StartApp step to work.
                AdPlacement.addStartAppBanner(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_HORIZONTAL, (RelativeLayout) activity.findViewById(R.id.adViewbh), banner);
            }
        });
        activity.aadView.loadAd(adRequest);
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
