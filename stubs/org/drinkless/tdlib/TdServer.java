// Stand-in for the TDLib JSON client and the chat server behind it: the server's shared state (users, chats,
// messages, files, login codes) and the sessions of the clients in this process, one session per client.
package org.drinkless.tdlib;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

final class TdServer {

    static final String PRIVATE = "private";
    static final String BASIC = "basic";
    static final String SUPER = "super";
    static final String SECRET = "secret";

    private static final TdServer INSTANCE = new TdServer();

    static TdServer get() {
        return INSTANCE;
    }

    /** A handler of one of the app's own server functions (sendCustomRequest). */
    interface CustomMethod {
        JsonElement call(TdSession session, JsonObject parameters);
    }

    static final class TdError extends RuntimeException {
        final int code;

        TdError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        long id;
        String phone;
        String firstName;
        String lastName;
        String username = "";
        String bio = "";
        String password = "";
        String passwordHint = "";
        String loginPassword = "";
        boolean deleted;
        FileRec photo;
        long lastSeen;
        int ttlDays = 180;
        boolean multiOnline = true;
        JsonObject infoEx = new JsonObject();
        JsonObject notificationSettings;
        final Map<Long, String[]> contacts = new LinkedHashMap<>();
        final Set<Long> blocked = new LinkedHashSet<>();
        final Map<String, JsonObject> privacy = new HashMap<>();
        final Set<Integer> savedAnimations = new LinkedHashSet<>();
    }

    static final class FileRec {
        int id;
        String path;
        String name;
        String dir;
        long size;
        String remoteId;
    }

    static final class Member {
        long userId;
        long inviterId;
        long joined;
        JsonObject status;
        long lastReadInbox;
        long clearedUpTo;
        long leftAt;
        boolean hidden;
        long pinStamp;
        JsonObject notify;
        boolean defaultDisableNotification;
        String nickname = "";

        boolean active() {
            String t = type(status);
            return !t.equals("chatMemberStatusLeft") && !t.equals("chatMemberStatusBanned");
        }
    }

    static final class Msg {
        long id;
        long senderId;
        long date;
        long editDate;
        long replyTo;
        JsonObject content;
        JsonObject forwardInfo;
        /** The one user a local message is kept for (addLocalMessage), or 0. */
        long localFor;
        final Set<Long> hiddenFor = new HashSet<>();
        /** Who reacted with which emoji, in the order they did. */
        final Map<Long, Integer> reactions = new LinkedHashMap<>();
    }

    static final class Conv {
        String kind;
        long chatId;
        long groupId;
        String title = "";
        String username = "";
        String description = "";
        boolean isChannel;
        FileRec photo;
        long date;
        long lastSeq;
        boolean closed;
        String inviteHash = "";
        JsonArray keywords = new JsonArray();
        /** The members' default rights (setChatPermissions) and the app's own rules (chat.setManagePermission). */
        JsonObject permissions = permissions(true);
        final JsonObject manage = obj("banWhisper", false, "banSendWebLink", false, "banSendQRcode", false,
                "kickWhoSendKeyword", false, "showKickMessage", false);
        final Set<Long> pinned = new TreeSet<>();
        final Map<Long, Member> members = new LinkedHashMap<>();
        final List<Msg> msgs = new ArrayList<>();
    }

    final SecureRandom random = new SecureRandom();
    final Map<Long, TdSession> sessions = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> userByPhone = new HashMap<>();
    /** Who keeps each number that has no account yet in the contacts they imported. */
    final Map<String, Set<Long>> importers = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Conv> privateConvs = new LinkedHashMap<>();
    final Map<Long, Conv> groupConvs = new LinkedHashMap<>();
    final Map<Integer, FileRec> files = new HashMap<>();
    final Map<String, FileRec> filesByRemote = new HashMap<>();
    /** Where each user last looked for people nearby from: {latitude, longitude, date}. */
    final Map<Long, double[]> locations = new HashMap<>();
    final TdPay pay = new TdPay();
    final Map<String, CustomMethod> customMethods = new HashMap<>();
    {
        TdMethods.register(customMethods, pay);
    }

    private long nextClient = 1;
    private long nextUser = 1000001;
    private long nextGroup = 1;
    private int nextFile = 1;
    private File store;
    long pinCounter;

    synchronized long createSession() {
        TdSession session = new TdSession(this, nextClient++);
        sessions.put(session.clientId, session);
        return session.clientId;
    }

    synchronized TdSession session(long clientId) {
        return sessions.get(clientId);
    }

    synchronized void destroySession(long clientId) {
        TdSession session = sessions.remove(clientId);
        if (session != null) {
            session.closeNow();
        }
    }

    String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    User newUser(String phone, String first, String last) {
        User user = new User();
        user.id = nextUser++;
        user.phone = phone;
        user.firstName = first;
        user.lastName = last;
        users.put(user.id, user);
        if (!phone.isEmpty()) {
            userByPhone.put(phone, user.id);
        }
        return user;
    }

    /** A file that lives in the object storage (OssStore): known by its oss:// path, kept there and not here. */
    FileRec ossFile(String ossPath) {
        return addFile("", ossPath.substring(ossPath.lastIndexOf('/') + 1), "oss", ossPath);
    }

    /** The uploaded file is copied into the server's own store, where downloads read it from. */
    FileRec newFile(String path, String dir) {
        File file = new File(path);
        File kept;
        try {
            if (store == null) {
                store = java.nio.file.Files.createTempDirectory("td-server-files").toFile();
            }
            kept = File.createTempFile("upload", "_" + file.getName(), store);
            java.nio.file.Files.copy(file.toPath(), kept.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Can't store upload " + path, e);
        }
        FileRec rec = addFile(kept.getPath(), file.getName(), dir, null);
        rec.size = file.length();
        return rec;
    }

    /** A new file record, found by its id and its remote id (null: one made from the id). */
    private synchronized FileRec addFile(String path, String name, String dir, String remoteId) {
        FileRec rec = new FileRec();
        rec.id = nextFile++;
        rec.path = path;
        rec.name = name;
        rec.dir = dir;
        rec.remoteId = remoteId != null ? remoteId : "file" + rec.id + "_" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        files.put(rec.id, rec);
        filesByRemote.put(rec.remoteId, rec);
        return rec;
    }

    User userByUsername(String name) {
        for (User u : users.values()) {
            if (!name.isEmpty() && u.username.equalsIgnoreCase(name)) {
                return u;
            }
        }
        return null;
    }

    Conv groupByUsername(String name) {
        for (Conv conv : groupConvs.values()) {
            if (!name.isEmpty() && conv.username.equalsIgnoreCase(name)) {
                return conv;
            }
        }
        return null;
    }

    User user(long userId) {
        User user = users.get(userId);
        if (user == null) {
            throw err(400, "User not found");
        }
        return user;
    }

    static String privateKey(long a, long b) {
        return Math.min(a, b) + ":" + Math.max(a, b);
    }

    Conv privateConv(long a, long b) {
        String key = privateKey(a, b);
        Conv conv = privateConvs.get(key);
        if (conv == null) {
            conv = new Conv();
            conv.kind = PRIVATE;
            conv.date = now();
            addMember(conv, a, a, memberStatus());
            addMember(conv, b, a, memberStatus());
            privateConvs.put(key, conv);
        }
        return conv;
    }

    Conv newGroup(String kind, String title, long creatorId) {
        Conv conv = new Conv();
        conv.kind = kind;
        conv.groupId = nextGroup++;
        conv.chatId = kind.equals(BASIC) ? -conv.groupId
                : kind.equals(SECRET) ? -2000000000000L + conv.groupId : -1000000000000L - conv.groupId;
        conv.title = title;
        conv.date = now();
        addMember(conv, creatorId, creatorId,
                obj("@type", "chatMemberStatusCreator", "custom_title", "", "is_anonymous", false, "is_member", true));
        groupConvs.put(conv.chatId, conv);
        return conv;
    }

    Member addMember(Conv conv, long userId, long inviterId, JsonObject status) {
        Member member = conv.members.get(userId);
        if (member == null) {
            member = new Member();
            member.userId = userId;
            conv.members.put(userId, member);
        }
        member.inviterId = inviterId;
        member.joined = now();
        member.status = status;
        member.leftAt = 0;
        member.hidden = false;
        // A new member of a basic group does not see the history before joining.
        member.clearedUpTo = conv.kind.equals(BASIC) ? Math.max(member.clearedUpTo, conv.lastSeq << 20) : member.clearedUpTo;
        member.lastReadInbox = Math.max(member.lastReadInbox, conv.lastSeq << 20);
        return member;
    }

    /** The conversation that the chat id names for this user, or null. */
    Conv conv(long viewer, long chatId) {
        if (chatId > 0) {
            return privateConvs.get(privateKey(viewer, chatId));
        }
        Conv conv = groupConvs.get(chatId);
        return conv != null && (conv.members.containsKey(viewer) || isPublic(conv)) ? conv : null;
    }

    static boolean isPublic(Conv conv) {
        return conv.kind.equals(SUPER) && !conv.username.isEmpty();
    }

    static boolean oneToOne(Conv conv) {
        return conv.kind.equals(PRIVATE) || conv.kind.equals(SECRET);
    }

    /** The other user of a one-to-one chat (the viewer himself for Saved Messages). */
    static long peer(Conv conv, long viewer) {
        for (long id : conv.members.keySet()) {
            if (id != viewer) {
                return id;
            }
        }
        return viewer;
    }

    static long chatId(Conv conv, long viewer) {
        return conv.kind.equals(PRIVATE) ? peer(conv, viewer) : conv.chatId;
    }

    /** A member sees what he wasn't cleared or hidden from; as in TDLib, anyone reads a public supergroup. */
    static boolean visible(Conv conv, Msg msg, long viewer) {
        Member m = conv.members.get(viewer);
        return (m == null ? isPublic(conv) && msg.localFor == 0 : msg.id > m.clearedUpTo && (m.leftAt == 0 || msg.id <= m.leftAt))
                && !msg.hiddenFor.contains(viewer);
    }

    static Msg find(Conv conv, long messageId) {
        for (Msg msg : conv.msgs) {
            if (msg.id == messageId) {
                return msg;
            }
        }
        return null;
    }

    static Msg lastVisible(Conv conv, long viewer) {
        for (int i = conv.msgs.size() - 1; i >= 0; i--) {
            if (visible(conv, conv.msgs.get(i), viewer)) {
                return conv.msgs.get(i);
            }
        }
        return null;
    }

    static int unread(Conv conv, long viewer) {
        Member m = conv.members.get(viewer);
        if (m == null) {
            return 0;
        }
        int count = 0;
        for (Msg msg : conv.msgs) {
            if (msg.senderId != viewer && msg.id > m.lastReadInbox && visible(conv, msg, viewer)) {
                count++;
            }
        }
        return count;
    }

    /** How far the others have read, up to the last message this user sees. */
    static long readOutbox(Conv conv, long viewer) {
        long max = 0;
        for (Member m : conv.members.values()) {
            if (m.userId != viewer) {
                max = Math.max(max, m.lastReadInbox);
            }
        }
        Msg last = lastVisible(conv, viewer);
        return Math.min(max, last == null ? 0 : last.id);
    }

    static long order(Conv conv, long viewer) {
        Member m = conv.members.get(viewer);
        if (m == null || !m.active() || m.hidden) {
            return 0;
        }
        if (m.pinStamp > 0) {
            return (1L << 62) + m.pinStamp;
        }
        Msg last = lastVisible(conv, viewer);
        if (last == null) {
            return conv.kind.equals(PRIVATE) ? 0 : m.joined << 32;
        }
        return (last.date << 32) + ((last.id >> 20) & 0xffffffffL);
    }

    /** Every conversation this user takes part in (or has left). */
    List<Conv> convsOf(long userId) {
        List<Conv> result = new ArrayList<>();
        for (Conv conv : privateConvs.values()) {
            if (conv.members.containsKey(userId)) {
                result.add(conv);
            }
        }
        for (Conv conv : groupConvs.values()) {
            if (conv.members.containsKey(userId)) {
                result.add(conv);
            }
        }
        return result;
    }

    List<TdSession> sessionsOf(long userId) {
        List<TdSession> result = new ArrayList<>();
        for (TdSession s : sessions.values()) {
            if (s.isReady() && s.userId == userId) {
                result.add(s);
            }
        }
        return result;
    }

    /** Appends a message from the sender, hands it to every member's sessions and updates their chat state. */
    Msg post(Conv conv, long senderId, JsonObject content, JsonObject forwardInfo, long replyTo, TdSession except) {
        return post(conv, senderId, content, forwardInfo, replyTo, except, 0);
    }

    /** localFor != 0: a message kept for that user only (addLocalMessage). */
    Msg post(Conv conv, long senderId, JsonObject content, JsonObject forwardInfo, long replyTo, TdSession except,
             long localFor) {
        Msg msg = new Msg();
        msg.id = ++conv.lastSeq << 20;
        msg.senderId = senderId;
        msg.date = now();
        msg.content = content;
        msg.forwardInfo = forwardInfo;
        msg.replyTo = replyTo;
        msg.localFor = localFor;
        for (long id : conv.members.keySet()) {
            // Local messages stay with one user; a blocked user's messages don't reach the one who blocked him.
            if ((localFor != 0 && id != localFor) || (oneToOne(conv) && users.get(id).blocked.contains(senderId))) {
                msg.hiddenFor.add(id);
            }
        }
        conv.msgs.add(msg);
        for (Member m : conv.members.values()) {
            if (visible(conv, msg, m.userId)) {
                m.hidden = false;
            }
        }
        Member sender = conv.members.get(senderId);
        if (sender != null && visible(conv, msg, senderId)) {
            sender.lastReadInbox = msg.id;
        }
        for (Member m : conv.members.values()) {
            if (!visible(conv, msg, m.userId)) {
                continue;
            }
            for (TdSession s : sessionsOf(m.userId)) {
                if (s != except) {
                    s.knowChat(conv);
                    s.push(obj("@type", "updateNewMessage", "message", s.messageJson(conv, msg, false)));
                }
            }
        }
        for (Member m : conv.members.values()) {
            for (TdSession s : sessionsOf(m.userId)) {
                if (s != except) {
                    s.syncChat(conv);
                }
            }
        }
        return msg;
    }

    void syncMembers(Conv conv) {
        for (Member m : conv.members.values()) {
            for (TdSession s : sessionsOf(m.userId)) {
                s.syncChat(conv);
            }
        }
    }

    /** Pushes an update, made for each session, to the sessions of the members who know the chat and, when a message
     *  is given, may see it. */
    void tellMembers(Conv conv, Msg msg, Function<TdSession, JsonObject> update) {
        for (Member m : conv.members.values()) {
            for (TdSession s : sessionsOf(m.userId)) {
                if ((msg == null || visible(conv, msg, m.userId)) && s.knownChats.contains(chatId(conv, m.userId))) {
                    s.push(update.apply(s));
                }
            }
        }
    }

    /** Sends fresh basicGroup/supergroup objects to the sessions that know the group. */
    void groupChanged(Conv conv) {
        for (TdSession s : sessions.values()) {
            if (s.isReady() && s.knownChats.contains(conv.chatId)) {
                s.pushGroup(conv);
            }
        }
    }

    void userChanged(long userId) {
        for (TdSession s : sessions.values()) {
            if (s.isReady() && s.knownUsers.contains(userId)) {
                s.push(obj("@type", "updateUser", "user", s.userJson(user(userId))));
            }
        }
    }

    void statusChanged(long userId) {
        User user = users.get(userId);
        if (user == null) {
            return;
        }
        if (sessionsOf(userId).isEmpty()) {
            user.lastSeen = now();
        }
        for (TdSession s : sessions.values()) {
            if (s.isReady() && s.userId != userId && s.knownUsers.contains(userId)) {
                s.push(obj("@type", "updateUserStatus", "user_id", userId, "status", status(user, s.userId)));
            }
        }
    }

    /** The user's status as the viewer sees it: "recently" when the user's rules don't show him his last seen. */
    JsonObject status(User user, long viewer) {
        if (!allows(user, "userPrivacySettingShowStatus", viewer)) {
            // A hidden last seen always shows as userStatusRecently here. Telegram's server also
            // gives userStatusLastWeek or userStatusLastMonth, depending on how long ago the user
            // was last seen.
            return obj("@type", "userStatusRecently");
        }
        if (!sessionsOf(user.id).isEmpty()) {
            return obj("@type", "userStatusOnline", "expires", now() + 300);
        }
        return user.lastSeen > 0
                ? obj("@type", "userStatusOffline", "was_online", user.lastSeen)
                : obj("@type", "userStatusEmpty");
    }

    /** As TDLib's privacy rules: the user himself is always allowed, no rules set allow all; otherwise the first rule
     *  (allow or restrict: all, contacts, users) that takes in the viewer decides, none: restricted. */
    boolean allows(User user, String setting, long viewer) {
        JsonObject rules = user.privacy.get(setting);
        if (viewer == user.id || rules == null) {
            return true;
        }
        for (JsonElement e : arr(rules, "rules")) {
            JsonObject rule = e.getAsJsonObject();
            String t = type(rule).replace("userPrivacySettingRule", "");
            boolean allow = t.startsWith("Allow");
            String who = t.substring(allow ? 5 : 8);
            // Rules on chat members (AllowChatMembers, RestrictChatMembers) leave "ChatMembers"
            // after the prefix, so they match nobody here. In TDLib those rules take in the
            // members of the chats they list.
            if (who.equals("All") || (who.equals("Contacts") && user.contacts.containsKey(viewer))
                    || (who.equals("Users") && longs(rule, "user_ids").contains(viewer))) {
                return allow;
            }
        }
        return false;
    }

    static JsonObject memberStatus() {
        return obj("@type", "chatMemberStatusMember");
    }

    /** chatPermissions with every right given, or none. */
    static JsonObject permissions(boolean given) {
        return obj("@type", "chatPermissions", "can_send_messages", given, "can_send_media_messages", given,
                "can_send_polls", given, "can_send_other_messages", given, "can_add_web_page_previews", given,
                "can_change_info", given, "can_invite_users", given, "can_pin_messages", given);
    }

    // ---- JSON helpers ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static TdError err(int code, String message) {
        return new TdError(code, message);
    }

    static JsonObject error(int code, String message) {
        return obj("@type", "error", "code", code, "message", message);
    }

    static JsonObject ok() {
        return obj("@type", "ok");
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object item : (Collection<?>) v) {
                a.add(el(item));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String type(JsonObject o) {
        return str(o, "@type");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e == null || !e.isJsonPrimitive() ? 0 : e.getAsLong();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static JsonObject ob(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<Long> longs(JsonObject o, String key) {
        List<Long> result = new ArrayList<>();
        for (JsonElement e : arr(o, key)) {
            result.add(e.getAsLong());
        }
        return result;
    }
}
