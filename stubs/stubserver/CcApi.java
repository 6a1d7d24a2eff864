/*
 * Stand-in for the TikTok coins backend (CC, paths at /): users with coins, like/follow campaigns,
 * the actions that earn coins, coin packages and pre-follower orders; plus the TikTok media pages
 * (/tiktok/@user, /tiktok/@user/video/<id>) whose counts the app reads, and the linked web pages.
 * State starts from stubs/data/cc.json and the catalogue's tiktok_users / tiktok_videos. The media
 * pages show the stored counts; a test raises a count to play the part of the user's like or follow.
 */
package stubserver;

import java.io.IOException;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CcApi {

    public final Store store;
    public final JSONObject settings;
    public final JSONObject packages;
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final List<JSONObject> campaigns = new ArrayList<>();
    /** "username campaign-index" of every credited action. */
    public final Set<String> actions = new HashSet<>();

    CcApi(StubServer server) throws IOException, JSONException {
        store = server.store;
        String text = new String(Files.readAllBytes(Paths.get("stubs", "data", "cc.json")), StandardCharsets.UTF_8);
        JSONObject data = new JSONObject(text.replace("{base}", server.base));
        settings = data.getJSONObject("settings");
        packages = data.getJSONObject("packages");
        JSONArray list = data.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            users.put(list.getJSONObject(i).getString("username"), list.getJSONObject(i));
        }
        list = data.getJSONArray("campaigns");
        for (int i = 0; i < list.length(); i++) {
            campaigns.add(list.getJSONObject(i).put("done", 0));
        }
    }

    public static CcApi register(StubServer server) throws IOException {
        CcApi cc;
        try {
            cc = new CcApi(server);
        } catch (JSONException e) {
            throw new IOException("cc.json: " + e.getMessage(), e);
        }
        server.route("/tiktok/", cc::page);
        server.route("/page/", request -> StubServer.Response.text(200, "text/html",
                "<html><body><h1>" + request.path.substring("/page/".length()) + "</h1></body></html>"));
        String[] paths = {"/getLoginInfoNew", "/ForgotPassword", "/getCampaignMedia", "/afterAction",
                "/getCurrentUserCoins", "/addMediaCampaign", "/addPreFLCampaign", "/getCoinsPrice", "/saveBuyCoins",
                "/DailyClaimEarnCoins", "/WatchAdEarnCoins", "/BannerClickEarnCoins"};
        for (String path : paths) {
            server.route(path, request -> {
                synchronized (cc) {
                    return StubServer.Response.json(cc.answer(path.substring(1), request.sendData()));
                }
            });
        }
        return cc;
    }

    static JSONObject error(String message) throws Exception {
        return new JSONObject().put("api_code", "400").put("error", message);
    }

    static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("api_code", "200").put("api_data", data);
    }

    JSONObject credits(JSONObject user) throws Exception {
        return new JSONObject().put("tt_credits", user.getInt("tt_credits")).put("is_premium", user.getInt("is_premium"));
    }

    JSONObject add(JSONObject user, int coins) throws Exception {
        return user.put("tt_credits", user.getInt("tt_credits") + coins);
    }

    static String kind(String type) {
        return "1".equals(type) ? "uflw" : "vdlk";
    }

    JSONObject answer(String path, JSONObject in) throws Exception {
        String name = in.optString("username");
        JSONObject user = users.get(name);
        if (path.equals("getLoginInfoNew")) {
            if (in.optString("signup").equals("1")) {
                if (user != null) {
                    return error("User name " + name + " is already taken");
                }
                user = new JSONObject().put("username", name).put("password", in.optString("password"))
                        .put("tt_credits", settings.getInt("signup_credits")).put("diamond_credits", 0).put("is_premium", 0);
                users.put(name, user);
            } else if (user == null) {
                return error("No account with the user name " + name);
            } else if (!user.getString("password").equals(in.optString("password"))) {
                return error("Wrong password");
            }
            user.put("device_id", in.optString("device_id"));
            JSONObject data = new JSONObject(settings.toString());
            return ok(data.put("tt_credits", user.getInt("tt_credits")).put("diamond_credits", user.getInt("diamond_credits"))
                    .put("is_premium", user.getInt("is_premium")));
        }
        if (user == null) {
            return error("No account with the user name " + name);
        }
        switch (path) {
            case "ForgotPassword":
                user.put("password", "new" + (int) (Math.random() * 9000 + 1000));
                return ok("A new password for " + name + " has been sent to your e-mail");
            case "getCurrentUserCoins":
                return ok(credits(user));
            case "DailyClaimEarnCoins":
                if (LocalDate.now().toString().equals(user.optString("claimed"))) {
                    return error("Daily claim already taken today");
                }
                user.put("claimed", LocalDate.now().toString());
                return ok(credits(add(user, settings.getInt("daily_claim_credits"))));
            case "WatchAdEarnCoins":
                return ok(credits(add(user, settings.getInt("watch_ad_credits"))));
            case "BannerClickEarnCoins":
                return ok(credits(add(user, settings.getInt("banner_click_credits"))))
                        .put("error", settings.getInt("banner_click_credits") + " coins added for your visit");
            case "getCampaignMedia":
                for (int i = 0; i < campaigns.size(); i++) {
                    JSONObject c = campaigns.get(i);
                    if (c.getString("type").equals(in.optString("type")) && !c.getString("owner").equals(name)
                            && c.getInt("done") < c.getInt("wanted") && !actions.contains(name + " " + i)) {
                        return ok(new JSONObject().put("media_id", c.getString("media_id")).put("media_url", c.getString("media_url")));
                    }
                }
                return error("No campaign available right now, try again later");
            case "afterAction":
                for (int i = 0; i < campaigns.size(); i++) {
                    JSONObject c = campaigns.get(i);
                    if (c.getString("media_id").equals(in.optString("media_id")) && c.getString("type").equals(in.optString("type"))
                            && !c.getString("owner").equals(name) && !actions.contains(name + " " + i)) {
                        if (!in.optString("action_credit").equals("1")) {
                            return ok(new JSONObject().put("points", user.getInt("tt_credits"))
                                    .put("message", "No new " + ("1".equals(c.getString("type")) ? "follow" : "like") + " found, no coins added"));
                        }
                        actions.add(name + " " + i);
                        c.put("done", c.getInt("done") + 1);
                        int coins = settings.getJSONObject("activity_credits").getInt(kind(c.getString("type")));
                        return ok(new JSONObject().put("points", add(user, coins).getInt("tt_credits"))
                                .put("message", coins + " coins earned"));
                    }
                }
                return error("This campaign is over");
            case "addMediaCampaign": {
                int wanted = Integer.parseInt(in.getString("wanted"));
                int cost = wanted * settings.getJSONObject("campaign_credits").getInt(kind(in.optString("type")));
                if (user.getInt("tt_credits") < cost) {
                    return error("You need " + cost + " coins for this order, you have " + user.getInt("tt_credits"));
                }
                campaigns.add(new JSONObject().put("owner", name).put("type", in.optString("type"))
                        .put("media_id", in.getString("media_id")).put("media_url", in.getString("media_url"))
                        .put("wanted", wanted).put("s_cnt", Integer.parseInt(in.getString("s_cnt"))).put("done", 0));
                return ok(credits(add(user, -cost)));
            }
            case "getCoinsPrice":
                return ok(new JSONObject().put("type0", new JSONObject().put("list_data", packages.getJSONArray("type0")))
                        .put("type1", new JSONObject().put("list_data", packages.getJSONArray("type1"))));
            case "saveBuyCoins":
            case "addPreFLCampaign": {
                String type = path.equals("saveBuyCoins") ? "type0" : "type1";
                JSONObject pack = null;
                for (int i = 0; i < packages.getJSONArray(type).length(); i++) {
                    if (packages.getJSONArray(type).getJSONObject(i).getString("transaction_id").equals(in.optString("transaction_id"))) {
                        pack = packages.getJSONArray(type).getJSONObject(i);
                    }
                }
                if (pack == null || !in.optString("payment_data").contains("\"" + in.optString("transaction_id") + "\"")) {
                    return error("Payment could not be verified");
                }
                int amount = Integer.parseInt(pack.getString("credits"));
                if (type.equals("type0")) {
                    return ok(credits(add(user, amount)));
                }
                JSONObject profile = store.tiktokUser(in.optString("media_id"));
                if (profile == null) {
                    return error("No TikTok profile found for " + in.optString("media_id"));
                }
                campaigns.add(new JSONObject().put("owner", name).put("type", "1").put("media_id", profile.getString("id"))
                        .put("media_url", store.url("/tiktok/@" + profile.getString("unique_id"))).put("wanted", amount)
                        .put("s_cnt", profile.getInt("followers")).put("done", 0));
                return ok(amount + " followers ordered for @" + profile.getString("unique_id"));
            }
            default:
                return error("Unknown request " + path);
        }
    }

    /** The catalogue video named by a URL ".../video/<id>", or null. */
    public JSONObject video(String url) {
        Matcher m = Pattern.compile("/video/([0-9]+)").matcher(url);
        JSONArray videos = store.catalogue.optJSONArray("tiktok_videos");
        if (!m.find() || videos == null) {
            return null;
        }
        for (int i = 0; i < videos.length(); i++) {
            if (videos.optJSONObject(i).optString("id").equals(m.group(1))) {
                return videos.optJSONObject(i);
            }
        }
        return null;
    }

    /** A TikTok media page: a video shows its likes, a profile its followers (as stored: a number, or text such as 2.3k). */
    StubServer.Response page(StubServer.Request request) throws Exception {
        JSONObject video = video(request.path);
        JSONObject user = store.tiktokUser(request.path);
        String state;
        if (video != null) {
            state = "{\"id\":\"" + video.getString("id") + "\",\"diggCount\":" + video.getInt("likes") + "}";
        } else if (user != null) {
            state = "{\"id\":\"" + user.getString("id") + "\",\"nickname\":\"" + user.getString("nickname")
                    + "\",\"followerCount\":" + user.get("followers") + "}";
        } else {
            return StubServer.Response.text(404, "text/html", "<html><body>Not found</body></html>");
        }
        return StubServer.Response.text(200, "text/html", "<html><script>window.state=" + state + "</script></html>");
    }

}
