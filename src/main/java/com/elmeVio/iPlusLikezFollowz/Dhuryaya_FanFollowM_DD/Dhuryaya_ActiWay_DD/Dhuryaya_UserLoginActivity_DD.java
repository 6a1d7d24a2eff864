/*
 * Second login screen where three buttons share one click handler. forgot_button sends only the
 * user name and shows the server's reply text; login and signup send the credentials and two
 * device ids and hand the reply to LoginCallback. onCreate also counts visits in the shared
 * AdConfig.interstitialCounter. When an interstitial is loaded, a progress overlay covers the
 * screen until continueAfterAd hides it.
 */
package com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdConfig;
import app.ads.main.core.config.ApiConfig;
import app.ads2.BannerAdListener;
import app.ads2.InterstitialAdHandler;
import app.core.base.network.callback.LoginCallback;
import app.core.base.request.RequestParams2;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_WebService_DD.Dhuryaya_WebApiInterface_DD;
import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log in or sign up with getLoginInfo (signup "0"/"1"), or ask for the password with
 * ForgotPassword. A banner and, past the threshold, an interstitial run on the way in.
 */
public class Dhuryaya_UserLoginActivity_DD extends AppCompatActivity implements View.OnClickListener {
    public static RelativeLayout adContainer;
    public com.google.android.gms.ads.AdView adView;
    public AdView bannerAd;
    public KProgressHUD progressDialog;
    public RelativeLayout progressOverlay;
    public EditText usernameInput, passwordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dhuryaya_user_loginqq);

        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel("Please wait");
        progressDialog.setDimAmount(0.5f);
        progressDialog.setCancellable(false);

        usernameInput = findViewById(R.id.login_username);
        passwordInput = findViewById(R.id.login_password);
        progressOverlay = findViewById(R.id.progress_overlay);
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.signup_button).setOnClickListener(this);
        findViewById(R.id.forgot_button).setOnClickListener(this);

        // banner ad
        bannerAd = new AdView(getApplicationContext(), AdConfig.bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        ((RelativeLayout) findViewById(R.id.adView)).addView(bannerAd);
        bannerAd.setAdListener(new BannerAdListener(this));
        bannerAd.loadAd();

        // interstitial ad
        if (AdConfig.interstitialCounter > AdConfig.interstitialThreshold) {
            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.interstitialPlacementId);
            interstitialAd.setAdListener(new InterstitialAdHandler(this, interstitialAd));
            interstitialAd.loadAd();
            // The overlay stays visible until continueAfterAd hides it.
            progressOverlay.setVisibility(View.VISIBLE);
        }
        // Incremented on every create, whether or not an ad was loaded, so the count keeps rising
        // until something resets it to 0.
        AdConfig.interstitialCounter++;
    }

    public void continueAfterAd() {
        progressOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Empty fields are not checked here; the values are sent as typed, with only the name
        // trimmed.
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (!ApiConfig.isNetworkAvailable()) {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        Dhuryaya_WebApiInterface_DD apiService = AppContext.getApiClient().create(Dhuryaya_WebApiInterface_DD.class);
        if (v.getId() == R.id.forgot_button) {
            RequestParams2.put("username", username);
            apiService.ForgotPassword(RequestParams2.build()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressDialog.dismiss();
                    try {
                        JSONObject result = new JSONObject(response.body().string());
                        // Shows api_data when the code is 200 and error otherwise. A missing key
                        // of either kind throws and goes to checkResponseCode.
                        Toast.makeText(getApplicationContext(), result.optString("api_code").equals("200")
                                ? result.getString("api_data") : result.getString("error"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        ApiConfig.checkResponseCode(Dhuryaya_UserLoginActivity_DD.this, response.code());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Network Failure", Toast.LENGTH_LONG).show();
                }
            });
            // Ends the forgot path so that none of the login parameters below are added.
            return;
        }
        // device_id gets ANDROID_ID, while IMEINo gets the separate ApiConfig.deviceId. The
        // ANDROID_ID value is also passed to LoginCallback along with the typed name and password.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        RequestParams2.put("username", username);
        RequestParams2.put("password", password);
        RequestParams2.put("device_id", deviceId);
        RequestParams2.put("IMEINo", ApiConfig.deviceId);
        RequestParams2.put("signup", v.getId() == R.id.signup_button ? "1" : "0");
        apiService.getLoginInfo(RequestParams2.build()).enqueue(new LoginCallback(this, username, password, deviceId));
    }

    @Override
    public void onDestroy() {
        // Both ad views are destroyed before super.onDestroy. The null checks allow for an
        // onCreate that stopped early.
        if (adView != null) {
            adView.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
