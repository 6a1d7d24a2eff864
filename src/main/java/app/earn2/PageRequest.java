/*
 * A Volley string request whose headers are a single desktop-browser User-Agent. It keeps a
 * reference to the NewOrderFragment.ResolveUrlTask that created it, and the listener and error
 * listener passed in receive the page text or the error.
 */
package app.earn2;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Page fetch of the on-device lookup, sent with a desktop browser's User-Agent.
 */
public class PageRequest extends StringRequest {
    public final NewOrderFragment.ResolveUrlTask resolveTask;

    public PageRequest(NewOrderFragment.ResolveUrlTask resolveTask, int method, String url,
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.resolveTask = resolveTask;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call, so this one header is the only one getHeaders returns.
        Map<String, String> headers = new HashMap<>();
        headers.put("User-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/62.0.3202.94 Safari/537.36");
        return headers;
    }
}
