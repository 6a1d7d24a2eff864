/*
 * Stand-in for the GG (auto Instagram) backend and for the two Instagram web calls its InstagramApi
 * makes. Backend requests carry one field, send_data: Base64 of the AES/CBC/PKCS5 ciphertext (the key
 * and IV that app.feed.cipher.CipherHolder holds) of "k|49:94|v|.'.|k|49:94|v..."; answers are Base64
 * of the JSON {"success": "1", "data": ...}. State (devices and their coins, orders, purchases) is
 * kept here; the Instagram users, services and products come from stubs/data/gg.json.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class GgApi {

    static final String AES_KEY = "gg.standin.key16";
    static final String AES_IV = "gg.standin.iv-16";

    public final JSONObject data;
    /** Device id -> {"points": n, "diamonds": n}. */
    public final Map<String, JSONObject> devices = new HashMap<>();
    public final List<Map<String, String>> orders = new ArrayList<>();
    public final Set<String> usedPayments = new HashSet<>();
    /** PayPal payment ids that PayPal confirmed: none on the host; only a test adds one. */
    public final Set<String> paypalPayments = new HashSet<>();

    GgApi() {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "data", "gg.json")), StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> params(StubServer.Request request) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
        String plain = new String(cipher.doFinal(Base64.getDecoder().decode(request.form.get("send_data"))), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : plain.split("\\|\\.'\\.\\|")) {
            String[] kv = pair.split("\\|49:94\\|", 2);
            if (kv.length == 2) {
                params.put(kv[0], kv[1]);
            }
        }
        return params;
    }

    static StubServer.Response answer(boolean success, Object payload) throws Exception {
        String json = new JSONObject().put("success", success ? "1" : "0").put("data", payload).toString();
        return StubServer.Response.text(200, "text/plain", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
    }

    JSONObject instagramUser(String username) throws Exception {
        JSONArray users = data.getJSONArray("instagram_users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("username").equalsIgnoreCase(username)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    JSONObject service(String order, String orType) throws Exception {
        JSONObject services = data.getJSONObject("services");
        for (java.util.Iterator<String> groups = services.keys(); groups.hasNext(); ) {
            JSONArray list = services.getJSONArray(groups.next());
            for (int i = 0; i < list.length(); i++) {
                JSONObject s = list.getJSONObject(i);
                if (s.getString("order").equals(order) && s.getString("or_type").equals(orType)) {
                    return s;
                }
            }
        }
        return null;
    }

    JSONObject product(String sku) throws Exception {
        JSONArray products = data.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getString("sku").equals(sku)) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    /** Credits a bought product once per payment id; the answer holds the new balances. */
    synchronized StubServer.Response credit(JSONObject device, String sku, String paymentId) throws Exception {
        JSONObject product = product(sku);
        if (device == null || product == null || paymentId.isEmpty() || !usedPayments.add(paymentId)) {
            return answer(false, "Payment could not be verified");
        }
        device.put("points", device.getInt("points") + product.optInt("coins"));
        device.put("diamonds", device.getInt("diamonds") + product.optInt("diamonds"));
        return answer(true, new JSONObject().put("coins", String.valueOf(device.getInt("points")))
                .put("diamonds", String.valueOf(device.getInt("diamonds"))));
    }

    public static void register(StubServer server) {
        GgApi api = new GgApi();
        server.gg = api;
        Store store = server.store;

        server.route("/gg/getUserConfig", request -> {
            String id = params(request).getOrDefault("user_device", "");
            if (id.isEmpty() || id.equals("null")) {
                return answer(false, "Unknown device");
            }
            JSONObject device;
            synchronized (api) {
                device = api.devices.get(id);
                if (device == null) {
                    device = new JSONObject().put("points", api.data.getInt("start_coins")).put("diamonds", 0);
                    api.devices.put(id, device);
                }
            }
            JSONArray buy = new JSONArray();
            JSONArray products = api.data.getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject p = products.getJSONObject(i);
                buy.put(new JSONObject().put("sku", p.get("sku")).put("title", p.get("title")).put("price", p.get("price")).put("ptype", p.get("ptype")));
            }
            return answer(true, new JSONObject().put("device", id)
                    .put("points", String.valueOf(device.getInt("points")))
                    .put("diamonds_points", String.valueOf(device.getInt("diamonds")))
                    .put("pp_client_id", api.data.getString("pp_client_id"))
                    .put("pp_extra", api.data.getString("pp_extra"))
                    .put("cmnt_coins", api.data.getInt("cmnt_coins"))
                    .put("dating_url", store.url("/gg/dating"))
                    .put("buy", buy));
        });
        server.route("/gg/getServiceNodes", request -> {
            if (!api.devices.containsKey(params(request).get("user_device"))) {
                return answer(false, "Unknown device");
            }
            return answer(true, api.data.getJSONObject("services"));
        });
        server.route("/gg/setUserRequest", request -> {
            Map<String, String> p = params(request);
            JSONObject device = api.devices.get(p.get("user_device"));
            if (device == null) {
                return answer(false, "Unknown device");
            }
            JSONObject user = api.instagramUser(p.getOrDefault("username", ""));
            if (user == null || !user.getString("id").equals(p.get("user_id"))) {
                return answer(false, "Unknown Instagram account");
            }
            long cost;
            String what;
            if ("cmnt".equals(p.get("type"))) {
                int n = 0;
                for (String c : p.getOrDefault("comments", "").split("\\|34=43\\|")) {
                    n += c.isEmpty() ? 0 : 1;
                }
                cost = (long) n * api.data.getInt("cmnt_coins");
                what = n + " comments";
            } else {
                JSONObject s = api.service(p.get("type"), p.get("or_type"));
                long quantity = Long.parseLong(p.getOrDefault("quantity", "0"));
                if (s == null || !s.getJSONArray("slabs").toString().matches(".*[\\[,]" + quantity + "[,\\]].*")) {
                    return answer(false, "Unknown plan");
                }
                cost = Math.round(quantity * Double.parseDouble(s.getString("per_unit")));
                what = quantity + " " + s.getString("suff");
            }
            synchronized (api) {
                if (device.getInt("points") < cost) {
                    return answer(false, "Not enough coins");
                }
                device.put("points", device.getInt("points") - cost);
                api.orders.add(p);
            }
            return answer(true, new JSONObject().put("coins", String.valueOf(device.getInt("points")))
                    .put("message", "Order placed: " + what));
        });
        server.route("/gg/setUsrPrchs", request -> {
            Map<String, String> p = params(request);
            JSONObject purchase = new JSONObject(p.getOrDefault("payment_data", "{}"));
            String sku = p.getOrDefault("transaction_id", "");
            if (!sku.equals(purchase.optString("productId")) || p.getOrDefault("sign", "").isEmpty()) {
                return answer(false, "Payment could not be verified");
            }
            return api.credit(api.devices.get(p.get("user_device")), sku, purchase.optString("orderId"));
        });
        server.route("/gg/setUsrPrchsPP", request -> {
            Map<String, String> p = params(request);
            String payId = p.getOrDefault("pp_pay_id", "");
            return api.credit(api.devices.get(p.get("user_device")), p.getOrDefault("transaction_id", ""),
                    api.paypalPayments.contains(payId) ? payId : "");
        });
        server.route("/gg/dating", request -> {
            JSONObject loc = new JSONObject(request.form.getOrDefault("loc", "{}"));
            return StubServer.Response.text(200, "text/html", "<html><body><h1>Dating near "
                    + loc.optString("city") + ", " + loc.optString("country") + "</h1></body></html>");
        });

        // Instagram's web login and user info.
        server.route("/accounts/login/ajax/", request -> {
            JSONObject user = api.instagramUser(request.form.getOrDefault("username", ""));
            // Only the username and a plain password field are checked here; Instagram's own web
            // login also rejects a POST that lacks a CSRF token matching its csrftoken cookie,
            // which this stub never reads.
            boolean ok = user != null && user.getString("password").equals(request.form.get("password"));
            StubServer.Response response = StubServer.Response.json(new JSONObject()
                    .put("authenticated", ok).put("user", user != null).put("userId", ok ? user.getString("id") : JSONObject.NULL));
            if (ok) {
                response.headers.put("Set-Cookie", "sessionid=" + UUID.randomUUID() + "; Path=/");
            }
            return response;
        });
        server.route("/api/v1/users/web_profile_info/", request -> {
            JSONObject user = api.instagramUser(request.form.getOrDefault("username", ""));
            if (user == null) {
                return StubServer.Response.text(404, "application/json", "{\"status\":\"fail\"}");
            }
            JSONArray edges = new JSONArray();
            JSONArray media = user.getJSONArray("media");
            for (int i = 0; i < media.length(); i++) {
                JSONObject m = media.getJSONObject(i);
                edges.put(new JSONObject().put("node", new JSONObject().put("id", m.getString("id"))
                        .put("shortcode", m.getString("shortcode"))
                        .put("display_url", store.url("/img/ig_" + m.getString("shortcode") + ".png"))
                        .put("edge_liked_by", new JSONObject().put("count", m.getInt("likes")))
                        .put("edge_media_to_comment", new JSONObject().put("count", m.getInt("comments")))));
            }
            return StubServer.Response.json(new JSONObject().put("data", new JSONObject().put("user", new JSONObject()
                    .put("id", user.getString("id"))
                    .put("username", user.getString("username"))
                    .put("full_name", user.getString("full_name"))
                    .put("profile_pic_url", store.url("/img/ig_" + user.getString("username") + ".png"))
                    .put("edge_followed_by", new JSONObject().put("count", user.getLong("followers")))
                    .put("edge_owner_to_timeline_media", new JSONObject().put("edges", edges)))));
        });
    }
}
