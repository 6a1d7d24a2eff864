package c.y;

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
public class u {

	// CC preferences and editor.
	public static SharedPreferences e;
	public static SharedPreferences.Editor d;

	// DD preferences and editor.
	public static SharedPreferences g;
	public static SharedPreferences.Editor f;

	// GG preferences and editor.
	public static SharedPreferences i;
	public static SharedPreferences.Editor j;

	public static Retrofit retrofit;

	/** The own backends, on the server_url setting; answers arrive on the main thread. */
	public static Retrofit z() {
		if (retrofit == null) {
			retrofit = new Retrofit.Builder()
					.baseUrl(Chandamshave_Appy_CC.appContext.getString(R.string.server_url))
					.callbackExecutor(new Handler(Looper.getMainLooper())::post)
					.build();
		}
		return retrofit;
	}

	/** CC backend. */
	public static Retrofit A() {
		return z();
	}

	/** DD backend. */
	public static Retrofit B() {
		return z();
	}

	/** GG backend. */
	public static Retrofit C() {
		return z();
	}

	public static String H(String key, String defValue) {
		return e.getString(key, defValue);
	}

	public static String I(String key, String defValue) {
		return g.getString(key, defValue);
	}

	public static String J(String key, String defValue) {
		return i.getString(key, defValue);
	}

	/** A one-button alert. */
	public static void E0(Context context, String title, String message, String buttonText) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(buttonText, null)
				.show();
	}

	/** Opens this app's store page. */
	public static void b0(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName())));
	}

}
