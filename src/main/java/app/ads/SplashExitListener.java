/*
 * Dialog button handler that finishes the splash activity. SplashTaskTwo uses it for a
 * non-cancelable error dialog, so this button is the only way out.
 */
package app.ads;

import android.content.DialogInterface;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_Splallyyy_CC;

public class SplashExitListener implements DialogInterface.OnClickListener {
	
	public final Chandamshave_Splallyyy_CC activity;
	
	public SplashExitListener(Chandamshave_Splallyyy_CC activity) {
		this.activity = activity;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		activity.finish();
		
	}

}
