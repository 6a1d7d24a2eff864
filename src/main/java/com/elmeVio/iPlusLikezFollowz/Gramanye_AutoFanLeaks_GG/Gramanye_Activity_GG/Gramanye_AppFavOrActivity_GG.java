/*
 * Runs the screen for ordering likes on one media item. It sets up the same banner and
 * counter-gated interstitial as the comment order screen, reads the media details from intent
 * extras, and links a TabLayout to a ViewPager. Rather than building tabs itself, it sends an
 * encrypted request for service nodes that carries only the device id. It passes the reply to
 * ServiceNodesCallback together with this activity, whose public fields, such as pagerAdapter,
 * viewPager and progressDialog, are within that callback's reach.
 */
package com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG;

import app.ads.AdConfig;
import app.accounts.TabPagerAdapter;
import app.core.main.features.callbacks.FavBannerAdListener;
import app.core.main.features.callbacks.FavInterstitialAdListener;
import app.core.main.features.callbacks.ServiceNodesCallback;
import app.feed.crypto.InstagramTasks;
import app.feed.crypto.RequestEncryptor;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_WebCall_GG.Gramanye_SevReqList_GG;
import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

public class Gramanye_AppFavOrActivity_GG extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled from intent extras in onCreate; any extra that was not sent is null.
     */
    public String username, userId, mediaId, mediaImageUrl, mediaLikeCount, mediaCode;
    public com.google.android.gms.ads.AdView googleBannerAd;
    public AdView fbBannerAd;
    public RelativeLayout bannerAdContainer, spareContainer;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public KProgressHUD progressDialog;
    public RelativeLayout progressOverlay;

    /**
     * Undoes the overlay shown while an interstitial loads; nothing in this class calls it.
     */
    public void hideOverlay() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View subView) {
        // Only the close button is registered with this listener, so all other clicks are ignored.
        if (subView.getId() == R.id.media_odr_close) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gramanye_activity_app_fav_or);

        progressOverlay = findViewById(R.id.progress_overlay);
        bannerAdContainer = findViewById(R.id.banner_ad);

        fbBannerAd = new AdView(getApplicationContext(), AdConfig.bannerAdUnitId, AdSize.BANNER_HEIGHT_50);

        bannerAdContainer.addView(fbBannerAd);
        fbBannerAd.loadAd();
        fbBannerAd.setAdListener(new FavBannerAdListener(this));

        // This is the same static counter the comment screen raises, so every creation of either
        // screen moves both toward the one threshold for loading an interstitial.
        if (AdConfig.adShowCount > AdConfig.adShowLimit) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.interstitialAdUnitId);

            interstitialAd.setAdListener(new FavInterstitialAdListener(this, interstitialAd));

            interstitialAd.loadAd();

            progressOverlay.setVisibility(View.VISIBLE);
        }

        AdConfig.adShowCount++;

        KProgressHUD progDialog = new KProgressHUD(this);
        progDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progDialog.setLabel("Please wait");
        progDialog.setCancellable(false);
        progDialog.setAnimationSpeed(2);
        progDialog.setDimAmount(0.5F);
        progressDialog = progDialog;

        username = getIntent().getStringExtra("or_username");
        userId = getIntent().getStringExtra("or_user_id");
        mediaImageUrl = getIntent().getStringExtra("usr_medImg_url");
        mediaLikeCount = getIntent().getStringExtra("usr_med_lk_cnt");
        mediaId = getIntent().getStringExtra("usr_med_id");
        mediaCode = getIntent().getStringExtra("usr_med_code");

        ImageView orImage = findViewById(R.id.image_media);
        findViewById(R.id.media_odr_close).setOnClickListener(this);

        RequestCreator creator = Picasso.get().load(mediaImageUrl);
        creator.placeholder(R.drawable.gramanye_ic_photo_black_24dp);
        creator.into(orImage, null);

        TabLayout tabLayout = findViewById(R.id.lk_tabs_media);

        viewPager = findViewById(R.id.page_tab_view);
        // setupWithViewPager is called while the pager has no adapter; TabLayout follows adapter
        // changes on the pager, so tabs appear once an adapter is set on it.
        tabLayout.setupWithViewPager(viewPager);

        // Created here but not attached to viewPager in this class.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        Gramanye_SevReqList_GG requests = storage.prefs.AppContext.getServiceClient().create(Gramanye_SevReqList_GG.class);
        // Only the device id is staged before encryptPending, so this request carries that single
        // parameter.
        RequestEncryptor.addParam("user_device", storage.prefs.AppContext.getDefaultPreference("device", ""));

        String userRequest = RequestEncryptor.encryptPending();

        if (!InstagramTasks.isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            // The HUD is shown here but not dismissed in this class; the ServiceNodesCallback
            // given this activity can reach progressDialog.
            progressDialog.show();
            requests.getServiceNodes(userRequest).enqueue(new ServiceNodesCallback(this));
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.googleBannerAd != null) {
            this.googleBannerAd.resume();
        }
    }

    @Override
    public void onPause() {
        if (this.googleBannerAd != null) {
            this.googleBannerAd.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (this.googleBannerAd != null) {
            this.googleBannerAd.destroy();
        }

        if (this.fbBannerAd != null) {
            this.fbBannerAd.destroy();
        }

        super.onDestroy();
    }
}
