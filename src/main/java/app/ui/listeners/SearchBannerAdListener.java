/*
 * Listens to a Facebook banner ad on the search screen and, when it reports an error, falls back
 * to a Google smart banner placed in the adViewbh container. If that banner also fails to load, a
 * StartApp banner is added to the same container. The Facebook load, click and impression
 * callbacks do nothing, so only the error path does any work. Each error replaces the activity's
 * adView field and the static adContainerAlt field.
 */
package app.ui.listeners;

import android.widget.RelativeLayout;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchActivity_KK;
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

// Search activity banner ad listener.
public class SearchBannerAdListener implements AdListener {

    public final Kamalapataye_SearchActivity_KK searchActivity;

    /**
     * Tạo một listener cần được gán cho một quảng cáo trên trang tìm kiếm
     *
     * @param activity đối tượng searchActivity mà người nghe được sử dụng
     */
    public SearchBannerAdListener(Kamalapataye_SearchActivity_KK activity) {
        searchActivity = activity;
    }


    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {


        Kamalapataye_SearchActivity_KK.adContainerAlt = searchActivity.findViewById(R.id.adViewbh);
        searchActivity.adView = new AdView(searchActivity.getApplicationContext());
        searchActivity.adView.setAdUnitId(AdConfig.bannerAdUnitId);
        searchActivity.adView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = AdPlacement.addGoogleBanner(Kamalapataye_SearchActivity_KK.adContainerAlt, searchActivity.adView, "B3EEABB8EE11C2BE770B684D95219ECB");
        // The listener is attached before loadAd is called below, so the load outcome is always
        // observed.
        searchActivity.adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {

                // The container is looked up again here rather than read from the static
                // adContainerAlt, which a later error in another search activity could overwrite.
                Banner banner = new Banner(searchActivity.getApplicationContext());
                AdPlacement.addStartAppBanner(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_HORIZONTAL, searchActivity.findViewById(R.id.adViewbh), banner);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {

            }
        });
        searchActivity.adView.loadAd(adRequest);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
