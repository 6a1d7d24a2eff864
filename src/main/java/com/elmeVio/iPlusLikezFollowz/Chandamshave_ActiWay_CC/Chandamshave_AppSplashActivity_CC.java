/*
 * Shows a splash screen, works out a device identifier, then either opens the login screen or logs
 * in again with the saved credentials. onCreate reads ANDROID_ID on the main thread, then a
 * background task reads the IMEI if READ_PHONE_STATE is held and posts loginUser back to the UI
 * thread. Without the permission it asks for it with request code 112, and
 * onRequestPermissionsResult resumes the same path. The deviceImei field is shared by the
 * background task, the permission callback and loginUser, so login must run only after one of them
 * has set it.
 */
package com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC;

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

import app.config.AppConfig;
import app.ads.main.LoginResponseCallback;
import app.core.base.request.RequestParams2;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_WebService_CC.Chandamshave_WebApiInterface_CC;
import com.elmeVio.iPlusLikezFollowz.R;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class Chandamshave_AppSplashActivity_CC extends AppCompatActivity {
    /**
     * Configured in onCreate and shown in loginUser just before the request goes out; in this
     * class it is dismissed only on the inner no-network branch.
     */
    public KProgressHUD progressDialog;
    /**
     * Filled from Settings.Secure.ANDROID_ID in onCreate and sent as "device_id" and to
     * LoginResponseCallback.
     */
    public String androidId = "";
    /**
     * Stays null until the background task or the permission callback sets it; loginUser sends it
     * as "IMEINo".
     */
    public String deviceImei = null;

    // for check Permissions.
    public static boolean hasPhoneStatePermission(Context context){
        // Runtime permissions exist only from API 23 (M); on older releases the permission is
        // granted at install time, so the method returns true without checking.
        boolean granted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
        } else {
            granted =true;
        }
        return granted;
    }

    /**
     * The HUD is made non-cancellable so the user cannot dismiss it while the login request is in
     * flight.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chandamshave_splashqq);

        progressDialog = new KProgressHUD(Chandamshave_AppSplashActivity_CC.this); //Constructor of Progress Dialog
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE); //Set progress style
        progressDialog.setLabel("Please wait");//Set text for dialog
        progressDialog.setDimAmount(0.5f);
        progressDialog.setCancellable(false);

        //get the android id
        this.androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


        //get converted devide ID
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                // This runs off the main thread: with the permission it reads the identifier now,
                // and without it the flow continues in onRequestPermissionsResult after the user
                // answers.
                if (hasPhoneStatePermission(Chandamshave_AppSplashActivity_CC.this)) {
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        try {
                            // The value is kept on this activity and also in the static
                            // AppConfig.deviceImei, which outlives this screen.
                            deviceImei = telephonyManager.getDeviceId();
                            AppConfig.deviceImei = telephonyManager.getDeviceId();
                        } catch (SecurityException e) {
                            // Android 10 and later refuse the IMEI; the ANDROID_ID below takes its place.
                        }
                    }

                    // Covers a null result (no TelephonyManager, or the SecurityException above)
                    // and an empty string alike, so loginUser always gets some identifier here.
                    if (deviceImei == null || deviceImei.length() == 0) {
                        deviceImei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    }

                    // loginUser starts activities and shows dialogs and toasts, so it is posted to
                    // the UI thread instead of being called from the worker.
                    runOnUiThread(() -> loginUser());
                } else {
                    // Request code 112 is the only value onRequestPermissionsResult reacts to.
                    ActivityCompat.requestPermissions(Chandamshave_AppSplashActivity_CC.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 112);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Any other request code falls through the switch and does nothing beyond the super
            // call.
            case 112: {

                // An empty grantResults array is delivered when the request is interrupted; it is
                // treated the same as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    try {
                        deviceImei = telephonyManager.getDeviceId();
                        AppConfig.deviceImei = telephonyManager.getDeviceId();
                    } catch (SecurityException e) {
                        // Android 10 and later refuse the IMEI even with the permission granted.
                        deviceImei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        AppConfig.deviceImei = deviceImei;
                    }

                    loginUser();
                } else {
                    // On denial ANDROID_ID takes the place of the IMEI and login still goes ahead,
                    // so the permission is optional for the flow.
                    deviceImei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    AppConfig.deviceImei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    loginUser();
                }

                return;
            }
        }
    }

    /**
     * With no saved username it hands off to the login screen and finishes the splash. Otherwise
     * it posts the saved credentials plus both identifiers to getLoginInfo and leaves the rest of
     * the login to LoginResponseCallback.
     */
    public final void loginUser() {
        String username = AppContext.getPreference("username", "");
        // An empty or missing "username" preference means no saved session; finish() removes the
        // splash from the back stack.
        if (username.isEmpty()) {
            startActivity(new Intent(Chandamshave_AppSplashActivity_CC.this, Chandamshave_UserLoginActivity_CC.class));
            finish();
        } else {
            String password = AppContext.getPreference("password", "");
            if (AppConfig.isNetworkAvailable()) {
                String devId = androidId;
                // Local copies fix the values sent in this request.
                String finalDeviceImei = deviceImei;
                progressDialog.show();

                if (AppConfig.isNetworkAvailable()) {
                    Chandamshave_WebApiInterface_CC apiService = AppContext.getRetrofit().create(Chandamshave_WebApiInterface_CC.class);
                    RequestParams2.put("username", username.trim());
                    RequestParams2.put("password", password);
                    RequestParams2.put("device_id", devId);
                    RequestParams2.put("IMEINo", finalDeviceImei);
                    // "signup" is sent as "0" on this path.
                    RequestParams2.put("signup", "0");
                    Call<ResponseBody> call = apiService.getLoginInfo(RequestParams2.build());
                    // The callback receives this activity, the credentials and the ANDROID_ID;
                    // what happens after the server answers is decided there.
                    call.enqueue(new LoginResponseCallback(Chandamshave_AppSplashActivity_CC.this, username, password, devId));
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(Chandamshave_AppSplashActivity_CC.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }

            } else {
                // When offline only a toast appears; the splash stays on screen and nothing here
                // retries.
                Toast.makeText(Chandamshave_AppSplashActivity_CC.this, "Please check your network connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
