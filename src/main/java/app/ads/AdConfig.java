/*
 * Holds ad placement and unit ids, hub switches, a billing key and ad counters as static fields.
 * Every screen reads and writes the same values for the life of the process.
 */
package app.ads;

/**
 * Ad and feature settings shared by every area. The ids, thresholds and hub flags are filled by the
 * launcher's config load (Chandamshave_Splallyyy_CC.ConfigLoadTask); the counters are runtime state.
 */
public class AdConfig {

	// Facebook Audience Network placements.
	public static String bannerPlacementId = "";
	public static String interstitialPlacementId = "";
	public static String nativePlacementId = "";
	public static String facebookBannerPlacementId = "";
	public static String fbBannerPlacementId = "";
	public static String fbInterstitialPlacementId = "";
	public static String bannerId = "";
	public static String interstitialId = "";
	public static String placementId = "";

	// Google Mobile Ads units.
	public static String googleBannerAdUnitId = "";
	public static String googleInterstitialAdUnitId = "";
	public static String bannerAdUnitId = "";
	public static String interstitialAdUnitId = "";
	public static String rewardedAdUnitId = "";

	// Thresholds and their counters.
	public static int interstitialThreshold;
	public static int interstitialCounter;
	public static int interstitialCount;
	public static int adLimit;
	public static int adCount;
	public static int adThreshold;
	public static int adCounter;
	public static int adShowLimit;
	public static int adShowCount;
	public static int adLaunchLimit;
	public static int adLaunchCount;

	// Hub buttons: "true" shows the button.
	public static String showFullScreenData = "false";
	public static String showTikTokBomb = "false";
	public static String showEditData = "false";
	public static String showEditDataInsta = "false";
	public static String showAutoInsta = "false";

	public static String billingKey = "";

}
