/*
 * In-memory state of the stand-in servers: the catalogue read from stubs/data/catalogue.json and
 * what the app's requests add to it (users, coins, campaigns, orders, follow requests).
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Store {

    public final StubServer server;
    public final JSONObject catalogue;
    /** TT follow requests, in arrival order. */
    public final List<JSONObject> followRequests = new ArrayList<>();

    public Store(StubServer server) throws IOException {
        this.server = server;
        Path file = Paths.get("stubs", "data", "catalogue.json");
        try {
            catalogue = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    /** The TikTok user whose unique id or profile URL ("…/@name…") is given, or null. */
    public synchronized JSONObject tiktokUser(String nameOrUrl) {
        String name = nameOrUrl;
        int at = name.indexOf('@');
        if (at >= 0) {
            name = name.substring(at + 1);
        }
        name = name.split("[/?#]")[0];
        JSONArray users = catalogue.optJSONArray("tiktok_users");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (user.optString("unique_id").equalsIgnoreCase(name) || user.optString("id").equals(name)) {
                return user;
            }
        }
        return null;
    }

    /** An absolute URL on this server for a path such as "/img/x.png". */
    public String url(String path) {
        return server.base + path;
    }

}
