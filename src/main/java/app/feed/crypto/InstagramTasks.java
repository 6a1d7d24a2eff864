/*
 * Static fields that other screens fill and read as shared session state, plus small helpers: a
 * network check, a toast for a server status, and a count formatter. Strings start empty and ints
 * at zero until set elsewhere; followerCount starts at "0".
 */
package app.feed.crypto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import app.ui.tag.FormatUtils;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_Appy_CC;

import retrofit2.Response;

/** Session state of the GG area (filled from the user config and the selected account) and small helpers. */
public class InstagramTasks {
    /** PayPal client id. */
    public static String lastError = "";
    /** 1 when the PayPal service could not start. */
    public static int retryLimit;
    /** PayPal bonus percent. */
    public static String stateFlag = "";
    /** Location JSON of the dating page. */
    public static String locationJson = "";
    /** URL of the dating page. */
    public static String datingUrl = "";
    /** is_pro and pro_expire. */
    public static String coinsBalance = "";
    /**
     * Starts empty; the shown code neither sets nor reads it.
     */
    public static String accountName = "";
    /** Coins per ordered comment. */
    public static int coinsPerComment;
    /** Follower count of the selected account. */
    public static String followerCount = "0";

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as unavailable. A
     * network that is still connecting also gives false.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) Chandamshave_Appy_CC.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A response with status 500 shows "Server error 500".
     */
    public static void showResponseError(Response<?> response, Context context) {
        Toast.makeText(context, "Server error " + response.code(), Toast.LENGTH_LONG).show();
    }

    /**
     * Only delegates, so the output format is decided entirely by FormatUtils.formatCount.
     */
    public static String formatCount(long count) {
        return FormatUtils.formatCount(count);
    }
}
