/*
 * Adds ad views to layouts for the screens: a Google banner whose returned request the caller must
 * still load, and a StartApp banner placed by a RelativeLayout rule.
 */
package app.ads;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;

/** Ad placement helpers shared by the screens. */
public class AdPlacement {

	/** Puts a Google banner into its container and builds the request for it. */
	public static AdRequest addGoogleBanner(ViewGroup container, AdView adView, String testDeviceId) {
		// The view is attached before the request is returned, so the caller's loadAd fills a view
		// that is already in the layout, as MainBannerAdListener does.
		container.addView(adView);
		return new AdRequest.Builder().build();
	}

	/** Puts a StartApp banner into a container with the given size and layout rule. */
	public static void addStartAppBanner(int width, int height, int rule, RelativeLayout container, Banner banner) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		// rule is a RelativeLayout verb such as ALIGN_PARENT_BOTTOM; width and height may be pixel
		// sizes or MATCH_PARENT and WRAP_CONTENT.
		params.addRule(rule);
		container.addView(banner, params);
	}

}
