package app.ads;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_Splallyyy_CC;

public class SplashTaskTwo implements Runnable {

	public SplashTaskTwo(Chandamshave_Splallyyy_CC.ConfigLoadTask configLoadTask) {

	}

	@Override
	public void run() {

	}

}
