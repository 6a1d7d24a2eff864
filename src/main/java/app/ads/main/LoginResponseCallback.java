/*
 * Handles the server's reply to a login request made from the app-splash screen. On success it
 * saves the credentials, the uuid and two credit balances to shared preferences and copies the
 * server's settings into static AppConfig fields. It then either shows a mandatory upgrade notice
 * or opens the main activity. Every outcome dismisses activity.progressDialog, and a failed login
 * leaves the user on the splash screen.
 */
package app.ads.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.config.AppConfig;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC.Chandamshave_AppSplashActivity_CC;
import com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC.Chandamshave_MainActivity_CC;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginResponseCallback implements Callback<ResponseBody> {

	public final Chandamshave_AppSplashActivity_CC activity;
	public final String username;
	public final String password;
	public final String uuid;

	public LoginResponseCallback(
			Chandamshave_AppSplashActivity_CC activity,
			String username, String password, String uuid) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.uuid = uuid;
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		// No response arrived, so a fixed message is shown and the user stays on this screen.
		activity.progressDialog.dismiss();
		Toast.makeText(activity.getApplicationContext(), "Network Failure",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

		// isSuccessful covers HTTP 200–299. Any other status only dismisses the dialog, with no
		// message.
		if (response.isSuccessful()) {
			try {
				// string() reads the whole body, which can be consumed only once.
				JSONObject jsonResponse = new JSONObject(response.body().string());
				// optString does not throw when api_code is absent, so a missing code reaches the
				// else branch rather than the catch.
				if (jsonResponse.optString("api_code").equals("200")) {
					// getJSONObject and getInt throw JSONException for a missing or unconvertible
					// key, which jumps to the catch before any navigation.
					int tt_credits = jsonResponse.getJSONObject("api_data")
							.getInt("tt_credits");
					int diamond_credits = jsonResponse.getJSONObject("api_data")
							.getInt("diamond_credits");

					// Preferences are committed before the AppConfig fields are read, so a missing
					// key further down still leaves these values saved while the catch reports the
					// error.
					AppContext.sharedEditor.putString("username", username);
					AppContext.sharedEditor.putString("password", password);
					AppContext.sharedEditor.putInt("credit", tt_credits);
					AppContext.sharedEditor.putInt("diacre", diamond_credits);
					AppContext.sharedEditor.putString("uuid", uuid);
					AppContext.sharedEditor.commit();

					AppConfig.faqUrl = jsonResponse
							.getJSONObject("api_data").getString("faq_url");
					AppConfig.localDataGet = jsonResponse.getJSONObject("api_data")
							.getString("LocalDataGet");
					AppConfig.promoUrl = jsonResponse
							.getJSONObject("api_data").getString("promo_url");
					AppConfig.helpLink = jsonResponse
							.getJSONObject("api_data").getString("help_link");
					AppConfig.otherUrl = jsonResponse
							.getJSONObject("api_data").getString("other_url");
					AppConfig.privacyPolicyLink = jsonResponse
							.getJSONObject("api_data").getString("pp_link");
					AppConfig.shareText = jsonResponse.getJSONObject("api_data")
							.getString("share_message");
					AppConfig.ppShow = jsonResponse
							.getJSONObject("api_data").getInt("pp_show");
					AppConfig.isPremium = jsonResponse
							.getJSONObject("api_data").getInt("is_premium");
					// campaign_credits and activity_credits both hold values under vdlk and uflw.
					// The first object feeds the multipliers and the second feeds the coin
					// amounts.
					AppConfig.likeMultiplier = jsonResponse
							.getJSONObject("api_data")
							.getJSONObject("campaign_credits").getInt("vdlk");
					AppConfig.followerMultiplier = jsonResponse
							.getJSONObject("api_data")
							.getJSONObject("campaign_credits").getInt("uflw");
					AppConfig.likeCoins = jsonResponse
							.getJSONObject("api_data")
							.getJSONObject("activity_credits").getInt("vdlk");
					AppConfig.followCoins = jsonResponse
							.getJSONObject("api_data")
							.getJSONObject("activity_credits").getInt("uflw");
					// exp holds one pattern string under each of the same vdlk and uflw keys.
					AppConfig.likeCountRegex = jsonResponse.getJSONObject("api_data")
							.getJSONObject("exp").getJSONObject("vdlk")
							.getString("pattern");
					AppConfig.followerCountRegex = jsonResponse.getJSONObject("api_data")
							.getJSONObject("exp").getJSONObject("uflw")
							.getString("pattern");
					AppConfig.idRegex = jsonResponse.getJSONObject("api_data")
							.getString("IDRegex");
					AppConfig.imageRegex = jsonResponse.getJSONObject("api_data")
							.getString("ImageRegex");
					AppConfig.nickNameRegex = jsonResponse.getJSONObject("api_data")
							.getString("NickNameRegex");

					AppConfig.bannerImageEnabled = jsonResponse
							.getJSONObject("api_data").getInt("show_home_banner");
					// The link and image URL are read only when show_home_banner is exactly 1.
					// Otherwise the earlier AppConfig values stay as they were.
					if (AppConfig.bannerImageEnabled == 1) {
						AppConfig.bannerLink = jsonResponse
								.getJSONObject("api_data").getString("view_image_link");
						AppConfig.bannerImageUrl = jsonResponse
								.getJSONObject("api_data").getString("view_image_url");
					}
					AppConfig.noticeEnabled = jsonResponse.getJSONObject(
							"api_data").getInt("show_home_text");
					// view_text is read only when show_home_text is 1, so it may be absent from
					// the reply otherwise.
					if (AppConfig.noticeEnabled == 1) {
						AppConfig.noticeText = jsonResponse.getJSONObject(
								"api_data").getString("view_text");
					}

					// All three upgrade fields are read before branching, so a reply without
					// upgrade_notice or upgrade_link fails into the catch even when upgrade is 0.
					final int upgrade = jsonResponse.getJSONObject("api_data").getInt("upgrade");
					String upgradeNotice = jsonResponse.getJSONObject("api_data").getString("upgrade_notice");
					final String upgradeLink = jsonResponse.getJSONObject("api_data").getString("upgrade_link");
					if (upgrade == 1) {
						activity.progressDialog.dismiss();
						// A dialog needs the activity's window, not the application context
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setCancelable(false);
						builder.setTitle("Notice");
						builder.setMessage(upgradeNotice);
						// OK opens the upgrade link with ACTION_VIEW and finishes this activity.
						// Because the dialog is non-cancelable, this is the only way forward.
						DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeLink));
								activity.startActivity(intent);
								activity.finish();
							}
						};
						builder.setPositiveButton("OK", positiveButtonListener);
						builder.show();
					} else {
						activity.progressDialog.dismiss();
						// Finishing after starting the main activity removes the splash from the
						// back stack.
						Intent intent = new Intent(activity, Chandamshave_MainActivity_CC.class);
						activity.startActivity(intent);
						activity.finish();
					}
				} else {
					// The server's error text is shown. getString throws if error is missing, and
					// the catch then reports that instead.
					activity.progressDialog.dismiss();
					Toast.makeText(activity.getApplicationContext(),
							jsonResponse.getString("error"), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				// Any failure while reading or parsing ends here, with the exception message
				// shown.
				activity.progressDialog.dismiss();
				Toast.makeText(activity.getApplicationContext(),
						"Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		} else {
			activity.progressDialog.dismiss();
		}
	}

}
