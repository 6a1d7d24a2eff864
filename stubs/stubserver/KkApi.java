/*
 * Stand-in for the musical.ly API the KK video screens read (feed, user, challenge search, challenge/hashtag
 * videos, user posts) and for its video files. The catalogue of users, videos and challenges is
 * stubs/data/kk.json; search, filters and cursor paging are computed from it. /aweme/v1/play/?video_id=X answers
 * with a redirect to /video/X.mp4, a small file of bytes derived from the id.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class KkApi {

    public static final int VIDEO_BYTES = 24 * 1024;

    public final StubServer server;
    public final List<JSONObject> users = new ArrayList<>();
    public final List<JSONObject> videos = new ArrayList<>();
    public final List<JSONObject> challenges = new ArrayList<>();
    /** Next feed position of each device id. */
    public final Map<String, Integer> feedPositions = new HashMap<>();
    /** Video ids whose file is gone (their download answers 404). */
    public final Set<String> removedFiles = new HashSet<>();
    public final List<String> requests = new ArrayList<>();

    public static KkApi register(StubServer server) throws java.io.IOException {
        KkApi api;
        try {
            api = new KkApi(server);
        } catch (Exception e) {
            throw new java.io.IOException("stubs/data/kk.json: " + e.getMessage(), e);
        }
        server.route("/aweme/v1/feed/", api::feed);
        server.route("/aweme/v1/user/", api::user);
        server.route("/aweme/v1/challenge/search/", api::challengeSearch);
        server.route("/aweme/v1/challenge/aweme/", api::challengeVideos);
        server.route("/aweme/v1/aweme/post/", api::posts);
        server.route("/aweme/v1/play/", api::play);
        server.route("/video/", api::file);
        return api;
    }

    KkApi(StubServer server) throws Exception {
        this.server = server;
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "data", "kk.json")), StandardCharsets.UTF_8));
        for (String key : new String[] {"users", "videos", "challenges"}) {
            JSONArray array = data.getJSONArray(key);
            List<JSONObject> into = key.equals("users") ? users : key.equals("videos") ? videos : challenges;
            for (int i = 0; i < array.length(); i++) {
                into.add(array.getJSONObject(i));
            }
        }
    }

    synchronized StubServer.Response feed(StubServer.Request request) throws Exception {
        requests.add(request.path);
        String device = request.form.getOrDefault("device_id", "0");
        int count = Integer.parseInt(request.form.getOrDefault("count", "6"));
        int start = feedPositions.getOrDefault(device, 0);
        JSONArray list = new JSONArray();
        for (int i = 0; i < count && !videos.isEmpty(); i++) {
            list.put(aweme(videos.get((start + i) % videos.size())));
        }
        feedPositions.put(device, (start + count) % Math.max(1, videos.size()));
        return StubServer.Response.json(new JSONObject().put("status_code", 0).put("aweme_list", list)
                .put("has_more", 1).put("max_cursor", 0).put("min_cursor", 0)
                .put("extra", new JSONObject().put("now", System.currentTimeMillis())));
    }

    synchronized StubServer.Response user(StubServer.Request request) throws Exception {
        requests.add(request.path);
        JSONObject user = findUser(request.form.get("user_id"));
        if (user == null) {
            return StubServer.Response.json(new JSONObject().put("status_code", 2096).put("status_msg", "User doesn't exist"));
        }
        JSONObject answer = author(user)
                .put("total_favorited", user.getLong("total_favorited"))
                .put("follower_count", user.getLong("follower_count"))
                .put("following_count", user.getLong("following_count"))
                .put("aweme_count", byAuthor(user.getString("uid")).size())
                .put("share_info", new JSONObject().put("share_url", "https://www.tiktok.com/@" + user.getString("unique_id")));
        return StubServer.Response.json(new JSONObject().put("status_code", 0).put("user", answer));
    }

    synchronized StubServer.Response challengeSearch(StubServer.Request request) throws Exception {
        requests.add(request.path);
        String keyword = request.form.getOrDefault("keyword", "").replace("#", "").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject challenge : challenges) {
            if (!keyword.isEmpty() && challenge.getString("cha_name").toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(challenge);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject challenge : page(found, request.form.get("cursor"), request.form.get("count"))) {
            list.put(new JSONObject().put("challenge_info", new JSONObject()
                    .put("cid", challenge.getString("cid"))
                    .put("cha_name", challenge.getString("cha_name"))
                    .put("user_count", byTag(challenge.getString("cha_name")).size())));
        }
        return paged(new JSONObject().put("challenge_list", list), found.size(), request.form.get("cursor"), request.form.get("count"));
    }

    synchronized StubServer.Response challengeVideos(StubServer.Request request) throws Exception {
        requests.add(request.path);
        String name = request.form.get("hashtag_name");
        String cid = request.form.get("ch_id");
        for (JSONObject challenge : challenges) {
            if (challenge.getString("cid").equals(cid)) {
                name = challenge.getString("cha_name");
            }
        }
        List<JSONObject> found = name == null ? new ArrayList<>() : byTag(name);
        return videoPage(found, "cursor", request);
    }

    synchronized StubServer.Response posts(StubServer.Request request) throws Exception {
        requests.add(request.path);
        return videoPage(byAuthor(request.form.get("user_id")), "max_cursor", request);
    }

    StubServer.Response play(StubServer.Request request) {
        StubServer.Response response = new StubServer.Response(302, "text/plain", new byte[0]);
        response.headers.put("Location", server.base + "/video/" + request.form.get("video_id") + ".mp4");
        return response;
    }

    synchronized StubServer.Response file(StubServer.Request request) {
        String id = request.path.substring("/video/".length()).replace(".mp4", "");
        if (removedFiles.contains(id) || findVideo(id) == null) {
            return StubServer.Response.text(404, "text/plain", "No video " + id);
        }
        byte[] bytes = new byte[VIDEO_BYTES];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is the id's character at i modulo the id length plus i, truncated to a
            // byte, so every id gives its own fixed 24 KiB of data. Unlike the files the real
            // service serves, this is not encoded video, so no player can decode it even though it
            // is labelled video/mp4.
            bytes[i] = (byte) (id.charAt(i % id.length()) + i);
        }
        return new StubServer.Response(200, "video/mp4", bytes);
    }

    StubServer.Response videoPage(List<JSONObject> found, String cursorName, StubServer.Request request) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject video : page(found, request.form.get(cursorName), request.form.get("count"))) {
            list.put(aweme(video));
        }
        int next = next(found.size(), request.form.get(cursorName), request.form.get("count"));
        return StubServer.Response.json(new JSONObject().put("status_code", 0).put("aweme_list", list)
                .put("has_more", next > 0 ? 1 : 0).put(cursorName, String.valueOf(next)));
    }

    /** Offset cursor: the next offset, or 0 when nothing follows. */
    static int next(int total, String cursor, String count) {
        int start = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int end = start + (count == null ? 20 : Integer.parseInt(count));
        return end < total ? end : 0;
    }

    static List<JSONObject> page(List<JSONObject> all, String cursor, String count) {
        int start = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int end = Math.min(all.size(), start + (count == null ? 20 : Integer.parseInt(count)));
        return start >= end ? new ArrayList<>() : all.subList(start, end);
    }

    static StubServer.Response paged(JSONObject answer, int total, String cursor, String count) throws Exception {
        int next = next(total, cursor, count);
        return StubServer.Response.json(answer.put("status_code", 0).put("has_more", next > 0 ? 1 : 0).put("cursor", String.valueOf(next)));
    }

    JSONObject aweme(JSONObject video) throws Exception {
        String id = video.getString("aweme_id");
        JSONObject user = findUser(video.getString("author"));
        JSONArray textExtra = new JSONArray();
        for (String word : video.getString("desc").split("\\s+")) {
            if (word.startsWith("#")) {
                textExtra.put(new JSONObject().put("hashtag_name", word.substring(1)));
            }
        }
        JSONObject cover = urls(server.store.url("/img/cover_" + id + ".png"));
        return new JSONObject().put("aweme_id", id).put("desc", video.getString("desc")).put("text_extra", textExtra)
                .put("share_url", "https://www.tiktok.com/@" + user.getString("unique_id") + "/video/" + id)
                .put("video", new JSONObject().put("cover", cover).put("origin_cover", cover)
                        .put("play_addr", urls(server.store.url("/aweme/v1/play/?video_id=" + id))))
                .put("author", author(user))
                .put("music", new JSONObject().put("title", video.getString("music")).put("owner_nickname", video.getString("owner_nickname")));
    }

    JSONObject author(JSONObject user) throws Exception {
        return new JSONObject().put("uid", user.getString("uid")).put("unique_id", user.getString("unique_id"))
                .put("nickname", user.getString("nickname")).put("signature", user.getString("signature"))
                .put("avatar_medium", urls(server.store.url("/img/avatar_" + user.getString("uid") + ".png")));
    }

    static JSONObject urls(String url) throws Exception {
        return new JSONObject().put("url_list", new JSONArray().put(url));
    }

    JSONObject findUser(String uid) {
        for (JSONObject user : users) {
            if (user.optString("uid").equals(uid)) {
                return user;
            }
        }
        return null;
    }

    JSONObject findVideo(String id) {
        for (JSONObject video : videos) {
            if (video.optString("aweme_id").equals(id)) {
                return video;
            }
        }
        return null;
    }

    List<JSONObject> byAuthor(String uid) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject video : videos) {
            if (video.optString("author").equals(uid)) {
                found.add(video);
            }
        }
        return found;
    }

    List<JSONObject> byTag(String name) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject video : videos) {
            for (String word : video.optString("desc").split("\\s+")) {
                if (word.equalsIgnoreCase("#" + name)) {
                    found.add(video);
                    break;
                }
            }
        }
        return found;
    }
}
