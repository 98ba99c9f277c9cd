// Stand-in for the TDLib JSON client and the chat server behind it: one client's session, which answers each
// request from the server's state the way TDLib's JSON interface does and queues the answers and updates.
package org.drinkless.tdlib;

import static org.drinkless.tdlib.TdServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class TdSession {

    private static final String SESSION_FILE = "td_session";
    /** inputMessage suffix -> {content field, wrapper type, wrapper file field, files subdirectory}. */
    private static final Map<String, String[]> MEDIA = new HashMap<>();

    static {
        MEDIA.put("Video", new String[]{"video", "video", "video", "videos"});
        MEDIA.put("Document", new String[]{"document", "document", "document", "documents"});
        MEDIA.put("Audio", new String[]{"audio", "audio", "audio", "music"});
        MEDIA.put("VoiceNote", new String[]{"voice_note", "voiceNote", "voice", "voice"});
        MEDIA.put("Animation", new String[]{"animation", "animation", "animation", "animations"});
        MEDIA.put("VideoNote", new String[]{"video_note", "videoNote", "video", "video_notes"});
        MEDIA.put("Sticker", new String[]{"sticker", "sticker", "sticker", "stickers"});
    }

    final TdServer server;
    final long clientId;
    final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
    final Set<Long> knownUsers = new HashSet<>();
    final Set<Long> knownChats = new HashSet<>();
    private final Set<Long> loadedChats = new HashSet<>();
    private final Map<Long, long[]> sentChats = new HashMap<>();
    private final Map<Integer, String> localPaths = new HashMap<>();
    private final Map<String, JsonElement> options = new HashMap<>();
    private final List<Runnable> later = new ArrayList<>();
    private final List<JsonObject> proxies = new ArrayList<>();
    private int proxySeq;
    private int enabledProxy;
    private JsonObject authState = obj("@type", "authorizationStateWaitTdlibParameters");
    private String databaseDir = "";
    private String filesDir = "";
    private String phone = "";
    private long pendingUserId;
    private long sentUnread = -1;
    private long tempSeq;
    long userId;

    TdSession(TdServer server, long clientId) {
        this.server = server;
        this.clientId = clientId;
        options.put("version", obj("@type", "optionValueString", "value", "1.7.0"));
        push(obj("@type", "updateOption", "name", "version", "value", options.get("version")));
        push(obj("@type", "updateAuthorizationState", "authorization_state", authState));
    }

    // ---- client side ----

    void send(String request) {
        JsonObject req;
        try {
            req = JsonParser.parseString(request).getAsJsonObject();
        } catch (RuntimeException e) {
            push(error(400, "Failed to parse JSON object as TDLib request: " + e.getMessage()));
            return;
        }
        synchronized (server) {
            JsonObject result;
            tempSeq = 0;
            try {
                result = handle(req);
            } catch (TdError e) {
                later.clear();
                result = error(e.code, e.getMessage());
            } catch (RuntimeException e) {
                later.clear();
                result = error(400, "Invalid request: " + e);
            }
            if (req.has("@extra")) {
                result = result.deepCopy();
                result.add("@extra", req.get("@extra"));
            }
            push(result);
            List<Runnable> tasks = new ArrayList<>(later);
            later.clear();
            for (Runnable task : tasks) {
                task.run();
            }
        }
    }

    String receive(double timeoutSeconds) {
        try {
            return queue.poll((long) (timeoutSeconds * 1000), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    static String execute(String request) {
        JsonObject req;
        try {
            req = JsonParser.parseString(request).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, "Failed to parse JSON object as TDLib request: " + e.getMessage()).toString();
        }
        String t = type(req);
        JsonObject result;
        if (t.equals("setLogVerbosityLevel") || t.equals("setLogStream") || t.equals("setLogTagVerbosityLevel")) {
            result = ok();
        } else if (t.equals("getLogVerbosityLevel")) {
            result = obj("@type", "logVerbosityLevel", "verbosity_level", 0);
        } else {
            result = error(400, "The method can't be executed synchronously");
        }
        if (req.has("@extra")) {
            result.add("@extra", req.get("@extra"));
        }
        return result.toString();
    }

    void push(JsonObject object) {
        queue.add(object.toString());
    }

    boolean isReady() {
        return state().equals("authorizationStateReady");
    }

    private String state() {
        return type(authState);
    }

    private void setState(JsonObject state) {
        authState = state;
        push(obj("@type", "updateAuthorizationState", "authorization_state", state));
    }

    void closeNow() {
        boolean wasReady = isReady();
        if (!state().equals("authorizationStateClosed")) {
            setState(obj("@type", "authorizationStateClosed"));
        }
        if (wasReady) {
            server.statusChanged(userId);
        }
    }

    // ---- requests ----

    private JsonObject handle(JsonObject req) {
        String t = type(req);
        if (state().equals("authorizationStateClosed")) {
            throw err(500, "Request aborted");
        }
        switch (t) {
            case "getAuthorizationState":
                return authState;
            case "setTdlibParameters":
                return setTdlibParameters(req);
            case "checkDatabaseEncryptionKey":
            case "setDatabaseEncryptionKey":
                expectState(t, "authorizationStateWaitEncryptionKey");
                restoreSession();
                return ok();
            case "setAuthenticationPhoneNumber":
                return setPhoneNumber(req);
            case "resendAuthenticationCode":
                expectState(t, "authorizationStateWaitCode");
                setState(codeState(server.newCode(phone)));
                return ok();
            case "checkAuthenticationCode":
                return checkCode(req);
            case "registerUser":
                return registerUser(req);
            case "checkAuthenticationPassword":
                expectState(t, "authorizationStateWaitPassword");
                if (!str(req, "password").equals(server.user(pendingUserId).password)) {
                    throw err(400, "PASSWORD_HASH_INVALID");
                }
                becomeReady(pendingUserId);
                return ok();
            case "logOut":
            case "close":
            case "destroy":
                return close(t);
            case "getOption":
                return options.containsKey(str(req, "name"))
                        ? options.get(str(req, "name")).getAsJsonObject() : obj("@type", "optionValueEmpty");
            case "setOption":
                options.put(str(req, "name"), ob(req, "value") == null ? obj("@type", "optionValueEmpty") : ob(req, "value"));
                return ok();
            case "setNetworkType":
                return ok();
            case "addProxy":
            case "editProxy":
                return addProxy(req, t.equals("editProxy"));
            case "enableProxy":
                enableProxy(proxy(req).get("id").getAsInt());
                return ok();
            case "disableProxy":
                enableProxy(0);
                return ok();
            case "removeProxy":
                proxies.remove(proxy(req));
                if (enabledProxy == lng(req, "proxy_id")) {
                    enableProxy(0);
                }
                return ok();
            case "getProxies":
                for (JsonObject p : proxies) {
                    p.addProperty("is_enabled", p.get("id").getAsInt() == enabledProxy);
                }
                return obj("@type", "proxies", "proxies", proxies);
            default:
                break;
        }
        if (!isReady()) {
            throw state().equals("authorizationStateWaitTdlibParameters")
                    ? err(400, "Initialization parameters are needed: call setTdlibParameters first")
                    : err(401, "Unauthorized");
        }
        switch (t) {
            case "getMe":
                return userJson(me());
            case "getUser":
                return knownUserJson(lng(req, "user_id"));
            case "getUserFullInfo":
                return userFullInfo(server.user(lng(req, "user_id")));
            case "searchUserByPhoneNumber":
                return searchByPhone(req);
            case "setName":
                return setName(req);
            case "setUsername":
                return setUsername(req);
            case "setBio":
                me().bio = str(req, "bio");
                return ok();
            case "setProfilePhoto":
                me().photo = inputFile(ob(ob(req, "photo"), "photo"), "profile_photos");
                server.userChanged(userId);
                return ok();
            case "deleteProfilePhoto":
                me().photo = null;
                server.userChanged(userId);
                return ok();
            case "getPasswordState":
                return passwordState();
            case "setPassword":
                return setPassword(req);
            case "getContacts":
                return users(new ArrayList<>(me().contacts.keySet()));
            case "searchContacts":
                return searchContacts(req);
            case "addContact":
                addContact(ob(req, "contact"));
                return ok();
            case "importContacts":
                return importContacts(req);
            case "removeContacts":
                for (long id : longs(req, "user_ids")) {
                    if (me().contacts.remove(id) != null) {
                        userChangedForMe(id);
                    }
                }
                return ok();
            case "searchPublicChat":
                return searchPublicChat(str(req, "username"));
            case "createPrivateChat":
                server.user(lng(req, "user_id"));
                return chatFor(server.privateConv(userId, lng(req, "user_id")));
            case "createNewBasicGroupChat":
                return createGroup(req, BASIC);
            case "createNewSupergroupChat":
                return createGroup(req, SUPER);
            case "getChat":
                return chatFor(conv(lng(req, "chat_id")));
            case "getChats":
                return getChats(req);
            case "loadChats":
                return loadChats(req);
            case "searchChats":
                return searchChats(req);
            case "openChat":
            case "closeChat":
                conv(lng(req, "chat_id"));
                return ok();
            case "toggleChatIsPinned":
                return togglePinned(req);
            case "setChatNotificationSettings":
                return setNotificationSettings(req);
            case "deleteChatHistory":
                return deleteChatHistory(req);
            case "leaveChat":
                return leaveChat(conv(lng(req, "chat_id")));
            case "setChatTitle":
                return setChatTitle(req);
            case "setChatPhoto":
                return setChatPhoto(req);
            case "addChatMember":
                return addMembers(conv(lng(req, "chat_id")), Collections.singletonList(lng(req, "user_id")));
            case "addChatMembers":
                return addMembers(conv(lng(req, "chat_id")), longs(req, "user_ids"));
            case "setChatMemberStatus":
                return setMemberStatus(req);
            case "getChatMember":
                return getChatMember(req);
            case "searchChatMembers":
                return members(conv(lng(req, "chat_id")), ob(req, "filter"), str(req, "query"), 0, (int) lng(req, "limit"));
            case "getBasicGroup":
            case "getSupergroup":
                return groupJson(group(req, t));
            case "getBasicGroupFullInfo":
                return basicGroupFullInfo(group(req, t));
            case "getSupergroupFullInfo":
                return supergroupFullInfo(group(req, t));
            case "getSupergroupMembers":
                return members(group(req, t), ob(req, "filter"), str(ob(req, "filter"), "query"),
                        (int) lng(req, "offset"), (int) lng(req, "limit"));
            case "sendMessage":
                return sendMessage(req);
            case "forwardMessages":
                return forwardMessages(req);
            case "getChatHistory":
                return getChatHistory(req);
            case "getMessage":
                return getMessage(req);
            case "getMessages":
                return getMessages(req);
            case "viewMessages":
                return viewMessages(req);
            case "deleteMessages":
                return deleteMessages(req);
            case "editMessageText":
            case "editMessageCaption":
                return editMessage(req, t);
            case "getFile":
                return fileJson(file(lng(req, "file_id")));
            case "getRemoteFile":
                return remoteFile(str(req, "remote_file_id"));
            case "downloadFile":
                return downloadFile(file(lng(req, "file_id")));
            case "uploadFile":
            case "preliminaryUploadFile":
                return uploadFile(req);
            case "cancelDownloadFile":
            case "cancelUploadFile":
            case "cancelPreliminaryUploadFile":
                file(lng(req, "file_id"));
                return ok();
            case "deleteFile":
                return deleteFile(file(lng(req, "file_id")));
            case "sendCustomRequest":
                return customRequest(req);
            default:
                throw err(400, "Failed to parse JSON object as TDLib request: Unknown class \"" + t + "\"");
        }
    }

    // ---- authorization ----

    private void expectState(String request, String state) {
        if (!state().equals(state)) {
            throw err(400, "Call to " + request + " unexpected");
        }
    }

    private JsonObject setTdlibParameters(JsonObject req) {
        expectState("setTdlibParameters", "authorizationStateWaitTdlibParameters");
        JsonObject p = ob(req, "parameters");
        boolean withKeyCheck = p != null;
        if (p == null) {
            p = req;
        }
        databaseDir = str(p, "database_directory");
        filesDir = str(p, "files_directory").isEmpty() ? databaseDir : str(p, "files_directory");
        push(obj("@type", "updateConnectionState", "state", obj("@type", "connectionStateConnecting")));
        push(obj("@type", "updateConnectionState", "state", obj("@type", "connectionStateReady")));
        if (withKeyCheck) {
            setState(obj("@type", "authorizationStateWaitEncryptionKey", "is_encrypted", false));
        } else {
            restoreSession();
        }
        return ok();
    }

    private File sessionFile() {
        return databaseDir.isEmpty() ? null : new File(databaseDir, SESSION_FILE);
    }

    private void restoreSession() {
        File file = sessionFile();
        long saved = 0;
        try {
            if (file != null && file.isFile()) {
                saved = Long.parseLong(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
            }
        } catch (Exception e) {
            saved = 0;
        }
        if (saved != 0 && server.users.containsKey(saved)) {
            becomeReady(saved);
        } else {
            if (file != null) {
                file.delete();
            }
            setState(obj("@type", "authorizationStateWaitPhoneNumber"));
        }
    }

    private JsonObject setPhoneNumber(JsonObject req) {
        String s = state();
        if (!s.equals("authorizationStateWaitPhoneNumber") && !s.equals("authorizationStateWaitCode")
                && !s.equals("authorizationStateWaitPassword") && !s.equals("authorizationStateWaitRegistration")) {
            throw err(400, "Call to setAuthenticationPhoneNumber unexpected");
        }
        String digits = digits(str(req, "phone_number"));
        if (digits.isEmpty()) {
            throw err(400, "PHONE_NUMBER_INVALID");
        }
        phone = digits;
        setState(codeState(server.newCode(phone)));
        return ok();
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    private JsonObject codeState(String code) {
        JsonObject info = obj("@type", "authenticationCodeInfo", "phone_number", phone,
                "type", obj("@type", "authenticationCodeTypeSms", "length", code.length()),
                "next_type", null, "timeout", 0);
        return obj("@type", "authorizationStateWaitCode", "code_info", info);
    }

    private JsonObject checkCode(JsonObject req) {
        expectState("checkAuthenticationCode", "authorizationStateWaitCode");
        String code = server.codes.get(phone);
        if (code == null || !code.equals(str(req, "code"))) {
            throw err(400, "PHONE_CODE_INVALID");
        }
        server.codes.remove(phone);
        Long known = server.userByPhone.get(phone);
        if (known == null) {
            JsonObject terms = obj("@type", "termsOfService",
                    "text", obj("@type", "formattedText", "text", "", "entities", new JsonArray()),
                    "min_user_age", 0, "show_popup", false);
            setState(obj("@type", "authorizationStateWaitRegistration", "terms_of_service", terms));
        } else if (!server.user(known).password.isEmpty()) {
            pendingUserId = known;
            setState(obj("@type", "authorizationStateWaitPassword", "password_hint", server.user(known).passwordHint,
                    "has_recovery_email_address", false, "recovery_email_address_pattern", ""));
        } else {
            becomeReady(known);
        }
        return ok();
    }

    private JsonObject registerUser(JsonObject req) {
        expectState("registerUser", "authorizationStateWaitRegistration");
        String first = str(req, "first_name").trim();
        if (first.isEmpty()) {
            throw err(400, "FIRSTNAME_INVALID");
        }
        if (server.userByPhone.containsKey(phone)) {
            throw err(400, "PHONE_NUMBER_OCCUPIED");
        }
        becomeReady(server.newUser(phone, first, str(req, "last_name").trim()).id);
        return ok();
    }

    private void becomeReady(long id) {
        userId = id;
        File file = sessionFile();
        if (file != null) {
            try {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), String.valueOf(id).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // the session just won't survive a restart
            }
        }
        JsonObject myId = obj("@type", "optionValueInteger", "value", String.valueOf(id));
        options.put("my_id", myId);
        push(obj("@type", "updateOption", "name", "my_id", "value", myId));
        authState = obj("@type", "authorizationStateReady");
        knowUser(id);
        push(obj("@type", "updateAuthorizationState", "authorization_state", authState));
        syncUnread();
        server.statusChanged(id);
    }

    private JsonObject close(String t) {
        if (state().equals("authorizationStateWaitTdlibParameters") && !t.equals("close")) {
            throw err(400, "Call to " + t + " unexpected");
        }
        boolean wasReady = isReady();
        setState(obj("@type", t.equals("logOut") ? "authorizationStateLoggingOut" : "authorizationStateClosing"));
        later.add(() -> {
            File file = sessionFile();
            if (file != null && !t.equals("close")) {
                file.delete();
            }
            setState(obj("@type", "authorizationStateClosed"));
            if (wasReady) {
                server.statusChanged(userId);
            }
        });
        return ok();
    }

    private JsonObject passwordState() {
        User me = me();
        return obj("@type", "passwordState", "has_password", !me.password.isEmpty(), "password_hint", me.passwordHint,
                "has_recovery_email_address", false, "has_passport_data", false,
                "recovery_email_address_code_info", null, "pending_reset_date", 0);
    }

    private JsonObject setPassword(JsonObject req) {
        User me = me();
        if (!me.password.isEmpty() && !me.password.equals(str(req, "old_password"))) {
            throw err(400, "PASSWORD_HASH_INVALID");
        }
        me.password = str(req, "new_password");
        me.passwordHint = me.password.isEmpty() ? "" : str(req, "new_hint");
        return passwordState();
    }

    // ---- proxies (the server is reached directly here; a change of proxy makes the client reconnect) ----

    private JsonObject proxy(JsonObject req) {
        for (JsonObject p : proxies) {
            if (p.get("id").getAsLong() == lng(req, "proxy_id")) {
                return p;
            }
        }
        throw err(400, "Unknown proxy identifier");
    }

    private JsonObject addProxy(JsonObject req, boolean edit) {
        String server = str(req, "server").trim();
        int port = (int) lng(req, "port");
        if (server.isEmpty() || port <= 0 || port > 65535 || ob(req, "type") == null) {
            throw err(400, server.isEmpty() ? "Server must be non-empty" : port <= 0 || port > 65535
                    ? "Wrong port number" : "Proxy type must be non-empty");
        }
        JsonObject p = null;
        if (edit) {
            p = proxy(req);
        } else {
            for (JsonObject old : proxies) {
                if (str(old, "server").equals(server) && lng(old, "port") == port && ob(old, "type").equals(ob(req, "type"))) {
                    p = old;
                }
            }
        }
        if (p == null) {
            p = obj("@type", "proxy", "id", ++proxySeq, "last_used_date", 0);
            proxies.add(p);
        }
        p.addProperty("server", server);
        p.addProperty("port", port);
        p.add("type", ob(req, "type"));
        if (bool(req, "enable")) {
            enableProxy(p.get("id").getAsInt());
        }
        p.addProperty("is_enabled", p.get("id").getAsInt() == enabledProxy);
        return p;
    }

    private void enableProxy(int id) {
        if (id == enabledProxy) {
            return;
        }
        enabledProxy = id;
        if (!state().equals("authorizationStateWaitTdlibParameters")) {
            push(obj("@type", "updateConnectionState", "state",
                    obj("@type", id == 0 ? "connectionStateConnecting" : "connectionStateConnectingToProxy")));
            push(obj("@type", "updateConnectionState", "state", obj("@type", "connectionStateReady")));
        }
    }

    // ---- users and contacts ----

    User me() {
        return server.user(userId);
    }

    void knowUser(long id) {
        User user = server.users.get(id);
        if (user != null && knownUsers.add(id)) {
            push(obj("@type", "updateUser", "user", userJson(user)));
        }
    }

    private JsonObject knownUserJson(long id) {
        User user = server.user(id);
        knowUser(id);
        return userJson(user);
    }

    JsonObject userJson(User u) {
        String[] names = server.users.containsKey(userId) ? me().contacts.get(u.id) : null;
        boolean contact = names != null;
        return obj("@type", "user", "id", u.id,
                "first_name", contact && !names[0].isEmpty() ? names[0] : u.firstName,
                "last_name", contact && !names[0].isEmpty() ? names[1] : u.lastName,
                "username", u.username, "phone_number", u.phone, "status", server.status(u),
                "profile_photo", u.photo == null ? null : obj("@type", "profilePhoto", "id", String.valueOf(u.photo.id),
                        "small", fileJson(u.photo), "big", fileJson(u.photo), "minithumbnail", null, "has_animation", false),
                "is_contact", contact, "is_mutual_contact", contact && u.contacts.containsKey(userId),
                "is_verified", false, "is_support", false, "restriction_reason", "", "is_scam", false, "is_fake", false,
                "have_access", true, "type", obj("@type", "userTypeRegular"), "language_code", "");
    }

    private String displayName(User u) {
        JsonObject json = userJson(u);
        return (str(json, "first_name") + " " + str(json, "last_name")).trim();
    }

    private JsonObject userFullInfo(User u) {
        knowUser(u.id);
        int common = 0;
        for (Conv conv : server.convsOf(userId)) {
            Member other = conv.members.get(u.id);
            if (!conv.kind.equals(PRIVATE) && other != null && other.active() && conv.members.get(userId).active()) {
                common++;
            }
        }
        return obj("@type", "userFullInfo", "photo", null, "is_blocked", false, "can_be_called", true,
                "supports_video_calls", true, "has_private_calls", false, "need_phone_number_privacy_exception", false,
                "bio", u.bio, "share_text", "", "group_in_common_count", common, "bot_info", null);
    }

    private JsonObject users(List<Long> ids) {
        for (long id : ids) {
            knowUser(id);
        }
        return obj("@type", "users", "total_count", ids.size(), "user_ids", ids);
    }

    private JsonObject searchByPhone(JsonObject req) {
        Long id = server.userByPhone.get(digits(str(req, "phone_number")));
        if (id == null) {
            throw err(404, "Not Found");
        }
        return knownUserJson(id);
    }

    private JsonObject setName(JsonObject req) {
        String first = str(req, "first_name").trim();
        if (first.isEmpty()) {
            throw err(400, "FIRSTNAME_INVALID");
        }
        me().firstName = first;
        me().lastName = str(req, "last_name").trim();
        server.userChanged(userId);
        return ok();
    }

    private JsonObject setUsername(JsonObject req) {
        String name = str(req, "username").trim();
        if (!name.isEmpty()) {
            for (User u : server.users.values()) {
                if (u.id != userId && u.username.equalsIgnoreCase(name)) {
                    throw err(400, "USERNAME_OCCUPIED");
                }
            }
            for (Conv conv : server.groupConvs.values()) {
                if (conv.username.equalsIgnoreCase(name)) {
                    throw err(400, "USERNAME_OCCUPIED");
                }
            }
        }
        me().username = name;
        server.userChanged(userId);
        return ok();
    }

    private JsonObject searchContacts(JsonObject req) {
        String query = str(req, "query").toLowerCase();
        int limit = (int) lng(req, "limit");
        List<Long> ids = new ArrayList<>();
        for (long id : me().contacts.keySet()) {
            User u = server.user(id);
            if ((limit <= 0 || ids.size() < limit) && (displayName(u).toLowerCase().contains(query)
                    || u.username.toLowerCase().contains(query) || u.phone.contains(query))) {
                ids.add(id);
            }
        }
        return users(ids);
    }

    private long addContact(JsonObject contact) {
        long id = lng(contact, "user_id");
        if (id == 0) {
            Long byPhone = server.userByPhone.get(digits(str(contact, "phone_number")));
            id = byPhone == null ? 0 : byPhone;
        }
        if (id == 0 || !server.users.containsKey(id)) {
            return 0;
        }
        me().contacts.put(id, new String[]{str(contact, "first_name").trim(), str(contact, "last_name").trim()});
        userChangedForMe(id);
        return id;
    }

    private JsonObject importContacts(JsonObject req) {
        List<Long> ids = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (JsonElement e : arr(req, "contacts")) {
            ids.add(addContact(e.getAsJsonObject()));
            counts.add(0);
        }
        return obj("@type", "importedContacts", "user_ids", ids, "importer_count", counts);
    }

    private void userChangedForMe(long id) {
        for (TdSession s : server.sessionsOf(userId)) {
            s.knownUsers.add(id);
            s.push(obj("@type", "updateUser", "user", s.userJson(server.user(id))));
        }
        server.userChanged(userId);
    }

    // ---- chats ----

    private Conv conv(long chatId) {
        Conv conv = server.conv(userId, chatId);
        if (conv == null) {
            throw err(400, "Chat not found");
        }
        return conv;
    }

    private JsonObject chatFor(Conv conv) {
        knowChat(conv);
        return chatJson(conv);
    }

    void knowChat(Conv conv) {
        long id = chatId(conv, userId);
        if (!knownChats.add(id)) {
            return;
        }
        if (conv.kind.equals(PRIVATE)) {
            knowUser(id);
        } else {
            pushGroup(conv);
        }
        JsonObject chat = chatJson(conv);
        push(obj("@type", "updateNewChat", "chat", chat));
        sentChats.put(id, snapshot(conv));
    }

    private long[] snapshot(Conv conv) {
        Msg last = lastVisible(conv, userId);
        Member m = conv.members.get(userId);
        return new long[]{last == null ? 0 : last.id, order(conv, userId), m.pinStamp > 0 ? 1 : 0,
                unread(conv, userId), m.lastReadInbox, readOutbox(conv, userId)};
    }

    /** Sends the updates that bring this client's copy of the chat up to the server's state. */
    void syncChat(Conv conv) {
        long id = chatId(conv, userId);
        if (!knownChats.contains(id)) {
            if (order(conv, userId) == 0) {
                return;
            }
            knowChat(conv);
        }
        long[] now = snapshot(conv);
        long[] was = sentChats.get(id);
        if (was[0] != now[0]) {
            Msg last = lastVisible(conv, userId);
            push(obj("@type", "updateChatLastMessage", "chat_id", id,
                    "last_message", last == null ? null : messageJson(conv, last, false), "positions", positions(conv)));
        }
        if ((was[1] != now[1] || was[2] != now[2]) && (was[0] == now[0] || now[1] == 0)) {
            push(obj("@type", "updateChatPosition", "chat_id", id, "position", position(conv)));
        }
        if (was[3] != now[3] || was[4] != now[4]) {
            push(obj("@type", "updateChatReadInbox", "chat_id", id, "last_read_inbox_message_id", now[4],
                    "unread_count", now[3]));
        }
        if (was[5] != now[5]) {
            push(obj("@type", "updateChatReadOutbox", "chat_id", id, "last_read_outbox_message_id", now[5]));
        }
        sentChats.put(id, now);
        syncUnread();
    }

    private void syncUnread() {
        long total = 0;
        long unmuted = 0;
        for (Conv conv : server.convsOf(userId)) {
            if (order(conv, userId) != 0) {
                int count = unread(conv, userId);
                total += count;
                unmuted += lng(notify(conv), "mute_for") > 0 ? 0 : count;
            }
        }
        long key = total * 1000003 + unmuted;
        if (key != sentUnread) {
            sentUnread = key;
            push(obj("@type", "updateUnreadMessageCount", "chat_list", obj("@type", "chatListMain"),
                    "unread_count", total, "unread_unmuted_count", unmuted));
        }
    }

    private JsonObject position(Conv conv) {
        long order = order(conv, userId);
        return obj("@type", "chatPosition", "list", obj("@type", "chatListMain"), "order", String.valueOf(order),
                "is_pinned", order != 0 && conv.members.get(userId).pinStamp > 0, "source", null);
    }

    private JsonArray positions(Conv conv) {
        JsonArray a = new JsonArray();
        if (order(conv, userId) != 0) {
            a.add(position(conv));
        }
        return a;
    }

    private JsonObject notify(Conv conv) {
        JsonObject n = conv.members.get(userId).notify;
        return n != null ? n : obj("@type", "chatNotificationSettings", "use_default_mute_for", true, "mute_for", 0,
                "use_default_sound", true, "sound", "default", "use_default_show_preview", true, "show_preview", true,
                "use_default_disable_pinned_message_notifications", true, "disable_pinned_message_notifications", false,
                "use_default_disable_mention_notifications", true, "disable_mention_notifications", false);
    }

    private JsonObject chatPhoto(FileRec photo) {
        return photo == null ? null : obj("@type", "chatPhotoInfo", "small", fileJson(photo), "big", fileJson(photo),
                "minithumbnail", null, "has_animation", false);
    }

    JsonObject chatJson(Conv conv) {
        long id = chatId(conv, userId);
        Member m = conv.members.get(userId);
        boolean priv = conv.kind.equals(PRIVATE);
        JsonObject type;
        if (priv) {
            type = obj("@type", "chatTypePrivate", "user_id", id);
        } else if (conv.kind.equals(BASIC)) {
            type = obj("@type", "chatTypeBasicGroup", "basic_group_id", conv.groupId);
        } else {
            type = obj("@type", "chatTypeSupergroup", "supergroup_id", conv.groupId, "is_channel", conv.isChannel);
        }
        boolean member = m.active();
        JsonObject permissions = obj("@type", "chatPermissions", "can_send_messages", member,
                "can_send_media_messages", member, "can_send_polls", member, "can_send_other_messages", member,
                "can_add_web_page_previews", member, "can_change_info", member, "can_invite_users", member,
                "can_pin_messages", member);
        Msg last = lastVisible(conv, userId);
        return obj("@type", "chat", "id", id, "type", type,
                "title", priv ? displayName(server.user(id)) : conv.title,
                "photo", chatPhoto(priv ? server.user(id).photo : conv.photo), "permissions", permissions,
                "last_message", last == null ? null : messageJson(conv, last, false), "positions", positions(conv),
                "is_marked_as_unread", false, "is_blocked", false, "has_scheduled_messages", false,
                "can_be_deleted_only_for_self", true, "can_be_deleted_for_all_users", priv, "can_be_reported", !priv,
                "default_disable_notification", false, "unread_count", unread(conv, userId),
                "last_read_inbox_message_id", m.lastReadInbox, "last_read_outbox_message_id", readOutbox(conv, userId),
                "unread_mention_count", 0, "notification_settings", notify(conv), "message_ttl_setting", 0,
                "theme_name", "", "action_bar", null, "reply_markup_message_id", 0, "draft_message", null,
                "client_data", "");
    }

    private List<Conv> mainList() {
        List<Conv> list = new ArrayList<>();
        for (Conv conv : server.convsOf(userId)) {
            if (order(conv, userId) != 0) {
                list.add(conv);
            }
        }
        list.sort((a, b) -> {
            int c = Long.compare(order(b, userId), order(a, userId));
            return c != 0 ? c : Long.compare(chatId(b, userId), chatId(a, userId));
        });
        return list;
    }

    private boolean isMainList(JsonObject req) {
        JsonObject list = ob(req, "chat_list");
        return list == null || type(list).equals("chatListMain");
    }

    private JsonObject getChats(JsonObject req) {
        long offsetOrder = lng(req, "offset_order");
        long offsetChat = lng(req, "offset_chat_id");
        int limit = (int) lng(req, "limit");
        List<Long> ids = new ArrayList<>();
        if (isMainList(req)) {
            for (Conv conv : mainList()) {
                long order = order(conv, userId);
                long id = chatId(conv, userId);
                boolean after = offsetOrder == 0 || Long.compareUnsigned(order, offsetOrder) < 0
                        || (order == offsetOrder && id < offsetChat);
                if (after && ids.size() < limit) {
                    knowChat(conv);
                    ids.add(id);
                }
            }
        }
        return obj("@type", "chats", "total_count", ids.size(), "chat_ids", ids);
    }

    private JsonObject loadChats(JsonObject req) {
        int limit = (int) lng(req, "limit");
        int loaded = 0;
        if (isMainList(req)) {
            for (Conv conv : mainList()) {
                long id = chatId(conv, userId);
                if (loaded < limit && loadedChats.add(id)) {
                    boolean wasKnown = knownChats.contains(id);
                    knowChat(conv);
                    if (wasKnown) {
                        push(obj("@type", "updateChatPosition", "chat_id", id, "position", position(conv)));
                    }
                    loaded++;
                }
            }
        }
        if (loaded == 0) {
            throw err(404, "Not Found");
        }
        return ok();
    }

    private JsonObject searchChats(JsonObject req) {
        String query = str(req, "query").toLowerCase();
        int limit = (int) lng(req, "limit");
        List<Long> ids = new ArrayList<>();
        for (Conv conv : mainList()) {
            String title = conv.kind.equals(PRIVATE) ? displayName(server.user(chatId(conv, userId))) : conv.title;
            if (ids.size() < limit && title.toLowerCase().contains(query)) {
                knowChat(conv);
                ids.add(chatId(conv, userId));
            }
        }
        return obj("@type", "chats", "total_count", ids.size(), "chat_ids", ids);
    }

    private JsonObject searchPublicChat(String username) {
        String name = username.trim();
        for (User u : server.users.values()) {
            if (!name.isEmpty() && u.username.equalsIgnoreCase(name)) {
                return chatFor(server.privateConv(userId, u.id));
            }
        }
        for (Conv conv : server.groupConvs.values()) {
            if (!name.isEmpty() && conv.username.equalsIgnoreCase(name)) {
                if (!conv.members.containsKey(userId)) {
                    throw err(400, "Chat not found");
                }
                return chatFor(conv);
            }
        }
        throw err(400, "USERNAME_NOT_OCCUPIED");
    }

    private JsonObject togglePinned(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        conv.members.get(userId).pinStamp = bool(req, "is_pinned") ? ++server.pinCounter : 0;
        for (TdSession s : server.sessionsOf(userId)) {
            s.syncChat(conv);
        }
        return ok();
    }

    private JsonObject setNotificationSettings(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        JsonObject settings = ob(req, "notification_settings");
        if (settings == null) {
            throw err(400, "New notification settings must be non-empty");
        }
        conv.members.get(userId).notify = settings;
        for (TdSession s : server.sessionsOf(userId)) {
            if (s.knownChats.contains(chatId(conv, userId))) {
                s.push(obj("@type", "updateChatNotificationSettings", "chat_id", chatId(conv, userId),
                        "notification_settings", settings));
            }
            s.syncUnread();
        }
        return ok();
    }

    private JsonObject deleteChatHistory(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        Member m = conv.members.get(userId);
        if (bool(req, "revoke") && conv.kind.equals(PRIVATE)) {
            List<Long> ids = new ArrayList<>();
            for (Msg msg : conv.msgs) {
                ids.add(msg.id);
            }
            conv.msgs.clear();
            deleted(conv, ids, null);
        } else {
            List<Long> ids = new ArrayList<>();
            for (Msg msg : conv.msgs) {
                if (visible(conv, msg, userId)) {
                    ids.add(msg.id);
                }
            }
            m.clearedUpTo = conv.lastSeq << 20;
            deleted(conv, Collections.emptyList(), ids);
        }
        if (bool(req, "remove_from_chat_list")) {
            m.hidden = true;
        }
        server.syncMembers(conv);
        return ok();
    }

    /** Tells the members' sessions about messages deleted for everyone (revoked) and for this user only (mine). */
    private void deleted(Conv conv, List<Long> revoked, List<Long> mine) {
        for (Member member : conv.members.values()) {
            List<Long> ids = new ArrayList<>(revoked);
            if (member.userId == userId && mine != null) {
                ids.addAll(mine);
            }
            if (ids.isEmpty()) {
                continue;
            }
            for (TdSession s : server.sessionsOf(member.userId)) {
                if (s.knownChats.contains(chatId(conv, member.userId))) {
                    s.push(obj("@type", "updateDeleteMessages", "chat_id", chatId(conv, member.userId),
                            "message_ids", ids, "is_permanent", true, "from_cache", false));
                }
            }
        }
    }

    // ---- groups ----

    private JsonObject createGroup(JsonObject req, String kind) {
        String title = str(req, "title").trim();
        if (title.isEmpty()) {
            throw err(400, "Title can't be empty");
        }
        Conv conv = server.newGroup(kind, title, userId);
        List<Long> added = new ArrayList<>();
        if (kind.equals(BASIC)) {
            for (long id : longs(req, "user_ids")) {
                if (id != userId && server.users.containsKey(id) && !added.contains(id)) {
                    server.addMember(conv, id, userId, memberStatus());
                    added.add(id);
                }
            }
            server.post(conv, userId, obj("@type", "messageBasicGroupChatCreate", "title", title,
                    "member_user_ids", added), null, 0, null);
        } else {
            conv.isChannel = bool(req, "is_channel");
            conv.description = str(req, "description");
            server.post(conv, userId, obj("@type", "messageSupergroupChatCreate", "title", title), null, 0, null);
        }
        return chatFor(conv);
    }

    private Conv group(JsonObject req, String t) {
        boolean basic = t.contains("BasicGroup");
        long id = lng(req, basic ? "basic_group_id" : "supergroup_id");
        Conv conv = server.groupConvs.get(basic ? -id : -1000000000000L - id);
        if (conv == null) {
            throw err(400, basic ? "Basic group not found" : "Supergroup not found");
        }
        return conv;
    }

    private JsonObject myStatus(Conv conv) {
        Member m = conv.members.get(userId);
        return m == null ? obj("@type", "chatMemberStatusLeft") : m.status;
    }

    private int activeCount(Conv conv) {
        int count = 0;
        for (Member m : conv.members.values()) {
            count += m.active() ? 1 : 0;
        }
        return count;
    }

    JsonObject groupJson(Conv conv) {
        if (conv.kind.equals(BASIC)) {
            return obj("@type", "basicGroup", "id", conv.groupId, "member_count", activeCount(conv),
                    "status", myStatus(conv), "is_active", true, "upgraded_to_supergroup_id", 0);
        }
        return obj("@type", "supergroup", "id", conv.groupId, "username", conv.username, "date", conv.date,
                "status", myStatus(conv), "member_count", activeCount(conv), "has_linked_chat", false,
                "has_location", false, "sign_messages", false, "is_slow_mode_enabled", false,
                "is_channel", conv.isChannel, "is_broadcast_group", false, "is_verified", false,
                "restriction_reason", "", "is_scam", false, "is_fake", false);
    }

    void pushGroup(Conv conv) {
        if (conv.kind.equals(BASIC)) {
            push(obj("@type", "updateBasicGroup", "basic_group", groupJson(conv)));
        } else {
            push(obj("@type", "updateSupergroup", "supergroup", groupJson(conv)));
        }
    }

    private JsonObject memberJson(Member m) {
        knowUser(m.userId);
        JsonObject sender = obj("@type", "messageSenderUser", "user_id", m.userId);
        return obj("@type", "chatMember", "user_id", m.userId, "member_id", sender, "inviter_user_id", m.inviterId,
                "joined_chat_date", m.joined, "status", m.status, "bot_info", null);
    }

    private long creatorId(Conv conv) {
        for (Member m : conv.members.values()) {
            if (type(m.status).equals("chatMemberStatusCreator")) {
                return m.userId;
            }
        }
        return 0;
    }

    private JsonObject basicGroupFullInfo(Conv conv) {
        JsonArray members = new JsonArray();
        for (Member m : conv.members.values()) {
            if (m.active()) {
                members.add(memberJson(m));
            }
        }
        return obj("@type", "basicGroupFullInfo", "photo", null, "description", conv.description,
                "creator_user_id", creatorId(conv), "members", members, "invite_link", null);
    }

    private JsonObject supergroupFullInfo(Conv conv) {
        int admins = 0;
        int banned = 0;
        for (Member m : conv.members.values()) {
            String t = type(m.status);
            admins += t.equals("chatMemberStatusCreator") || t.equals("chatMemberStatusAdministrator") ? 1 : 0;
            banned += t.equals("chatMemberStatusBanned") ? 1 : 0;
        }
        return obj("@type", "supergroupFullInfo", "photo", null, "description", conv.description,
                "member_count", activeCount(conv), "administrator_count", admins, "restricted_count", 0,
                "banned_count", banned, "linked_chat_id", 0, "slow_mode_delay", 0, "slow_mode_delay_expires_in", 0,
                "can_get_members", true, "can_set_username", creatorId(conv) == userId, "can_set_sticker_set", false,
                "can_set_location", false, "can_get_statistics", false, "is_all_history_available", true,
                "sticker_set_id", "0", "location", null, "invite_link", null, "upgraded_from_basic_group_id", 0,
                "upgraded_from_max_message_id", 0);
    }

    private JsonObject members(Conv conv, JsonObject filter, String query, int offset, int limit) {
        String f = type(filter);
        String q = query.toLowerCase();
        List<Member> found = new ArrayList<>();
        for (Member m : conv.members.values()) {
            String t = type(m.status);
            boolean match;
            if (f.endsWith("Administrators")) {
                match = t.equals("chatMemberStatusCreator") || t.equals("chatMemberStatusAdministrator");
            } else if (f.endsWith("Banned")) {
                match = t.equals("chatMemberStatusBanned");
            } else {
                match = m.active();
            }
            User u = server.user(m.userId);
            if (match && (q.isEmpty() || displayName(u).toLowerCase().contains(q) || u.username.toLowerCase().contains(q))) {
                found.add(m);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, offset); i < found.size() && (limit <= 0 || list.size() < limit); i++) {
            list.add(memberJson(found.get(i)));
        }
        return obj("@type", "chatMembers", "total_count", found.size(), "members", list);
    }

    private long memberArg(JsonObject req) {
        long id = lng(req, "user_id");
        return id != 0 ? id : lng(ob(req, "member_id"), "user_id");
    }

    private JsonObject getChatMember(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        Member m = conv.members.get(memberArg(req));
        if (m == null) {
            server.user(memberArg(req));
            knowUser(memberArg(req));
            return obj("@type", "chatMember", "user_id", memberArg(req),
                    "member_id", obj("@type", "messageSenderUser", "user_id", memberArg(req)), "inviter_user_id", 0,
                    "joined_chat_date", 0, "status", obj("@type", "chatMemberStatusLeft"), "bot_info", null);
        }
        return memberJson(m);
    }

    private void requireGroupMember(Conv conv) {
        if (conv.kind.equals(PRIVATE)) {
            throw err(400, "Method is available only for groups");
        }
        if (!conv.members.get(userId).active()) {
            throw err(400, "Not enough rights");
        }
    }

    private JsonObject addMembers(Conv conv, List<Long> ids) {
        requireGroupMember(conv);
        List<Long> added = new ArrayList<>();
        for (long id : ids) {
            server.user(id);
            Member m = conv.members.get(id);
            if ((m == null || !m.active()) && !added.contains(id)) {
                server.addMember(conv, id, userId, memberStatus());
                added.add(id);
            }
        }
        if (!added.isEmpty()) {
            server.post(conv, userId, obj("@type", "messageChatAddMembers", "member_user_ids", added), null, 0, null);
            server.groupChanged(conv);
        }
        return ok();
    }

    private void removeMember(Conv conv, long id, JsonObject status) {
        Msg msg = server.post(conv, userId, obj("@type", "messageChatDeleteMember", "user_id", id), null, 0, null);
        Member m = conv.members.get(id);
        m.status = status;
        m.leftAt = msg.id;
        server.syncMembers(conv);
        server.groupChanged(conv);
    }

    private JsonObject leaveChat(Conv conv) {
        if (conv.kind.equals(PRIVATE)) {
            throw err(400, "Chat can't be left");
        }
        if (!conv.members.get(userId).active()) {
            throw err(400, "USER_NOT_PARTICIPANT");
        }
        removeMember(conv, userId, obj("@type", "chatMemberStatusLeft"));
        return ok();
    }

    private JsonObject setMemberStatus(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        requireGroupMember(conv);
        long id = memberArg(req);
        JsonObject status = ob(req, "status");
        String t = type(status);
        Member m = conv.members.get(id);
        if (id != userId && creatorId(conv) != userId) {
            throw err(400, "Not enough rights");
        }
        if (t.equals("chatMemberStatusLeft") || t.equals("chatMemberStatusBanned")) {
            if (m != null && m.active()) {
                removeMember(conv, id, status);
            } else if (m != null) {
                m.status = status;
            }
        } else if (m == null || !m.active()) {
            addMembers(conv, Collections.singletonList(id));
            conv.members.get(id).status = status;
        } else if (!type(m.status).equals("chatMemberStatusCreator")) {
            m.status = status;
            server.groupChanged(conv);
        }
        return ok();
    }

    private JsonObject setChatTitle(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        requireGroupMember(conv);
        String title = str(req, "title").trim();
        if (title.isEmpty()) {
            throw err(400, "Title can't be empty");
        }
        conv.title = title;
        for (Member m : conv.members.values()) {
            for (TdSession s : server.sessionsOf(m.userId)) {
                if (s.knownChats.contains(conv.chatId)) {
                    s.push(obj("@type", "updateChatTitle", "chat_id", conv.chatId, "title", title));
                }
            }
        }
        server.post(conv, userId, obj("@type", "messageChatChangeTitle", "title", title), null, 0, null);
        return ok();
    }

    private JsonObject setChatPhoto(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        requireGroupMember(conv);
        JsonObject input = ob(ob(req, "photo"), "photo");
        conv.photo = input == null ? null : inputFile(input, "profile_photos");
        for (Member m : conv.members.values()) {
            for (TdSession s : server.sessionsOf(m.userId)) {
                if (s.knownChats.contains(conv.chatId)) {
                    s.push(obj("@type", "updateChatPhoto", "chat_id", conv.chatId, "photo", s.chatPhoto(conv.photo)));
                }
            }
        }
        server.post(conv, userId, conv.photo == null ? obj("@type", "messageChatDeletePhoto")
                : obj("@type", "messageChatChangePhoto", "photo", obj("@type", "chatPhoto", "id", String.valueOf(conv.photo.id),
                "added_date", now(), "minithumbnail", null, "sizes", Collections.singletonList(obj("@type", "photoSize",
                        "type", "x", "photo", fileRef(conv.photo), "width", 0, "height", 0, "progressive_sizes", new JsonArray())),
                "animation", null)), null, 0, null);
        return ok();
    }

    // ---- messages ----

    JsonObject messageJson(Conv conv, Msg m, boolean pending) {
        knowUser(m.senderId);
        JsonObject content = render(m.content).getAsJsonObject();
        for (JsonElement e : arr(content, "member_user_ids")) {
            knowUser(e.getAsLong());
        }
        knowUser(lng(content, "user_id"));
        knowUser(lng(ob(content, "contact"), "user_id"));
        boolean out = m.senderId == userId;
        String t = type(m.content);
        boolean service = !(t.equals("messageText") || t.equals("messageLocation") || t.equals("messageContact")
                || t.equals("messageVenue") || t.equals("messagePhoto") || MEDIA.containsKey(t.substring(7)));
        boolean editable = t.equals("messageText") || m.content.has("caption");
        JsonObject sender = obj("@type", "messageSenderUser", "user_id", m.senderId);
        long chatId = chatId(conv, userId);
        return obj("@type", "message", "id", m.id, "sender", sender, "sender_id", sender, "chat_id", chatId,
                "sending_state", pending ? obj("@type", "messageSendingStatePending") : null,
                "scheduling_state", null, "is_outgoing", out, "is_pinned", false,
                "can_be_edited", out && editable && !pending, "can_be_forwarded", !service,
                "can_be_deleted_only_for_self", true,
                "can_be_deleted_for_all_users", out || conv.kind.equals(PRIVATE) || creatorId(conv) == userId,
                "can_get_statistics", false, "can_get_message_thread", false, "is_channel_post", false,
                "contains_unread_mention", false, "date", m.date, "edit_date", m.editDate,
                "forward_info", m.forwardInfo, "interaction_info", null,
                "reply_in_chat_id", m.replyTo == 0 ? 0 : chatId, "reply_to_message_id", m.replyTo,
                "message_thread_id", 0, "ttl", 0, "ttl_expires_in", 0.0, "via_bot_user_id", 0, "author_signature", "",
                "media_album_id", "0", "restriction_reason", "", "content", content, "reply_markup", null);
    }

    /** Copies stored content, putting this client's view of each file in place of the file references. */
    private JsonElement render(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                a.add(render(item));
            }
            return a;
        }
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject o = e.getAsJsonObject();
        if (type(o).equals("file")) {
            FileRec f = server.files.get((int) lng(o, "id"));
            return f == null ? o : fileJson(f);
        }
        JsonObject r = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            r.add(entry.getKey(), render(entry.getValue()));
        }
        return r;
    }

    private JsonObject sendMessage(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        requireCanSend(conv);
        JsonObject input = ob(req, "input_message_content");
        if (input == null) {
            throw err(400, "Message content must be non-empty");
        }
        long replyTo = lng(req, "reply_to_message_id");
        if (type(input).equals("inputMessageForwarded")) {
            Conv from = conv(lng(input, "from_chat_id"));
            Msg source = visibleMessage(from, lng(input, "message_id"));
            return sendPending(conv, source.content.deepCopy(), forwardInfo(source), replyTo);
        }
        return sendPending(conv, content(input), null, replyTo);
    }

    private void requireCanSend(Conv conv) {
        if (!conv.members.get(userId).active()) {
            throw err(400, "Have no rights to send a message");
        }
    }

    private Msg visibleMessage(Conv conv, long id) {
        Msg msg = find(conv, id);
        if (msg == null || !visible(conv, msg, userId)) {
            throw err(404, "Message not found");
        }
        return msg;
    }

    private JsonObject forwardInfo(Msg source) {
        if (source.forwardInfo != null) {
            return source.forwardInfo.deepCopy();
        }
        return obj("@type", "messageForwardInfo", "origin", obj("@type", "messageForwardOriginUser",
                "sender_user_id", source.senderId), "date", source.date, "public_service_announcement_type", "",
                "from_chat_id", 0, "from_message_id", 0);
    }

    /** Returns the pending message; the server takes it (updateMessageSendSucceeded) right after the answer. */
    private JsonObject sendPending(Conv conv, JsonObject content, JsonObject fwd, long replyTo) {
        Msg pending = new Msg();
        pending.id = (conv.lastSeq << 20) + (++tempSeq);
        pending.senderId = userId;
        pending.date = now();
        pending.content = content;
        pending.forwardInfo = fwd;
        pending.replyTo = replyTo;
        knowChat(conv);
        JsonObject json = messageJson(conv, pending, true);
        push(obj("@type", "updateNewMessage", "message", json));
        later.add(() -> {
            Msg msg = server.post(conv, userId, content, fwd, replyTo, this);
            push(obj("@type", "updateMessageSendSucceeded", "message", messageJson(conv, msg, false),
                    "old_message_id", pending.id));
            syncChat(conv);
        });
        return json;
    }

    private JsonObject forwardMessages(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        requireCanSend(conv);
        Conv from = conv(lng(req, "from_chat_id"));
        boolean copy = bool(req, "send_copy");
        List<JsonObject> sent = new ArrayList<>();
        for (long id : longs(req, "message_ids")) {
            Msg source = find(from, id);
            if (source == null || !visible(from, source, userId)) {
                continue;
            }
            JsonObject content = source.content.deepCopy();
            if (bool(req, "remove_caption") && content.has("caption")) {
                content.add("caption", obj("@type", "formattedText", "text", "", "entities", new JsonArray()));
            }
            sent.add(sendPending(conv, content, copy ? null : forwardInfo(source), 0));
        }
        return obj("@type", "messages", "total_count", sent.size(), "messages", sent);
    }

    /** Turns an InputMessageContent into the MessageContent the server stores (files kept as references). */
    private JsonObject content(JsonObject in) {
        String t = type(in);
        if (t.equals("inputMessageText")) {
            if (str(ob(in, "text"), "text").isEmpty()) {
                throw err(400, "Message text can't be empty");
            }
            return obj("@type", "messageText", "text", in.get("text"), "web_page", null);
        }
        if (!t.startsWith("inputMessage") || t.length() == 12) {
            throw err(400, "Invalid message content");
        }
        String suffix = t.substring(12);
        JsonObject out = obj("@type", "message" + suffix);
        JsonObject emptyCaption = obj("@type", "formattedText", "text", "", "entities", new JsonArray());
        if (suffix.equals("Photo")) {
            FileRec f = inputFile(ob(in, "photo"), "photos");
            JsonObject size = obj("@type", "photoSize", "type", "x", "photo", fileRef(f), "width", lng(in, "width"),
                    "height", lng(in, "height"), "progressive_sizes", new JsonArray());
            out.add("photo", obj("@type", "photo", "has_stickers", false, "minithumbnail", null,
                    "sizes", Collections.singletonList(size)));
            out.add("caption", in.has("caption") ? in.get("caption") : emptyCaption);
            out.addProperty("is_secret", false);
            return out;
        }
        String[] media = MEDIA.get(suffix);
        if (media == null) {
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                if (!e.getKey().equals("@type")) {
                    out.add(e.getKey(), e.getValue());
                }
            }
            return out;
        }
        JsonObject wrapper = obj("@type", media[1]);
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if (k.equals(media[0])) {
                FileRec f = inputFile(v.isJsonObject() ? v.getAsJsonObject() : null, media[3]);
                wrapper.add(media[2], fileRef(f));
                if (!suffix.equals("Sticker") && !suffix.equals("VideoNote")) {
                    String mime = URLConnection.guessContentTypeFromName(f.name);
                    wrapper.addProperty("file_name", f.name);
                    wrapper.addProperty("mime_type", mime == null ? "" : mime);
                }
            } else if (v.isJsonObject() && type(v.getAsJsonObject()).equals("inputThumbnail")) {
                JsonObject th = v.getAsJsonObject();
                wrapper.add(k, obj("@type", "thumbnail", "format", obj("@type", "thumbnailFormatJpeg"),
                        "width", lng(th, "width"), "height", lng(th, "height"),
                        "file", fileRef(inputFile(ob(th, "thumbnail"), "thumbnails"))));
            } else if (!k.equals("@type") && !k.equals("caption") && !k.equals("ttl")
                    && !k.equals("added_sticker_file_ids") && !k.equals("disable_content_type_detection")) {
                wrapper.add(k, v);
            }
        }
        out.add(media[0], wrapper);
        if (!suffix.equals("Sticker") && !suffix.equals("VideoNote")) {
            out.add("caption", in.has("caption") ? in.get("caption") : emptyCaption);
        }
        if (suffix.equals("VoiceNote")) {
            out.addProperty("is_listened", false);
        } else if (suffix.equals("VideoNote")) {
            out.addProperty("is_viewed", false);
        }
        if (suffix.equals("Video") || suffix.equals("Animation") || suffix.equals("VideoNote")) {
            out.addProperty("is_secret", false);
        }
        return out;
    }

    private JsonObject getChatHistory(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        long from = lng(req, "from_message_id");
        int offset = (int) lng(req, "offset");
        int limit = (int) lng(req, "limit");
        if (limit <= 0 || offset > 0 || -offset >= limit) {
            throw err(400, limit <= 0 ? "Parameter limit must be positive" : "Parameter offset must be non-positive and greater than -limit");
        }
        List<Msg> newestFirst = new ArrayList<>();
        for (int i = conv.msgs.size() - 1; i >= 0; i--) {
            if (visible(conv, conv.msgs.get(i), userId)) {
                newestFirst.add(conv.msgs.get(i));
            }
        }
        int start = 0;
        if (from != 0) {
            start = newestFirst.size();
            for (int i = 0; i < newestFirst.size(); i++) {
                if (newestFirst.get(i).id <= from) {
                    start = i;
                    break;
                }
            }
        }
        start = Math.max(0, start + offset);
        JsonArray messages = new JsonArray();
        for (int i = start; i < newestFirst.size() && messages.size() < limit; i++) {
            messages.add(messageJson(conv, newestFirst.get(i), false));
        }
        return obj("@type", "messages", "total_count", messages.size(), "messages", messages);
    }

    private JsonObject getMessage(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        return messageJson(conv, visibleMessage(conv, lng(req, "message_id")), false);
    }

    private JsonObject getMessages(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        JsonArray messages = new JsonArray();
        for (long id : longs(req, "message_ids")) {
            Msg msg = find(conv, id);
            messages.add(msg != null && visible(conv, msg, userId) ? messageJson(conv, msg, false) : null);
        }
        return obj("@type", "messages", "total_count", messages.size(), "messages", messages);
    }

    private JsonObject viewMessages(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        Member m = conv.members.get(userId);
        long max = m.lastReadInbox;
        for (long id : longs(req, "message_ids")) {
            Msg msg = find(conv, id);
            if (msg != null && visible(conv, msg, userId)) {
                max = Math.max(max, id);
            }
        }
        if (max > m.lastReadInbox) {
            m.lastReadInbox = max;
            server.syncMembers(conv);
        }
        return ok();
    }

    private JsonObject deleteMessages(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        boolean revoke = bool(req, "revoke");
        List<Long> revoked = new ArrayList<>();
        List<Long> mine = new ArrayList<>();
        for (long id : longs(req, "message_ids")) {
            Msg msg = find(conv, id);
            if (msg == null || !visible(conv, msg, userId)) {
                continue;
            }
            if (revoke && (msg.senderId == userId || conv.kind.equals(PRIVATE) || creatorId(conv) == userId)) {
                conv.msgs.remove(msg);
                revoked.add(id);
            } else {
                msg.hiddenFor.add(userId);
                mine.add(id);
            }
        }
        deleted(conv, revoked, mine);
        server.syncMembers(conv);
        return ok();
    }

    private JsonObject editMessage(JsonObject req, String t) {
        Conv conv = conv(lng(req, "chat_id"));
        Msg msg = visibleMessage(conv, lng(req, "message_id"));
        boolean text = t.equals("editMessageText");
        if (msg.senderId != userId || (text ? !type(msg.content).equals("messageText") : !msg.content.has("caption"))) {
            throw err(400, "Message can't be edited");
        }
        JsonObject content = msg.content.deepCopy();
        if (text) {
            JsonObject input = ob(req, "input_message_content");
            if (!type(input).equals("inputMessageText") || str(ob(input, "text"), "text").isEmpty()) {
                throw err(400, "Message text can't be empty");
            }
            content.add("text", input.get("text"));
        } else {
            JsonObject caption = ob(req, "caption");
            content.add("caption", caption != null ? caption
                    : obj("@type", "formattedText", "text", "", "entities", new JsonArray()));
        }
        msg.content = content;
        msg.editDate = now();
        for (Member m : conv.members.values()) {
            if (!visible(conv, msg, m.userId)) {
                continue;
            }
            for (TdSession s : server.sessionsOf(m.userId)) {
                if (s.knownChats.contains(chatId(conv, m.userId))) {
                    long chatId = chatId(conv, m.userId);
                    s.push(obj("@type", "updateMessageContent", "chat_id", chatId, "message_id", msg.id,
                            "new_content", s.render(content)));
                    s.push(obj("@type", "updateMessageEdited", "chat_id", chatId, "message_id", msg.id,
                            "edit_date", msg.editDate, "reply_markup", null));
                }
            }
        }
        return messageJson(conv, msg, false);
    }

    // ---- files ----

    private static JsonObject fileRef(FileRec f) {
        return obj("@type", "file", "id", f.id);
    }

    private FileRec file(long id) {
        FileRec f = server.files.get((int) id);
        if (f == null) {
            throw err(400, "Invalid file identifier");
        }
        return f;
    }

    private FileRec inputFile(JsonObject in, String dir) {
        String t = type(in);
        if (t.equals("inputFileId")) {
            return file(lng(in, "id"));
        }
        if (t.equals("inputFileRemote")) {
            FileRec f = server.filesByRemote.get(str(in, "id"));
            if (f == null) {
                throw err(400, "Invalid remote file identifier");
            }
            return f;
        }
        if (t.equals("inputFileLocal") || t.equals("inputFileGenerated")) {
            String path = str(in, t.equals("inputFileLocal") ? "path" : "original_path");
            if (path.isEmpty() || !new File(path).isFile()) {
                throw err(400, "File not found");
            }
            FileRec f = server.newFile(path, dir);
            localPaths.put(f.id, path);
            return f;
        }
        throw err(400, "Invalid input file");
    }

    JsonObject fileJson(FileRec f) {
        String path = localPaths.get(f.id);
        boolean have = path != null && new File(path).isFile();
        long size = have ? new File(path).length() : f.size;
        JsonObject local = obj("@type", "localFile", "path", have ? path : "", "can_be_downloaded", true,
                "can_be_deleted", have, "is_downloading_active", false, "is_downloading_completed", have,
                "download_offset", 0, "downloaded_prefix_size", have ? size : 0, "downloaded_size", have ? size : 0);
        JsonObject remote = obj("@type", "remoteFile", "id", f.remoteId, "unique_id", f.remoteId,
                "is_uploading_active", false, "is_uploading_completed", true, "uploaded_size", f.size);
        return obj("@type", "file", "id", f.id, "size", size, "expected_size", size, "local", local, "remote", remote);
    }

    private JsonObject remoteFile(String remoteId) {
        FileRec f = server.filesByRemote.get(remoteId);
        if (f == null) {
            throw err(400, "Invalid remote file identifier");
        }
        return fileJson(f);
    }

    /** Copies the file the server holds into this client's files directory. */
    private JsonObject downloadFile(FileRec f) {
        String path = localPaths.get(f.id);
        if (path == null || !new File(path).isFile()) {
            File source = new File(f.path);
            if (!source.isFile()) {
                throw err(404, "File not found");
            }
            String base = !filesDir.isEmpty() ? filesDir
                    : new File(System.getProperty("java.io.tmpdir"), "tdlib-files-" + clientId).getPath();
            File target = new File(new File(base, f.dir), f.id + "_" + f.name);
            try {
                target.getParentFile().mkdirs();
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                throw err(500, "Can't download file: " + e.getMessage());
            }
            localPaths.put(f.id, target.getPath());
            push(obj("@type", "updateFile", "file", fileJson(f)));
        }
        return fileJson(f);
    }

    private JsonObject uploadFile(JsonObject req) {
        String dir = str(ob(req, "file_type"), "@type").replace("fileType", "").toLowerCase();
        FileRec f = inputFile(ob(req, "file"), dir.isEmpty() ? "documents" : dir);
        JsonObject json = fileJson(f);
        later.add(() -> push(obj("@type", "updateFile", "file", fileJson(f))));
        return json;
    }

    private JsonObject deleteFile(FileRec f) {
        String path = localPaths.remove(f.id);
        if (path != null && !filesDir.isEmpty() && new File(path).getAbsolutePath().startsWith(new File(filesDir).getAbsolutePath())) {
            new File(path).delete();
        }
        push(obj("@type", "updateFile", "file", fileJson(f)));
        return ok();
    }

    // ---- the app's own server functions ----

    private JsonObject customRequest(JsonObject req) {
        CustomMethod method = server.customMethods.get(str(req, "method"));
        if (method == null) {
            throw err(400, "METHOD_NOT_FOUND");
        }
        JsonObject params;
        try {
            JsonElement parsed = JsonParser.parseString(str(req, "parameters").isEmpty() ? "{}" : str(req, "parameters"));
            params = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw err(400, "Invalid parameters: " + e.getMessage());
        }
        JsonElement result = method.call(this, params);
        return obj("@type", "customRequestResult", "result", result == null ? "null" : result.toString());
    }
}
