/*
 * Handles the login answer for either the splash or the login screen, each of which supplies its
 * own progressDialog. The dialog is dismissed first on every path. A non-success HTTP code goes to
 * ApiConfig.checkResponseCode, and an api_code other than "200" shows the server's error.
 * Otherwise the credentials and credits are committed to preferences, the static ApiConfig fields
 * are filled from api_data, and the main screen replaces the current one. Any missing key or parse
 * error ends in an "Error:" toast with no navigation.
 */
package app.core.base.network.callback;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.ads.main.core.config.ApiConfig;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD.Dhuryaya_AppSplashActivity_DD;
import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD.Dhuryaya_MainActivity_DD;
import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD.Dhuryaya_UserLoginActivity_DD;
import com.kaopiz.kprogresshud.KProgressHUD;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of getLoginInfo: saves the user, fills ApiConfig from api_data and opens the main screen;
 * otherwise shows the server's error.
 */
public class LoginCallback implements Callback<ResponseBody> {
    /**
     * Kept as a plain Activity so both public constructors can share the private one.
     */
    public final Activity activity;
    public final KProgressHUD progressDialog;
    public final String username;
    public final String password;
    public final String deviceId;

    public LoginCallback(Dhuryaya_AppSplashActivity_DD activity, String username, String password, String deviceId) {
        this(activity, activity.progressDialog, username, password, deviceId);
    }

    public LoginCallback(Dhuryaya_UserLoginActivity_DD activity, String username, String password, String deviceId) {
        this(activity, activity.progressDialog, username, password, deviceId);
    }

    private LoginCallback(Activity activity, KProgressHUD progressDialog, String username, String password, String deviceId) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "Network Failure", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        progressDialog.dismiss();
        if (!response.isSuccessful()) {
            ApiConfig.checkResponseCode(activity, response.code());
            return;
        }
        try {
            JSONObject result = new JSONObject(response.body().string());
            // optString returns an empty string when api_code is absent, so a missing code is
            // handled like a failure. If "error" is missing too, getString throws into the catch
            // block below.
            if (!result.optString("api_code").equals("200")) {
                Toast.makeText(activity.getApplicationContext(), result.getString("error"), Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject data = result.getJSONObject("api_data");
            // The credentials are stored only after a successful answer, under keys ending in "1".
            // commit writes synchronously, so they are on disk before the main screen starts.
            AppContext.appEditor.putString("username1", username);
            AppContext.appEditor.putString("password1", password);
            AppContext.appEditor.putString("device_id1", deviceId);
            // If getInt throws here, commit is skipped, but the three put values stay pending in
            // the shared editor.
            AppContext.appEditor.putInt("credit1", data.getInt("tt_credits"));
            AppContext.appEditor.commit();

            // The fields are assigned one by one, so an exception partway leaves earlier fields
            // updated and later ones at their old values. Keys read with getInt or getString are
            // required; the optString ones become an empty string when absent.
            ApiConfig.isPremium = data.getInt("is_premium");
            ApiConfig.apiMode = data.getString("api_mode");
            ApiConfig.likeCoinAmount = data.getJSONObject("activity_credits").getInt("like");
            ApiConfig.followCoinAmount = data.getJSONObject("activity_credits").getInt("follow");
            ApiConfig.likeCost = data.getJSONObject("campaign_credits").getInt("like");
            ApiConfig.followerCost = data.getJSONObject("campaign_credits").getInt("follow");
            ApiConfig.noticeEnabled = data.getInt("show_home_text");
            ApiConfig.noticeText = data.optString("view_text");
            ApiConfig.noticeImageEnabled = data.getInt("show_home_banner");
            ApiConfig.noticeImageUrl = data.optString("view_image_url");
            ApiConfig.noticeLink = data.optString("view_image_link");
            // exp holds one object per action, like and follow, and each object has its own regex
            // and count pattern.
            JSONObject exp = data.getJSONObject("exp");
            ApiConfig.likeRegex = exp.getJSONObject("like").getString("regex");
            ApiConfig.likeCountPattern = exp.getJSONObject("like").getString("pattern");
            ApiConfig.followerRegex = exp.getJSONObject("follow").getString("regex");
            ApiConfig.followerCountPattern = exp.getJSONObject("follow").getString("pattern");
            ApiConfig.postPattern = data.getString("PostImageRegex");
            ApiConfig.profilePattern = data.getString("ProfileImageRegex");
            ApiConfig.linkIdPattern = data.getString("IDRegex");

            activity.startActivity(new Intent(activity, Dhuryaya_MainActivity_DD.class));
            // finish removes the splash or login screen, so Back does not return to it.
            activity.finish();
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
