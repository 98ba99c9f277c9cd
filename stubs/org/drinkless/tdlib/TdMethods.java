// Stand-in for the TDLib JSON client and the chat server behind it: the app's own server functions that reach the
// server through sendCustomRequest {method, parameters}, answered from its state: accounts, users, contacts, chats and
// message reactions here; the app's config, calls, news, real names and OSS in TdApp; money in TdPay; circles in TdBlog.
package org.drinkless.tdlib;

import static org.drinkless.tdlib.TdServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TdMethods {

    private TdMethods() {
    }

    static void register(Map<String, CustomMethod> methods, TdPay pay) {
        new TdApp().register(methods);
        pay.register(methods);
        new TdBlog().register(methods);
        put(methods, "account.getMultiOnline", (s, p) -> obj("enabled", s.me().multiOnline));
        put(methods, "account.setMultiOnline", (s, p) -> {
            s.me().multiOnline = bool(p, "enabled");
            return new JsonObject();
        });
        put(methods, "account.getNotificationSettings", (s, p) -> s.me().notificationSettings != null
                ? s.me().notificationSettings : obj("showPreview", true, "countClosed", false, "sound", 0,
                "showNotification", true, "inAppSound", true, "inAppVibration", true, "inAppPreview", true));
        put(methods, "account.setNotificationSettings", (s, p) -> {
            s.me().notificationSettings = p;
            return new JsonObject();
        });
        put(methods, "user.getMyInfo", (s, p) -> infoEx(s.me()));
        put(methods, "user.getInfoEx", (s, p) -> infoEx(s.server.user(lng(p, "userId"))));
        put(methods, "user.setInfoEx", (s, p) -> {
            s.me().infoEx = p.deepCopy();
            s.me().infoEx.remove("hasPassword");
            return new JsonObject();
        });
        put(methods, "user.getOrgInfo", (s, p) -> orgInfo(s.server.user(lng(p, "userId"))));
        put(methods, "user.getOrgInfos", (s, p) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : arr(p, "userIds")) {
                User u = s.server.users.get(id.getAsLong());
                if (u != null) {
                    list.add(orgInfo(u));
                }
            }
            return obj("list", list);
        });
        put(methods, "user.getAddContactEnabled", (s, p) -> {
            User u = s.server.user(lng(p, "userId"));
            return obj("enabled", u.id != s.userId && !u.deleted && !u.blocked.contains(s.userId));
        });
        put(methods, "user.setLoginPassword", (s, p) -> {
            User me = s.me();
            if (!me.loginPassword.isEmpty() && !me.loginPassword.equals(str(p, "oldPassword"))) {
                throw err(400, "密码无效");
            }
            if (str(p, "newPassword").isEmpty()) {
                throw err(400, "400_USER_PASSWORD_NEEDED");
            }
            me.loginPassword = str(p, "newPassword");
            return new JsonObject();
        });
        put(methods, "user.verifyPassword", (s, p) -> {
            if (s.me().loginPassword.isEmpty() || !s.me().loginPassword.equals(str(p, "password"))) {
                throw err(400, "400_PASSWORD_VERIFY_INVALID");
            }
            return new JsonObject();
        });
        put(methods, "sms.sendCode", (s, p) -> {
            if (s.me().phone.isEmpty()) {
                throw err(400, "400_PHONE_NUMBER_INVALID");
            }
            s.server.newCode(s.me().phone);
            return new JsonObject();
        });
        put(methods, "sms.verifyCode", (s, p) -> {
            String code = s.server.codes.get(s.me().phone);
            if (code == null || !code.equals(str(p, "code"))) {
                throw err(400, "PHONE_CODE_INVALID");
            }
            s.server.codes.remove(s.me().phone);
            return new JsonObject();
        });
        put(methods, "contact.setNickname", (s, p) -> {
            long id = lng(p, "userId");
            if (!s.me().contacts.containsKey(id)) {
                throw err(400, "CONTACT_ID_INVALID");
            }
            s.me().contacts.put(id, new String[]{str(p, "nickname").trim(), ""});
            s.userChangedForMe(id);
            return new JsonObject();
        });
        put(methods, "chat.setMyNickname", (s, p) -> {
            s.member(s.conv(lng(p, "chatId"))).nickname = str(p, "nickname");
            return new JsonObject();
        });
        put(methods, "chat.getFilterKeywords", (s, p) -> obj("keywords", s.conv(lng(p, "chatId")).keywords));
        put(methods, "chat.setFilterKeywords", (s, p) -> {
            Conv conv = s.conv(lng(p, "chatId"));
            s.requireRights(conv);
            conv.keywords = arr(p, "keywords");
            return new JsonObject();
        });
        put(methods, "chat.getManagePermission", (s, p) -> {
            Conv conv = s.conv(lng(p, "chatId"));
            JsonObject info = conv.manage.deepCopy();
            info.addProperty("chatId", lng(p, "chatId"));
            info.addProperty("banSendKeyword", conv.keywords.size() > 0);
            info.add("keywords", conv.keywords);
            return info;
        });
        put(methods, "chat.setManagePermission", (s, p) -> {
            Conv conv = s.conv(lng(p, "chatId"));
            s.requireRights(conv);
            for (String rule : conv.manage.keySet()) {
                conv.manage.addProperty(rule, bool(p, rule));
            }
            return new JsonObject();
        });
        put(methods, "chat.getOnlineMemberCount", (s, p) -> {
            Conv conv = s.conv(lng(p, "chatId"));
            int online = 0;
            for (Member m : conv.members.values()) {
                online += m.active() && !s.server.sessionsOf(m.userId).isEmpty() ? 1 : 0;
            }
            return obj("chat_id", lng(p, "chatId"), "online_member_count", online);
        });
        put(methods, "chat.getPublicGroups", (s, p) -> {
            List<Conv> all = s.publicGroups();
            int offset = (int) Math.max(0, lng(p, "offset"));
            int limit = (int) lng(p, "limit");
            List<Conv> page = all.subList(Math.min(offset, all.size()),
                    limit <= 0 ? all.size() : Math.min(all.size(), offset + limit));
            return s.chatIds(page);
        });
        put(methods, "chat.disableInviteLink", (s, p) -> {
            Conv conv = s.conv(lng(p, "chatId"));
            s.requireGroupMember(conv);
            conv.inviteHash = "";
            return new JsonObject();
        });
        // Reactions: one emoji per user and message (reactionId -1 takes it back); each change reaches the members'
        // clients as the custom event message.reactions.
        put(methods, "message.setReaction", (s, p) -> {
            Conv conv = s.conv(lng(p, "chatId"));
            s.member(conv); // only a member reacts, though anyone reads a public group
            Msg msg = find(conv, lng(p, "messageId"));
            if (msg == null || !visible(conv, msg, s.userId)) {
                throw err(400, "MESSAGE_ID_INVALID");
            }
            msg.reactions.remove(s.userId);
            if (lng(p, "reactionId") >= 0) {
                msg.reactions.put(s.userId, (int) lng(p, "reactionId"));
            }
            s.server.tellMembers(conv, msg, other -> obj("@type", "updateNewCustomEvent", "event",
                    obj("type", "message.reactions", "data", reactions(conv, msg, other.userId)).toString()));
            return reactions(conv, msg, s.userId);
        });
        put(methods, "message.getReactions", (s, p) -> {
            Conv conv = s.conv(lng(p, "chatId"));
            List<JsonObject> list = new ArrayList<>();
            for (long id : longs(p, "messageIds")) {
                Msg msg = find(conv, id);
                if (msg != null && visible(conv, msg, s.userId) && !msg.reactions.isEmpty()) {
                    list.add(reactions(conv, msg, s.userId));
                }
            }
            return obj("list", list);
        });
    }

    /** A message's reactions in the viewer's terms (MessageReactionInfo): by emoji, who reacted last first. */
    private static JsonObject reactions(Conv conv, Msg msg, long viewer) {
        Map<Integer, List<Long>> byEmoji = new LinkedHashMap<>();
        for (Map.Entry<Long, Integer> r : msg.reactions.entrySet()) {
            byEmoji.computeIfAbsent(r.getValue(), k -> new ArrayList<>()).add(0, r.getKey());
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Integer, List<Long>> e : byEmoji.entrySet()) {
            List<Long> users = e.getValue();
            list.add(obj("reactionId", e.getKey(), "userId", users.get(users.size() - 1), "userIds", users));
        }
        return obj("chatId", chatId(conv, viewer), "messageId", msg.id, "type", 1, "reactionList", list);
    }

    /** A method that needs a signed-in user. */
    static void put(Map<String, CustomMethod> methods, String name, CustomMethod method) {
        methods.put(name, (s, p) -> {
            if (!s.isReady()) {
                throw err(401, "Unauthorized");
            }
            return method.call(s, p);
        });
    }

    private static JsonObject infoEx(User u) {
        JsonObject info = u.infoEx.deepCopy();
        info.addProperty("hasPassword", !u.loginPassword.isEmpty());
        return info;
    }

    private static JsonObject orgInfo(User u) {
        return obj("uId", u.id, "firstName", u.firstName, "lastName", u.lastName, "userName", u.username,
                "userTags", "", "isInternal", false);
    }
}
