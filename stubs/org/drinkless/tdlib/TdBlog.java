// Stand-in for the TDLib JSON client and the chat server behind it: the circles (blog.*): posts with media, likes,
// comments, follows, unread notices, topics, privacy rules and user groups, answered from the server's state.
package org.drinkless.tdlib;

import static org.drinkless.tdlib.TdMethods.put;
import static org.drinkless.tdlib.TdServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class TdBlog {

    static final class Blog {
        long id;
        long userId;
        long date;
        String text;
        JsonElement entities;
        JsonObject content;
        JsonElement location;
        JsonObject visibleType;
        List<Long> mentions;
        final List<String> topics = new ArrayList<>();
        final Map<Long, Long> likes = new LinkedHashMap<>();
    }

    static final class Reply {
        long id;
        long blogId;
        long userId;
        long date;
        long replyId;
        long replyUserId;
        /** The comment this reply hangs under (0 for a comment on the post itself). */
        long rootId;
        String text;
        final Map<Long, Long> likes = new LinkedHashMap<>();
    }

    /** A notice for a user: kind 1 liked his post, 2 a comment or reply, 3 mentioned in a post. */
    static final class Notice {
        int kind;
        long id;
        long userId;
        long date;
    }

    static final class Tag {
        long id;
        String name;
        final Set<Long> users = new LinkedHashSet<>();
    }

    private final TreeMap<Long, Blog> blogs = new TreeMap<>();
    private final Map<Long, Reply> replies = new LinkedHashMap<>();
    /** follower -> (followed user -> date) */
    private final Map<Long, Map<Long, Long>> follows = new HashMap<>();
    private final Map<Long, List<Notice>> notices = new HashMap<>();
    /** user -> privacy key (1..4) -> BlogPrivacyInfo */
    private final Map<Long, Map<Long, JsonObject>> privacy = new HashMap<>();
    private final Map<Long, List<Tag>> tags = new HashMap<>();
    private final Map<String, Long> topicIds = new HashMap<>();
    /** user -> the posts of others that he hid ("屏蔽此动态") */
    private final Map<Long, Set<Long>> hidden = new HashMap<>();
    private long nextId = 1;

    void register(Map<String, CustomMethod> m) {
        put(m, "blog.send", this::send);
        put(m, "blog.get", (s, p) -> json(s, blog(s, lng(p, "blogId"))));
        put(m, "blog.delete", (s, p) -> {
            Blog b = blog(s, lng(p, "blogId"));
            if (b.userId != s.userId) { // another's post is only hidden from this user
                hidden.computeIfAbsent(s.userId, id -> new LinkedHashSet<>()).add(b.id);
                return new JsonObject();
            }
            blogs.remove(b.id);
            replies.values().removeIf(r -> r.blogId == b.id);
            return new JsonObject();
        });
        put(m, "blog.getHistory", this::history);
        put(m, "blog.like", (s, p) -> {
            JsonObject id = ob(p, "id");
            boolean like = bool(p, "like");
            if (type(id).equals("inputBlogIdReply")) {
                Reply r = reply(s, lng(id, "reply_id"));
                toggle(r.likes, s.userId, like);
            } else {
                Blog b = blog(s, lng(id, "blog_id"));
                if (toggle(b.likes, s.userId, like)) {
                    notice(s, b.userId, 1, b.id);
                }
            }
            return new JsonObject();
        });
        put(m, "blog.reply", this::reply);
        put(m, "blog.getReplys", (s, p) -> {
            Blog b = blog(s, lng(p, "blogId"));
            List<Reply> list = new ArrayList<>();
            for (Reply r : replies.values()) {
                if (r.blogId == b.id && r.rootId == 0) {
                    list.add(r);
                }
            }
            return replys(s, list, p);
        });
        put(m, "blog.getReplyReplys", (s, p) -> {
            Reply root = reply(s, lng(p, "replyId"));
            List<Reply> list = new ArrayList<>();
            for (Reply r : replies.values()) {
                if (r.rootId == root.id) {
                    list.add(r);
                }
            }
            return replys(s, list, p);
        });
        put(m, "blog.getUnreads", (s, p) -> {
            List<JsonObject> list = new ArrayList<>();
            for (Notice n : notices.getOrDefault(s.userId, new ArrayList<>())) {
                JsonObject json = json(s, n);
                if (json != null) {
                    list.add(json);
                }
            }
            return obj("messages", slice(list, p));
        });
        put(m, "blog.getUnreadCount", (s, p) -> obj("count", notices.getOrDefault(s.userId, new ArrayList<>()).size()));
        put(m, "blog.clearUnreads", (s, p) -> {
            notices.remove(s.userId);
            unreadCount(s.server, s.userId);
            return new JsonObject();
        });
        put(m, "blog.getUser", (s, p) -> {
            long id = s.server.user(lng(p, "userId")).id;
            int count = 0;
            int likes = 0;
            for (Blog b : blogs.values()) {
                if (b.userId == id) {
                    count += visible(s, b) ? 1 : 0;
                    likes += b.likes.size();
                }
            }
            return obj("user_id", id, "blogs", count, "follows", follows(id).size(), "fans", fans(id).size(),
                    "likes", likes, "followed", follows(s.userId).containsKey(id));
        });
        put(m, "blog.getFollows", (s, p) -> userDates(s, follows(s.server.user(lng(p, "userId")).id), p));
        put(m, "blog.getFans", (s, p) -> userDates(s, fans(s.server.user(lng(p, "userId")).id), p));
        put(m, "blog.follow", (s, p) -> {
            long id = s.server.user(lng(p, "userId")).id;
            if (id == s.userId) {
                throw err(400, "CANNOT_FOLLOW_SELF");
            }
            toggle(follows(s.userId), id, bool(p, "follow"));
            return new JsonObject();
        });
        put(m, "blog.getHotTopics", (s, p) -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Blog b : blogs.descendingMap().values()) {
                for (String t : visible(s, b) ? b.topics : new ArrayList<String>()) {
                    counts.merge(t, 1, Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
            ranked.sort((a, b) -> b.getValue() - a.getValue());
            List<JsonObject> topics = new ArrayList<>();
            for (Map.Entry<String, Integer> e : ranked) {
                if (lng(p, "limit") <= 0 || topics.size() < lng(p, "limit")) {
                    topics.add(obj("id", topicIds.get(e.getKey()), "name", e.getKey(), "ranking", topics.size() + 1));
                }
            }
            return obj("topics", topics);
        });
        put(m, "blog.getPrivacy", (s, p) -> {
            List<JsonObject> list = new ArrayList<>();
            for (long key = 1; key <= 4; key++) {
                list.add(privacy(s.userId, key));
            }
            return obj("list", list);
        });
        put(m, "blog.setPrivacy", (s, p) -> {
            long key = lng(p, "key");
            if (key < 1 || key > 4 || arr(p, "rules").size() == 0) {
                throw err(400, "PRIVACY_KEY_INVALID");
            }
            privacy.computeIfAbsent(s.userId, id -> new HashMap<>()).put(key, obj("key", key, "rules", arr(p, "rules")));
            return new JsonObject();
        });
        put(m, "blog.modifyPrivacyUsers", (s, p) -> {
            JsonObject rule = rule(s.userId, lng(p, "key"));
            Set<Long> users = new LinkedHashSet<>(longs(rule, "users"));
            if (bool(p, "add")) {
                users.addAll(longs(p, "users"));
            } else {
                users.removeAll(longs(p, "users"));
            }
            rule.addProperty("rule", 2);
            rule.add("users", el(users));
            return new JsonObject();
        });
        put(m, "blog.getUserGroups", (s, p) -> {
            List<JsonObject> groups = new ArrayList<>();
            for (Tag t : tags(s.userId)) {
                groups.add(json(t));
            }
            return obj("total_count", groups.size(), "groups", groups);
        });
        put(m, "blog.createUserGroup", (s, p) -> {
            if (str(p, "name").trim().isEmpty()) {
                throw err(400, "GROUP_NAME_INVALID");
            }
            Tag t = new Tag();
            t.id = nextId++;
            t.name = str(p, "name").trim();
            t.users.addAll(longs(p, "users"));
            tags(s.userId).add(t);
            return json(t);
        });
        put(m, "blog.editUserGroup", (s, p) -> {
            Tag t = tag(s, lng(p, "id"));
            if (!str(p, "name").trim().isEmpty()) {
                t.name = str(p, "name").trim();
            }
            t.users.addAll(longs(p, "addUsers"));
            t.users.removeAll(longs(p, "removeUsers"));
            return new JsonObject();
        });
        put(m, "blog.deleteUserGroup", (s, p) -> {
            tags(s.userId).remove(tag(s, lng(p, "id")));
            return new JsonObject();
        });
    }

    // ---- posts ----

    private JsonElement send(TdSession s, JsonObject p) {
        Blog b = new Blog();
        b.text = str(p, "text");
        List<JsonObject> photos = new ArrayList<>();
        JsonObject video = null;
        for (JsonElement e : arr(p, "media")) {
            JsonObject in = e.getAsJsonObject();
            if (type(in).equals("inputBlogVideo") && video == null) {
                FileRec f = s.inputFile(ob(in, "video"), "videos");
                JsonObject thumb = ob(in, "thumbnail") == null ? null : obj("@type", "thumbnail",
                        "format", obj("@type", "thumbnailFormatJpeg"), "width", lng(in, "width"), "height", lng(in, "height"),
                        "file", obj("@type", "file", "id", s.inputFile(ob(in, "thumbnail"), "thumbnails").id));
                video = obj("@type", "video", "duration", lng(in, "duration"), "width", lng(in, "width"),
                        "height", lng(in, "height"), "file_name", f.name, "mime_type", "video/mp4", "has_stickers", false,
                        "supports_streaming", true, "minithumbnail", null, "thumbnail", thumb,
                        "video", obj("@type", "file", "id", f.id));
            } else if (type(in).equals("inputBlogPhoto")) {
                FileRec f = s.inputFile(ob(in, "file"), "photos");
                photos.add(obj("@type", "photo", "has_stickers", false, "minithumbnail", null, "sizes", List.of(
                        obj("@type", "photoSize", "type", "x", "photo", obj("@type", "file", "id", f.id),
                                "width", lng(in, "width"), "height", lng(in, "height"), "progressive_sizes", new JsonArray()))));
            }
        }
        if (b.text.trim().isEmpty() && photos.isEmpty() && video == null) {
            throw err(400, "BLOG_EMPTY");
        }
        b.content = obj("@type", video != null ? "blogContentVideo" : photos.isEmpty() ? "blogContentText" : "blogContentPhoto",
                "photos", photos, "video", video, "animation", null);
        b.id = nextId++;
        b.userId = s.userId;
        b.date = now();
        b.entities = p.has("entities") ? p.get("entities") : obj("@type", "entities", "entities", new JsonArray());
        b.location = p.get("location");
        b.visibleType = ob(p, "visibleType") != null ? ob(p, "visibleType") : obj("@type", "visibleTypePublic");
        b.mentions = longs(p, "mentions");
        for (JsonElement e : arr(p, "hashtags")) {
            String topic = e.getAsString().replace("#", "").trim();
            if (!topic.isEmpty() && !b.topics.contains(topic)) {
                b.topics.add(topic);
                topicIds.putIfAbsent(topic, (long) topicIds.size() + 1);
            }
        }
        blogs.put(b.id, b);
        for (long id : b.mentions) {
            if (s.server.users.containsKey(id) && visibleTo(s.server, b, id)) {
                notice(s, id, 3, b.id);
            }
        }
        return json(s, b);
    }

    private JsonElement history(TdSession s, JsonObject p) {
        JsonObject vt = ob(p, "visibleType");
        String t = type(vt);
        long tab = t.equals("visibleTypeTopic") ? lng(vt, "tab") : 0;
        long from = lng(p, "fromBlogId");
        int limit = lng(p, "limit") > 0 ? (int) lng(p, "limit") : 20;
        int total = 0;
        List<JsonObject> list = new ArrayList<>();
        for (Blog b : blogs.descendingMap().values()) {
            boolean mine = b.userId == s.userId;
            boolean feed = t.equals("visibleTypeUser") ? b.userId == lng(vt, "user_id")
                    : t.equals("visibleTypeFollow") || tab == 2 ? mine || follows(s.userId).containsKey(b.userId)
                    : t.equals("visibleTypeFriend") || tab == 3 ? mine || s.me().contacts.containsKey(b.userId)
                    : true;
            if (!feed || (tab > 0 && !b.topics.contains(str(vt, "topic"))) || !visible(s, b)) {
                continue;
            }
            total++;
            if ((from <= 0 || b.id < from) && list.size() < limit) {
                list.add(json(s, b));
            }
        }
        return obj("total_count", total, "blogs", list);
    }

    private JsonObject json(TdSession s, Blog b) {
        s.knowUser(b.userId);
        int count = 0;
        for (Reply r : replies.values()) {
            count += r.blogId == b.id ? 1 : 0;
        }
        return obj("id", b.id, "user_id", b.userId, "mentioned", b.mentions.contains(s.userId),
                "liked", b.likes.containsKey(s.userId), "text", b.text, "content", s.render(b.content),
                "location", b.location, "like_count", b.likes.size(), "reply_count", count, "date", b.date,
                "followed", follows(s.userId).containsKey(b.userId), "pinned", false, "topics", b.topics,
                "entities", b.entities);
    }

    private Blog blog(TdSession s, long id) {
        Blog b = blogs.get(id);
        if (b == null || !visible(s, b)) {
            throw err(404, "BLOG_NOT_FOUND");
        }
        return b;
    }

    private boolean visible(TdSession s, Blog b) {
        return visibleTo(s.server, b, s.userId);
    }

    /** The post's own audience, then the author's and the viewer's privacy rules (keys of BlogPrivacyInfo). */
    private boolean visibleTo(TdServer server, Blog b, long viewer) {
        User author = server.users.get(b.userId);
        if (viewer == b.userId) {
            return true;
        }
        if (author == null || author.deleted || hidden.getOrDefault(viewer, Set.of()).contains(b.id)
                || longs(rule(b.userId, 1), "users").contains(viewer)
                || longs(rule(viewer, 2), "users").contains(b.userId)) {
            return false;
        }
        boolean friend = author.contacts.containsKey(viewer);
        boolean listed = longs(b.visibleType, "users").contains(viewer);
        for (long id : longs(b.visibleType, "tags")) {
            for (Tag t : tags(b.userId)) {
                listed |= t.id == id && t.users.contains(viewer);
            }
        }
        for (long id : longs(b.visibleType, "groups")) {
            Conv conv = server.groupConvs.get(id);
            listed |= conv != null && conv.members.containsKey(viewer) && conv.members.get(viewer).active();
        }
        String t = type(b.visibleType);
        if (t.equals("visibleTypeFriend") ? !friend : t.equals("visibleTypePrivate") || (t.equals("visibleTypeAllow")
                ? !listed : t.equals("visibleTypeNotAllow") && listed)) {
            return false;
        }
        JsonObject days = rule(b.userId, 3);
        if (lng(days, "rule") == 3 && b.date < now() - lng(days, "days") * 86400) {
            return false;
        }
        JsonObject latest = rule(b.userId, 4);
        if (!friend && lng(latest, "rule") == 4) {
            int newer = 0;
            for (Blog other : blogs.tailMap(b.id, false).values()) {
                newer += other.userId == b.userId ? 1 : 0;
            }
            return newer < lng(latest, "counts");
        }
        return true;
    }

    // ---- comments ----

    private JsonElement reply(TdSession s, JsonObject p) {
        JsonObject id = ob(p, "id");
        if (str(p, "text").trim().isEmpty()) {
            throw err(400, "REPLY_EMPTY");
        }
        Reply r = new Reply();
        Reply target = type(id).equals("inputBlogIdReply") ? reply(s, lng(id, "reply_id")) : null;
        Blog b = blog(s, target != null ? target.blogId : lng(id, "blog_id"));
        r.id = nextId++;
        r.blogId = b.id;
        r.userId = s.userId;
        r.date = now();
        r.text = str(p, "text");
        if (target != null) {
            r.replyId = target.id;
            r.replyUserId = target.userId;
            r.rootId = target.rootId != 0 ? target.rootId : target.id;
        }
        replies.put(r.id, r);
        notice(s, b.userId, 2, r.id);
        if (target != null && target.userId != b.userId) {
            notice(s, target.userId, 2, r.id);
        }
        return json(s, r);
    }

    private Reply reply(TdSession s, long id) {
        Reply r = replies.get(id);
        if (r == null) {
            throw err(404, "REPLY_NOT_FOUND");
        }
        blog(s, r.blogId);
        return r;
    }

    private JsonObject json(TdSession s, Reply r) {
        s.knowUser(r.userId);
        if (r.replyUserId != 0) {
            s.knowUser(r.replyUserId);
        }
        int count = 0;
        for (Reply other : replies.values()) {
            count += other.rootId == r.id ? 1 : 0;
        }
        return obj("id", r.id, "blog_id", obj("@type", "inputBlogIdBlog", "blog_id", r.blogId, "reply_id", 0),
                "user_id", r.userId, "text", r.text, "date", r.date, "liked", r.likes.containsKey(s.userId),
                "like_count", r.likes.size(), "reply_id", r.replyId, "reply_count", count, "reply_user_id", r.replyUserId);
    }

    private JsonObject replys(TdSession s, List<Reply> list, JsonObject p) {
        List<JsonObject> page = new ArrayList<>();
        for (Reply r : list) {
            page.add(json(s, r));
        }
        return obj("total_count", list.size(), "replys", slice(page, p));
    }

    // ---- notices, follows ----

    /** Leaves a notice for the user (not for one's own doings) and tells his clients the unread count. */
    private void notice(TdSession s, long userId, int kind, long id) {
        if (userId == s.userId) {
            return;
        }
        Notice n = new Notice();
        n.kind = kind;
        n.id = id;
        n.userId = s.userId;
        n.date = now();
        notices.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, n);
        unreadCount(s.server, userId);
    }

    private void unreadCount(TdServer server, long userId) {
        String event = obj("type", "blog.unreadCount", "data", notices.getOrDefault(userId, new ArrayList<>()).size()).toString();
        for (TdSession other : server.sessionsOf(userId)) {
            other.push(obj("@type", "updateNewCustomEvent", "event", event));
        }
    }

    /** The notice as BlogUnreadInfo, or null when its post or comment is gone. */
    private JsonObject json(TdSession s, Notice n) {
        Reply r = n.kind == 2 ? replies.get(n.id) : null;
        Blog b = blogs.get(r != null ? r.blogId : n.id);
        if (b == null || (n.kind == 2 && r == null)) {
            return null;
        }
        s.knowUser(n.userId);
        if (n.kind == 1) {
            return obj("@type", "blogMessageLiked", "id", obj("@type", "inputBlogIdBlog", "blog_id", b.id, "reply_id", 0),
                    "user_date", obj("@type", "blogUserDate", "user_id", n.userId, "date", n.date));
        }
        return n.kind == 2
                ? obj("@type", "blogMessageReply", "id", obj("@type", "inputBlogIdReply", "blog_id", b.id, "reply_id", r.id),
                "reply", json(s, r))
                : obj("@type", "blogMessageBlog", "id", obj("@type", "inputBlogIdBlog", "blog_id", b.id, "reply_id", 0),
                "blog", json(s, b));
    }

    private Map<Long, Long> follows(long userId) {
        return follows.computeIfAbsent(userId, id -> new LinkedHashMap<>());
    }

    private Map<Long, Long> fans(long userId) {
        Map<Long, Long> fans = new LinkedHashMap<>();
        for (Map.Entry<Long, Map<Long, Long>> e : follows.entrySet()) {
            if (e.getValue().containsKey(userId)) {
                fans.put(e.getKey(), e.getValue().get(userId));
            }
        }
        return fans;
    }

    private static JsonObject userDates(TdSession s, Map<Long, Long> users, JsonObject p) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Long, Long> e : users.entrySet()) {
            s.knowUser(e.getKey());
            list.add(obj("@type", "blogUserDate", "user_id", e.getKey(), "date", e.getValue()));
        }
        return obj("@type", "blogLikes", "total_count", list.size(), "user_dates", slice(list, p));
    }

    /** Adds (with the date) or removes the user; true when newly added. */
    private static boolean toggle(Map<Long, Long> map, long userId, boolean add) {
        if (!add) {
            map.remove(userId);
            return false;
        }
        return map.putIfAbsent(userId, now()) == null;
    }

    // ---- privacy, user groups ----

    private JsonObject privacy(long userId, long key) {
        return privacy.computeIfAbsent(userId, id -> new HashMap<>()).computeIfAbsent(key, k -> obj("key", k,
                "rules", List.of(obj("rule", 1, "users", new JsonArray(), "days", 0, "counts", 0))));
    }

    private JsonObject rule(long userId, long key) {
        return arr(privacy(userId, key), "rules").get(0).getAsJsonObject();
    }

    private List<Tag> tags(long userId) {
        return tags.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private Tag tag(TdSession s, long id) {
        for (Tag t : tags(s.userId)) {
            if (t.id == id) {
                return t;
            }
        }
        throw err(404, "GROUP_NOT_FOUND");
    }

    private static JsonObject json(Tag t) {
        return obj("id", t.id, "title", t.name, "users", t.users);
    }

    /** {limit, offset} of a list. */
    private static List<JsonObject> slice(List<JsonObject> list, JsonObject p) {
        int offset = (int) Math.max(0, lng(p, "offset"));
        int limit = lng(p, "limit") > 0 ? (int) lng(p, "limit") : list.size();
        return list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size()));
    }
}
