/*
 * Entry screen: loads a Google banner and a Facebook banner, shows the presentation activity once
 * on first run, and asks for a profile link. A link that looks valid is posted to the web API on a
 * worker thread while a spinner dialog is showing, and MediaInfoCallback handles the reply.
 * ProfileLoadTask downloads the image from MediaInfo.mediaImage and asks the user to confirm the
 * profile. Closing the Google interstitial opens the final screen with the typed text as userName
 * and preloads the next interstitial.
 */
package com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT;

import app.ads.AdConfig;
import app.promo.ads.listeners.AdBannerListener;
import app.promo.listeners.DismissActionListener;
import app.promo.listeners.MainActivityAdListener;
import app.promo.listeners.MediaInfoCallback;
import app.promo.listeners.OpenFinalWinAdListener;
import app.promo.api.MediaInfo;
import app.core.base.request.RequestParams2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import storage.prefs.AppContext;

import com.elmeVio.WebService.WebApiInterface;
import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.AdView;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Tatakantakaya_MainActivity_TT extends AppCompatActivity {
	public static AdView fbBannerAd;

	public static RelativeLayout fbBannerContainer;

	public static RelativeLayout adBannerContainer;
	public com.google.android.gms.ads.AdView adView;

	public ProgressDialog loadingDialog;

	public InterstitialAd interstitialAd;

	public Button getFollowersButton;

	public EditText userIdField;

	/**
	 * Performs a blocking download with network I/O, so it must run off the main thread, as
	 * ProfileLoadTask does. BitmapFactory.decodeStream returns null when the bytes are not an
	 * image, so the drawable can wrap a null bitmap. A bad URL or a failed connection throws
	 * IOException.
	 */
	public static Drawable downloadImage(String url) throws IOException {
		URL imageUrl = new URL(url);
		HttpURLConnection connection =
				(HttpURLConnection) imageUrl.openConnection();
		connection.connect();
		Bitmap myBitmap = BitmapFactory.decodeStream(connection.getInputStream());
		return new BitmapDrawable(myBitmap);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tatakantakaya_activitymain);

		adBannerContainer = (RelativeLayout) findViewById(R.id.adView);

		adView = new com.google.android.gms.ads.AdView(getApplicationContext());

		adView.setAdUnitId(AdConfig.bannerAdUnitId);

		adView.setAdSize(AdSize.SMART_BANNER);

		AdRequest adRequest = app.ads.AdPlacement.addGoogleBanner(adBannerContainer, adView, "B3EEABB8EE11C2BE770B684D95219ECB");

		adView.setAdListener(new AdBannerListener(this));

		adView.loadAd(adRequest);

		fbBannerContainer = (RelativeLayout)
				findViewById(R.id.fbadsview);

		fbBannerAd = new AdView(getApplicationContext(), AdConfig.fbBannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

		fbBannerContainer.addView(fbBannerAd);

		// Request an ad
		fbBannerAd.loadAd();

		fbBannerAd.setAdListener(new MainActivityAdListener(this));

		SharedPreferences prefs = getSharedPreferences("prefs", 0);

		// The flag is written before the intro starts, so the intro appears only on the first
		// launch that reaches this line, even if the user leaves it early.
		if (!prefs.getBoolean("hasSeeAppIntro", false)) {
			SharedPreferences.Editor editor = prefs.edit();

			editor.putBoolean("hasSeeAppIntro", true);

			editor.apply();

			Intent intent = new Intent(this,
					Tatakantakaya_PresentationActivity_TT.class);

			startActivity(intent);
		}

		getFollowersButton = (Button) findViewById(R.id.get_followers_button);

		userIdField = (EditText) findViewById(R.id.userid_text_field);

		getFollowersButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// matches("") is true only for an empty string, so input made only of whitespace
				// passes this check.
				if (userIdField.getText().toString().matches("")) {
					AppContext.showAlert(Tatakantakaya_MainActivity_TT.this, "Info", "user name cannot be empty", "OK");
				} else {
					loadingDialog = new ProgressDialog(Tatakantakaya_MainActivity_TT.this);
					loadingDialog.setMax(100);
					loadingDialog.setMessage("Its loading....");
					loadingDialog.setTitle(getString(R.string.app_name));
					loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					loadingDialog.show();
					if (userIdField.getText().toString().contains("http")) {
						Thread thread = new Thread(new Runnable() {

							@Override
							public void run() {

								try {
									fetchMediaInfo(userIdField.getText().toString().replace("http://", "https://"));
								} catch (Exception e) {

									e.printStackTrace();
								}
							}
						});

						thread.start();
					} else {
						// The spinner was shown before the link check, so it is dismissed here
						// before the alert appears.
						loadingDialog.dismiss();
						AppContext.showAlert(Tatakantakaya_MainActivity_TT.this, "Not Valid Url", "Please Input Valid Profile Url from tiktok app", "OK");
					}
				}

			}
		});

		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
		AdRequest interstitialRequest = new AdRequest.Builder().build();

		// Load ads into Interstitial Ads
		interstitialAd.loadAd(interstitialRequest);

		// onAdClosed reads the field text at the moment the ad closes and passes it as userName.
		// It then loads a fresh ad, because a Google interstitial that has been shown cannot be
		// shown again.
		interstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				Intent intent = new Intent(Tatakantakaya_MainActivity_TT.this, Tatakantakaya_FinalWinActivity_TT.class);

				intent.putExtra("userName", userIdField.getText().toString());

				startActivity(intent);

				AdRequest adRequest = new AdRequest.Builder().build();

				// Load ads into Interstitial Ads
				interstitialAd.loadAd(adRequest);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLoaded() {
			}
		});
	}

	/**
	 * Back asks for confirmation. The dialog is not cancelable, so only Yes finishes the activity,
	 * and No just closes the dialog.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setCancelable(false);
		b.setMessage("Do you want to Exit?");
		b.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						finish();//finishes the activity
					}
				});

		b.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						dialog.cancel();
					}
				});

		AlertDialog alert = b.create();
		alert.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tatakantakaya_menu, menu);
		return true;
	}

	/**
	 * Releases both banners; the pause and resume methods below touch only the Google banner.
	 */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		if (fbBannerAd != null) {
			fbBannerAd.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Handles the menu the same way as the final screen: privacy opens the presentation activity
	 * and rate opens the store page.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		getPackageName();
		getPackageName();

		//noinspection SimplifiableIfStatement
		if (id == R.id.politica_privacidad) {
			startActivity(new Intent(getApplicationContext(), Tatakantakaya_PresentationActivity_TT.class));
		} else if (id == R.id.valoranos) {
			AppContext.openStorePage(this);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	/**
	 * Runs on the worker thread started by the button. It fills the static RequestParams2 with
	 * media_url and type "1", builds the request and enqueues it, so the call returns at once and
	 * MediaInfoCallback receives the result.
	 */
	public void fetchMediaInfo(String url) {

		WebApiInterface apiService =
				AppContext.getServerClient().create(WebApiInterface.class);

		RequestParams2.put("media_url", url);

		RequestParams2.put("type", "1");

		apiService.getMediaInfo(RequestParams2
				.build()).enqueue(new MediaInfoCallback(this));
	}


	/**
	 * Downloads the profile image in the background, then dismisses the spinner and shows a
	 * confirm dialog with the image as its header. Confirm goes to OpenFinalWinAdListener and Not
	 * Me goes to DismissActionListener, and each is given this task.
	 */
	public class ProfileLoadTask extends AsyncTask<Void, Void, Void> {
		public final Tatakantakaya_MainActivity_TT activity = Tatakantakaya_MainActivity_TT.this;
		public Drawable profileDrawable;

		@Override
		public Void doInBackground(Void... params) {
			// An IOException is swallowed and leaves profileDrawable null, and that null is passed
			// to setHeaderDrawable unchanged.
			try {
				profileDrawable = downloadImage(MediaInfo.mediaImage.toString());
			} catch (IOException e) {
			}
			return null;
		}

		@Override
		public void onPostExecute(Void returnParam) {
			// Relies on loadingDialog having been created by the button click before the request
			// was sent.
			loadingDialog.dismiss();

			MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(Tatakantakaya_MainActivity_TT.this);

			builder.setTitle("");
			builder.setHeaderDrawable(profileDrawable);
			builder.setDescription("Please Confirm with us it's your tiktok Profile?");

			builder.setPositiveText("Confirm");
			builder.onPositive(new OpenFinalWinAdListener(this));
			builder.setNegativeText("Not Me");
			builder.onNegative(new DismissActionListener(this));

			builder.show();
		}
	}
}
