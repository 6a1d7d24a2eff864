/*
 * Keeps the Instagram coin screens' settings as static fields shared across the process, plus
 * helpers for connectivity, count checks and error toasts. The login answer fills the fields.
 * Until then strings are empty, coin amounts and flags are 0, and the two costs are 1.
 */
package app.ads.main.core.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elmeVio.iPlusLikezFollowz.Chandamshave_Appy_CC;

/**
 * Settings of the Instagram coins screens, filled from the login answer (LoginCallback), and the
 * small checks those screens share.
 */
public class ApiConfig {

    public static String deviceId = "";
    public static String apiMode = "0";
    public static int isPremium;

    // Coins earned per action and spent per ordered unit.
    public static int likeCoinAmount;
    public static int followCoinAmount;
    public static int likeCost = 1;
    public static int followerCost = 1;

    // Home notice.
    public static int noticeEnabled;
    public static String noticeText = "";
    public static int noticeImageEnabled;
    public static String noticeImageUrl = "";
    public static String noticeLink = "";

    // Patterns read on the media pages.
    public static String likeRegex = "";
    public static String followerRegex = "";
    public static String likeCountPattern = "";
    public static String followerCountPattern = "";
    public static String postPattern = "";
    public static String profilePattern = "";
    public static String linkIdPattern = "";

    public static boolean isNetworkAvailable() {
        // Needs Chandamshave_Appy_CC.appContext set before the first call; with no active network,
        // or one that is not connected, it returns false.
        ConnectivityManager manager = (ConnectivityManager) Chandamshave_Appy_CC.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A count as the pages show it: digits, maybe with a decimal point and a k or m suffix. */
    public static boolean isNumeric(String text) {
        // matches needs the whole string to fit and the suffix is lower case only: "12", "3.4k"
        // and "1m" pass, while "1,204", "3.4K", "k" and null fail.
        return text != null && text.matches("\\d+(\\.\\d+)?[km]?");
    }

    public static boolean isValidCount(String text) {
        return isNumeric(text);
    }

    /**
     * A null networkResponse means no HTTP answer arrived, such as after a timeout, and shows
     * "Network Failure"; otherwise the status is shown, for example "Error code 503".
     */
    public static void handleError(Context context, VolleyError error) {
        Toast.makeText(context, error.networkResponse == null ? "Network Failure"
                : "Error code " + error.networkResponse.statusCode, Toast.LENGTH_LONG).show();
    }

    public static void handleHttpError(Context context, int code) {
        Toast.makeText(context, "Error code " + code, Toast.LENGTH_LONG).show();
    }

    /** Tells the user of an unsuccessful HTTP status; a success says nothing. */
    public static void checkResponseCode(Context context, int code) {
        // 200 to 299 inclusive counts as success: 204 is silent, while 302 and 404 both show a
        // toast.
        if (code < 200 || code > 299) {
            handleHttpError(context, code);
        }
    }
}
