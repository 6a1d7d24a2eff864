/*
 * Handles the answer to an Instagram login request. If the JSON says authenticated, the username
 * is saved to preferences and a user-info lookup starts on the same client. That lookup's
 * UserInfoResponseHandler stores the account and opens the main screen. Every other outcome ends
 * in the incorrect-credentials toast.
 */
package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import app.feed.crypto.InstagramApi;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_MainActivity_GG;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/** Instagram's answer to a login; a logged-in user is then looked up and stored as an account. */
public class LoginResponseHandler extends TextHttpResponseHandler {
    public final Gramanye_MainActivity_GG activity;
    public final String type, username, password, signupType;
    public final Context context;
    public final AsyncHttpClient client;

    public LoginResponseHandler(Gramanye_MainActivity_GG activity, String type, String username, Context context, String password, AsyncHttpClient client, String signupType) {
        this.activity = activity;
        this.type = type;
        this.username = username;
        this.context = context;
        this.password = password;
        this.client = client;
        this.signupType = signupType;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            // optBoolean gives false for a missing key, so an answer without it counts as a failed
            // login.
            if (new JSONObject(responseString).optBoolean("authenticated")) {
                AppContext.defaultEditor.putString("username", username);
                // Committed before the lookup because UserInfoResponseHandler compares the fetched
                // username with this preference to mark the account selected.
                AppContext.defaultEditor.commit();
                InstagramApi.fetchUsernameInfo(username, client, new UserInfoResponseHandler(activity, type, context));
                return;
            }
        } catch (Exception ignored) {
        }
        // A parse error and an unauthenticated answer both fall through to here and are reported
        // as a failed login with a null throwable.
        onFailure(statusCode, headers, responseString, null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // activity may be null, so the dialog is closed only when a main screen started the login.
        if (activity != null) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(context, "Incorrect username or password", Toast.LENGTH_LONG).show();
    }
}
