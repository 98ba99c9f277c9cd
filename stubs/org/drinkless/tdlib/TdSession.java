// Stand-in for the TDLib JSON client and the chat server behind it: one client's session, which answers each
// request from the server's state the way TDLib's JSON interface does and queues the answers and updates.
package org.drinkless.tdlib;

import static org.drinkless.tdlib.TdServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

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
    /** The code the app's client confirms its password sign-in and sign-up with (no SMS is involved there). */
    static final String PASSWORD_FLOW_CODE = "88888";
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
    private String expectedCode = "";
    private String[] registration;
    private JsonObject tdParams = new JsonObject();
    private long loginDate;
    private long lastActive;
    private long pendingUserId;
    private long sentUnread = -1;
    private long tempSeq;
    long userId;
    private String[] ossKey;

    TdSession(TdServer server, long clientId) {
        this.server = server;
        this.clientId = clientId;
        // The version is fixed at 1.7.0 here, whereas the real TDLib reports the version it was
        // built as.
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
        // The request is handled and its answer queued before send returns, under the server lock;
        // the real TDLib client returns from send at once and answers later from its own thread.
        synchronized (server) {
            JsonObject result;
            tempSeq = 0;
            lastActive = now();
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
        // The log settings are accepted and ignored, and the verbosity always reads 0; any other
        // method fails, unlike the real TDLib, which also runs methods such as getTextEntities
        // synchronously.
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
                // Whatever key is passed is accepted without a check, unlike the real TDLib, which
                // rejects a wrong key for an encrypted database.
                restoreSession();
                return ok();
            case "setAuthenticationPhoneNumber":
                return setPhoneNumber(req);
            case "resendAuthenticationCode":
                expectState(t, "authorizationStateWaitCode");
                sendCode(expectedCode.equals(PASSWORD_FLOW_CODE) ? expectedCode : server.newCode(phone));
                return ok();
            case "requestQrCodeAuthentication":
                return requestQrCode();
            case "checkAuthenticationCode":
                return checkCode(req);
            case "registerUser":
                return registerUser(req);
            case "checkAuthenticationPassword":
                expectState(t, "authorizationStateWaitPassword");
                // The password is compared as plain text with the stored one, whereas TDLib checks
                // it through the server's SRP exchange.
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
                // Any name is stored, including read-only options such as my_id or version; the
                // real TDLib refuses to set unknown or read-only options.
                options.put(str(req, "name"), ob(req, "value") == null ? obj("@type", "optionValueEmpty") : ob(req, "value"));
                return ok();
            case "setNetworkType":
                // No network is involved: the connection state just goes to connecting and then
                // straight back to ready.
                reconnect("connectionStateConnecting");
                return ok();
            case "sendCustomRequest":
                if (state().equals("authorizationStateWaitTdlibParameters")) {
                    throw err(400, "Initialization parameters are needed: call setTdlibParameters first");
                }
                // Served to a user client, and before sign-in once the parameters are set, for the
                // app's own server functions; in the real TDLib, sendCustomRequest is for bots
                // only.
                return customRequest(req);
            case "addProxy":
                return addProxy(req);
            case "disableProxy":
                enableProxy(0);
                return ok();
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
            case "getActiveSessions":
                return activeSessions();
            case "terminateSession":
                return terminateSession(lng(req, "session_id"));
            case "terminateAllOtherSessions":
                for (TdSession s : server.sessionsOf(userId)) {
                    if (s != this) {
                        s.terminate();
                    }
                }
                return ok();
            case "confirmQrCodeAuthentication":
                return confirmQrCode(req);
            case "deleteAccount":
                return deleteAccount();
            case "getAccountTtl":
                return obj("@type", "accountTtl", "days", me().ttlDays);
            case "setAccountTtl":
                return setAccountTtl((int) lng(ob(req, "ttl"), "days"));
            case "getUserPrivacySettingRules":
                return privacyRules(type(ob(req, "setting")));
            case "setUserPrivacySettingRules":
                return setPrivacyRules(req);
            case "toggleMessageSenderIsBlocked":
                return toggleBlocked(lng(ob(req, "sender"), "user_id"), bool(req, "is_blocked"));
            case "getBlockedMessageSenders":
                return blockedSenders((int) lng(req, "offset"), (int) lng(req, "limit"));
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
            case "getPasswordState":
                return passwordState();
            case "setPassword":
                return setPassword(req);
            case "getContacts":
                return users(new ArrayList<>(me().contacts.keySet()));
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
            case "searchChatsOnServer":
                return searchChats(req);
            case "searchPublicChats":
                return searchPublicChats(str(req, "query"));
            case "searchChatsNearby":
                return TdApp.searchChatsNearby(this, ob(req, "location"));
            case "getGroupsInCommon":
                return groupsInCommon(req);
            case "createNewSecretChat":
                return createSecretChat(lng(req, "user_id"));
            case "closeSecretChat":
                return closeSecretChat(lng(req, "secret_chat_id"));
            case "joinChat":
                return joinChat(conv(lng(req, "chat_id")));
            case "checkChatInviteLink":
                return inviteLinkInfo(byInviteLink(str(req, "invite_link")));
            case "joinChatByInviteLink":
                return join(byInviteLink(str(req, "invite_link")), obj("@type", "messageChatJoinByLink"));
            case "generateChatInviteLink":
                return generateInviteLink(conv(lng(req, "chat_id")));
            case "deleteSupergroup":
                return deleteSupergroup(req);
            case "setSupergroupUsername":
                return setSupergroupUsername(req);
            case "setChatDescription":
                return setChatDescription(req);
            case "toggleChatDefaultDisableNotification":
                return toggleDefaultDisableNotification(req);
            case "pinChatMessage":
                return pinMessage(req);
            case "unpinAllChatMessages":
                return unpinAll(req);
            case "getChatPinnedMessage":
                return pinnedMessage(conv(lng(req, "chat_id")));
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
            case "addChatMembers":
                return addMembers(conv(lng(req, "chat_id")), longs(req, "user_ids"));
            case "setChatMemberStatus":
                return setMemberStatus(req);
            case "setChatPermissions":
                return setChatPermissions(req);
            case "getChatMember":
                return getChatMember(req);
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
            case "searchChatMessages":
                return searchChatMessages(req);
            case "searchMessages":
                return searchMessages(req);
            case "addLocalMessage":
                return addLocalMessage(req);
            case "getMessage":
                return getMessage(req);
            case "viewMessages":
                return viewMessages(req);
            case "deleteMessages":
                return deleteMessages(req);
            case "editMessageText":
                return editMessageText(req);
            case "getFile":
                return fileJson(file(lng(req, "file_id")));
            case "getRemoteFile":
                return remoteFile(str(req, "remote_file_id"));
            case "downloadFile":
                return downloadFile(file(lng(req, "file_id")));
            case "addSavedAnimation":
                server.user(userId).savedAnimations.add(inputFile(ob(req, "animation"), "animations").id);
                return ok();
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
        tdParams = withKeyCheck ? p : req;
        databaseDir = str(tdParams, "database_directory");
        filesDir = str(tdParams, "files_directory").isEmpty() ? databaseDir : str(tdParams, "files_directory");
        push(obj("@type", "updateConnectionState", "state", obj("@type", "connectionStateConnecting")));
        // The connection is reported ready at once, with no network, whereas the real TDLib only
        // reaches ready after actually connecting.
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

    /** The signed-in user kept in the database directory ("id:phone") signs this client in again. */
    private void restoreSession() {
        File file = sessionFile();
        String[] saved = {""};
        try {
            if (file != null && file.isFile()) {
                saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim().split(":", 2);
            }
        } catch (Exception ignored) {
            // no session kept
        }
        User user = saved.length == 2 ? server.users.get(Long.parseLong(saved[0])) : null;
        if (user != null && !user.deleted && user.phone.equals(saved[1])) {
            becomeReady(user.id);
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
                && !s.equals("authorizationStateWaitPassword") && !s.equals("authorizationStateWaitRegistration")
                && !s.equals("authorizationStateWaitOtherDeviceConfirmation")) {
            throw err(400, "Call to setAuthenticationPhoneNumber unexpected");
        }
        String raw = str(req, "phone_number").trim();
        registration = null;
        pendingUserId = 0;
        // A phone number that is JSON starts the app's own password flow; the real TDLib would
        // reject such a value as an invalid phone number.
        if (raw.startsWith("{")) {
            return passwordAuth(JsonParser.parseString(raw).getAsJsonObject());
        }
        phone = digits(raw);
        if (phone.isEmpty()) {
            throw err(400, "PHONE_NUMBER_INVALID");
        }
        // Any non-empty run of digits is taken as a number and its code is kept on the server for
        // the tests to read; the real TDLib checks the number with the server and a code is
        // delivered by SMS, call or app.
        sendCode(server.newCode(phone));
        return ok();
    }

    /**
     * The app's own sign-in and sign-up by user name or phone number and password: the parameters come as json in
     * phone_number. The password (an MD5 from the client) is checked here, and the code step that follows takes the
     * fixed code the client sends for these flows.
     */
    private JsonObject passwordAuth(JsonObject p) {
        String number = digits(str(p, "phoneNumber"));
        String name = str(p, "userName").trim();
        String password = str(p, "password");
        Long byNumber = number.isEmpty() ? null : server.userByPhone.get(number);
        User user = byNumber != null ? server.user(byNumber) : server.userByUsername(name);
        if (bool(p, "register")) {
            if (number.isEmpty() && name.isEmpty()) {
                throw err(400, "400_USERNAME_INVALID");
            }
            if (password.isEmpty()) {
                throw err(400, "400_USER_PASSWORD_NEEDED");
            }
            if (byNumber != null) {
                throw err(400, "400_PHONE_NUMBER_OCCUPIED");
            }
            if (server.userByUsername(name) != null) {
                throw err(400, "400_USERNAME_OCCUPIED");
            }
            registration = new String[]{number, name, password};
        } else if (user == null || user.deleted) {
            throw err(400, "400_USERNAME_NOT_EXIST");
        } else if (user.loginPassword.isEmpty()) {
            throw err(400, "400_USER_PASSWORD_NOT_SET");
        } else if (!user.loginPassword.equals(password)) {
            throw err(400, "400_PASSWORD_VERIFY_INVALID");
        } else {
            pendingUserId = user.id;
            number = user.phone;
        }
        phone = number;
        sendCode(PASSWORD_FLOW_CODE);
        return ok();
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    private void sendCode(String code) {
        expectedCode = code;
        if (!phone.isEmpty()) {
            server.codes.put(phone, code);
        }
        // The code info is always of the SMS type, with no next type and no timeout, whatever the
        // method of delivery would be in the real service.
        JsonObject info = obj("@type", "authenticationCodeInfo", "phone_number", phone,
                "type", obj("@type", "authenticationCodeTypeSms", "length", code.length()),
                "next_type", null, "timeout", 0);
        setState(obj("@type", "authorizationStateWaitCode", "code_info", info));
    }

    private JsonObject checkCode(JsonObject req) {
        expectState("checkAuthenticationCode", "authorizationStateWaitCode");
        if (!str(req, "code").equals(expectedCode)) {
            throw err(400, "PHONE_CODE_INVALID");
        }
        server.codes.remove(phone);
        Long known = pendingUserId != 0 ? Long.valueOf(pendingUserId)
                : registration != null ? null : server.userByPhone.get(phone);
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
        String[] reg = registration != null ? registration : new String[]{phone, "", ""};
        if (!reg[0].isEmpty() && server.userByPhone.containsKey(reg[0])) {
            throw err(400, "PHONE_NUMBER_OCCUPIED");
        }
        if (server.userByUsername(reg[1]) != null) {
            throw err(400, "USERNAME_OCCUPIED");
        }
        User user = server.newUser(reg[0], first, str(req, "last_name").trim());
        user.username = reg[1];
        user.loginPassword = reg[2];
        becomeReady(user.id);
        return ok();
    }

    private JsonObject requestQrCode() {
        String s = state();
        if (!s.equals("authorizationStateWaitPhoneNumber") && !s.equals("authorizationStateWaitCode")
                && !s.equals("authorizationStateWaitPassword") && !s.equals("authorizationStateWaitRegistration")
                && !s.equals("authorizationStateWaitOtherDeviceConfirmation")) {
            throw err(400, "Call to requestQrCodeAuthentication unexpected");
        }
        // The link points to a local random token that only another session of this stub can
        // confirm, not one that the real Telegram servers know.
        String link = "tg://login?token=" + Long.toHexString(server.random.nextLong() & Long.MAX_VALUE);
        setState(obj("@type", "authorizationStateWaitOtherDeviceConfirmation", "link", link));
        return ok();
    }

    /** Signs in the client that shows this QR link as the current user. */
    private JsonObject confirmQrCode(JsonObject req) {
        for (TdSession s : server.sessions.values()) {
            if (s.state().equals("authorizationStateWaitOtherDeviceConfirmation")
                    && str(s.authState, "link").equals(str(req, "link"))) {
                s.becomeReady(userId);
                return s.sessionJson(this);
            }
        }
        throw err(400, "AUTH_TOKEN_INVALID");
    }

    private void becomeReady(long id) {
        userId = id;
        loginDate = now();
        File file = sessionFile();
        if (file != null) {
            try {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), (id + ":" + server.user(id).phone).getBytes(StandardCharsets.UTF_8));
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
            if (t.equals("logOut")) {
                setState(obj("@type", "authorizationStateClosing"));
            }
            setState(obj("@type", "authorizationStateClosed"));
            if (wasReady) {
                server.statusChanged(userId);
            }
        });
        return ok();
    }

    /** Another client of this user signs this one out (terminateSession, deleteAccount). */
    void terminate() {
        setState(obj("@type", "authorizationStateLoggingOut"));
        File file = sessionFile();
        if (file != null) {
            file.delete();
        }
        setState(obj("@type", "authorizationStateClosed"));
        server.statusChanged(userId);
    }

    JsonObject sessionJson(TdSession viewer) {
        return obj("@type", "session", "id", clientId, "is_current", this == viewer, "is_password_pending", false,
                "can_accept_secret_chats", true, "can_accept_calls", true, "api_id", lng(tdParams, "api_id"),
                "application_name", str(tdParams, "application_name"),
                "application_version", str(tdParams, "application_version"), "is_official_application", false,
                "device_model", str(tdParams, "device_model"), "platform", "",
                "system_version", str(tdParams, "system_version"), "log_in_date", loginDate,
                "last_active_date", lastActive, "ip", "127.0.0.1", "country", "", "region", "");
    }

    private JsonObject activeSessions() {
        List<JsonObject> list = new ArrayList<>();
        for (TdSession s : server.sessionsOf(userId)) {
            list.add(s.sessionJson(this));
        }
        return obj("@type", "sessions", "sessions", list, "inactive_session_ttl_days", me().ttlDays);
    }

    private JsonObject terminateSession(long id) {
        TdSession s = server.sessions.get(id);
        if (s == null || s == this || !s.isReady() || s.userId != userId) {
            throw err(404, "Session not found");
        }
        s.terminate();
        return ok();
    }

    private JsonObject deleteAccount() {
        User me = me();
        me.deleted = true;
        server.userByPhone.remove(me.phone);
        server.userChanged(userId);
        for (TdSession s : server.sessionsOf(userId)) {
            if (s != this) {
                s.terminate();
            }
        }
        return close("logOut");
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

    private JsonObject addProxy(JsonObject req) {
        String server = str(req, "server").trim();
        int port = (int) lng(req, "port");
        if (server.isEmpty() || port <= 0 || port > 65535 || ob(req, "type") == null) {
            throw err(400, server.isEmpty() ? "Server must be non-empty" : port <= 0 || port > 65535
                    ? "Wrong port number" : "Proxy type must be non-empty");
        }
        JsonObject p = null;
        for (JsonObject old : proxies) {
            if (str(old, "server").equals(server) && lng(old, "port") == port && ob(old, "type").equals(ob(req, "type"))) {
                p = old;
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
        reconnect(id == 0 ? "connectionStateConnecting" : "connectionStateConnectingToProxy");
    }

    private void reconnect(String connecting) {
        if (!state().equals("authorizationStateWaitTdlibParameters")) {
            push(obj("@type", "updateConnectionState", "state", obj("@type", connecting)));
            push(obj("@type", "updateConnectionState", "state", obj("@type", "connectionStateReady")));
        }
    }

    // ---- users and contacts ----

    User me() {
        if (userId == 0) {
            throw err(401, "Unauthorized");
        }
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
        if (u.deleted) {
            return obj("@type", "user", "id", u.id, "first_name", "", "last_name", "", "username", "", "phone_number", "",
                    "status", obj("@type", "userStatusEmpty"), "profile_photo", null, "is_contact", false,
                    "is_mutual_contact", false, "is_verified", false, "is_support", false, "restriction_reason", "",
                    "is_scam", false, "is_fake", false, "have_access", false, "type", obj("@type", "userTypeDeleted"),
                    "language_code", "");
        }
        return obj("@type", "user", "id", u.id,
                "first_name", contact && !names[0].isEmpty() ? names[0] : u.firstName,
                "last_name", contact && !names[0].isEmpty() ? names[1] : u.lastName,
                "username", u.username, "phone_number", server.allows(u, "userPrivacySettingShowPhoneNumber", userId) ? u.phone : "",
                "status", server.status(u, userId),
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
            if (!oneToOne(conv) && other != null && other.active() && conv.members.get(userId).active()) {
                common++;
            }
        }
        return obj("@type", "userFullInfo", "photo", null, "is_blocked", me().blocked.contains(u.id), "can_be_called", true,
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
        if (id == null || !allowedBy(id, "userPrivacySettingAllowFindingByPhoneNumber")) {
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
        if (usernameTaken(name, me())) {
            throw err(400, "USERNAME_OCCUPIED");
        }
        me().username = name;
        server.userChanged(userId);
        return ok();
    }

    /** Whether a user or chat other than the owner (a User or a Conv) has the user name. */
    private boolean usernameTaken(String name, Object owner) {
        User user = server.userByUsername(name);
        Conv conv = server.groupByUsername(name);
        return (user != null && user != owner) || (conv != null && conv != owner);
    }

    /** The creator makes the supergroup public under a user name (empty: private again). */
    private JsonObject setSupergroupUsername(JsonObject req) {
        Conv conv = group(req, "setSupergroupUsername");
        String name = str(req, "username").trim();
        if (creatorId(conv) != userId) {
            throw err(400, "Not enough rights");
        }
        if (usernameTaken(name, conv)) {
            throw err(400, "用户名已被占用");
        }
        conv.username = name;
        server.groupChanged(conv);
        return ok();
    }

    /** A number as the phone book keeps it, with its country code: one written without it is in this user's country. */
    private String fullNumber(String phone) {
        String number = digits(phone);
        if (number.isEmpty() || server.userByPhone.containsKey(number)) {
            return number;
        }
        try {
            return PhoneNumberUtil.getInstance().parse("+" + me().phone, "ZZ").getCountryCode() + number;
        } catch (NumberParseException e) {
            return number;
        }
    }

    private long addContact(JsonObject contact) {
        long id = lng(contact, "user_id");
        if (id == 0) {
            Long byPhone = server.userByPhone.get(fullNumber(str(contact, "phone_number")));
            id = byPhone == null || !allowedBy(byPhone, "userPrivacySettingAllowFindingByPhoneNumber") ? 0 : byPhone;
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
            long id = addContact(e.getAsJsonObject());
            ids.add(id);
            if (id == 0) {
                Set<Long> importers = server.importers.computeIfAbsent(fullNumber(str(e.getAsJsonObject(), "phone_number")), k -> new HashSet<>());
                importers.add(userId);
                counts.add(importers.size());
            } else {
                counts.add(0);
            }
        }
        return obj("@type", "importedContacts", "user_ids", ids, "importer_count", counts);
    }

    void userChangedForMe(long id) {
        for (TdSession s : server.sessionsOf(userId)) {
            s.knownUsers.add(id);
            s.push(obj("@type", "updateUser", "user", s.userJson(server.user(id))));
            if (s.knownChats.contains(id)) {
                s.push(obj("@type", "updateChatTitle", "chat_id", id, "title", s.displayName(server.user(id))));
            }
        }
        server.userChanged(userId);
    }

    // ---- chats ----

    private static final Member NON_MEMBER = new Member();

    static {
        NON_MEMBER.status = obj("@type", "chatMemberStatusLeft");
    }

    /** This user's membership, or a "left" one for a public chat he only looks at. */
    private Member view(Conv conv) {
        Member m = conv.members.get(userId);
        return m != null ? m : NON_MEMBER;
    }

    Member member(Conv conv) {
        Member m = conv.members.get(userId);
        if (m == null) {
            throw err(400, "USER_NOT_PARTICIPANT");
        }
        return m;
    }

    Conv conv(long chatId) {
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
            knowUser(peer(conv, userId));
            pushGroup(conv);
        }
        JsonObject chat = chatJson(conv);
        push(obj("@type", "updateNewChat", "chat", chat));
        sentChats.put(id, snapshot(conv));
    }

    private long[] snapshot(Conv conv) {
        Msg last = lastVisible(conv, userId);
        Member m = view(conv);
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
                "is_pinned", order != 0 && view(conv).pinStamp > 0, "source", null);
    }

    private JsonArray positions(Conv conv) {
        JsonArray a = new JsonArray();
        if (order(conv, userId) != 0) {
            a.add(position(conv));
        }
        return a;
    }

    private JsonObject notify(Conv conv) {
        JsonObject n = view(conv).notify;
        return n != null ? n : obj("@type", "chatNotificationSettings", "use_default_mute_for", true, "mute_for", 0,
                "use_default_sound", true, "sound", "default", "use_default_show_preview", true, "show_preview", true,
                "use_default_disable_pinned_message_notifications", true, "disable_pinned_message_notifications", false,
                "use_default_disable_mention_notifications", true, "disable_mention_notifications", false);
    }

    private JsonObject chatPhoto(FileRec photo) {
        return photo == null ? null : obj("@type", "chatPhotoInfo", "small", fileJson(photo), "big", fileJson(photo),
                "minithumbnail", null, "has_animation", false);
    }

    /** The chat's type as this user sees it (chatTypePrivate, chatTypeSecret, chatTypeBasicGroup, chatTypeSupergroup). */
    private JsonObject chatType(Conv conv) {
        if (conv.kind.equals(PRIVATE)) {
            return obj("@type", "chatTypePrivate", "user_id", chatId(conv, userId));
        } else if (conv.kind.equals(SECRET)) {
            return obj("@type", "chatTypeSecret", "secret_chat_id", conv.groupId, "user_id", peer(conv, userId));
        } else if (conv.kind.equals(BASIC)) {
            return obj("@type", "chatTypeBasicGroup", "basic_group_id", conv.groupId);
        }
        return obj("@type", "chatTypeSupergroup", "supergroup_id", conv.groupId, "is_channel", conv.isChannel);
    }

    JsonObject chatJson(Conv conv) {
        long id = chatId(conv, userId);
        Member m = view(conv);
        boolean priv = oneToOne(conv);
        long peer = peer(conv, userId);
        boolean member = m.active();
        JsonObject permissions = member || isPublic(conv) ? conv.permissions : permissions(false);
        Msg last = lastVisible(conv, userId);
        return obj("@type", "chat", "id", id, "type", chatType(conv),
                "title", priv ? displayName(server.user(peer)) : conv.title,
                "photo", chatPhoto(priv ? server.user(peer).photo : conv.photo), "permissions", permissions,
                "last_message", last == null ? null : messageJson(conv, last, false), "positions", positions(conv),
                "is_marked_as_unread", false, "is_blocked", priv && server.users.containsKey(userId)
                        && me().blocked.contains(peer), "has_scheduled_messages", false,
                "can_be_deleted_only_for_self", true, "can_be_deleted_for_all_users", priv, "can_be_reported", !priv,
                "default_disable_notification", m.defaultDisableNotification, "unread_count", unread(conv, userId),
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
            String title = oneToOne(conv) ? displayName(server.user(peer(conv, userId))) : conv.title;
            if (ids.size() < limit && title.toLowerCase().contains(query)) {
                knowChat(conv);
                ids.add(chatId(conv, userId));
            }
        }
        return obj("@type", "chats", "total_count", ids.size(), "chat_ids", ids);
    }

    private JsonObject searchPublicChat(String username) {
        String name = username.trim();
        User u = server.userByUsername(name);
        if (u != null) {
            return chatFor(server.privateConv(userId, u.id));
        }
        Conv conv = server.groupByUsername(name);
        if (conv != null) {
            if (!conv.members.containsKey(userId)) {
                throw err(400, "Chat not found");
            }
            return chatFor(conv);
        }
        throw err(400, "USERNAME_NOT_OCCUPIED");
    }

    private JsonObject togglePinned(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        member(conv).pinStamp = bool(req, "is_pinned") ? ++server.pinCounter : 0;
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
        member(conv).notify = settings;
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
        Member m = member(conv);
        if (bool(req, "revoke") && oneToOne(conv)) {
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
                if (id != userId && server.users.containsKey(id) && !added.contains(id)
                        && allowedBy(id, "userPrivacySettingAllowChatInvites")) {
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
        if (conv.kind.equals(SECRET)) {
            Member first = conv.members.values().iterator().next();
            return obj("@type", "secretChat", "id", conv.groupId, "user_id", peer(conv, userId),
                    "state", obj("@type", conv.closed ? "secretChatStateClosed" : "secretChatStateReady"),
                    "is_outbound", first.userId == userId, "ttl", 0, "key_hash", "", "layer", 0);
        }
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
        if (conv.kind.equals(SECRET)) {
            push(obj("@type", "updateSecretChat", "secret_chat", groupJson(conv)));
        } else if (conv.kind.equals(BASIC)) {
            push(obj("@type", "updateBasicGroup", "basic_group", groupJson(conv)));
        } else {
            push(obj("@type", "updateSupergroup", "supergroup", groupJson(conv)));
            push(obj("@type", "updateSupergroupFullInfo", "supergroup_id", conv.groupId, "supergroup_full_info", supergroupFullInfo(conv)));
        }
    }

    private JsonObject memberJson(Member m) {
        knowUser(m.userId);
        JsonObject sender = obj("@type", "messageSenderUser", "user_id", m.userId);
        return obj("@type", "chatMember", "user_id", m.userId, "member_id", sender, "inviter_user_id", m.inviterId,
                "joined_chat_date", m.joined, "status", m.status, "bot_info", null, "nickname", m.nickname);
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
                "group_description", conv.description, "creator_user_id", creatorId(conv), "members", members,
                "invite_link", inviteLink(conv));
    }

    private JsonObject supergroupFullInfo(Conv conv) {
        int admins = 0;
        int banned = 0;
        int restricted = 0;
        for (Member m : conv.members.values()) {
            String t = type(m.status);
            admins += t.equals("chatMemberStatusCreator") || t.equals("chatMemberStatusAdministrator") ? 1 : 0;
            banned += t.equals("chatMemberStatusBanned") ? 1 : 0;
            restricted += t.equals("chatMemberStatusRestricted") ? 1 : 0;
        }
        Msg notice = lastPinned(conv);
        return obj("@type", "supergroupFullInfo", "photo", null, "description", conv.description,
                "group_description", conv.description, "notice", notice == null ? "" : textOf(notice.content),
                "member_count", activeCount(conv), "administrator_count", admins, "restricted_count", restricted,
                "banned_count", banned, "linked_chat_id", 0, "slow_mode_delay", 0, "slow_mode_delay_expires_in", 0,
                "can_get_members", true, "can_set_username", creatorId(conv) == userId, "can_set_sticker_set", false,
                "can_set_location", false, "can_get_statistics", false, "is_all_history_available", true,
                "sticker_set_id", "0", "location", null, "invite_link", inviteLink(conv), "upgraded_from_basic_group_id", 0,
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
            } else if (f.endsWith("Restricted")) {
                match = t.equals("chatMemberStatusRestricted");
            } else if (f.endsWith("Contacts")) {
                match = m.active() && me().contacts.containsKey(m.userId);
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

    void requireGroupMember(Conv conv) {
        if (oneToOne(conv)) {
            throw err(400, "Method is available only for groups");
        }
        if (!member(conv).active()) {
            throw err(400, "Not enough rights");
        }
    }

    private JsonObject addMembers(Conv conv, List<Long> ids) {
        requireGroupMember(conv);
        List<Long> added = new ArrayList<>();
        boolean restricted = false;
        for (long id : ids) {
            server.user(id);
            Member m = conv.members.get(id);
            if ((m == null || !m.active()) && !added.contains(id)) {
                if (!allowedBy(id, "userPrivacySettingAllowChatInvites")) {
                    restricted = true;
                    continue;
                }
                server.addMember(conv, id, userId, memberStatus());
                added.add(id);
            }
        }
        if (added.isEmpty() && restricted) {
            throw err(400, "USER_PRIVACY_RESTRICTED");
        }
        if (!added.isEmpty()) {
            server.post(conv, userId, obj("@type", "messageChatAddMembers", "member_user_ids", added), null, 0, null);
            server.groupChanged(conv);
        }
        return ok();
    }

    /** Whether the user's rule for the privacy setting takes in this session's user. */
    boolean allowedBy(long id, String setting) {
        return server.allows(server.user(id), setting, userId);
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
        if (oneToOne(conv)) {
            throw err(400, "Chat can't be left");
        }
        if (!member(conv).active()) {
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
        if (id == userId ? !t.equals("chatMemberStatusLeft") : !mayChange(conv, m == null ? "" : type(m.status), t)) {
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

    /**
     * As TDLib: nobody changes the creator; the creator changes anyone else; an administrator promotes with
     * can_promote_members and restricts, bans or removes members who are not administrators with can_restrict_members.
     */
    private boolean mayChange(Conv conv, String from, String to) {
        JsonObject mine = member(conv).status;
        if (from.equals("chatMemberStatusCreator") || type(mine).equals("chatMemberStatusCreator")) {
            return !from.equals("chatMemberStatusCreator");
        }
        return type(mine).equals("chatMemberStatusAdministrator") && !from.equals("chatMemberStatusAdministrator")
                && bool(mine, to.equals("chatMemberStatusAdministrator") ? "can_promote_members" : "can_restrict_members");
    }

    /** The members' default rights, set by the creator or an administrator who may restrict members. */
    private JsonObject setChatPermissions(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        requireGroupMember(conv);
        if (!mayChange(conv, "", "chatMemberStatusRestricted")) {
            throw err(400, "Not enough rights");
        }
        conv.permissions = ob(req, "permissions").deepCopy();
        server.tellMembers(conv, null, s -> obj("@type", "updateChatPermissions", "chat_id", conv.chatId, "permissions", conv.permissions));
        return ok();
    }

    private JsonObject setChatTitle(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        // Any active member may rename the group here; the real TDLib needs the can_change_info
        // right for this.
        requireGroupMember(conv);
        String title = str(req, "title").trim();
        if (title.isEmpty()) {
            throw err(400, "Title can't be empty");
        }
        conv.title = title;
        server.tellMembers(conv, null, s -> obj("@type", "updateChatTitle", "chat_id", conv.chatId, "title", title));
        server.post(conv, userId, obj("@type", "messageChatChangeTitle", "title", title), null, 0, null);
        return ok();
    }

    private JsonObject setChatPhoto(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        requireGroupMember(conv);
        JsonObject input = ob(ob(req, "photo"), "photo");
        conv.photo = input == null ? null : inputFile(input, "profile_photos");
        server.tellMembers(conv, null, s -> obj("@type", "updateChatPhoto", "chat_id", conv.chatId, "photo", s.chatPhoto(conv.photo)));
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
        boolean editable = t.equals("messageText");
        JsonObject sender = obj("@type", "messageSenderUser", "user_id", m.senderId);
        long chatId = chatId(conv, userId);
        return obj("@type", "message", "id", m.id, "sender", sender, "sender_id", sender, "chat_id", chatId,
                "sending_state", pending ? obj("@type", "messageSendingStatePending") : null,
                "scheduling_state", null, "is_outgoing", out, "is_pinned", conv.pinned.contains(m.id),
                "can_be_edited", out && editable && !pending, "can_be_forwarded", !service,
                "can_be_deleted_only_for_self", true,
                "can_be_deleted_for_all_users", out || oneToOne(conv) || creatorId(conv) == userId,
                "can_get_statistics", false, "can_get_message_thread", false, "is_channel_post", false,
                "contains_unread_mention", false, "date", m.date, "edit_date", m.editDate,
                "forward_info", m.forwardInfo, "interaction_info", null,
                "reply_in_chat_id", m.replyTo == 0 ? 0 : chatId, "reply_to_message_id", m.replyTo,
                "message_thread_id", 0, "ttl", 0, "ttl_expires_in", 0.0, "via_bot_user_id", 0, "author_signature", "",
                "media_album_id", "0", "restriction_reason", "", "content", content, "reply_markup", null);
    }

    /** Copies stored content, putting this client's view of each file in place of the file references. */
    JsonElement render(JsonElement e) {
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
        Member m = member(conv);
        String status = type(m.status);
        boolean ruled = status.equals("chatMemberStatusMember") || status.equals("chatMemberStatusRestricted");
        if (!m.active() || conv.closed || (status.equals("chatMemberStatusRestricted")
                && !bool(ob(m.status, "permissions"), "can_send_messages"))
                || (ruled && !bool(conv.permissions, "can_send_messages"))) {
            throw err(400, conv.closed ? "Chat is closed" : "Have no rights to send a message");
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
        int offset = (int) lng(req, "offset");
        int limit = (int) lng(req, "limit");
        if (limit <= 0 || offset > 0 || -offset >= limit) {
            throw err(400, limit <= 0 ? "Parameter limit must be positive"
                    : "Parameter offset must be non-positive and greater than -limit");
        }
        return page(conv, newestFirst(conv, "", null, 0), lng(req, "from_message_id"), offset, limit, -1);
    }

    private JsonObject getMessage(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        return messageJson(conv, visibleMessage(conv, lng(req, "message_id")), false);
    }

    private JsonObject viewMessages(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        Member m = member(conv);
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
            if (revoke && (msg.senderId == userId || oneToOne(conv) || creatorId(conv) == userId)) {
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

    private JsonObject editMessageText(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        Msg msg = visibleMessage(conv, lng(req, "message_id"));
        if (msg.senderId != userId || !type(msg.content).equals("messageText")) {
            throw err(400, "Message can't be edited");
        }
        JsonObject input = ob(req, "input_message_content");
        if (!type(input).equals("inputMessageText") || str(ob(input, "text"), "text").isEmpty()) {
            throw err(400, "Message text can't be empty");
        }
        JsonObject content = msg.content.deepCopy();
        content.add("text", input.get("text"));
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

    // ---- account settings ----

    private JsonObject setAccountTtl(int days) {
        if (days != 0 && (days < 30 || days > 366)) { // 0: the app's "permanent"
            throw err(400, "TTL_DAYS_INVALID");
        }
        me().ttlDays = days;
        return ok();
    }

    private JsonObject privacyRules(String setting) {
        JsonObject rules = me().privacy.get(setting);
        return rules != null ? rules : obj("@type", "userPrivacySettingRules",
                "rules", Collections.singletonList(obj("@type", "userPrivacySettingRuleAllowAll")));
    }

    private JsonObject setPrivacyRules(JsonObject req) {
        JsonObject setting = ob(req, "setting");
        JsonObject rules = ob(req, "rules");
        if (setting == null || rules == null) {
            throw err(400, "Setting and rules must be non-empty");
        }
        me().privacy.put(type(setting), rules);
        for (TdSession s : server.sessionsOf(userId)) {
            s.push(obj("@type", "updateUserPrivacySettingRules", "setting", setting, "rules", rules));
        }
        server.userChanged(userId);
        return ok();
    }

    private JsonObject toggleBlocked(long id, boolean blocked) {
        server.user(id);
        if (blocked ? me().blocked.add(id) : me().blocked.remove(id)) {
            Conv conv = server.privateConvs.get(privateKey(userId, id));
            for (TdSession s : server.sessionsOf(userId)) {
                if (conv != null && s.knownChats.contains(id)) {
                    s.push(obj("@type", "updateChatIsBlocked", "chat_id", id, "is_blocked", blocked));
                }
                s.push(obj("@type", "updateUserFullInfo", "user_id", id, "user_full_info", s.userFullInfo(server.user(id))));
            }
        }
        return ok();
    }

    private JsonObject blockedSenders(int offset, int limit) {
        List<Long> ids = new ArrayList<>(me().blocked);
        List<JsonObject> senders = new ArrayList<>();
        for (int i = Math.max(0, offset); i < ids.size() && (limit <= 0 || senders.size() < limit); i++) {
            knowUser(ids.get(i));
            senders.add(obj("@type", "messageSenderUser", "user_id", ids.get(i)));
        }
        return obj("@type", "messageSenders", "total_count", ids.size(), "senders", senders);
    }

    // ---- more chats ----

    JsonObject chatIds(List<Conv> convs) {
        List<Long> ids = new ArrayList<>();
        for (Conv conv : convs) {
            knowChat(conv);
            ids.add(chatId(conv, userId));
        }
        return obj("@type", "chats", "total_count", ids.size(), "chat_ids", ids);
    }

    /** Users by user name and public supergroups by user name or title. */
    private JsonObject searchPublicChats(String query) {
        String q = query.trim().toLowerCase();
        List<Conv> found = new ArrayList<>();
        if (q.isEmpty()) {
            return chatIds(found);
        }
        for (User u : server.users.values()) {
            if (!u.deleted && !u.username.isEmpty() && u.username.toLowerCase().startsWith(q)) {
                found.add(server.privateConv(userId, u.id));
            }
        }
        for (Conv conv : server.groupConvs.values()) {
            if (isPublic(conv) && (conv.username.toLowerCase().startsWith(q) || conv.title.toLowerCase().contains(q))) {
                found.add(conv);
            }
        }
        return chatIds(found);
    }

    List<Conv> publicGroups() {
        List<Conv> result = new ArrayList<>();
        for (Conv conv : server.groupConvs.values()) {
            if (isPublic(conv)) {
                result.add(conv);
            }
        }
        return result;
    }

    private JsonObject groupsInCommon(JsonObject req) {
        long other = lng(req, "user_id");
        long offset = lng(req, "offset_chat_id");
        int limit = (int) lng(req, "limit");
        List<Conv> found = new ArrayList<>();
        boolean started = offset == 0;
        for (Conv conv : server.convsOf(userId)) {
            Member m = conv.members.get(other);
            if (oneToOne(conv) || m == null || !m.active() || !conv.members.get(userId).active()) {
                continue;
            }
            if (started && (limit <= 0 || found.size() < limit)) {
                found.add(conv);
            }
            started |= conv.chatId == offset;
        }
        return chatIds(found);
    }

    private JsonObject createSecretChat(long peerId) {
        User peer = server.user(peerId);
        if (peerId == userId || peer.deleted) {
            throw err(400, "USER_ID_INVALID");
        }
        Conv conv = server.newGroup(SECRET, "", userId);
        conv.members.get(userId).status = memberStatus();
        server.addMember(conv, peerId, userId, memberStatus());
        for (TdSession s : server.sessionsOf(peerId)) {
            s.knowChat(conv);
        }
        return chatFor(conv);
    }

    private JsonObject closeSecretChat(long secretChatId) {
        Conv conv = conv(-2000000000000L + secretChatId);
        conv.closed = true;
        server.groupChanged(conv);
        return ok();
    }

    void requireRights(Conv conv) {
        String t = type(member(conv).status);
        if (!t.equals("chatMemberStatusCreator") && !t.equals("chatMemberStatusAdministrator")) {
            throw err(400, "Not enough rights");
        }
    }

    private JsonObject join(Conv conv, JsonObject content) {
        Member m = conv.members.get(userId);
        if (m != null && m.active()) {
            throw err(400, "USER_ALREADY_PARTICIPANT");
        }
        if (m != null && type(m.status).equals("chatMemberStatusBanned")) {
            throw err(400, "USER_BANNED_IN_CHANNEL");
        }
        server.addMember(conv, userId, userId, memberStatus());
        server.post(conv, userId, content, null, 0, null);
        server.groupChanged(conv);
        return chatFor(conv);
    }

    private JsonObject joinChat(Conv conv) {
        if (!isPublic(conv)) {
            throw err(400, "CHANNEL_PRIVATE");
        }
        join(conv, obj("@type", "messageChatAddMembers", "member_user_ids", Collections.singletonList(userId)));
        return ok();
    }

    /** The group of an invite link: its last part ("examplechat://joinchat?link=<hash>", ".../joinchat/<hash>" or the hash). */
    private Conv byInviteLink(String link) {
        String hash = link.substring(Math.max(link.lastIndexOf('/'), link.lastIndexOf('=')) + 1);
        for (Conv conv : server.groupConvs.values()) {
            if (!conv.inviteHash.isEmpty() && conv.inviteHash.equals(hash)) {
                return conv;
            }
        }
        throw err(400, "INVITE_HASH_INVALID");
    }

    /** What the link shows before joining; chat_id only for those who are in the group already. */
    private JsonObject inviteLinkInfo(Conv conv) {
        List<Long> ids = new ArrayList<>();
        for (Member m : conv.members.values()) {
            if (m.active()) {
                ids.add(m.userId);
            }
        }
        return obj("@type", "chatInviteLinkInfo", "chat_id", ids.contains(userId) ? conv.chatId : 0, "accessible_for", 0,
                "type", chatType(conv),
                "title", conv.title, "photo", chatPhoto(conv.photo), "member_count", ids.size(), "member_user_ids", ids,
                "is_public", isPublic(conv));
    }

    private JsonObject generateInviteLink(Conv conv) {
        requireGroupMember(conv);
        conv.inviteHash = Long.toHexString(server.random.nextLong() & Long.MAX_VALUE);
        return obj("@type", "chatInviteLink", "invite_link", inviteLink(conv));
    }

    private JsonObject deleteSupergroup(JsonObject req) {
        Conv conv = group(req, "getSupergroup");
        if (creatorId(conv) != userId) {
            throw err(400, "Not enough rights");
        }
        for (Member m : conv.members.values()) {
            if (m.active()) {
                m.status = obj("@type", "chatMemberStatusLeft");
                m.leftAt = conv.lastSeq << 20;
            }
        }
        conv.username = "";
        conv.inviteHash = "";
        server.syncMembers(conv);
        server.groupChanged(conv);
        return ok();
    }

    private JsonObject setChatDescription(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        requireGroupMember(conv);
        conv.description = str(req, "description");
        server.tellMembers(conv, null, s -> conv.kind.equals(BASIC)
                ? obj("@type", "updateBasicGroupFullInfo", "basic_group_id", conv.groupId,
                "basic_group_full_info", s.basicGroupFullInfo(conv))
                : obj("@type", "updateSupergroupFullInfo", "supergroup_id", conv.groupId,
                "supergroup_full_info", s.supergroupFullInfo(conv)));
        return ok();
    }

    private JsonObject toggleDefaultDisableNotification(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        boolean disable = bool(req, "default_disable_notification");
        member(conv).defaultDisableNotification = disable;
        for (TdSession s : server.sessionsOf(userId)) {
            if (s.knownChats.contains(chatId(conv, userId))) {
                s.push(obj("@type", "updateChatDefaultDisableNotification", "chat_id", chatId(conv, userId),
                        "default_disable_notification", disable));
            }
        }
        return ok();
    }

    private JsonObject pinMessage(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        // Only the right to send is checked here; in groups the real TDLib needs the
        // can_pin_messages right to pin.
        requireCanSend(conv);
        Msg msg = visibleMessage(conv, lng(req, "message_id"));
        conv.pinned.add(msg.id);
        server.tellMembers(conv, msg, s -> obj("@type", "updateMessageIsPinned", "chat_id", chatId(conv, s.userId),
                "message_id", msg.id, "is_pinned", true));
        if (!oneToOne(conv)) {
            server.post(conv, userId, obj("@type", "messagePinMessage", "message_id", msg.id), null, 0, null);
        }
        return ok();
    }

    private JsonObject unpinAll(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        requireCanSend(conv);
        for (long id : conv.pinned) {
            Msg msg = find(conv, id);
            if (msg != null) {
                server.tellMembers(conv, msg, s -> obj("@type", "updateMessageIsPinned", "chat_id", chatId(conv, s.userId),
                        "message_id", msg.id, "is_pinned", false));
            }
        }
        conv.pinned.clear();
        return ok();
    }

    private Msg lastPinned(Conv conv) {
        Msg found = null;
        for (long id : conv.pinned) {
            Msg msg = find(conv, id);
            found = msg != null && visible(conv, msg, userId) ? msg : found;
        }
        return found;
    }

    private JsonObject pinnedMessage(Conv conv) {
        Msg found = lastPinned(conv);
        if (found == null) {
            throw err(404, "Not Found");
        }
        return messageJson(conv, found, false);
    }

    /** The app reads invite_link as a string in the form its messages link (TextMessageContentViewHolder), empty when there is none. */
    private static String inviteLink(Conv conv) {
        return conv.inviteHash.isEmpty() ? "" : "examplechat://joinchat?link=" + conv.inviteHash;
    }

    // ---- message search ----

    private static String textOf(JsonObject content) {
        JsonObject text = ob(content, "text");
        return str(text != null ? text : ob(content, "caption"), "text");
    }

    /** Matches a message against a query and a SearchMessagesFilter. */
    private static boolean matches(Msg msg, String query, JsonObject filter) {
        String text = textOf(msg.content);
        if (!query.isEmpty() && !text.toLowerCase().contains(query.toLowerCase())) {
            return false;
        }
        String f = type(filter).replace("searchMessagesFilter", "");
        String t = type(msg.content).replace("message", "");
        switch (f) {
            case "":
            case "Empty":
                return true;
            case "PhotoAndVideo":
                return t.equals("Photo") || t.equals("Video");
            case "VoiceAndVideoNote":
                return t.equals("VoiceNote") || t.equals("VideoNote");
            case "Url":
                return text.contains("http://") || text.contains("https://");
            default:
                return t.equals(f);
        }
    }

    /** The messages older than from_message_id (0: from the newest), newest first, shifted by offset (-1 takes that message too), at most limit. */
    private JsonObject page(Conv conv, List<Msg> newestFirst, long from, int offset, int limit, int total) {
        int start = 0;
        if (from != 0) {
            start = newestFirst.size();
            for (int i = 0; i < newestFirst.size(); i++) {
                if (newestFirst.get(i).id < from) {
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
        return obj("@type", "messages", "total_count", total < 0 ? messages.size() : total, "messages", messages);
    }

    private List<Msg> newestFirst(Conv conv, String query, JsonObject filter, long senderId) {
        List<Msg> list = new ArrayList<>();
        for (int i = conv.msgs.size() - 1; i >= 0; i--) {
            Msg msg = conv.msgs.get(i);
            if (visible(conv, msg, userId) && matches(msg, query, filter) && (senderId == 0 || msg.senderId == senderId)) {
                list.add(msg);
            }
        }
        return list;
    }

    private JsonObject searchChatMessages(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        int limit = (int) lng(req, "limit");
        if (limit <= 0) {
            throw err(400, "Parameter limit must be positive");
        }
        long sender = lng(req, "sender_user_id") != 0 ? lng(req, "sender_user_id") : lng(ob(req, "sender"), "user_id");
        List<Msg> found = newestFirst(conv, str(req, "query"), ob(req, "filter"), sender);
        return page(conv, found, lng(req, "from_message_id"), (int) lng(req, "offset"), limit, found.size());
    }

    private JsonObject searchMessages(JsonObject req) {
        String query = str(req, "query");
        JsonObject filter = ob(req, "filter");
        long offsetDate = lng(req, "offset_date");
        long offsetChat = lng(req, "offset_chat_id");
        long offsetMessage = lng(req, "offset_message_id");
        int limit = (int) lng(req, "limit");
        List<Object[]> found = new ArrayList<>();
        for (Conv conv : server.convsOf(userId)) {
            for (Msg msg : newestFirst(conv, query, filter, 0)) {
                if (query.isEmpty() && (filter == null || type(filter).endsWith("Empty"))) {
                    break;
                }
                found.add(new Object[]{conv, msg});
            }
        }
        found.sort((a, b) -> compareHit(b, a));
        JsonArray messages = new JsonArray();
        for (Object[] hit : found) {
            Msg msg = (Msg) hit[1];
            long chat = chatId((Conv) hit[0], userId);
            boolean after = offsetDate == 0 || msg.date < offsetDate || (msg.date == offsetDate
                    && (chat < offsetChat || (chat == offsetChat && msg.id < offsetMessage)));
            if (after && messages.size() < limit) {
                messages.add(messageJson((Conv) hit[0], msg, false));
            }
        }
        return obj("@type", "messages", "total_count", found.size(), "messages", messages);
    }

    private int compareHit(Object[] a, Object[] b) {
        Msg x = (Msg) a[1];
        Msg y = (Msg) b[1];
        int c = Long.compare(x.date, y.date);
        c = c != 0 ? c : Long.compare(chatId((Conv) a[0], userId), chatId((Conv) b[0], userId));
        return c != 0 ? c : Long.compare(x.id, y.id);
    }

    private JsonObject addLocalMessage(JsonObject req) {
        Conv conv = conv(lng(req, "chat_id"));
        long sender = lng(ob(req, "sender"), "user_id");
        if (!conv.members.containsKey(sender)) {
            throw err(400, "Invalid sender");
        }
        JsonObject input = ob(req, "input_message_content");
        Msg msg = server.post(conv, sender, content(input == null ? new JsonObject() : input), null,
                lng(req, "reply_to_message_id"), null, userId);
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

    FileRec inputFile(JsonObject in, String dir) {
        String t = type(in);
        if (t.equals("inputFileId")) {
            return file(lng(in, "id"));
        }
        if (t.equals("inputFileRemote")) {
            FileRec f = server.filesByRemote.get(str(in, "id"));
            if (f == null && str(in, "id").startsWith("oss://")) {
                f = server.ossFile(str(in, "id"));
            }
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
            // The local file is registered as already uploaded in one step, with no upload
            // progress updates like those the real TDLib sends.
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
                // The copy finishes before the answer is sent, and a single updateFile reports it
                // as complete; the real TDLib downloads in the background and sends progress
                // updates.
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                throw err(500, "Can't download file: " + e.getMessage());
            }
            localPaths.put(f.id, target.getPath());
            push(obj("@type", "updateFile", "file", fileJson(f)));
        }
        return fileJson(f);
    }

    // ---- the app's own server functions ----

    /** This client's key for the object storage: id, secret, security token. */
    synchronized String[] ossKey() {
        if (ossKey == null) {
            ossKey = OssStore.get().issue();
        }
        return ossKey;
    }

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
