package app.ads;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_Splallyyy_CC;

public class SplashTaskOne implements Runnable {

	public SplashTaskOne(Chandamshave_Splallyyy_CC.ConfigLoadTask configLoadTask) {

	}

	@Override
	public void run() {

	}

}
