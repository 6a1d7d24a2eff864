/*
 * Hosts the signed-in area: a navigation drawer that swaps fragments into main_frame_container, a
 * credit counter, banner and interstitial ads, a daily-claim request and in-app purchases.
 * onCreate wires the views, shows EarnFragment first, creates the BillingProcessor and publishes
 * itself in the static instance. The daily-claim callback uses that instance to call updateCredit.
 * The credit balance lives in the AppContext shared preferences under "credit"; updateCredit
 * writes it and refreshes the on-screen counter. onProductPurchased reads purchaseType and
 * mediaId, so both must be set before the billing library reports a completed purchase.
 */
package com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC;

import app.ads.AdConfig;
import app.earn.CreditsFragment;
import app.earn.EarnFragment;
import app.earn.PlansFragment;
import app.core.base.earn.ShareFragment;
import app.core.base.earn.SlideshowFragment;
import app.config.AppConfig;
import app.ads.main.MainBannerAdListener;
import app.ads.main.MainInterstitialAdListener;
import app.core.base.request.RequestParams2;

import com.kaopiz.kprogresshud.KProgressHUD;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import storage.prefs.AppContext;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.elmeVio.iPlusLikezFollowz.Chandamshave_WebService_CC.Chandamshave_WebApiInterface_CC;
import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Chandamshave_MainActivity_CC extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        BillingProcessor.IBillingHandler, View.OnClickListener {
    /**
     * Set at the end of onCreate and cleared in onDestroy only while it still points at this
     * object, so destroying an older copy does not wipe a newer one.
     */
    public static Chandamshave_MainActivity_CC instance;
    /**
     * purchaseType "1" sends mediaId through addPreFLCampaign; any other value goes to
     * saveBuyCoins, and only "0" updates the credit counter on success.
     */
    public String purchaseType, mediaId;
    /**
     * Arms the double-back-to-exit in onBackPressed; a delayed task clears it after 2000 ms.
     */
    public boolean backPressedOnce = false;
    public KProgressHUD progressDialog;
    /**
     * Replaced with a new Dialog each time showPreOrderDialog runs.
     */
    public Dialog preOrderDialog;
    public BillingProcessor billingProcessor;
    /**
     * Made visible while an interstitial loads; hideProgressOverlay makes it invisible again.
     */
    public RelativeLayout progressOverlay;
    public com.google.android.gms.ads.AdView adView;
    /**
     * Static, so each new onCreate overwrites the container and banner of any earlier instance.
     */
    public static RelativeLayout adContainer, secondAdContainer;
    public static AdView bannerAd;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chandamshave_mainqq);

        progressOverlay = findViewById(R.id.progress_overlay);

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");

        //banner ad
        adContainer = findViewById(R.id.adView);
        // The banner is built with the application context and added to its container before
        // loading, so it is on screen when the ad arrives.
        bannerAd = new AdView(getApplicationContext(), AdConfig.bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
        bannerAd.setAdListener(new MainBannerAdListener(this));

        // interstitial ad
        if (AdConfig.interstitialCounter > AdConfig.interstitialThreshold) {
            // Both this screen and the settings web screen share AdConfig.interstitialCounter, and
            // the ad loads only once the counter exceeds the threshold. For example, with
            // threshold 2 the ad loads when the counter is 3 and afterwards, because nothing here
            // resets it.
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.interstitialPlacementId);
            interstitialAd.setAdListener(new MainInterstitialAdListener(this, interstitialAd));
            interstitialAd.loadAd();
            // The overlay covers the screen until hideProgressOverlay is called.
            progressOverlay.setVisibility(View.VISIBLE);
        }
        AdConfig.interstitialCounter++;

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation icon; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(Chandamshave_MainActivity_CC.this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //nav menu header - user name textview
        TextView textView = navigationView.getHeaderView(0).findViewById(R.id.menu_username);
        // The drawer header shows the stored username, or an empty text if none is saved.
        textView.setText(AppContext.getPreference("username", ""));


        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // EarnFragment is the default content when the screen opens.
        EarnFragment fragment = new EarnFragment();
        transaction.replace(R.id.main_frame_container, fragment);
        transaction.commit();

        // This activity is the billing handler, so the library calls onProductPurchased,
        // onBillingError and the others here; onDestroy releases the processor.
        billingProcessor = new BillingProcessor(Chandamshave_MainActivity_CC.this, AdConfig.billingKey, Chandamshave_MainActivity_CC.this);

        //for show progress dialog box
        progressDialog = new KProgressHUD(Chandamshave_MainActivity_CC.this); //Constructor of Progress Dialog
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE); //Set progress style
        progressDialog.setLabel("Please wait");//Set text for dialog
        progressDialog.setDimAmount(0.5f);
        progressDialog.setCancellable(false);

        // Published only after the views and the HUD exist, so code reaching the activity through
        // instance finds them ready.
        instance = this;

        //show current credit to the textView
        TextView credits = (TextView) findViewById(R.id.current_user_credit);
        // Shows the cached balance, or 0 when no credit has been saved yet.
        credits.setText(String.valueOf(AppContext.sharedPreferences.getInt("credit",0)));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chandamshave_mainqq, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_gallery) {
            // While the static flag is set, no transaction runs, so the Earn fragment already on
            // screen is not replaced by a fresh copy.
            if (!EarnFragment.attached) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                EarnFragment fragment = new EarnFragment();
                transaction.replace(R.id.main_frame_container, fragment);
                transaction.commit();
            }
        } else if (id == R.id.nav_slideshow) {
            if (!SlideshowFragment.attached) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                SlideshowFragment fragment = new SlideshowFragment();
                transaction.replace(R.id.main_frame_container, fragment);
                transaction.commit();
            }
        } else if (id == R.id.nav_manage) {
            // the flag is read but not checked; the fragment is always shown
            boolean opened = PlansFragment.opened;
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            PlansFragment fragment = new PlansFragment();
            transaction.replace(R.id.main_frame_container, fragment);
            transaction.commit();
        } else if (id == R.id.nav_share) {
            // the flag is read but not checked; the fragment is always shown
            boolean active = ShareFragment.active;
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            ShareFragment fragment = new ShareFragment();
            transaction.replace(R.id.main_frame_container, fragment);
            transaction.commit();
        }else if (id == R.id.ShareEarn) {
            //Share Earn
            try {
                // The shared text comes from AppConfig.shareText; any exception while starting the
                // chooser is swallowed, and the drawer still closes below.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, AppConfig.shareText);
                startActivity(Intent.createChooser(share, getResources().getString(R.string.app_name)));
            } catch (Exception e) {
            }
        } else if (id == R.id.dailyclaim) {
            // When offline nothing is sent and no message is shown.
            if (AppConfig.isNetworkAvailable()) {
                Chandamshave_WebApiInterface_CC apiService = AppContext.getRetrofit().create(Chandamshave_WebApiInterface_CC.class);
                // Only the stored username identifies the user for the claim.
                RequestParams2.put("username", AppContext.getPreference("username", ""));
                Call<ResponseBody> call = apiService.DailyClaimEarnCoins(RequestParams2.build());
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jObject = new JSONObject(response.body().string());

                                // optString returns "" for a missing key, so a reply without
                                // "api_code" goes to the error branch; a missing "error" key there
                                // throws, and the catch only dismisses the HUD.
                                if (jObject.optString("api_code").equals("200")) {
                                    progressDialog.dismiss();
                                    // "tt_credits" is the new total, not an increment: if the
                                    // server returns 150, the counter shows 150 whatever it showed
                                    // before.
                                    int credits = jObject.getJSONObject("api_data").getInt("tt_credits");
                                    // The premium flag is kept globally in AppConfig.isPremium for
                                    // other screens.
                                    AppConfig.isPremium = jObject.getJSONObject("api_data").getInt("is_premium");

                                    instance.updateCredit(credits);
                                    Toast.makeText(getApplicationContext(), "Daily Claim Added ", Toast.LENGTH_LONG).show();
                                } else {
                                    progressDialog.dismiss();
                                    String error = jObject.getString("error");
                                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {
                                progressDialog.dismiss();
                            }
                        }
                        // Runs for every answer, including non-2xx responses, which otherwise show
                        // nothing.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Network Failure", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } else if (id == R.id.nav_pre_flw) {
            showPreOrderDialog();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer closes after any item, including the ones that only open a dialog or a
        // chooser.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void showPreOrderDialog() {
        preOrderDialog = new Dialog(Chandamshave_MainActivity_CC.this);
        preOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the soft keyboard hidden when the dialog first appears, even though it contains an
        // EditText.
        preOrderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Back and outside touches are ignored, so only Cancel or a confirmed non-blank username
        // closes the dialog.
        preOrderDialog.setCancelable(false);
        preOrderDialog.setCanceledOnTouchOutside(false);
        preOrderDialog.setContentView(R.layout.chandamshave_pre_user_conf_digqq);

        TextView cancel = preOrderDialog.findViewById(R.id.new_pre_order_cancel);
        final EditText user = preOrderDialog.findViewById(R.id.order_pre_user);
        TextView confirm = preOrderDialog.findViewById(R.id.new_pre_order_confirm);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = user.getText().toString().trim();

                // Input that is blank after trimming is ignored and the dialog stays open.
                if (!username.equals("")) {
                    Bundle arguments = new Bundle();
                    // The username reaches CreditsFragment as the "pre_user" argument.
                    arguments.putString("pre_user", username);

                    Fragment fragmentRedirect = new CreditsFragment();
                    fragmentRedirect.setArguments(arguments);

                    // the flag is read but not checked; the fragment is always shown
                    boolean ready = CreditsFragment.ready;
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.main_frame_container, fragmentRedirect);
                    transaction.commit();
                    preOrderDialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preOrderDialog.dismiss();
            }
        });
        preOrderDialog.show();

    }

    public void hideProgressOverlay() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    public void updateCredit(int tt_credit) {
        // commit() writes synchronously, so the read that follows already sees the new value; the
        // text is filled from preferences, so it shows exactly what was stored.
        AppContext.sharedEditor.putInt("credit",tt_credit);
        AppContext.sharedEditor.commit();

        TextView creditTextView = (TextView) findViewById(R.id.current_user_credit);
        creditTextView.setText(String.valueOf(AppContext.sharedPreferences.getInt("credit",0)));
    }

    /**
     * Called by the billing library after a purchase. It sends the receipt data and signature,
     * with productId as "transaction_id", to one of two endpoints chosen by purchaseType. When
     * offline the purchase is not reported and only a toast appears.
     */
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (AppConfig.isNetworkAvailable()) {

            PurchaseInfo purchaseInfo = details.purchaseInfo;
            String orderData = purchaseInfo.responseData;
            String signature = purchaseInfo.signature;

            Call<ResponseBody> call;
            Chandamshave_WebApiInterface_CC apiService = AppContext.getRetrofit().create(Chandamshave_WebApiInterface_CC.class);
            RequestParams2.put("type", purchaseType);
            RequestParams2.put("username", AppContext.getPreference("username", ""));
            RequestParams2.put("payment_data", orderData);
            RequestParams2.put("transaction_id", productId);
            RequestParams2.put("signature", signature);


            // "1" adds "media_id" and targets addPreFLCampaign; every other type goes to
            // saveBuyCoins without it.
            if (purchaseType.equals("1")) {
                RequestParams2.put("media_id", mediaId);
                call = apiService.addPreFLCampaign(RequestParams2.build());
            } else {
                call = apiService.saveBuyCoins(RequestParams2.build());
            }

            call.enqueue(new Callback<ResponseBody>() {
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jObject = new JSONObject(response.body().string());

                            if (jObject.optString("api_code").equals("200")) {
                                progressDialog.dismiss();
                                // On success "0" replaces the balance with the returned total, "1"
                                // shows the server's "api_data" text, and any other type shows
                                // nothing.
                                if (purchaseType.equals("0")) {
                                    int credits = jObject.getJSONObject("api_data").getInt("tt_credits");
                                    updateCredit(credits);
                                    Toast.makeText(getApplicationContext(), "Credit Successfully Added", Toast.LENGTH_LONG).show();
                                } else if (purchaseType.equals("1")) {
                                    String message = jObject.getString("api_data");
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                progressDialog.dismiss();
                                String error = jObject.getString("error");
                                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            progressDialog.dismiss();
                        }
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Network Failure", Toast.LENGTH_LONG).show();
                }
            });

            // Returning here keeps the offline toast below from also appearing after a request was
            // sent.
            return;
        }
        Toast.makeText(Chandamshave_MainActivity_CC.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
    }

    public void onPurchaseHistoryRestored() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // handleActivityResult returns true when the billing library consumed the result; only
        // other results go to the superclass.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void onBillingInitialized() {
    }

    /**
     * Any billing error dismisses the HUD and shows the same "Payment Failed" message, whatever
     * the error code.
     */
    public void onBillingError(int errorCode, Throwable error) {
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "Payment Failed", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // An open drawer is closed first; only with the drawer closed does back count toward
        // exiting.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // The first press arms the flag for 2000 ms. For example, a press at 0 s shows the
            // toast, a second at 1.5 s exits, but a second at 2.5 s only shows the toast again.
            if (backPressedOnce) {
                super.onBackPressed();
            } else {
                this.backPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Releases both ad views and the billing service, and drops the static instance if it still
     * points here.
     */
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        if (bannerAd != null) {
            bannerAd.destroy();
        }

        if (billingProcessor != null) {
            billingProcessor.release();
        }

        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
