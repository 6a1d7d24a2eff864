/*
 * Shows a screen where the user picks a follower amount for the name passed in from the main
 * activity, confirms it, and then sees the content switch to a progress layout. Both layouts load
 * a Google banner and a Facebook banner, and a Facebook interstitial is requested on create. Ad
 * views are kept in static fields so the static helpers and listener classes can reach them, and
 * onDestroy releases all of them. The rating-dialog callbacks store a hasAlreadyRate flag in the
 * "prefs" SharedPreferences and then go back to the main activity or open the store page.
 */
package com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT;

import app.ads.AdConfig;
import app.promo.listeners.FinalWinAdListener;
import app.promo.listeners.FinalWinBannerListener;
import app.promo.listeners.InterstitialAutoShowListener;
import app.promo.ads.listeners.MainBannerListener;
import app.promo.ads.listeners.ProgressBannerListener;
import app.promo.listeners.ProgressButtonClickListener;
import app.promo.listeners.RewardedAdListener;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.R;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.Random;

public class Tatakantakaya_FinalWinActivity_TT extends AppCompatActivity
		implements RatingDialogListener {

	/**
	 * These two strings back the spinner adapter, so the spinner listener only sees positions 0
	 * and 1.
	 */
	public static final String[] followerCounts = {"10", "20"};

	/**
	 * Static ad views outlive the activity instance that created them; onDestroy releases
	 * whichever ones are set.
	 */
	public static AdView fbBannerAd;

	public static RelativeLayout fbBannerContainer;

	public static RelativeLayout adBannerContainer;

	public com.google.android.gms.ads.AdView adView;

	public String userName;

	public AlertDialog confirmDialog;

	public TextView userNameView;

	public Spinner followersSpinner;

	public String followerCount;

	public Button getFollowersButton;

	public int progress;

	/**
	 * After onCreate this holds the same value as the stored hasAlreadyRate flag.
	 */
	public boolean hasRated;

	public SharedPreferences prefs;

	public Handler handler;

	public ProgressDialog loadingDialog;
	public boolean videoCompleted = false;

	public RewardedVideoAd rewardedVideoAd;
	public com.google.android.gms.ads.AdView progressAdView;
	public static AdView progressFbBannerAd;
	public static RelativeLayout progressFbBannerContainer;
	public static RelativeLayout progressAdContainer;

	/**
	 * The no-argument Handler binds to the thread that constructs the activity, which is the main
	 * thread, so any work posted to it runs on the UI thread.
	 */
	public Tatakantakaya_FinalWinActivity_TT() {
		handler = new Handler();
	}

	/**
	 * Replaces the whole content view, so the views found in onCreate (spinner, button and name
	 * label) are no longer on screen. It then loads a smart Google banner and a 50dp Facebook
	 * banner into the adView2 container, and wires up the continue button and status text of the
	 * new layout.
	 */
	public static void showProgressScreen(Tatakantakaya_FinalWinActivity_TT loadAndShowAdActivity) {
		// Load progress screen.
		loadAndShowAdActivity.setContentView(R.layout.tatakantakaya_progresolayout);

		progressAdContainer = (RelativeLayout) loadAndShowAdActivity.findViewById(R.id.adView2);

		loadAndShowAdActivity.progressAdView = new com.google.android.gms.ads.AdView(loadAndShowAdActivity.getApplicationContext());
		loadAndShowAdActivity.progressAdView.setAdUnitId(AdConfig.bannerAdUnitId);
		loadAndShowAdActivity.progressAdView.setAdSize(AdSize.SMART_BANNER);

		// The container, the view and the fixed string are passed to addGoogleBanner, and the
		// request it returns is the one loadAd uses below.
		AdRequest adRequest = app.ads.AdPlacement.addGoogleBanner(progressAdContainer, loadAndShowAdActivity.progressAdView, "B3EEABB8EE11C2BE770B684D95219ECB");

		loadAndShowAdActivity.progressAdView.setAdListener(new ProgressBannerListener(loadAndShowAdActivity));

		loadAndShowAdActivity.progressAdView.loadAd(adRequest);

		progressFbBannerContainer = (RelativeLayout) loadAndShowAdActivity.findViewById(R.id.adView2);

		// The ad view is built from the application context, so it holds no reference to this
		// activity.
		progressFbBannerAd = new AdView(loadAndShowAdActivity.getApplicationContext(), AdConfig.fbBannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

		progressFbBannerContainer.addView(progressFbBannerAd);

		// Request an ad
		progressFbBannerAd.loadAd();

		progressFbBannerAd.setAdListener(new FinalWinBannerListener(loadAndShowAdActivity));

		Button progressCont = (Button) loadAndShowAdActivity.findViewById(R.id.progress_continue_button);

		progressCont.setTextColor(loadAndShowAdActivity.getResources().getColor(R.color.aa_colorWhite));

		progressCont.setOnClickListener(new ProgressButtonClickListener(loadAndShowAdActivity));

		TextView statusText = loadAndShowAdActivity.findViewById(R.id.tittle_action);

		statusText.setText(loadAndShowAdActivity.getApplicationContext().getString(R.string.proceso_obtencion_followers));
	}

	/**
	 * Both bounds are inclusive. For min 5 and max 8, nextInt(4) gives 0 to 3, and adding 5 gives
	 * 5 to 8. max must not be below min, because nextInt throws IllegalArgumentException for a
	 * bound of zero or less.
	 */
	public static int getRandomInRange(Tatakantakaya_FinalWinActivity_TT activity, int min, int max) {
		Random r = new Random();
		return r.nextInt((max - min) + 1) + min;
	}

	/**
	 * Shows a spinner dialog and stores it in loadingDialog, then requests a rewarded video with a
	 * RewardedAdListener bound to this activity. The dialog stays up until code outside this
	 * method dismisses it.
	 */
	public static void showRewardedVideo(Tatakantakaya_FinalWinActivity_TT loadAndShowAdActivity) {
		loadAndShowAdActivity.loadingDialog = new ProgressDialog(loadAndShowAdActivity);
		loadAndShowAdActivity.loadingDialog.setMax(100);
		loadAndShowAdActivity.loadingDialog.setMessage("Wait Until Ads Loading....");
		loadAndShowAdActivity.loadingDialog.setTitle("Followers is Loading");
		loadAndShowAdActivity.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadAndShowAdActivity.loadingDialog.show();

		loadAndShowAdActivity.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(loadAndShowAdActivity);

		loadAndShowAdActivity.rewardedVideoAd.setRewardedVideoAdListener(new RewardedAdListener(loadAndShowAdActivity));

		loadAndShowAdActivity.rewardedVideoAd.loadAd(AdConfig.rewardedAdUnitId, new AdRequest.Builder().build());
	}

	/**
	 * Declining the rating clears hasAlreadyRate, so the flag reads false, and returns to the main
	 * activity.
	 */
	@Override
	public void onNegativeButtonClicked() {
		Intent intent = new Intent(this,
				Tatakantakaya_MainActivity_TT.class);

		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean("hasAlreadyRate", false);

		editor.apply();

		startActivity(intent);
	}

	/**
	 * Has the same effect as onNegativeButtonClicked.
	 */
	@Override
	public void onNeutralButtonClicked() {
		Intent intent = new Intent(this,
				Tatakantakaya_MainActivity_TT.class);

		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean("hasAlreadyRate", false);

		editor.apply();

		startActivity(intent);
	}

	/**
	 * A rating of 3 or less shows a thank-you dialog whose accept button opens the main activity;
	 * 4 or more opens the store page. For example, a rating of 3 shows the dialog and a rating of
	 * 4 goes to the store.
	 */
	@Override
	public void onPositiveButtonClicked(int rating, String comment) {
		if (rating <= 3) {
			AlertDialog.Builder builder =
					new AlertDialog.Builder(this);

			builder.setTitle(getApplicationContext()
					.getString(R.string.thank_you));

			builder.setMessage(getApplicationContext()
					.getString(R.string.thank_for_feedback));

			builder.setPositiveButton(getApplicationContext()
							.getString(R.string.accept),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Tatakantakaya_FinalWinActivity_TT.this.startActivity(
									new Intent(Tatakantakaya_FinalWinActivity_TT.this,
											Tatakantakaya_MainActivity_TT.class));
						}
					});

			builder.show();
		} else {
			getPackageName();
			getPackageName();
			AppContext.openStorePage(this);
		}

		// This write runs after either branch, so the flag is saved as true even if the thank-you
		// dialog is dismissed without pressing accept.
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean("hasAlreadyRate", true);

		editor.apply();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loads banners into the adView and fbadsview containers and requests the Facebook
		// interstitial, whose listener receives both this activity and the ad. It then fills in
		// the user name and wires up the confirm flow and the spinner.
		setContentView(R.layout.tatakantakaya_processfinalactivity);

		// Find the ad view by its id that is in the layout
		adBannerContainer = (RelativeLayout) findViewById(R.id.adView);

		adView = new com.google.android.gms.ads.AdView(getApplicationContext());

		adView.setAdUnitId(AdConfig.bannerAdUnitId);

		adView.setAdSize(AdSize.SMART_BANNER);

		AdRequest adRequest = app.ads.AdPlacement.addGoogleBanner(adBannerContainer, adView, "B3EEABB8EE11C2BE770B684D95219ECB");

		adView.setAdListener(new MainBannerListener(this));

		// Start loading the ad in the background.

		adView.loadAd(adRequest);

		//Facebook

		fbBannerContainer = (RelativeLayout)
				findViewById(R.id.fbadsview);

		fbBannerAd = new AdView(getApplicationContext(), AdConfig.fbBannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

		fbBannerContainer.addView(fbBannerAd);

		// Request an ad
		fbBannerAd.loadAd();

		fbBannerAd.setAdListener(new FinalWinAdListener(this));

		InterstitialAd fbInterstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.fbInterstitialPlacementId);

		// Set the InterstitialAdListener
		fbInterstitialAd.setAdListener(new InterstitialAutoShowListener(this, fbInterstitialAd));

		// Load the ad
		fbInterstitialAd.loadAd();

		progress = 0;

		Intent intent = getIntent();

		Bundle extras = intent.getExtras();

		// The launching intent must carry extras, because getExtras returns null otherwise and
		// this line throws. The main activity supplies userName when its interstitial closes.
		userName = extras.getString("userName");

		userNameView = (TextView) findViewById(R.id.user_name);

		userNameView.setText(userName);

		getFollowersButton = (Button) findViewById(R.id.get_followers_button2);

		getFollowersButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Builds the question from three string resources around followerCount and
				// userName, for example "<q1> 20 <q2> name <q3>". followerCount is set by the
				// spinner listener and stays null until that listener reports a selection.
				AlertDialog.Builder builder =
						new AlertDialog.Builder(Tatakantakaya_FinalWinActivity_TT.this);

				builder.setTitle(getApplicationContext()
						.getString(R.string.confirmation_title));

				builder.setMessage(getApplicationContext()
						.getString(R.string.confirmation_question1) + " "
						+ followerCount + " "
						+ getApplicationContext()
						.getString(R.string.confirmation_question2) + " "
						+ userName + " "
						+ getApplicationContext()
						.getString(R.string.confirmation_question3));

				// The dialog is not cancelable, so it closes only through accept, which shows the
				// progress screen, or through cancel, which does nothing more.
				builder.setCancelable(false);

				builder.setPositiveButton(getApplicationContext()
								.getString(R.string.accept),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								showProgressScreen(Tatakantakaya_FinalWinActivity_TT.this);
							}
						});

				builder.setNegativeButton(getApplicationContext()
								.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});

				// Each click builds and shows a new dialog, and confirmDialog keeps only the
				// latest one.
				confirmDialog = builder.create();

				confirmDialog.show();
			}
		});

		followersSpinner = (Spinner) findViewById(R.id.number_followers_text_field);

		ArrayAdapter adapter = new ArrayAdapter(this,
				R.layout.tatakantakaya_spinneritemlayout, followerCounts);

		adapter.setDropDownViewResource(R.layout.tatakantakaya_spinneritemlayout);

		followersSpinner.setAdapter(adapter);

		followersSpinner.setOnItemSelectedListener
				(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
											   View view,
											   int position,
											   long id) {
						// Maps the selected position to an amount string. With the followerCounts
						// adapter, position 1 yields "20", and any position without a case falls
						// back to "10".
						switch (position) {
							case 0:
								followerCount = "10";
								break;
							case 1:
								followerCount = "20";
								break;
							case 2:
								followerCount = "50";
								break;
							case 3:
								followerCount = "100";
								break;
							case 4:
								followerCount = "200";
								break;
							case 5:
								followerCount = "300";
								break;
							case 6:
								followerCount = "400";
								break;
							case 7:
								followerCount = "500";
								break;
							case 8:
								followerCount = "600";
								break;
							case 9:
								followerCount = "700";
								break;
							case 10:
								followerCount = "800";
								break;
							case 11:
								followerCount = "900";
								break;
							case 12:
								followerCount = "1000";
								break;
							default:
								followerCount = "10";
						}
					}

					public void onNothingSelected(AdapterView<?> adapter) {
						return;
					}
				});

		// Mode 0 is MODE_PRIVATE. The same "prefs" file also holds the intro flag that the main
		// activity reads.
		prefs = getSharedPreferences("prefs", 0);

		// Both branches leave hasRated equal to the stored flag, which is false when the key is
		// absent.
		if (prefs.getBoolean("hasAlreadyRate", false)) {
			hasRated = prefs.getBoolean("hasAlreadyRate", false);
		} else {
			hasRated = false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tatakantakaya_menu, menu);
		return true;
	}

	/**
	 * Destroys both banner pairs. The progress views stay null unless showProgressScreen ran,
	 * which is why each one is checked first.
	 */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}

		if (fbBannerAd != null) {
			fbBannerAd.destroy();
		}

		if (progressAdView != null) {
			progressAdView.destroy();
		}

		if (progressFbBannerAd != null) {
			progressFbBannerAd.destroy();
		}

		super.onDestroy();
	}

	/**
	 * The privacy item opens the presentation activity and the rate item opens the store page; the
	 * superclass result is returned for every item.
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

	/**
	 * Only the main Google banner is paused and resumed; the progress banner and the Facebook
	 * views are not touched here.
	 */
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
}
