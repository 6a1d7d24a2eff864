package app.ads.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import app.ads.config.AppConfig;

import c.y.u;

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
		activity.progressDialog.dismiss();
		Toast.makeText(activity.getApplicationContext(), "Network Failure",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

		if (response.isSuccessful()) {
			try {
				JSONObject jsonResponse = new JSONObject(response.body().string());
				if (jsonResponse.optString("api_code").equals("200")) {
					int tt_credits = jsonResponse.getJSONObject("api_data")
							.getInt("tt_credits");
					int diamond_credits = jsonResponse.getJSONObject("api_data")
							.getInt("diamond_credits");

					u.d.putString("username", username);
					u.d.putString("password", password);
					u.d.putInt("credit", tt_credits);
					u.d.putInt("diacre", diamond_credits);
					u.d.putString("uuid", uuid);
					u.d.commit();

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
					AppConfig.shareMessage = jsonResponse.getJSONObject("api_data")
							.getString("share_message");
					AppConfig.ppShow = jsonResponse
							.getJSONObject("api_data").getInt("pp_show");
					AppConfig.isPremium = jsonResponse
							.getJSONObject("api_data").getInt("is_premium");
					AppConfig.campaignVdlk = jsonResponse
							.getJSONObject("api_data")
							.getJSONObject("campaign_credits").getInt("vdlk");
					AppConfig.campaignUflw = jsonResponse
							.getJSONObject("api_data")
							.getJSONObject("campaign_credits").getInt("uflw");
					AppConfig.activityVdlk = jsonResponse
							.getJSONObject("api_data")
							.getJSONObject("activity_credits").getInt("vdlk");
					AppConfig.activityUflw = jsonResponse
							.getJSONObject("api_data")
							.getJSONObject("activity_credits").getInt("uflw");
					AppConfig.vdlkPattern = jsonResponse.getJSONObject("api_data")
							.getJSONObject("exp").getJSONObject("vdlk")
							.getString("pattern");
					AppConfig.uflwPattern = jsonResponse.getJSONObject("api_data")
							.getJSONObject("exp").getJSONObject("uflw")
							.getString("pattern");
					AppConfig.idRegex = jsonResponse.getJSONObject("api_data")
							.getString("IDRegex");
					AppConfig.imageRegex = jsonResponse.getJSONObject("api_data")
							.getString("ImageRegex");
					AppConfig.nickNameRegex = jsonResponse.getJSONObject("api_data")
							.getString("NickNameRegex");

					AppConfig.showHomeBanner = jsonResponse
							.getJSONObject("api_data").getInt("show_home_banner");
					if (AppConfig.showHomeBanner == 1) {
						AppConfig.viewImageLink = jsonResponse
								.getJSONObject("api_data").getString("view_image_link");
						AppConfig.viewImageUrl = jsonResponse
								.getJSONObject("api_data").getString("view_image_url");
					}
					AppConfig.showHomeText = jsonResponse.getJSONObject(
							"api_data").getInt("show_home_text");
					if (AppConfig.showHomeText == 1) {
						AppConfig.viewText = jsonResponse.getJSONObject(
								"api_data").getString("view_text");
					}

					final int upgrade = jsonResponse.getJSONObject("api_data").getInt("upgrade");
					String upgradeNotice = jsonResponse.getJSONObject("api_data").getString("upgrade_notice");
					final String upgradeLink = jsonResponse.getJSONObject("api_data").getString("upgrade_link");
					if (upgrade == 1) {
						activity.progressDialog.dismiss();
						// A dialog needs the activity's window, not the application context
						c.b.k.i_2.a_2 builder = new c.b.k.i_2.a_2(activity);
						builder.a.o = false;
						builder.a.f = "Notice";
						builder.a.h = upgradeNotice;
						DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeLink));
								activity.startActivity(intent);
								activity.finish();
							}
						};
						AlertController.b_2 alertParams = builder.a;
						alertParams.i = "OK";
						alertParams.j = positiveButtonListener;
						builder.f();
					} else {
						activity.progressDialog.dismiss();
						Intent intent = new Intent(activity, Chandamshave_MainActivity_CC.class);
						activity.startActivity(intent);
						activity.finish();
					}
				} else {
					activity.progressDialog.dismiss();
					Toast.makeText(activity.getApplicationContext(),
							jsonResponse.getString("error"), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				activity.progressDialog.dismiss();
				Toast.makeText(activity.getApplicationContext(),
						"Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		} else {
			activity.progressDialog.dismiss();
		}
	}

}
