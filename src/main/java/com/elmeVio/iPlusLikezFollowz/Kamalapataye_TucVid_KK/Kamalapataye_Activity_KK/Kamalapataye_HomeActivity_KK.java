/*
 * Runs the home screen. onCreate binds the views and checks the network. When a network is
 * connected, it attaches a one-page pager, links the tabs and gives the first tab a custom Home
 * view; otherwise it shows the no-internet text. It also loads a banner ad and, once the shared
 * AdConfig counter passes its threshold, an interstitial with the progress overlay shown. The
 * pager refresh is always the same three steps: notifyDataSetChanged, setupWithViewPager, then
 * setupHomeTab. It runs after request codes 2 and 3 in onActivityResult, and in onResume while
 * refreshPending is set.
 */
package com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK;

import app.ads.AdConfig;
import app.ui.listeners.BannerAdListener;
import app.ui.listeners.DownloadClickListener;
import app.ui.listeners.HomeInterstitialAdListener;
import app.ui.listeners.SearchClickListener;
import app.video.ui.HomeFeedFragment;
import app.video.ui.ProfileFragment;
import app.ui.tag.WelcomePrefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.google.android.material.tabs.TabLayout;

public class Kamalapataye_HomeActivity_KK extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so each onCreate overwrites it and it stays reachable after this instance is gone.
     */
    public static RelativeLayout adContainer;

    public TextView gatherText;
    public LottieAnimationView likeIcon;

    public TextView noInternetText;

    public RelativeLayout progressOverlay;

    public ImageView uploadButton;


    /**
     * Static like adContainer; onDestroy destroys whatever banner it holds at that moment.
     */
    public static AdView bannerAd;
    public static RelativeLayout bottomAdContainer;

    /**
     * This class only reads it: whenever it is true and a pager exists, onResume rebuilds the
     * pages and tabs.
     */
    public static boolean refreshPending = false;
    /**
     * Created in onCreate before any result can arrive, because onActivityResult forwards to it
     * unguarded.
     */
    public CallbackManager callbackManager;
    public ImageView downloadButton;
    public HomePagerAdapter pagerAdapter;
    public LinearLayout searchLayout;
    public ImageView searchView;
    public TabLayout tabLayout;
    public WelcomePrefs welcomePrefs;
    public ViewPager viewPager;
    /**
     * The pause, resume and destroy hooks act on it only when it is non-null.
     */
    public com.google.android.gms.ads.AdView googleBannerAd;

    /**
     * Links tab selection to the pager and swaps the Home tab between its selected look (black,
     * kamalapataye_bg1) and its unselected look (dark_grey, kamalapataye_bg).
     */
    class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
        private final TextView homeTab;

        HomeTabSelectedListener(TextView homeTab) {
            this.homeTab = homeTab;
        }

        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
            // The search bar shows only on the first page; every other position hides it.
            if (tab.getPosition() == 0) {
                searchLayout.setVisibility(View.VISIBLE);
            } else {
                searchLayout.setVisibility(View.GONE);
            }
            // Only position 0 has a custom view, so other tabs need no styling.
            if (tab.getPosition() == 0) {
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.black));
                homeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.kamalapataye_bg1, 0, 0);
                homeTab.setTextColor(getResources().getColor(R.color.black));
                return;
            }
        }

        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getPosition() == 0) {
                homeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.kamalapataye_bg, 0, 0);
                homeTab.setTextColor(getResources().getColor(R.color.dark_grey));
                return;
            }
        }

        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

     /**
      * The context argument is not kept; only the fragment manager reaches the superclass.
      */
     public class HomePagerAdapter extends FragmentStatePagerAdapter {

        public HomePagerAdapter(Context context, androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds a fresh fragment on each call: 0 gives the feed, 1 the profile, and any other
         * position gives null.
         */
        public Fragment getItem(int position) {
            Log.d("TAG", "getItem11: " + position);
            Bundle args = new Bundle();
            switch (position) {
                case 0:
                    return new HomeFeedFragment();
                case 1:
                    return new ProfileFragment();
                default:
                    return null;
            }
        }

        /**
         * One page means the pager requests only position 0, and setupWithViewPager creates a
         * single tab, the one setupHomeTab styles.
         */
        public int getCount() {
            return 1;
        }

        // POSITION_NONE, so pages are rebuilt on every notifyDataSetChanged()
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. For example, Wi-Fi DISCONNECTED with
     * mobile CONNECTED gives true. A missing service or a null array gives false.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (networkInfos != null) {
            for (NetworkInfo networkInfo : networkInfos) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /* Gives the first tab its custom "Home" view and switches its look on selection. */
    public final void setupHomeTab() {
        // With no tabs, getTabAt(0) is null and the exception from setCustomView is swallowed, so
        // the tabs stay as they were.
        try {
            if (this.tabLayout != null) {
                // The layout root is cast to TextView, so a different root type throws and is
                // caught above.
                View tabOne = LayoutInflater.from(this).inflate(R.layout.kamalapataye_tablayout, null);
                ((TextView) tabOne).setText("Home");
                ((TextView) tabOne).setTextColor(Color.BLACK);
                ((TextView) tabOne).setCompoundDrawablePadding(5);
                ((TextView) tabOne).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.kamalapataye_bg1, 0, 0);
                TabLayout.Tab firstTab = this.tabLayout.getTabAt(0);
                firstTab.setCustomView(tabOne);
                // Must run after setupWithViewPager, which rebuilds the tabs and would drop this
                // custom view.
                this.tabLayout.setOnTabSelectedListener(new HomeTabSelectedListener((TextView) tabOne));

            }
        } catch (Exception e) {
        }
    }

    /**
     * Undoes the overlay that onCreate shows while the interstitial loads; INVISIBLE keeps its
     * layout space.
     */
    public void hideProgressOverlay() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 is never forwarded. Every other code goes to the callback registered for it.
        if (requestCode != 7) {
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
            Log.d("msg", "onActivityResult: " + resultCode);
        }
        // Codes 2 and 3 trigger the same refresh. The order matters: notifying first lets
        // POSITION_NONE rebuild the page before the tabs are recreated and restyled.
        if (requestCode == 3) {
            // The adapter is null when onCreate ran offline, so the notify step is skipped then.
            if (!(this.viewPager == null || this.viewPager.getAdapter() == null)) {
                this.viewPager.getAdapter().notifyDataSetChanged();
            }
            if (this.tabLayout != null) {
                this.tabLayout.setupWithViewPager(this.viewPager);
                setupHomeTab();
            }
        } else if (requestCode == 2) {
            if (!(this.viewPager == null || this.viewPager.getAdapter() == null)) {
                this.viewPager.getAdapter().notifyDataSetChanged();
            }
            if (this.tabLayout != null) {
                this.tabLayout.setupWithViewPager(this.viewPager);
                setupHomeTab();
            }
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only the upload button is handled; any other view id just returns.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload:
                // Opens the video chooser only when online and welcomePrefs.isFirstTimeLaunch() is true; otherwise
                // it falls through to return. Result code 5 is not 7, so it reaches the callback
                // forwarding in onActivityResult.
                if (isNetworkConnected(this) && this.welcomePrefs.isFirstTimeLaunch()) {
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), 5);
                    return;
                }

            default:
                return;
        }
    }

    /**
     * Steps run in order: window setup, view binding, pager setup, then ads.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these two calls come first.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        // permitAll turns off thread-policy checks for the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        setContentView(R.layout.kamalapataye_homeactivity);

        progressOverlay = (RelativeLayout) findViewById(R.id.progress_overlay);
        welcomePrefs = new WelcomePrefs(this);
        uploadButton = (ImageView) findViewById(R.id.upload);
        uploadButton.setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchView = (ImageView) findViewById(R.id.serachview);
        gatherText = (TextView) findViewById(R.id.gether);
        noInternetText = (TextView) findViewById(R.id.no_internet);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        likeIcon = (LottieAnimationView) findViewById(R.id.icon_like);
        // The animation shows by default and is hidden only on the online branch below.
        likeIcon.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        callbackManager = new CallbackManagerImpl();
        pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
        // Offline, the pager never gets an adapter, which is why later refreshes check for a null
        // adapter.
        if (isNetworkConnected(this)) {
            likeIcon.setVisibility(View.GONE);
            viewPager.setAdapter(pagerAdapter);
            if (tabLayout != null) {
                tabLayout.setupWithViewPager(viewPager);
                setupHomeTab();
            }
            noInternetText.setVisibility(View.GONE);
        } else {
            noInternetText.setVisibility(View.VISIBLE);
        }
        searchView.setOnClickListener(new SearchClickListener(this));
        downloadButton = (ImageView) findViewById(R.id.downloadmyvid);
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        adContainer = (RelativeLayout) findViewById(R.id.adViewbh);
        // The banner is built with the application context, then added to the container before
        // loading.
        bannerAd = new AdView(getApplicationContext(), AdConfig.bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
        bannerAd.setAdListener(new BannerAdListener(this));
        // With adCounter 3 and adThreshold 2, the interstitial loads and adCounter then becomes 4.
        // The static counter counts every onCreate in the process, and this class never lowers it.
        if (AdConfig.adCounter > AdConfig.adThreshold) {
            InterstitialAd iad = new InterstitialAd(getApplicationContext(), AdConfig.interstitialPlacementId);
            iad.setAdListener(new HomeInterstitialAdListener(this, iad));
            iad.loadAd();
            // The overlay covers the screen while the interstitial loads; hideProgressOverlay
            // removes it.
            progressOverlay.setVisibility(View.VISIBLE);
        }
        AdConfig.adCounter++;
    }

    /**
     * Ads are released before super.onDestroy.
     */
    public void onDestroy() {
        if (this.googleBannerAd != null) {
            this.googleBannerAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses before super and resumes after super, mirroring the usual teardown and setup order.
     */
    public void onPause() {
        if (this.googleBannerAd != null) {
            this.googleBannerAd.pause();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if (this.googleBannerAd != null) {
            this.googleBannerAd.resume();
        }
        // A null adapter after an offline start makes notifyDataSetChanged throw; the catch leaves
        // the screen unchanged.
        try {
            if (this.viewPager != null && refreshPending) {
                this.viewPager.getAdapter().notifyDataSetChanged();
                if (this.tabLayout != null) {
                    this.tabLayout.setupWithViewPager(this.viewPager);
                    setupHomeTab();
                }
            }
        } catch (Exception e) {
        }
    }

}
