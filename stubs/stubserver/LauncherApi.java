/*
 * Stand-in for the launcher's config service: /getAppConfig answers the ad ids, thresholds and hub
 * flags kept in the catalogue's "app_config" (tests change them there).
 */
package stubserver;

import org.json.JSONObject;

public class LauncherApi {

    public static void register(StubServer server) {
        server.route("/getAppConfig", request -> {
            synchronized (server.store) {
                return StubServer.Response.json(new JSONObject()
                        .put("api_code", "200")
                        .put("api_data", server.store.catalogue.getJSONObject("app_config")));
            }
        });
    }

}
