/*
 * Builds Instagram URLs from the instagram_url string resource and sends a login POST or a profile
 * GET through a loopj AsyncHttpClient supplied by the caller. Results arrive asynchronously in the
 * handler passed in. State such as cookies stays with the client, so reusing one client links the
 * calls and a fresh one starts clean.
 */
package app.feed.crypto;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_Appy_CC;
import com.elmeVio.iPlusLikezFollowz.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/** Instagram's web endpoints (on the instagram_url setting), reached through loopj with the client's cookie store. */
public class InstagramApi {

    static String url(String path) {
        // Chandamshave_Appy_CC.appContext must be set before any request. The path is appended
        // as-is, so it must start with a slash.
        return Chandamshave_Appy_CC.appContext.getString(R.string.instagram_url) + path;
    }

    /**
     * Returns a new client on each call, with nothing carried over from earlier clients.
     */
    public static AsyncHttpClient resetClient() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("X-Requested-With", "XMLHttpRequest");
        return client;
    }

    public static void login(String username, String password, AsyncHttpClient client, ResponseHandlerInterface handler) throws UnsupportedEncodingException, JSONException {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // Username and password go as form parameters of a POST, and the handler receives the
        // reply.
        client.post(url("/accounts/login/ajax/"), params, handler);
    }

    public static void fetchUsernameInfo(String username, AsyncHttpClient client, ResponseHandlerInterface handler) throws UnsupportedEncodingException, JSONException {
        RequestParams params = new RequestParams();
        params.put("username", username);
        // The username goes as a query parameter. OrderFragment reads
        // data.user.edge_owner_to_timeline_media from this reply.
        client.get(url("/api/v1/users/web_profile_info/"), params, handler);
    }
}
