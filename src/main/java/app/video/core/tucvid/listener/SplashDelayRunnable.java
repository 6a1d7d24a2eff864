/*
 * Holds the splash activity so that one delayed step can both launch the home screen and close the
 * splash.
 */
package app.video.core.tucvid.listener;

import android.content.Intent;

import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_HomeActivity_KK;
import com.elmeVio.iPlusLikezFollowz.Kamalapataye_TucVid_KK.Kamalapataye_Activity_KK.Kamalapataye_SplshScreenActivity_KK;

// Runs after the splash delay: opens the home screen and closes the splash
public class SplashDelayRunnable implements Runnable {

    public final Kamalapataye_SplshScreenActivity_KK splashActivity;

    public SplashDelayRunnable(Kamalapataye_SplshScreenActivity_KK activity) {
        splashActivity = activity;
    }

    @Override
    public void run() {
        splashActivity.startActivity(new Intent(splashActivity, Kamalapataye_HomeActivity_KK.class));
        // Finishing after startActivity removes the splash from the back stack, so pressing Back
        // on the home screen does not return to it.
        splashActivity.finish();
    }
}
