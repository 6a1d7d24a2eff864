package com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD;

import com.kaopiz.kprogresshud.KProgressHUD;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import storage.prefs.AppContext;

import okhttp3.ResponseBody;

import retrofit2.Call;

import app.core.base.network.callback.LoginCallback;
import app.ads.main.core.config.ApiConfig;
import app.core.base.request.RequestParams2;

import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_WebService_DD.Dhuryaya_WebApiInterface_DD;
import com.elmeVio.iPlusLikezFollowz.R;

public class Dhuryaya_AppSplashActivity_DD extends AppCompatActivity {
    public KProgressHUD progressDialog;
    public String imeiNumber = null;
    public String androidId = "";

    public static String getDeviceId(Context context) {
        String deviceId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephony.getDeviceId() != null) {
                deviceId = mTelephony.getDeviceId();
            } else {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }

        return deviceId;

    }

    public final void attemptLogin() {

        final String username = AppContext.getAppPreference("username1", "");
        if (username.isEmpty()) {
            startActivity(new Intent(Dhuryaya_AppSplashActivity_DD.this, Dhuryaya_UserLoginActivity_DD.class));
            finish();
        } else {
            final String password = AppContext.getAppPreference("password1", "");
            if (ApiConfig.isNetworkAvailable()) {
                final String device_id = androidId;
                final String IMEINo = imeiNumber;

                progressDialog.show();
                if (ApiConfig.isNetworkAvailable()) {

                    Dhuryaya_WebApiInterface_DD apiService = AppContext.getApiClient().create(Dhuryaya_WebApiInterface_DD.class);

                    RequestParams2.put("username", username.trim());
                    RequestParams2.put("password", password);
                      RequestParams2.put("device_id", device_id);
                      RequestParams2.put("IMEINo", IMEINo);
                      RequestParams2.put("signup", "0");

                    Call<ResponseBody> call = apiService.getLoginInfo(RequestParams2.build());
                    call.enqueue(new LoginCallback(Dhuryaya_AppSplashActivity_DD.this, username, password, device_id));

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(Dhuryaya_AppSplashActivity_DD.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(Dhuryaya_AppSplashActivity_DD.this, "Please check your network connection", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dhuryaya_splashqq);
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel("Please wait");
        progressDialog.setDimAmount(0.5f);
        progressDialog.setCancellable(false);


        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ContextCompat.checkSelfPermission(Dhuryaya_AppSplashActivity_DD.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Dhuryaya_AppSplashActivity_DD.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 112);
                } else {
                    final TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    if (mTelephonyManager != null) {
                        imeiNumber = mTelephonyManager.getDeviceId();
                        ApiConfig.deviceId = mTelephonyManager.getDeviceId();
                    }
                    if (imeiNumber == null || imeiNumber.length() == 0) {
                        imeiNumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                    // Login shows a dialog and toasts, so it has to run on the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            attemptLogin();
                        }
                    });
                }


            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imeiNumber = getDeviceId(getApplicationContext());
                    ApiConfig.deviceId = getDeviceId(getApplicationContext());
                    attemptLogin();
                } else {
                    imeiNumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    ApiConfig.deviceId = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    attemptLogin();
                }
            }
        }
    }
}
