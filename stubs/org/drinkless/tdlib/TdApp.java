// Stand-in for the TDLib JSON client and the chat server behind it: the app's config and version, customer service,
// news, real-name checks, OSS, calls between clients and people nearby, answered from the server's state.
package org.drinkless.tdlib;

import static org.drinkless.tdlib.TdMethods.put;
import static org.drinkless.tdlib.TdServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TdApp {

    /** The config the server hands the app (AppConfigInfo), read from app-config.json beside this class: what this server
     *  does and what the app may show. */
    final JsonObject config = readJson("app-config.json");
    /** The server's data, read from server-data.json beside this class: its newest release and its news. */
    private final JsonObject data = readJson("server-data.json");
    /** The newest app release the server knows of (versionCode 0: none published). */
    final JsonObject release = data.getAsJsonObject("release");
    /** Published news, newest first: {id, title, description, publishTime, imageUrl, content}. */
    final List<JsonObject> news = new ArrayList<>();
    {
        for (JsonElement n : data.getAsJsonArray("news")) {
            news.add(n.getAsJsonObject());
        }
    }
    private final Map<Long, JsonObject> realnames = new HashMap<>();
    private final Map<Long, JsonObject> calls = new LinkedHashMap<>();
    private long customerService;
    private long nextCall = 1;

    /** A JSON file beside this class (// lines on top are allowed: Gson reads it leniently). */
    private static JsonObject readJson(String name) {
        try (Reader in = new InputStreamReader(TdApp.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Map<String, CustomMethod> m) {
        m.put("app.getConfigWithoutLogin", (s, p) -> config.deepCopy());
        put(m, "app.getConfig", (s, p) -> config.deepCopy());
        put(m, "app.getVersion", (s, p) -> {
            if (lng(release, "versionCode") <= lng(p, "versionCode")) {
                throw err(201, "NO_NEW_VERSION");
            }
            return release.deepCopy();
        });
        put(m, "app.getCustomerService", (s, p) -> {
            if (customerService == 0) {
                customerService = s.server.newUser("", "客服", "").id;
            }
            return obj("userId", customerService);
        });
        put(m, "news.getList", (s, p) -> {
            int size = lng(p, "pageSize") > 0 ? (int) lng(p, "pageSize") : 20;
            int from = (int) Math.max(0, lng(p, "pageNum") - 1) * size;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : news.subList(Math.min(from, news.size()), Math.min(from + size, news.size()))) {
                JsonObject item = n.deepCopy();
                item.remove("content");
                list.add(item);
            }
            return obj("list", list, "total", news.size());
        });
        put(m, "news.getDetail", (s, p) -> {
            for (JsonObject n : news) {
                if (str(n, "id").equals(str(p, "newsId"))) {
                    return obj("title", str(n, "title"), "content", str(n, "content"), "publishTime", str(n, "publishTime"));
                }
            }
            throw err(404, "NEWS_NOT_FOUND");
        });
        // auth_status: 0 none, 1 waiting for review, 2 passed, 3 rejected (reviewed by the operators, not by the app).
        put(m, "realname.get", (s, p) -> realname(s.userId).deepCopy());
        put(m, "realname.submit", (s, p) -> {
            JsonObject r = realname(s.userId);
            if (str(p, "idCardFront").isEmpty() || str(p, "idCardBack").isEmpty()) {
                return obj("code", 400, "msg", "请先上传身份证正反面照片");
            }
            if (lng(r, "auth_status") == 1 || lng(r, "auth_status") == 2) {
                return obj("code", 400, "msg", lng(r, "auth_status") == 1 ? "实名信息审核中" : "已通过实名认证");
            }
            r.addProperty("id_card_front_url", str(p, "idCardFront"));
            r.addProperty("id_card_back_url", str(p, "idCardBack"));
            r.addProperty("auth_status", 1);
            r.addProperty("reject_reason", "");
            return obj("code", 200, "msg", "ok");
        });
        // Keys for the object storage on this machine (OssStore), one pair per signed-in client.
        put(m, "oss.getStsToken", (s, p) -> {
            String[] key = s.ossKey();
            return obj("endpoint", OssStore.get().endpoint(), "region", "", "bucket", OssStore.BUCKET,
                    "accessKeyId", key[0], "accessKeySecret", key[1], "securityToken", key[2],
                    "expiration", now() + 3600);
        });
        put(m, "oss.getPresignedUrl", (s, p) -> obj("url", OssStore.get().presign(str(p, "ossPath"), s.ossKey()[0])));
        put(m, "oss.getAvatar", (s, p) -> obj("oss_path", ""));
        put(m, "call.createRtcToken", (s, p) -> obj("token", Long.toHexString(s.server.random.nextLong() & Long.MAX_VALUE)
                + Long.toHexString(s.server.random.nextLong() & Long.MAX_VALUE)));
        put(m, "call.create", (s, p) -> {
            List<Long> to = longs(p, "to");
            if (to.isEmpty() || str(p, "channelName").isEmpty()) {
                throw err(400, "CALL_PARAMS_INVALID");
            }
            for (long id : to) {
                if (s.server.user(id).blocked.contains(s.userId)) {
                    throw err(501, "USER_BLOCKED");
                }
                if (!s.allowedBy(id, "userPrivacySettingAllowCalls")) {
                    throw err(400, "USER_PRIVACY_RESTRICTED");
                }
            }
            JsonObject call = obj("callId", nextCall++, "channelName", str(p, "channelName"), "from", s.userId, "to", to,
                    "chatId", lng(p, "chatId"), "isVideo", bool(p, "isVideo"), "isMeetingAV", bool(p, "isMeetingAV"),
                    "createAt", now(), "closeAt", 0, "enterAt", 0, "leaveAt", 0, "isTimeOut", false);
            calls.put(lng(call, "callId"), call);
            event(s, call, "call.new", to);
            return obj("callId", lng(call, "callId"));
        });
        put(m, "call.inviteAsk", (s, p) -> {
            call(s, p);
            return new JsonObject();
        });
        put(m, "call.start", (s, p) -> {
            JsonObject call = call(s, p);
            if (lng(call, "enterAt") == 0) {
                call.addProperty("enterAt", now());
            }
            return new JsonObject();
        });
        put(m, "call.stop", (s, p) -> {
            JsonObject call = call(s, p);
            close(call, lng(call, "enterAt") > 0);
            List<Long> others = parties(call);
            others.remove(s.userId);
            event(s, call, "call.leave", others);
            return new JsonObject();
        });
        put(m, "call.cancel", (s, p) -> {
            JsonObject call = call(s, p);
            close(call, false);
            event(s, call, "call.cancel", longs(call, "to"));
            return new JsonObject();
        });
        put(m, "call.getHistory", (s, p) -> {
            long type = lng(p, "type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject call : calls.values()) {
                boolean out = lng(call, "from") == s.userId;
                if (parties(call).contains(s.userId) && (type == 0 || (type == 1) == out)) {
                    list.add(0, call);
                }
            }
            int count = lng(p, "count") > 0 ? (int) lng(p, "count") : 20;
            int from = (int) Math.max(0, lng(p, "page") - 1) * count;
            return obj("list", list.subList(Math.min(from, list.size()), Math.min(from + count, list.size())));
        });
    }

    private JsonObject realname(long userId) {
        return realnames.computeIfAbsent(userId, id -> obj("id_card_front_url", "", "id_card_back_url", "",
                "auth_status", 0, "reject_reason", ""));
    }

    private JsonObject call(TdSession s, JsonObject p) {
        JsonObject call = calls.get(lng(p, "callId"));
        if (call == null || !parties(call).contains(s.userId)) {
            throw err(404, "CALL_NOT_FOUND");
        }
        return call;
    }

    private static List<Long> parties(JsonObject call) {
        List<Long> ids = longs(call, "to");
        ids.add(0, lng(call, "from"));
        return ids;
    }

    private static void close(JsonObject call, boolean talked) {
        if (lng(call, "closeAt") == 0) {
            call.addProperty("closeAt", now());
            if (talked) {
                call.addProperty("leaveAt", now());
            }
        }
    }

    /** Tells every client of these users about the call (updateNewCustomEvent {type, data}). */
    private static void event(TdSession s, JsonObject call, String type, List<Long> userIds) {
        String event = obj("type", type, "data", call).toString();
        for (long id : userIds) {
            for (TdSession other : s.server.sessionsOf(id)) {
                other.knowUser(s.userId);
                other.push(obj("@type", "updateNewCustomEvent", "event", event));
            }
        }
    }

    // ---- people nearby ----

    /** Users who looked for people nearby in the last hour within 50 km, nearest first; groups have no place here. */
    static JsonObject searchChatsNearby(TdSession s, JsonObject location) {
        s.me();
        // A missing location counts as latitude 0, longitude 0 here, unlike TDLib, which answers
        // an empty location with an error.
        double lat = location == null ? 0 : location.get("latitude").getAsDouble();
        double lon = location == null ? 0 : location.get("longitude").getAsDouble();
        s.server.locations.put(s.userId, new double[]{lat, lon, now()});
        List<long[]> found = new ArrayList<>();
        for (Map.Entry<Long, double[]> e : s.server.locations.entrySet()) {
            User u = s.server.users.get(e.getKey());
            double[] at = e.getValue();
            long distance = Math.round(distance(lat, lon, at[0], at[1]));
            if (u != null && u.id != s.userId && !u.deleted && at[2] > now() - 3600 && distance <= 50000
                    && !u.blocked.contains(s.userId) && !s.me().blocked.contains(u.id)) {
                found.add(new long[]{u.id, distance});
            }
        }
        found.sort((a, b) -> Long.compare(a[1], b[1]));
        List<JsonObject> users = new ArrayList<>();
        for (long[] f : found) {
            s.knowChat(s.server.privateConv(s.userId, f[0]));
            users.add(obj("@type", "chatNearby", "chat_id", f[0], "distance", f[1]));
        }
        return obj("@type", "chatsNearby", "users_nearby", users, "supergroups_nearby", new ArrayList<JsonElement>());
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
