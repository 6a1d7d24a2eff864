/*
 * Keeps the TikTok coin screens' settings as static fields shared across the process, with helpers
 * for connectivity, count checks and error toasts. Strings start empty and ints at 0, except
 * deviceImei, which stays null until set, and the two multipliers, which start at 1.
 */
package app.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elmeVio.iPlusLikezFollowz.Chandamshave_Appy_CC;

/**
 * Settings of the TikTok coins screens, filled from the login answer (LoginResponseCallback), and
 * the small checks the screens share.
 */
public class AppConfig {

    public static String deviceImei;
    public static int isPremium;
    public static int ppShow;

    // Links and texts of the login answer.
    public static String faqUrl = "";
    public static String localDataGet = "";
    public static String promoUrl = "";
    public static String helpLink = "";
    public static String otherUrl = "";
    public static String privacyPolicyLink = "";
    public static String shareText = "";

    // Coins earned per like / follow, and coins an ordered like / follower costs.
    public static int likeCoins;
    public static int followCoins;
    public static int likeMultiplier = 1;
    public static int followerMultiplier = 1;

    // Patterns of the media pages; group 1 is the count.
    public static String likeCountRegex = "";
    public static String followerCountRegex = "";
    public static String idRegex = "";
    public static String imageRegex = "";
    public static String nickNameRegex = "";

    // Notice card and banner image of the earn screen.
    public static int noticeEnabled;
    public static String noticeText = "";
    public static int bannerImageEnabled;
    public static String bannerImageUrl = "";
    public static String bannerLink = "";

    public static boolean isNetworkAvailable() {
        // Needs Chandamshave_Appy_CC.appContext set before the first call; with no active network,
        // or one that is not connected, it returns false.
        ConnectivityManager manager = (ConnectivityManager) Chandamshave_Appy_CC.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A count as the media pages show it: digits, maybe with a decimal part and a k or m suffix. */
    public static boolean isValidCount(String count) {
        // The whole string must match: "250", "1.2k" and "3m" pass, while "1.2K", "1,200", "k",
        // "1.2.3" and null fail.
        return count != null && count.matches("[0-9]+(\\.[0-9]+)?[km]?");
    }

    public static void showVolleyError(Context context, VolleyError error) {
        // A null networkResponse means no HTTP answer came back, for example after a timeout;
        // otherwise the status is shown, as in "Server error 500".
        String message = error.networkResponse != null
                ? "Server error " + error.networkResponse.statusCode
                : "Network Failure";
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showErrorCode(Context context, int code) {
        // Shows whatever code it is given; it does not skip success codes the way
        // ApiConfig.checkResponseCode does.
        Toast.makeText(context, "Server error " + code, Toast.LENGTH_LONG).show();
    }

}
