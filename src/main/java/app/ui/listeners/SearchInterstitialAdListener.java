package app.ui.listeners;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SearchActivity_KK;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.ads.AdConfig;

// Lớp được sử dụng để lắng nghe các sự kiện của quảng cáo xen kẽ trên màn hình tìm kiếm và hiển thị quảng cáo dự phòng khi quảng cáo ban đầu không tải được
public class SearchInterstitialAdListener implements InterstitialAdListener {

    public final Kamalapataye_SearchActivity_KK searchActivity;
    public final InterstitialAd interstitialAd;

    /**
     * Tạo một người nghe sẽ hiển thị quảng cáo nếu nó được tải xuống
     * hoặc nếu không hiển thị quảng cáo dự phòng
     *
     * @param activity       đối tượng của hoạt động tìm kiếm lưu trữ quảng cáo
     * @param interstitialAd ad object để hiển thị nếu đã tải
     */
    public SearchInterstitialAdListener(Kamalapataye_SearchActivity_KK activity, InterstitialAd interstitialAd) {
        this.searchActivity = activity;
        this.interstitialAd = interstitialAd;

    }

    /**
     * kích hoạt khi quảng cáo xong tải xuống
     *
     * @param ad facebook interstitial ad object
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // The search continues right after show is called and does not wait for the ad to be
        // dismissed.
        interstitialAd.show();

        searchActivity.hideProgress();

    }

    /**
     * Falls back to a Google interstitial. Every outcome calls hideProgress exactly once, so
     * the search flow always resumes.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Built from the application context rather than the activity itself.
        final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(searchActivity.getApplicationContext());
        interstitial.setAdUnitId(AdConfig.interstitialAdUnitId);
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
                // The shared interstitial counter is reset only when the fallback ad actually
                // shows.
                AdConfig.interstitialCounter = 0;
                searchActivity.hideProgress();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The search continues even when both networks fail, so ads never block it.
                searchActivity.hideProgress();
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
