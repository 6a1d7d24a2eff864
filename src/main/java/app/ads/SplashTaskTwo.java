/*
 * Runnable made from the splash screen's ConfigLoadTask that shows an error dialog. The dialog
 * cannot be cancelled, and its single button finishes the splash activity through
 * SplashExitListener, as AlertDialog.show() must run on the UI thread.
 */
package app.ads;

import android.app.AlertDialog;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_Splallyyy_CC;
import com.elmeVio.iPlusLikezFollowz.R;

public class SplashTaskTwo implements Runnable {

	public final Chandamshave_Splallyyy_CC activity;

	public SplashTaskTwo(Chandamshave_Splallyyy_CC.ConfigLoadTask configLoadTask) {
		this.activity = configLoadTask.activity;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setTitle(R.string.splash_error_title)
				.setMessage(R.string.splash_error_message)
				.setPositiveButton(R.string.splash_exit, new SplashExitListener(activity))
				.show();
	}

}
