/*
 * Login screen where three buttons share one click handler; the clicked view's id chooses between
 * a password reset request and a getLoginInfo call carrying a signup flag. Input is checked and
 * the network tested before the progress dialog opens. Parameters go through the static
 * RequestParams2 helper and a Retrofit service taken from AppContext. Every callback path closes
 * the dialog first, then reads api_code from the JSON body.
 */
package com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.config.AppConfig;
import app.core.base.request.RequestParams2;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_WebService_CC.Chandamshave_WebApiInterface_CC;
import com.elmeVio.iPlusLikezFollowz.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log in, sign up or ask for a new password. A good answer saves the user name and password, and
 * the splash then logs in with them and opens the main screen.
 */
public class Chandamshave_UserLoginActivity_CC extends AppCompatActivity implements View.OnClickListener {
    /**
     * Not cancellable, so the user cannot dismiss it while a request is in flight. Both onResponse
     * and onFailure dismiss it.
     */
    public KProgressHUD progressDialog;
    public EditText usernameInput, passwordInput;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chandamshave_loginqq);

        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel("Please wait");
        progressDialog.setDimAmount(0.5f);
        progressDialog.setCancellable(false);

        usernameInput = findViewById(R.id.login_username);
        passwordInput = findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.signup_button).setOnClickListener(this);
        findViewById(R.id.forgot_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The user name is trimmed, but the password is sent exactly as typed, spaces included.
        final String username = usernameInput.getText().toString().trim();
        final String password = passwordInput.getText().toString();
        boolean forgot = v.getId() == R.id.forgot_password;
        // A reset needs only a user name, so an empty password blocks login and signup but not
        // forgot. For example, user "ann" with no password passes only when forgot_password was
        // tapped.
        if (username.isEmpty() || (!forgot && password.isEmpty())) {
            Toast.makeText(this, "Please enter user name and password", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppConfig.isNetworkAvailable()) {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        Chandamshave_WebApiInterface_CC apiService = AppContext.getRetrofit().create(Chandamshave_WebApiInterface_CC.class);
        // username is added for every action. The other keys are added only on the login/signup
        // branch, before build().
        RequestParams2.put("username", username);
        Call<ResponseBody> call;
        if (forgot) {
            call = apiService.ForgotPassword(RequestParams2.build());
        } else {
            // The same ANDROID_ID value is sent under both device_id and IMEINo.
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            RequestParams2.put("password", password);
            RequestParams2.put("device_id", androidId);
            RequestParams2.put("IMEINo", androidId);
            // Both buttons hit the same endpoint: the signup button sends "1" and the login button
            // sends "0".
            RequestParams2.put("signup", v.getId() == R.id.signup_button ? "1" : "0");
            call = apiService.getLoginInfo(RequestParams2.build());
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so the dialog closes even when the body cannot be
                // read.
                progressDialog.dismiss();
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    // A missing api_code does not throw here. It fails the equals check and takes
                    // the error branch.
                    if (!result.optString("api_code").equals("200")) {
                        Toast.makeText(getApplicationContext(), result.getString("error"), Toast.LENGTH_LONG).show();
                    } else if (forgot) {
                        Toast.makeText(getApplicationContext(), result.getString("api_data"), Toast.LENGTH_LONG).show();
                    } else {
                        // Credentials are written only after a successful login or signup. commit
                        // writes synchronously, so they are stored before the next activity
                        // starts.
                        AppContext.sharedEditor.putString("username", username);
                        AppContext.sharedEditor.putString("password", password);
                        AppContext.sharedEditor.commit();
                        startActivity(new Intent(Chandamshave_UserLoginActivity_CC.this, Chandamshave_AppSplashActivity_CC.class));
                        finish();
                    }
                } catch (Exception e) {
                    // A null body, invalid JSON, or a missing error or api_data key all end up
                    // here, and the exception message is shown.
                    Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Network Failure", Toast.LENGTH_LONG).show();
            }
        });
    }
}
