/*
 * Stand-in for the DD (Instagram coins) backend under /InstaWebApi/ and for the Instagram post and
 * profile pages its patterns read (/p/<code>/ and /<username>/, one route per stored profile).
 * Users, coins, campaigns and the media counts live in this instance, seeded from stubs/data/dd.json.
 * The pages show the stored counts; a test raises a count to play the part of the user's like or follow.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DdApi {

    public final Store store;
    public final JSONObject settings;
    public final JSONObject packages;
    public final JSONObject notice;
    /** App users by name: password, coins, is_premium, last daily claim. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** Instagram profiles by user name and posts by short code: id, counts, private flag. */
    public final Map<String, JSONObject> profiles = new LinkedHashMap<>();
    public final Map<String, JSONObject> posts = new LinkedHashMap<>();
    /** Campaigns: username, type, media_id, media_url, wanted, s_cnt, done. */
    public final List<JSONObject> campaigns = new ArrayList<>();
    /** "user/type/media_id" of each credited action, so a campaign is earned once per user. */
    public final Set<String> actions = new HashSet<>();
    public final List<JSONObject> purchases = new ArrayList<>();
    public final List<String> passwordResets = new ArrayList<>();

    public static void register(StubServer server) throws java.io.IOException {
        DdApi api;
        try {
            api = new DdApi(server.store);
        } catch (Exception e) {
            throw new java.io.IOException("stubs/data/dd.json: " + e.getMessage(), e);
        }
        server.dd = api;
        server.route("/InstaWebApi/", request -> {
            synchronized (api) {
                return StubServer.Response.json(api.handle(request.path.substring("/InstaWebApi/".length()), request.sendData()));
            }
        });
        server.route("/p/", request -> {
            synchronized (api) {
                return api.postPage(request.path.substring(3).split("/")[0]);
            }
        });
        for (String name : api.profiles.keySet()) {
            server.route("/" + name, request -> redirect(server.store.url("/" + name + "/")));
            server.route("/" + name + "/", request -> {
                synchronized (api) {
                    return api.profilePage(name);
                }
            });
        }
    }

    DdApi(Store store) throws Exception {
        this.store = store;
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "data", "dd.json")), StandardCharsets.UTF_8));
        settings = data.getJSONObject("settings");
        packages = data.getJSONObject("packages");
        notice = data.getJSONObject("notice");
        JSONArray list = data.getJSONArray("instagram_profiles");
        for (int i = 0; i < list.length(); i++) {
            profiles.put(list.getJSONObject(i).getString("username"), list.getJSONObject(i));
        }
        list = data.getJSONArray("instagram_posts");
        for (int i = 0; i < list.length(); i++) {
            posts.put(list.getJSONObject(i).getString("code"), list.getJSONObject(i));
        }
        list = data.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            JSONObject user = list.getJSONObject(i);
            users.put(user.getString("username"), user.put("is_premium", 0));
        }
        list = data.getJSONArray("campaigns");
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            JSONObject media = c.getString("type").equals("1") ? profileById(c.getString("media_id")) : postById(c.getString("media_id"));
            c.put("media_url", mediaUrl(c.getString("type"), media)).put("s_cnt", count(c.getString("type"), media)).put("done", 0);
            campaigns.add(c);
        }
    }

    JSONObject handle(String name, JSONObject in) throws Exception {
        if (name.equals("getCoinsPrice")) {
            return ok(new JSONObject()
                    .put("type0", new JSONObject().put("list_data", packages.getJSONArray("type0")))
                    .put("type1", new JSONObject().put("list_data", packages.getJSONArray("type1"))));
        }
        if (name.equals("getMediaInfo")) {
            return mediaInfo(in.optString("media_url"), in.optString("type"));
        }
        String username = in.optString("username").trim();
        if (name.equals("getLoginInfo")) {
            return login(username, in);
        }
        JSONObject user = users.get(username);
        if (user == null) {
            return error("No account for " + username);
        }
        switch (name) {
            case "ForgotPassword":
                passwordResets.add(username);
                return ok("A password reset link was sent to the email of " + username);
            case "getCurrentUserCoins":
                return coins(user);
            case "WatchAdEarnCoins":
                return coins(add(user, settings.getInt("watch_ad_coins")));
            case "BannerClickEarnCoins":
                return coins(add(user, settings.getInt("banner_coins")))
                        .put("error", "You earned " + settings.getInt("banner_coins") + " coins for visiting our partner");
            case "DailyClaimEarnCoins":
                if (LocalDate.now().toString().equals(user.optString("daily"))) {
                    return error("You already claimed your daily coins today");
                }
                user.put("daily", LocalDate.now().toString());
                return coins(add(user, settings.getInt("daily_coins")));
            case "getCampaignMedia":
                return campaignMedia(username, in.optString("type"));
            case "afterAction":
                return afterAction(user, in);
            case "addMediaCampaign":
                return addCampaign(user, in);
            case "saveBuyCoins":
            case "addPreFLCampaign":
                return purchase(user, in);
            default:
                return error("Unknown call " + name);
        }
    }

    JSONObject login(String username, JSONObject in) throws Exception {
        JSONObject user = users.get(username);
        if (in.optString("signup").equals("1")) {
            if (user != null) {
                return error("The username " + username + " is already taken");
            }
            if (username.isEmpty() || in.optString("password").isEmpty()) {
                return error("Username and password are required");
            }
            user = new JSONObject().put("username", username).put("password", in.getString("password"))
                    .put("coins", settings.getInt("start_coins")).put("is_premium", 0);
            users.put(username, user);
        } else if (user == null) {
            return error("No account for " + username);
        } else if (!user.getString("password").equals(in.optString("password"))) {
            return error("Wrong password");
        }
        user.put("device_id", in.optString("device_id"));
        String count = "([0-9.]+[km]?)";
        return ok(new JSONObject()
                .put("tt_credits", user.getInt("coins"))
                .put("is_premium", user.getInt("is_premium"))
                .put("api_mode", settings.getString("api_mode"))
                .put("activity_credits", new JSONObject().put("like", settings.getInt("like_coins")).put("follow", settings.getInt("follow_coins")))
                .put("campaign_credits", new JSONObject().put("like", settings.getInt("like_cost")).put("follow", settings.getInt("follow_cost")))
                .put("show_home_text", settings.getInt("show_home_text"))
                .put("view_text", notice.getString("text"))
                .put("show_home_banner", settings.getInt("show_home_banner"))
                .put("view_image_url", store.url("/img/dd_notice.png"))
                .put("view_image_link", notice.getString("link"))
                .put("exp", new JSONObject()
                        .put("like", new JSONObject().put("regex", "\"(edge_media_preview_like)\":\\{\"count\":" + count)
                                .put("pattern", "\"edge_media_preview_like\":\\{\"count\":" + count))
                        .put("follow", new JSONObject().put("regex", "\"(edge_followed_by)\":\\{\"count\":" + count)
                                .put("pattern", "\"edge_followed_by\":\\{\"count\":" + count)))
                .put("PostImageRegex", "\"(display_url)\":\"([^\"]+)\"")
                .put("ProfileImageRegex", "\"(profile_pic_url_hd)\":\"([^\"]+)\"")
                .put("IDRegex", "\"(id)\":\"([^\"]+)\""));
    }

    JSONObject mediaInfo(String url, String type) throws Exception {
        String key = url.replaceAll("^https?://[^/]+", "").replaceAll("^/+|/+$", "");
        JSONObject media;
        if (type.equals("1")) {
            media = profiles.get(key);
        } else {
            media = key.startsWith("p/") ? posts.get(key.substring(2)) : null;
        }
        if (media == null) {
            return error(type.equals("1") ? "No Instagram user " + url : "No Instagram post at " + url);
        }
        if (media.getBoolean("private")) {
            return error("Your Post is Private Please Make It Public");
        }
        return ok(new JSONObject()
                .put("title", type.equals("1") ? media.getString("full_name") : "Post by " + media.getString("owner"))
                .put("image", imageUrl(media))
                .put("id", media.getString("id"))
                .put("url", mediaUrl(type, media)));
    }

    JSONObject campaignMedia(String username, String type) throws Exception {
        for (JSONObject c : campaigns) {
            if (c.getString("type").equals(type) && !c.getString("username").equals(username)
                    && c.getInt("done") < c.getInt("wanted")
                    && !actions.contains(username + "/" + type + "/" + c.getString("media_id"))) {
                return ok(new JSONObject().put("media_id", c.getString("media_id")).put("media_url", c.getString("media_url")));
            }
        }
        return error("No campaign available right now, please try again later");
    }

    JSONObject afterAction(JSONObject user, JSONObject in) throws Exception {
        String type = in.optString("type");
        String key = user.getString("username") + "/" + type + "/" + in.optString("media_id");
        JSONObject campaign = null;
        for (JSONObject c : campaigns) {
            if (c.getString("type").equals(type) && c.getString("media_id").equals(in.optString("media_id"))) {
                campaign = c;
            }
        }
        if (campaign == null) {
            return error("Unknown campaign");
        }
        if (!in.optString("action_credit").equals("1")) {
            return error(type.equals("1") ? "We could not see your follow, no coins added" : "We could not see your like, no coins added");
        }
        if (!actions.add(key)) {
            return error("You already earned coins for this campaign");
        }
        campaign.put("done", campaign.getInt("done") + 1);
        int earned = settings.getInt(type.equals("1") ? "follow_coins" : "like_coins");
        add(user, earned);
        return ok(new JSONObject().put("points", user.getInt("coins")).put("message", "You earned " + earned + " coins"));
    }

    JSONObject addCampaign(JSONObject user, JSONObject in) throws Exception {
        String type = in.optString("type");
        int wanted = Integer.parseInt(in.optString("wanted"));
        int cost = wanted * settings.getInt(type.equals("1") ? "follow_cost" : "like_cost");
        if (user.getInt("coins") < cost) {
            return error("You need " + cost + " coins for this order, you have " + user.getInt("coins"));
        }
        add(user, -cost);
        campaigns.add(new JSONObject().put("username", user.getString("username")).put("type", type)
                .put("media_id", in.optString("media_id")).put("media_url", in.optString("media_url"))
                .put("wanted", wanted).put("s_cnt", in.optString("s_cnt")).put("done", 0));
        return coins(user);
    }

    JSONObject purchase(JSONObject user, JSONObject in) throws Exception {
        String type = in.optString("type");
        JSONArray list = packages.getJSONArray(type.equals("1") ? "type1" : "type0");
        for (int i = 0; i < list.length(); i++) {
            JSONObject p = list.getJSONObject(i);
            if (p.getString("transaction_id").equals(in.optString("transaction_id"))) {
                if (!in.optString("payment_data").contains("\"" + p.getString("transaction_id") + "\"")) {
                    return error("Payment could not be verified");
                }
                purchases.add(in);
                int credits = Integer.parseInt(p.getString("credits"));
                if (type.equals("1")) {
                    JSONObject profile = profiles.get(in.optString("pre_user"));
                    if (profile == null) {
                        return error("No Instagram user " + in.optString("pre_user"));
                    }
                    campaigns.add(new JSONObject().put("username", user.getString("username")).put("type", "1")
                            .put("media_id", profile.getString("id")).put("media_url", mediaUrl("1", profile))
                            .put("wanted", credits).put("s_cnt", profile.getInt("followers")).put("done", 0));
                    return new JSONObject().put("api_code", "200")
                            .put("api_data", credits + " followers ordered for " + in.optString("pre_user"));
                }
                return coins(add(user, credits));
            }
        }
        return error("Unknown product " + in.optString("transaction_id"));
    }

    StubServer.Response postPage(String code) throws Exception {
        JSONObject post = posts.get(code);
        if (post == null || post.getBoolean("private")) {
            return StubServer.Response.text(404, "text/html", "<html><body>Sorry, this page isn't available.</body></html>");
        }
        return page("PostPage", new JSONObject().put("id", post.getString("id")).put("shortcode", code)
                .put("display_url", imageUrl(post))
                .put("edge_media_preview_like", new JSONObject().put("count", post.getInt("likes"))));
    }

    StubServer.Response profilePage(String name) throws Exception {
        JSONObject profile = profiles.get(name);
        if (profile.getBoolean("private")) {
            return StubServer.Response.text(404, "text/html", "<html><body>This account is private.</body></html>");
        }
        return page("ProfilePage", new JSONObject().put("id", profile.getString("id")).put("username", name)
                .put("full_name", profile.getString("full_name")).put("external_url", JSONObject.NULL)
                .put("profile_pic_url_hd", imageUrl(profile))
                .put("edge_followed_by", new JSONObject().put("count", profile.getInt("followers"))));
    }

    static StubServer.Response page(String kind, JSONObject data) {
        return StubServer.Response.text(200, "text/html", "<html><head><title>Instagram</title></head><body><script>"
                + "window._sharedData = {\"entry_data\":{\"" + kind + "\":[" + data.toString().replace("\\/", "/") + "]}};</script></body></html>");
    }

    static StubServer.Response redirect(String location) {
        StubServer.Response response = new StubServer.Response(301, "text/html", new byte[0]);
        response.headers.put("Location", location);
        return response;
    }

    JSONObject postById(String id) {
        for (JSONObject p : posts.values()) {
            if (p.optString("id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    JSONObject profileById(String id) {
        for (JSONObject p : profiles.values()) {
            if (p.optString("id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    String mediaUrl(String type, JSONObject media) throws Exception {
        return type.equals("1") ? store.url("/" + media.getString("username") + "/") : store.url("/p/" + media.getString("code") + "/");
    }

    String imageUrl(JSONObject media) throws Exception {
        return store.url("/img/ig_" + media.getString("id") + ".png");
    }

    static int count(String type, JSONObject media) throws Exception {
        return media.getInt(type.equals("1") ? "followers" : "likes");
    }

    static JSONObject add(JSONObject user, int coins) throws Exception {
        return user.put("coins", user.getInt("coins") + coins);
    }

    static JSONObject coins(JSONObject user) throws Exception {
        return ok(new JSONObject().put("tt_credits", user.getInt("coins")).put("is_premium", user.getInt("is_premium")));
    }

    static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("api_code", "200").put("api_data", data);
    }

    static JSONObject error(String message) throws Exception {
        return new JSONObject().put("api_code", "400").put("error", message);
    }

}
