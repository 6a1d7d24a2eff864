package app.ui.listeners;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HomeActivity_KK;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.ads.AdConfig;

// Lớp được sử dụng để lắng nghe các sự kiện của quảng cáo xen kẽ trên màn hình chính và
// hiển thị một quảng cáo dự phòng khi quảng cáo ban đầu không thể tải
public class HomeInterstitialAdListener implements InterstitialAdListener {

    /**
     * Activity whose progress overlay is hidden once any ad result is known, whichever network
     * supplies it.
     */
    public final Kamalapataye_HomeActivity_KK homeActivity;
    public final InterstitialAd interstitialAd;

    /**
     * Tạo listener sẽ hiển thị quảng cáo nếu nó được tải xuống
     * hoặc nếu không hiển thị quảng cáo dự phòng
     *
     * @param homeActivity   object của home activity hosting the ad
     * @param interstitialAd ad object to display if loaded
     */
    public HomeInterstitialAdListener(Kamalapataye_HomeActivity_KK homeActivity, InterstitialAd interstitialAd) {
        this.homeActivity = homeActivity;
        this.interstitialAd = interstitialAd;
    }

    /**
     * kích hoạt khi quảng cáo xong tải xuống
     *
     * @param ad facebook interstitial ad object
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown first and the overlay is hidden only after the show call returns.
        interstitialAd.show();
        homeActivity.hideProgressOverlay();
    }

    /**
     * On any Facebook load error a Google interstitial is tried instead. The overlay stays up
     * until that fallback either loads or fails.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

        // Built from the application context rather than the activity itself.
        final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(homeActivity.getApplicationContext());
        interstitial.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
                // The shared interstitial counter is reset only when the fallback ad shows. A
                // Facebook success leaves it unchanged.
                AdConfig.interstitialCounter = 0;
                homeActivity.hideProgressOverlay();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The overlay is hidden on failure too, so the screen is not left blocked when
                // both networks fail.
                homeActivity.hideProgressOverlay();

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
