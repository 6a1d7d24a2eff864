/*
 * Runnable made from the splash screen's ConfigLoadTask, from which it takes the activity. It
 * opens Chandamshave_Second_CC and then finishes the splash, so Back does not return to it.
 */
package app.ads;

import android.content.Intent;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_Second_CC;
import com.elmeVio.iPlusLikezFollowz.Chandamshave_Splallyyy_CC;

public class SplashTaskOne implements Runnable {

	public final Chandamshave_Splallyyy_CC activity;

	public SplashTaskOne(Chandamshave_Splallyyy_CC.ConfigLoadTask configLoadTask) {
		this.activity = configLoadTask.activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, Chandamshave_Second_CC.class));
		activity.finish();
	}

}
