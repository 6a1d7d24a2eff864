/*
 * Reads Instagram's user JSON from data.user and saves the user to the account database. It then
 * writes the or_username, or_user_id and or_user_pic preferences that order requests read, records
 * the follower count and starts the main screen. The user is marked selected only when its name
 * equals the username preference that LoginResponseHandler writes. Afterwards it finishes
 * whichever screen asked.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.db.AccountDatabase;
import app.feed.crypto.InstagramTasks;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_MainActivity_GG;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Instagram's user info: stores the user as the selected account, puts it in the prefs the GG screens
 * read and opens the main screen on the tab named by type.
 */
public class UserInfoResponseHandler extends TextHttpResponseHandler {
    public final Gramanye_MainActivity_GG activity;
    public final String type;
    public final Context context;

    public UserInfoResponseHandler(Gramanye_MainActivity_GG activity, String type, Context context) {
        this.activity = activity;
        this.type = type;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Closed first, so the dialog also goes away when parsing fails.
        if (activity != null) {
            activity.progressDialog.dismiss();
        }
        try {
            JSONObject user = new JSONObject(responseString).getJSONObject("data").getJSONObject("user");
            String username = user.getString("username");
            String pic = user.getString("profile_pic_url");
            // The name that was just logged in gets "1" and any other fetched user gets "0".
            new AccountDatabase(context).saveAccount(user.getString("id"), username, pic, username.equals(AppContext.getDefaultPreference("username", "")) ? "1" : "0");
            AppContext.defaultEditor.putString("or_username", username);
            AppContext.defaultEditor.putString("or_user_id", user.getString("id"));
            AppContext.defaultEditor.putString("or_user_pic", pic);
            AppContext.defaultEditor.commit();
            // Stored as text, so 1523 becomes "1523". A missing edge_followed_by throws after the
            // account and preferences are already saved.
            InstagramTasks.followerCount = String.valueOf(user.getJSONObject("edge_followed_by").getLong("count"));

            Intent intent = new Intent(context, Gramanye_MainActivity_GG.class);
            // A null or empty type leaves out the extra, so the main screen opens with no
            // prev_frag.
            if (type != null && !type.equals("")) {
                intent.putExtra("prev_frag", type);
            }
            context.startActivity(intent);
            if (activity != null) {
                activity.finish();
            }
            // The second check keeps the same activity from being finished twice when it was
            // passed as both. When only a context was given, as from the init screen, that screen
            // is finished here.
            if (context instanceof Activity && context != activity) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            Toast.makeText(context, "Could not read the account", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (activity != null) {
            activity.progressDialog.dismiss();
        }
        // 404 means the username does not exist; every other failure, including no answer at all,
        // shows the connection message.
        Toast.makeText(context, statusCode == 404 ? "No such Instagram user" : "Could Not Connect to Instagram", Toast.LENGTH_LONG).show();
    }
}
