/*
 * Listens for a Facebook Audience Network banner. When that banner fails, it builds an AdMob
 * banner into the login activity's ad container. If the AdMob banner also fails, a StartApp banner
 * goes into the same container. The fallbacks write shared state: the activity's static
 * adContainer and its adView field. Successful loads, clicks and impressions are ignored.
 */
package app.ads2;

import android.widget.RelativeLayout;

import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD.Dhuryaya_UserLoginActivity_DD;
import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;

import app.ads.AdConfig;
import app.ads.AdPlacement;

public class BannerAdListener implements AdListener {
        public final Dhuryaya_UserLoginActivity_DD activity;

        public BannerAdListener(Dhuryaya_UserLoginActivity_DD activity) {
            this.activity = activity;
        }
        @Override
        public void onError(Ad ad, AdError error) {
            // The container is looked up again on every error and stored in the static field, so
            // addGoogleBanner gets the same view that the StartApp fallback fills later.
            Dhuryaya_UserLoginActivity_DD.adContainer = activity.findViewById(R.id.adView);
            activity.adView = new AdView(activity.getApplicationContext());
            activity.adView.setAdUnitId(AdConfig.bannerAdUnitId);
            activity.adView.setAdSize(AdSize.SMART_BANNER);
            // addGoogleBanner takes the container, the new view and a fixed string, and returns
            // the request that is loaded at the end of this method.
            final AdRequest adRequest = AdPlacement.addGoogleBanner(Dhuryaya_UserLoginActivity_DD.adContainer, activity.adView, "B3EEABB8EE11C2BE770B684D95219ECB");
            // The listener is attached before loadAd, so a failed load reaches onAdFailedToLoad.
            activity.adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Fall back to a StartApp banner
                    Banner ba = new Banner(activity.getApplicationContext());
                    int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    int position = RelativeLayout.CENTER_HORIZONTAL;
                    // The container is found by the same id as adContainer, so the StartApp banner
                    // takes the place of the failed AdMob banner.
                    RelativeLayout adv1 = activity.findViewById(R.id.adView);
                    AdPlacement.addStartAppBanner(width, height, position, adv1, ba);
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                    // Only delegates to the base listener; opening the ad needs no handling here.
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                }
            });
            // Loading starts only after the unit id, size and listener are set.
            activity.adView.loadAd(adRequest);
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
