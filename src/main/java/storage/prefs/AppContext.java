/*
 * Static holder of three SharedPreferences and editor pairs, one Retrofit client, and helpers for
 * a dialog and the store page. The preference fields must be assigned before the get...Preference
 * methods run; otherwise those methods throw a NullPointerException. getRetrofit, getApiClient and
 * getServiceClient all return the same lazily built client.
 */
package storage.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_Appy_CC;
import com.elmeVio.iPlusLikezFollowz.R;

import retrofit2.Retrofit;

/**
 * App-wide helpers: the preferences that Chandamshave_Appy_CC fills (one default SharedPreferences
 * file, a pair per area), the Retrofit clients of the own backends and small dialogs.
 */
public class AppContext {

	// CC preferences and editor.
	public static SharedPreferences sharedPreferences;
	public static SharedPreferences.Editor sharedEditor;

	// DD preferences and editor.
	public static SharedPreferences appPreferences;
	public static SharedPreferences.Editor appEditor;

	// GG preferences and editor.
	public static SharedPreferences defaultPreferences;
	public static SharedPreferences.Editor defaultEditor;

	public static Retrofit retrofit;

	/** The own backends, on the server_url setting; answers arrive on the main thread. */
	public static Retrofit getServerClient() {
		// The client is built on the first call and then reused. Its base url comes from the
		// server_url resource through Chandamshave_Appy_CC.appContext, which must already be set.
		if (retrofit == null) {
			retrofit = new Retrofit.Builder()
					.baseUrl(Chandamshave_Appy_CC.appContext.getString(R.string.server_url))
					.callbackExecutor(new Handler(Looper.getMainLooper())::post)
					.build();
		}
		return retrofit;
	}

	/** CC backend. */
	public static Retrofit getRetrofit() {
		return getServerClient();
	}

	/** DD backend. */
	public static Retrofit getApiClient() {
		return getServerClient();
	}

	/** GG backend. */
	public static Retrofit getServiceClient() {
		return getServerClient();
	}

	public static String getPreference(String key, String defValue) {
		// Reads from the CC file; a missing key gives defValue.
		return sharedPreferences.getString(key, defValue);
	}

	public static String getAppPreference(String key, String defValue) {
		return appPreferences.getString(key, defValue);
	}

	public static String getDefaultPreference(String key, String defValue) {
		return defaultPreferences.getString(key, defValue);
	}

	/** A one-button alert. */
	public static void showAlert(Context context, String title, String message, String buttonText) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(buttonText, null)
				.show();
	}

	/** Opens this app's store page. */
	public static void openStorePage(Context context) {
		// The market scheme needs an app that handles it; without one, startActivity throws
		// ActivityNotFoundException.
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName())));
	}

}
