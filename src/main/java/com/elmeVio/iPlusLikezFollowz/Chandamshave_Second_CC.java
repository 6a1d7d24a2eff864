/*
 * Menu activity that loads a banner and a native ad, plus an interstitial once the shared
 * threshold is passed, then shows up to five image buttons that each open another activity. Each
 * button's visibility comes from a string flag in AdConfig that must equal "true". Four of the
 * buttons also require a given app package to be installed. Click listeners are attached even to
 * hidden buttons, which get no taps while GONE. Lifecycle methods release and pause the banners as
 * the video list screen does.
 */
package com.elmeVio.iPlusLikezFollowz;

import app.ads.AdConfig;
import app.ads.SecondBannerAdListener;
import app.ads.SecondInterstitialAdListener;
import app.ads.SecondNativeAdListener;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC.Chandamshave_AppSplashActivity_CC;
import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD.Dhuryaya_AppSplashActivity_DD;
import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_AppInitActivity_GG;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SplshScreenActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT.Tatakantakaya_MainActivity_TT;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public class Chandamshave_Second_CC extends AppCompatActivity{

    public com.google.android.gms.ads.AdView googleBannerAd;

    /**
     * These static fields are overwritten by every new instance, so they point at the views of the
     * most recent screen.
     */
    public static AdView bannerAd;
    public static RelativeLayout adContainer;
    public RelativeLayout progressOverlay;
    public static RelativeLayout nativeAdContainer;
    public static RelativeLayout bannerContainer;
    public static AdView bannerAdView;

    public ImageView tikTokButton;
    public ImageView editDataButton;
    public ImageView editInstaButton;
    public ImageView autoInstaButton;
    public ImageView fullScreenButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.chandamshave_secondclass);

        progressOverlay = findViewById(R.id.progress_overlay);
        adContainer = findViewById(R.id.adView);

        bannerAd = new AdView(getApplicationContext(), AdConfig.bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        bannerAd.setAdListener(new SecondBannerAdListener(this));

        // The counting works as on the video list screen: the counter is read before this screen
        // adds one, so each opening of either screen brings the next interstitial closer.
        if (AdConfig.interstitialCounter > AdConfig.interstitialThreshold) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.interstitialPlacementId);
            InterstitialAdListener interstitialAdListener = new SecondInterstitialAdListener(this, interstitialAd);
            interstitialAd.setAdListener(interstitialAdListener);
            interstitialAd.loadAd();
            // The overlay stays visible until hideProgress is called.
            progressOverlay.setVisibility(View.VISIBLE);
        }

        AdConfig.interstitialCounter += 1;
        RelativeLayout nativeAdLayout = findViewById(R.id.starApp);
        NativeAd nativeAd = new NativeAd(getApplicationContext(), AdConfig.nativePlacementId);
        // The listener receives the layout it can render into; that layout is looked up here and
        // not kept as a field.
        NativeAdListener nativeAdListener = new SecondNativeAdListener(this, nativeAd, nativeAdLayout);
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();


        fullScreenButton = findViewById(R.id.fullscreendata);
        // The flag must be non-null because equals is called on it; any value other than exactly
        // "true" hides the button.
        if (AdConfig.showFullScreenData.equals("true")) {
            fullScreenButton.setVisibility(View.VISIBLE);
        } else {
            fullScreenButton.setVisibility(View.GONE);
        }
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the other activity on top, so this menu stays on the back stack.
                startActivity(new Intent(Chandamshave_Second_CC.this, Kamalapataye_SplshScreenActivity_KK.class));
            }

        });


        tikTokButton = findViewById(R.id.tbombid);
        if (AdConfig.showTikTokBomb.equals("true")) {
            // The button is shown only when the flag is "true" and the package is installed. If
            // either check fails it becomes GONE, and the layout closes the gap.
            if (isPackageInstalled("com.zhiliaoapp.musically")) {
                tikTokButton.setVisibility(View.VISIBLE);
            } else {
                tikTokButton.setVisibility(View.GONE);
            }
        } else {
            tikTokButton.setVisibility(View.GONE);
        }

        tikTokButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Chandamshave_Second_CC.this, Tatakantakaya_MainActivity_TT.class));

            }
        });
        editDataButton = findViewById(R.id.editdata);
        // Same flag-and-package rule as the button above, using the same package.
        if (AdConfig.showEditData.equals("true")) {
            if (isPackageInstalled("com.zhiliaoapp.musically")) {
                editDataButton.setVisibility(View.VISIBLE);
            } else {
                editDataButton.setVisibility(View.GONE);
            }
        } else {
            editDataButton.setVisibility(View.GONE);
        }
        editDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Chandamshave_Second_CC.this, Chandamshave_AppSplashActivity_CC.class));

            }
        });
        editInstaButton = findViewById(R.id.editdatainsta);
        // Same rule, checked against a different package.
        if (AdConfig.showEditDataInsta.equals("true")) {
            if (isPackageInstalled("com.instagram.android")) {
                editInstaButton.setVisibility(View.VISIBLE);
            } else {
                editInstaButton.setVisibility(View.GONE);
            }
        } else {
            editInstaButton.setVisibility(View.GONE);
        }
        editInstaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Chandamshave_Second_CC.this, Dhuryaya_AppSplashActivity_DD.class));

            }
        });
        autoInstaButton = findViewById(R.id.autoinsta);
        // Same flag-and-package rule, using the package of the button above.
        if (AdConfig.showAutoInsta.equals("true")) {
            if (isPackageInstalled("com.instagram.android")) {
                autoInstaButton.setVisibility(View.VISIBLE);
            } else {
                autoInstaButton.setVisibility(View.GONE);
            }
        } else {
            autoInstaButton.setVisibility(View.GONE);
        }
        autoInstaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Chandamshave_Second_CC.this, Gramanye_AppInitActivity_GG.class));

            }
        });

    }

    /**
     * Asks the package manager for the package's info. When no package of that name is visible,
     * the lookup throws NameNotFoundException, which maps to false. GET_ACTIVITIES only widens
     * what is returned, not whether the lookup succeeds. On newer Android versions the answer also
     * depends on the package visibility the app declares.
     */
    public final boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        }catch (PackageManager.NameNotFoundException e){
            return false;
        }
    }

    /**
     * Hides the interstitial overlay; INVISIBLE keeps the space it takes in the layout.
     */
    public void hideProgress() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {

        if (googleBannerAd != null) {
            googleBannerAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (googleBannerAd != null) {
            googleBannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleBannerAd != null) {
            googleBannerAd.resume();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

}
