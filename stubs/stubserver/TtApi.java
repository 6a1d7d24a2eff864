/*
 * Stand-in for the TT follower backend: /getMediaInfo looks a TikTok profile URL up in the
 * catalogue, /TiktoUserFollowReq records a follow request for a looked-up profile.
 */
package stubserver;

import org.json.JSONObject;

public class TtApi {

    public static void register(StubServer server) {
        Store store = server.store;
        server.route("/getMediaInfo", request -> {
            JSONObject data = request.sendData();
            // CC asks for videos too (type "0"). The canonical URL is this server's media page.
            String host = store.url("/tiktok");
            JSONObject video = data.optString("type").equals("0") ? server.cc.video(data.optString("media_url")) : null;
            if (video != null) {
                return StubServer.Response.json(new JSONObject()
                        .put("api_code", "200")
                        .put("api_data", new JSONObject()
                                .put("title", video.getString("title"))
                                .put("image", store.url("/img/video_" + video.getString("id") + ".png"))
                                .put("id", video.getString("id"))
                                .put("url", host + "/@" + video.getString("author") + "/video/" + video.getString("id"))));
            }
            JSONObject user = data.optString("type").equals("0") ? null : store.tiktokUser(data.optString("media_url"));
            if (user == null) {
                return StubServer.Response.json(new JSONObject()
                        .put("api_code", "404")
                        .put("error", "No TikTok profile found for " + data.optString("media_url")));
            }
            return StubServer.Response.json(new JSONObject()
                    .put("api_code", "200")
                    .put("api_data", new JSONObject()
                            .put("title", user.getString("nickname"))
                            .put("image", store.url("/img/user_" + user.getString("id") + ".png"))
                            .put("id", user.getString("id"))
                            .put("url", host + "/@" + user.getString("unique_id"))));
        });
        server.route("/TiktoUserFollowReq", request -> {
            JSONObject data = request.sendData();
            JSONObject user = store.tiktokUser(data.optString("media_id"));
            if (user == null) {
                return StubServer.Response.json(new JSONObject()
                        .put("api_code", "400")
                        .put("error", "Unknown profile " + data.optString("media_id")));
            }
            synchronized (store) {
                store.followRequests.add(data);
            }
            return StubServer.Response.json(new JSONObject()
                    .put("api_code", "200")
                    .put("error", "Follow request for @" + user.getString("unique_id") + " placed"));
        });
    }

}
