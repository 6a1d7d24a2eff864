/*
 * Hub activity for the coin screens. Bottom navigation swaps fragments into main_frame_container,
 * and the header shows the credit1 value from AppContext.appPreferences. updateCredits is the one
 * path that both stores a new balance and refreshes the header; dailyClaim and completed purchases
 * both go through it. Purchases end in onProductPurchased, which reads purchaseType and
 * purchaseUsername; this class never sets them, so they must be set before a purchase completes. A
 * static instance field gives other code access to the live activity.
 */
package com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.ads.AdConfig;
import app.ads.main.core.config.ApiConfig;
import app.core.base.request.RequestParams2;
import app.earn2.CreditsFragment;
import app.earn2.EarnFragment;
import app.earn2.OrderHostFragment;
import app.earn2.PurchaseFragment;

import storage.prefs.AppContext;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_WebService_DD.Dhuryaya_WebApiInterface_DD;
import com.elmeVio.iPlusLikezFollowz.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home of the Instagram coins screens: earn, orders, the two stores and the daily claim, with the
 * coin balance on top. Purchases come back through the billing handler.
 */
public class Dhuryaya_MainActivity_DD extends AppCompatActivity implements BillingProcessor.IBillingHandler, View.OnClickListener {
    /**
     * Set in onCreate to the most recently created instance. Nothing in this class clears it.
     */
    public static Dhuryaya_MainActivity_DD instance;
    /**
     * purchaseType "1" sends the order to addPreFLCampaign with purchaseUsername as pre_user, and
     * any other value goes to saveBuyCoins. It must be non-null when a purchase completes, because
     * equals is called on it.
     */
    public String purchaseType, purchaseUsername;
    public KProgressHUD progressHud;
    public Dialog preOrderDialog;
    public BillingProcessor billingProcessor;
    public TextView creditsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dhuryaya_mainqq);

        progressHud = new KProgressHUD(this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setLabel("Please wait");
        progressHud.setDimAmount(0.5f);
        progressHud.setCancellable(false);

        instance = this;
        creditsText = findViewById(R.id.current_user_credit);
        // Shows the stored balance, or 0 if nothing has been saved yet.
        creditsText.setText(String.valueOf(AppContext.appPreferences.getInt("credit1", 0)));
        findViewById(R.id.nav_earn).setOnClickListener(this);
        findViewById(R.id.nav_order).setOnClickListener(this);
        findViewById(R.id.nav_store).setOnClickListener(this);
        findViewById(R.id.nav_pre_flw).setOnClickListener(this);
        findViewById(R.id.dailyclaim).setOnClickListener(this);

        // billingKey comes from the static AdConfig, so it depends on that field being filled
        // before this screen opens.
        billingProcessor = new BillingProcessor(this, AdConfig.billingKey, this);
        // EarnFragment is the first screen. Because replace is used, the container holds one
        // fragment at a time.
        showFragment(new EarnFragment());
    }

    public void showFragment(Fragment fragment) {
        // replace is used without addToBackStack, so Back leaves the activity instead of stepping
        // back through earlier tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_frame_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nav_earn) {
            // The static flags skip rebuilding the earn or order tab when it is already showing.
            // The store tab has no such check and is rebuilt on every tap.
            if (!EarnFragment.attached) {
                showFragment(new EarnFragment());
            }
        } else if (id == R.id.nav_order) {
            if (!OrderHostFragment.isAttached) {
                showFragment(new OrderHostFragment());
            }
        } else if (id == R.id.nav_store) {
            showFragment(new PurchaseFragment());
        } else if (id == R.id.nav_pre_flw) {
            showPreOrderDialog();
        } else if (id == R.id.dailyclaim) {
            dailyClaim();
        }
    }

    public void dailyClaim() {
        if (!ApiConfig.isNetworkAvailable()) {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        progressHud.show();
        // The only parameter is the name saved under username1, which falls back to an empty
        // string if nothing is stored.
        RequestParams2.put("username", AppContext.getAppPreference("username1", ""));
        api().DailyClaimEarnCoins(RequestParams2.build()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressHud.dismiss();
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    if (result.optString("api_code").equals("200")) {
                        // api_data carries two values. The premium flag is stored in the static
                        // ApiConfig.isPremium, and the tt_credits total replaces the shown balance
                        // rather than being added to it.
                        ApiConfig.isPremium = result.getJSONObject("api_data").getInt("is_premium");
                        updateCredits(result.getJSONObject("api_data").getInt("tt_credits"));
                        Toast.makeText(getApplicationContext(), "Daily Claim Added ", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), result.getString("error"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any parse failure, including a null body on an error status, is passed to
                    // checkResponseCode with the HTTP status code.
                    ApiConfig.checkResponseCode(Dhuryaya_MainActivity_DD.this, response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressHud.dismiss();
                Toast.makeText(getApplicationContext(), "Network Failure", Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Asks whose followers to order, then opens the follower packages for that user. */
    public void showPreOrderDialog() {
        // A new Dialog is built on every tap and kept in the field so that both button handlers
        // can dismiss it.
        preOrderDialog = new Dialog(this);
        preOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the keyboard hidden when the dialog opens, until the user taps the field.
        preOrderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        preOrderDialog.setContentView(R.layout.dhuryaya_pre_user_conf_digqq);
        final EditText user = preOrderDialog.findViewById(R.id.order_pre_user);
        preOrderDialog.findViewById(R.id.new_pre_order_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = user.getText().toString().trim();
                // An empty or all-space name leaves the dialog open and does nothing. Otherwise
                // the name is trimmed, so "  ann " is passed on as "ann".
                if (!username.equals("")) {
                    Bundle arguments = new Bundle();
                    arguments.putString("pre_user", username);
                    Fragment fragment = new CreditsFragment();
                    // CreditsFragment receives the name under the argument key pre_user.
                    fragment.setArguments(arguments);
                    showFragment(fragment);
                    preOrderDialog.dismiss();
                }
            }
        });
        preOrderDialog.findViewById(R.id.new_pre_order_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preOrderDialog.dismiss();
            }
        });
        preOrderDialog.show();
    }

    /**
     * Writes the value, then reads it back from the preferences, so the header shows what was
     * actually stored. commit writes synchronously.
     */
    public void updateCredits(int tt_credits) {
        AppContext.appEditor.putInt("credit1", tt_credits);
        AppContext.appEditor.commit();
        creditsText.setText(String.valueOf(AppContext.appPreferences.getInt("credit1", 0)));
    }

    /**
     * Same as updateCredits: points and credits share the one credit1 balance.
     */
    public void updatePoints(int points) {
        updateCredits(points);
    }

    /**
     * Creates a new Retrofit service proxy from the shared client on each call.
     */
    public Dhuryaya_WebApiInterface_DD api() {
        return AppContext.getApiClient().create(Dhuryaya_WebApiInterface_DD.class);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // If the device is offline when a purchase completes, the hud is closed and the purchase
        // is not reported to the server from here.
        if (!ApiConfig.isNetworkAvailable()) {
            progressHud.dismiss();
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // responseData and signature are forwarded as the billing library supplies them.
        // transaction_id carries productId, not an order number.
        PurchaseInfo purchaseInfo = details.purchaseInfo;
        RequestParams2.put("type", purchaseType);
        RequestParams2.put("username", AppContext.getAppPreference("username1", ""));
        RequestParams2.put("payment_data", purchaseInfo.responseData);
        RequestParams2.put("transaction_id", productId);
        RequestParams2.put("signature", purchaseInfo.signature);
        Call<ResponseBody> call;
        if (purchaseType.equals("1")) {
            RequestParams2.put("pre_user", purchaseUsername);
            call = api().addPreFLCampaign(RequestParams2.build());
        } else {
            call = api().saveBuyCoins(RequestParams2.build());
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressHud.dismiss();
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    if (!result.optString("api_code").equals("200")) {
                        Toast.makeText(getApplicationContext(), result.getString("error"), Toast.LENGTH_LONG).show();
                    } else if (purchaseType.equals("1")) {
                        Toast.makeText(getApplicationContext(), result.getString("api_data"), Toast.LENGTH_LONG).show();
                    } else {
                        updateCredits(result.getJSONObject("api_data").getInt("tt_credits"));
                        Toast.makeText(getApplicationContext(), "Credit Successfully Added", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    ApiConfig.checkResponseCode(Dhuryaya_MainActivity_DD.this, response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressHud.dismiss();
                Toast.makeText(getApplicationContext(), "Network Failure", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Every billing error shows the same Payment Failed message; errorCode is not used.
        progressHud.dismiss();
        Toast.makeText(getApplicationContext(), "Payment Failed", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library sees activity results first. Only results it does not handle reach
        // the default handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers an onCreate that stopped before billingProcessor was set.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }
}
