/*
 * Collects key/value pairs in one static JSONObject shared by every caller. build serializes the
 * object and swaps in an empty one, so a request's put calls must be followed by its build before
 * anyone else puts keys.
 */
package app.core.base.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the request's pairs; build() gives them as one JSON object string for the "send_data"
 * form field and starts a new request.
 */
public class RequestParams2 {

    public static JSONObject params = new JSONObject();

    public static void put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String build() {
        String data = params.toString();
        params = new JSONObject();
        return data;
    }

}
