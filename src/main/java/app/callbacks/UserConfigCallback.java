/*
 * Handles the startup config answer on the init screen. It decodes the Base64 body to JSON, stores
 * the device id, balances and buy plans in preferences, and copies other values into
 * InstagramTasks fields. With a selected account in the database it looks up that user's Instagram
 * info; that handler opens the main screen and finishes this one. With no account it opens the
 * login screen and finishes. Any error shows a toast and leaves the user on the init screen.
 */
package app.callbacks;

import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import app.feed.crypto.InstagramApi;
import app.feed.crypto.InstagramTasks;
import app.feed.crypto.ResponseDecryptor;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_AppInitActivity_GG;
import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_AppLgActivity_GG;

import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user config: keeps the device's balances and settings, then opens the selected account (its
 * Instagram info is looked up first) or the login screen when no account was added yet.
 */
public class UserConfigCallback implements Callback<ResponseBody> {
    public final Gramanye_AppInitActivity_GG activity;

    public UserConfigCallback(Gramanye_AppInitActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            InstagramTasks.showResponseError(response, activity);
            return;
        }
        try {
            // The decoded bytes are read as UTF-8; a missing body or bad Base64 throws and ends in
            // the generic toast.
            JSONObject json = new JSONObject(new String(new ResponseDecryptor().decodeBase64(response.body().string()), StandardCharsets.UTF_8));
            // Any value other than "1" is a refusal, and its data field holds the message.
            if (!json.getString("success").equals("1")) {
                Toast.makeText(activity, json.getString("data"), Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject data = json.getJSONObject("data");
            AppContext.defaultEditor.putString("device", data.getString("device"));
            AppContext.defaultEditor.putString("points", data.getString("points"));
            AppContext.defaultEditor.putString("diamonds_points", data.getString("diamonds_points"));
            // The buy array is stored as JSON text, the form that OrderListAdapter's constructor
            // parses.
            AppContext.defaultEditor.putString("buy_plans", data.getJSONArray("buy").toString());
            // Committed before any navigation, so the next screen reads the new values.
            AppContext.defaultEditor.commit();
            InstagramTasks.lastError = data.getString("pp_client_id");
            InstagramTasks.stateFlag = data.getString("pp_extra");
            InstagramTasks.coinsPerComment = data.getInt("cmnt_coins");
            InstagramTasks.datingUrl = data.getString("dating_url");

            // Only moveToFirst is used, so at most the first selected row counts; an empty cursor
            // means no account has been added.
            Cursor selected = activity.helper.getSelectedAccount();
            if (selected.moveToFirst()) {
                // The activity's cookie store is attached before the lookup so the request carries
                // its cookies.
                activity.httpClient.setCookieStore(activity.cookieStore);
                // With a null activity and type, no progress dialog is closed and no prev_frag
                // extra is set. This activity is the context, so the handler finishes it after
                // starting the main screen.
                InstagramApi.fetchUsernameInfo(selected.getString(selected.getColumnIndex("username")), activity.httpClient, new UserInfoResponseHandler(null, null, activity));
            } else {
                Intent intent = new Intent(activity, Gramanye_AppLgActivity_GG.class);
                intent.putExtra("acc_add_type", "2");
                intent.putExtra("fragSel", "tab1");
                activity.startActivity(intent);
                activity.finish();
            }
            // Reached after either branch, so the cursor is closed whether or not a row was found.
            selected.close();
        } catch (Exception e) {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity, "Could Not Connect to server", Toast.LENGTH_LONG).show();
    }
}
