/*
 * Holds the server-driven feature switches, routing and background-connection settings and an
 * optional middle tab, and keeps two copies of them in the "config" SharedPreferences, one under
 * "app" and one under "appConif". Loading goes through fromServerJson, which lays the given JSON
 * object over the serialized defaults from createDefaultConfig, binds the result with Gson, and
 * then handles the friend-chat flag, the versioned middle-tab keys and the versioned edition
 * label. Saving writes the whole object back as Gson JSON, so a reload runs the same path and
 * those steps must recognize their own saved output. Static resolvers read both stored copies in a
 * fixed order. Parcelable support copies the fields in one sequence that the writer and both
 * readers share.
 */
package com.zy.openchat.core.model.config;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zy.openchat.App;

import java.util.Map;

public class AppConfigInfo implements Parcelable {

    /**
     * One shared Gson instance does both persisting and parsing. Because Gson uses the field names
     * as JSON keys, renaming a field changes both the stored key and the server key it is bound
     * from.
     */
    private static final Gson GSON = new Gson();

    /**
     * 是否是仅好友聊天
     */
    public boolean onlyFriendChat;
    /**
     * Set only by applyFriendChat. onlyFriendChatEnabled trusts onlyFriendChat only from a config
     * where this is true, so a config without the flag counts as undecided rather than as "false".
     */
    public boolean friendChatKnown;
    /**
     * 是否只允许白名单里面的加好友
     */
    public boolean onlyWhiteAddFriend;
    /**
     * 是否允许使用户修改昵称
     */
    public boolean permitModifyUserName = true;

    /**
     * 是否启用手机验证码登录
     */
    public boolean phone_code_login;
    /**
     * 是否启用手机注册
     */
    public boolean register_need_phone_code;
    /**
     * 注册是否需要必须填写邀请码
     */
    public boolean register_need_inviter;
    /**
     * 密码错误允许输入密码的间隔时间
     */
    public int password_flood_interval;
    /**
     * 是否使用OSS
     */
    public boolean using_oss;
    /**
     * 是否可以发送文件
     */
    public boolean can_send_file;
    /**
     * 是否可以发送地理位置
     */
    public boolean can_send_location;
    /**
     * 是否可以发送红包
     */
    public boolean can_send_redpacket;
    /**
     * 是否可以汇款
     */
    public boolean can_remit;
    /**
     * 是否可以查看通讯录
     */
    public boolean can_see_address_book;
    /**
     * 是否可以查看朋友圈
     */
    public boolean can_see_blog;
    /**
     * 是否可以邀请好友
     */
    public boolean can_invite_friend;
    /**
     * 是否可以查看附近的人
     */
    public boolean can_see_nearby;
    /**
     * 是否可以查看公开群
     */
    public boolean can_see_public_group;
    /**
     * 是否可以查看扫一扫
     */
    public boolean can_see_qr_code;
    /**
     * 是否可以查看钱包
     */
    public boolean can_see_wallet;
    /**
     * 是否可以查看钱包流水
     */
    public boolean can_see_wallet_records;
    /**
     * 是否可以查看表情商店
     */
    public boolean can_see_emoji_shop;
    /**
     * 是否可以查看所有群成员变更
     */
    public boolean shown_everyone_member_changes;
    /**
     * 是否可以允许截屏通知
     */
    public boolean enabled_screenshot_notification;
    /**
     * 是否可以显示群在线人员
     */
    public boolean shown_online_members;
    /**
     * 是否可以启用阅后即焚
     */
    public boolean enabled_destroy_after_reading;

    public boolean can_see_about_us;
    public boolean can_see_online_customer;
    public boolean can_see_explore_bar;
    public boolean can_see_discovery_bar;
    public boolean can_see_private_chat;
    public boolean can_see_system_announcement;
    public boolean can_see_share;
    public boolean can_see_complaint;
    public boolean can_see_group_setting;
    public boolean can_see_personal_qrcode;
    /**
     * The initializers from here down match the values set in createDefaultConfig. As a result, an
     * instance built by the no-arg constructor, including one made by Gson, starts with the same
     * routing and sleep values.
     */
    public boolean enable_long_term_route_strategy = true;
    public boolean enable_route_direct = true;
    public boolean enable_route_socks5 = true;
    public boolean enable_route_fallback_tunnel;
    public int route_direct_fast_threshold_ms = 2500;
    public int route_direct_slow_threshold_ms = 3500;
    public int route_failure_cooldown_ms = 300000;
    public int route_min_hold_ms = 300000;
    public int route_switch_improve_threshold_percent = 20;
    public int route_gray_percent = 100;
    public String route_gray_whitelist = "";
    public String fallback_tunnel_endpoint = "";
    public String fallback_tunnel_token = "";
    public boolean enable_background_connection_sleep = true;
    public boolean enable_background_connection_deep_sleep;
    public int background_connection_deep_sleep_delay_ms = 300000;
    /**
     * The middle-tab strings default to "" instead of null. middle_tab_key_prefix records which
     * key generation the values came from, and fillMiddleTabIfEmpty compares it before copying a
     * tab across configs.
     */
    public String middle_tab_title = "";
    public String middle_tab_icon = "";
    public String middle_tab_url = "";
    public String middle_tab_key_prefix = "";
    public String app_edition_label = "";

    public AppConfigInfo() {
    }

    /**
     * Whether a tab exists depends only on the URL. A title or icon without a URL yields no tab.
     */
    public boolean hasMiddleTab() {
        return TabExMenuInfo.hasConfiguredUrl(middle_tab_url);
    }

    public TabExMenuInfo toMiddleTab() {
        if (!hasMiddleTab()) {
            return null;
        }
        TabExMenuInfo tab = new TabExMenuInfo();
        // A blank or null title becomes "网页", so the tab always has a visible label. For example,
        // "  " trims to length 0 and falls back to it.
        String title = middle_tab_title == null ? "" : middle_tab_title.trim();
        tab.title = title.length() > 0 ? title : "网页";
        tab.url = middle_tab_url.trim();
        tab.icon = middle_tab_icon == null ? "" : middle_tab_icon.trim();
        // Every tab built here is marked with status "1".
        tab.status = "1";
        return tab;
    }

    /**
     * The logged-in config is checked first, and the no-login config is used only when the first
     * has no tab. This is the reverse of the order used by onlyFriendChatEnabled.
     */
    public static TabExMenuInfo resolveMiddleTab() {
        AppConfigInfo configInfo = getAppConfigInfo();
        if (configInfo != null && configInfo.hasMiddleTab()) {
            return configInfo.toMiddleTab();
        }
        AppConfigInfo configWithoutLoginInfo = getAppWithoutLoginConfigInfo();
        if (configWithoutLoginInfo != null && configWithoutLoginInfo.hasMiddleTab()) {
            return configWithoutLoginInfo.toMiddleTab();
        }
        return null;
    }

    public void fillMiddleTabIfEmpty(AppConfigInfo fallbackConfig) {
        // Copying happens only when this config lacks a tab and the fallback has one, so a
        // configured tab is never overwritten.
        if (fallbackConfig == null || hasMiddleTab() || !fallbackConfig.hasMiddleTab()) {
            return;
        }
        // The fallback must carry the current prefix ("middle_tab_v3"). A tab saved under another
        // prefix, or with a null prefix, is not copied. Calling equals on the literal side keeps a
        // null prefix from throwing.
        if (!middleTabKeyPrefix().equals(fallbackConfig.middle_tab_key_prefix)) {
            return;
        }
        middle_tab_title = fallbackConfig.middle_tab_title;
        middle_tab_icon = fallbackConfig.middle_tab_icon;
        middle_tab_url = fallbackConfig.middle_tab_url;
        middle_tab_key_prefix = fallbackConfig.middle_tab_key_prefix;
    }

    public static String editionLabelKey() {
        // The trimmed sign is "v3", which is non-empty, so the key is "app_edition_v3_label". The
        // plain key is returned only if the sign is blank.
        String editionSign = "v3".trim();
        if (editionSign.length() == 0) {
            return "app_edition_label";
        }
        return "app_edition_" + editionSign + "_label";
    }

    public void applyEditionLabel(JsonObject root) {
        if (root == null) {
            return;
        }
        String key = editionLabelKey();
        // The label is overwritten only when the versioned key is present. On a reload from stored
        // JSON, Gson has already bound app_edition_label from its own field key, so the saved
        // label survives.
        if (root.has(key)) {
            app_edition_label = jsonString(root, key);
        }
    }

    /**
     * Null arguments are stored as "", and the current prefix is stamped. This records that the
     * values belong to this key generation, even when all three are empty.
     */
    public void assignMiddleTab(String title, String icon, String url) {
        middle_tab_title = title == null ? "" : title;
        middle_tab_icon = icon == null ? "" : icon;
        middle_tab_url = url == null ? "" : url;
        middle_tab_key_prefix = middleTabKeyPrefix();
    }

    public void applyMiddleTab(JsonObject root) {
        String prefix = middleTabKeyPrefix();
        String titleKey = prefix + "_title";
        String iconKey = prefix + "_icon";
        String urlKey = prefix + "_url";
        // A match on any one of the three versioned keys counts. The others are then read through
        // jsonString as "". For example, {"middle_tab_v3_url":"u"} sets the URL to "u" and clears
        // the title and icon.
        boolean hasCurrentKeys = root != null && (root.has(titleKey) || root.has(iconKey) || root.has(urlKey));
        if (hasCurrentKeys) {
            assignMiddleTab(
                    jsonString(root, titleKey),
                    jsonString(root, iconKey),
                    jsonString(root, urlKey)
            );
            return;
        }
        // This branch covers JSON this class saved itself. Gson already bound the middle_tab_*
        // fields from merged, and the matching stored prefix shows they belong to the current
        // generation, so they are kept.
        if (root != null && prefix.equals(jsonString(root, "middle_tab_key_prefix"))) {
            middle_tab_key_prefix = prefix;
            return;
        }
        // This branch is reached only when the current prefix is exactly "middle_tab". Then the
        // unversioned middle_tab_* fields bound by Gson are already the current keys and are kept.
        if ("middle_tab".equals(prefix)) {
            middle_tab_key_prefix = prefix;
            return;
        }
        // Otherwise, any unversioned middle_tab_* values Gson bound are discarded. For example,
        // {"middle_tab_url":"x"} without v3 keys or a matching prefix ends with an empty URL and
        // the prefix "middle_tab_v3".
        assignMiddleTab("", "", "");
    }

    /**
     * Absent keys, JSON null, objects and arrays all read as "". Any primitive, including a number
     * or boolean, is returned in its string form.
     */
    private static String jsonString(JsonObject root, String key) {
        if (root == null || key == null || !root.has(key) || root.get(key).isJsonNull()) {
            return "";
        }
        JsonElement element = root.get(key);
        if (!element.isJsonPrimitive()) {
            return "";
        }
        return element.getAsString();
    }

    public static AppConfigInfo getAppConfigInfo() {
        // Mode 0 is the private mode, and both configs share the "config" preferences file under
        // different keys.
        SharedPreferences sharedPreferences = App.getInstanse().getSharedPreferences("config", 0);
        String json = sharedPreferences.getString("app", null);

        if (json != null) {
            // The stored text is parsed back through fromServerJson, not bound directly. This way,
            // saved data gets the same default filling and special-key handling as a fresh server
            // response.
            JsonObject object = GSON.fromJson(json, JsonObject.class);
            if (object != null) {
                return fromServerJson(object);
            }
        }

        // With nothing stored, or text that parses to null, the caller gets a fresh default config
        // instead of null.
        return createDefaultConfig();
    }

    public static void saveAppConfigInfo(AppConfigInfo configInfo) {
        if (configInfo == null) {
            return;
        }
        // The whole object is serialized, including friendChatKnown, the middle-tab prefix and the
        // edition label. The loaders rely on those keys to restore state.
        String json = GSON.toJson(configInfo);
        SharedPreferences sharedPreferences = App.getInstanse().getSharedPreferences("config", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("app", json);
        // apply() writes asynchronously. A load that follows in the same process still sees the
        // new value through the preferences' in-memory map.
        editor.apply();
    }

    public static AppConfigInfo getAppWithoutLoginConfigInfo() {
        SharedPreferences sharedPreferences = App.getInstanse().getSharedPreferences("config", 0);
        // "appConif" is the key for the no-login copy. The load and save methods must use the same
        // spelling, or the copy will not be found.
        String json = sharedPreferences.getString("appConif", null);

        if (json != null) {
            JsonObject object = GSON.fromJson(json, JsonObject.class);
            if (object != null) {
                return fromServerJson(object);
            }
        }

        // As with the logged-in copy, missing data yields defaults, so callers get a non-null
        // config from the shown paths.
        return createDefaultConfig();
    }

    public static void saveAppWithoutLoginConfigInfo(AppConfigInfo configInfo) {
        if (configInfo == null) {
            return;
        }
        String json = GSON.toJson(configInfo);
        SharedPreferences sharedPreferences = App.getInstanse().getSharedPreferences("config", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("appConif", json);
        editor.apply();
    }

    public static AppConfigInfo createDefaultConfig() {
        AppConfigInfo appConfigInfo = new AppConfigInfo();
        // These defaults differ in places from the field initializers. For example,
        // onlyFriendChat, register_need_inviter and most can_* switches are true here but false on
        // a bare instance, and password_flood_interval is 600 instead of 0.
        appConfigInfo.onlyFriendChat = true;
        appConfigInfo.onlyWhiteAddFriend = false;
        appConfigInfo.permitModifyUserName = true;
        appConfigInfo.phone_code_login = false;
        appConfigInfo.register_need_phone_code = false;
        appConfigInfo.register_need_inviter = true;
        appConfigInfo.password_flood_interval = 600;
        appConfigInfo.using_oss = true;
        appConfigInfo.can_send_file = true;
        appConfigInfo.can_send_location = true;
        appConfigInfo.can_send_redpacket = true;
        appConfigInfo.can_remit = true;
        appConfigInfo.can_see_address_book = true;
        appConfigInfo.can_see_blog = true;
        appConfigInfo.can_invite_friend = true;
        appConfigInfo.can_see_nearby = true;
        appConfigInfo.can_see_public_group = true;
        appConfigInfo.can_see_qr_code = true;
        appConfigInfo.can_see_wallet = true;
        appConfigInfo.can_see_wallet_records = true;
        appConfigInfo.can_see_emoji_shop = true;
        appConfigInfo.shown_everyone_member_changes = false;
        appConfigInfo.enabled_screenshot_notification = false;
        appConfigInfo.shown_online_members = false;
        appConfigInfo.enabled_destroy_after_reading = false;
        appConfigInfo.can_see_about_us = true;
        appConfigInfo.can_see_online_customer = true;
        appConfigInfo.can_see_explore_bar = true;
        appConfigInfo.can_see_discovery_bar = true;
        appConfigInfo.can_see_private_chat = true;
        appConfigInfo.can_see_system_announcement = true;
        appConfigInfo.can_see_share = false;
        appConfigInfo.can_see_complaint = false;
        appConfigInfo.can_see_group_setting = false;
        appConfigInfo.can_see_personal_qrcode = false;
        appConfigInfo.enable_long_term_route_strategy = true;
        appConfigInfo.enable_route_direct = true;
        appConfigInfo.enable_route_socks5 = true;
        appConfigInfo.enable_route_fallback_tunnel = false;
        appConfigInfo.route_direct_fast_threshold_ms = 2500;
        appConfigInfo.route_direct_slow_threshold_ms = 3500;
        appConfigInfo.route_failure_cooldown_ms = 300000;
        appConfigInfo.route_min_hold_ms = 300000;
        appConfigInfo.route_switch_improve_threshold_percent = 20;
        appConfigInfo.route_gray_percent = 100;
        appConfigInfo.route_gray_whitelist = "";
        appConfigInfo.fallback_tunnel_endpoint = "";
        appConfigInfo.fallback_tunnel_token = "";
        appConfigInfo.enable_background_connection_sleep = true;
        appConfigInfo.enable_background_connection_deep_sleep = false;
        appConfigInfo.background_connection_deep_sleep_delay_ms = 300000;
        return appConfigInfo;
    }

    public static AppConfigInfo fromServerJson(JsonObject root) {
        AppConfigInfo defaults = createDefaultConfig();
        if (root == null) {
            return defaults;
        }

        // Overlay the server values onto the serialized defaults
        JsonObject merged = GSON.toJsonTree(defaults).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            merged.add(entry.getKey(), entry.getValue());
        }
        // Both friend-chat keys are rewritten as plain JSON booleans with readConfigBool. A value
        // such as 1, "1" or {"value":true} then reaches Gson as true.
        normalizeConfigBool(merged, "onlyFriendChat");
        normalizeConfigBool(merged, "friend_chat");
        AppConfigInfo config = GSON.fromJson(merged, AppConfigInfo.class);
        // These steps read the raw root, not merged. They can tell which keys the source really
        // contained, while merged always has every default key.
        config.applyFriendChat(root);
        config.applyMiddleTab(root);
        config.applyEditionLabel(root);
        return config;
    }

    /**
     * The no-login copy wins when it knows the flag. The logged-in copy is consulted only after
     * that, and true is the answer when neither knows it.
     */
    public static boolean onlyFriendChatEnabled() {
        AppConfigInfo noLoginConfig = getAppWithoutLoginConfigInfo();
        if (noLoginConfig != null && noLoginConfig.friendChatKnown) {
            return noLoginConfig.onlyFriendChat;
        }
        AppConfigInfo authConfig = getAppConfigInfo();
        if (authConfig != null && authConfig.friendChatKnown) {
            return authConfig.onlyFriendChat;
        }
        return true;
    }

    private void applyFriendChat(JsonObject root) {
        if (root == null) {
            return;
        }
        // A non-null server "friend_chat" decides the flag, parsed leniently. For example, "0"
        // gives onlyFriendChat false, and the flag is marked known.
        if (root.has("friend_chat") && !root.get("friend_chat").isJsonNull()) {
            onlyFriendChat = readConfigBool(root.get("friend_chat"));
            friendChatKnown = true;
            return;
        }
        // This branch handles JSON saved by this class, which holds friendChatKnown and
        // onlyFriendChat instead of friend_chat. Without it, a reloaded config would lose the
        // known state.
        if (root.has("friendChatKnown") && readConfigBool(root.get("friendChatKnown"))) {
            friendChatKnown = true;
            if (root.has("onlyFriendChat") && !root.get("onlyFriendChat").isJsonNull()) {
                onlyFriendChat = readConfigBool(root.get("onlyFriendChat"));
            }
        }
    }

    private static void normalizeConfigBool(JsonObject root, String key) {
        // Missing and null keys are left alone, so absent values keep their merged default.
        if (root == null || !root.has(key) || root.get(key).isJsonNull()) {
            return;
        }
        // addProperty replaces the existing element under the same key with a JSON boolean.
        root.addProperty(key, readConfigBool(root.get(key)));
    }

    // Accepts booleans, numbers, "true"/"1" strings or an object wrapping a "value"
    private static boolean readConfigBool(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return false;
        }
        // Only the "value" member of a wrapper object is read, recursively.
        // {"value":{"value":"true"}} gives true, and a wrapper without "value" gives false.
        if (element.isJsonObject()) {
            JsonObject wrapped = element.getAsJsonObject();
            if (wrapped.has("value") && !wrapped.get("value").isJsonNull()) {
                return readConfigBool(wrapped.get("value"));
            }
            return false;
        }
        // Arrays count as false.
        if (!element.isJsonPrimitive()) {
            return false;
        }
        try {
            if (element.getAsJsonPrimitive().isBoolean()) {
                return element.getAsBoolean();
            }
            if (element.getAsJsonPrimitive().isNumber()) {
                // Any non-zero number is true. For example, 0.0 gives false and -1 or 0.5 gives
                // true.
                return element.getAsDouble() != 0;
            }
            String value = element.getAsString();
            // Strings other than "true" in any case or exactly "1" are false. So "yes" and "01"
            // give false.
            return "true".equalsIgnoreCase(value) || "1".equals(value);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and any field added to one must
     * be added to all three methods at the same position. friendChatKnown is not part of this
     * sequence, so an instance rebuilt from a parcel has it false.
     */
    protected AppConfigInfo(Parcel in) {
        onlyFriendChat = in.readByte() != 0;
        onlyWhiteAddFriend = in.readByte() != 0;
        permitModifyUserName = in.readByte() != 0;
        phone_code_login = in.readByte() != 0;
        register_need_phone_code = in.readByte() != 0;
        register_need_inviter = in.readByte() != 0;
        password_flood_interval = in.readInt();
        using_oss = in.readByte() != 0;
        can_send_file = in.readByte() != 0;
        can_send_location = in.readByte() != 0;
        can_send_redpacket = in.readByte() != 0;
        can_remit = in.readByte() != 0;
        can_see_address_book = in.readByte() != 0;
        can_see_blog = in.readByte() != 0;
        can_invite_friend = in.readByte() != 0;
        can_see_nearby = in.readByte() != 0;
        can_see_public_group = in.readByte() != 0;
        can_see_qr_code = in.readByte() != 0;
        can_see_wallet = in.readByte() != 0;
        can_see_wallet_records = in.readByte() != 0;
        can_see_emoji_shop = in.readByte() != 0;
        shown_everyone_member_changes = in.readByte() != 0;
        enabled_screenshot_notification = in.readByte() != 0;
        shown_online_members = in.readByte() != 0;
        enabled_destroy_after_reading = in.readByte() != 0;
        can_see_about_us = in.readByte() != 0;
        can_see_online_customer = in.readByte() != 0;
        can_see_explore_bar = in.readByte() != 0;
        can_see_discovery_bar = in.readByte() != 0;
        can_see_private_chat = in.readByte() != 0;
        can_see_system_announcement = in.readByte() != 0;
        can_see_share = in.readByte() != 0;
        can_see_complaint = in.readByte() != 0;
        can_see_group_setting = in.readByte() != 0;
        can_see_personal_qrcode = in.readByte() != 0;
        enable_long_term_route_strategy = in.readByte() != 0;
        enable_route_direct = in.readByte() != 0;
        enable_route_socks5 = in.readByte() != 0;
        enable_route_fallback_tunnel = in.readByte() != 0;
        route_direct_fast_threshold_ms = in.readInt();
        route_direct_slow_threshold_ms = in.readInt();
        route_failure_cooldown_ms = in.readInt();
        route_min_hold_ms = in.readInt();
        route_switch_improve_threshold_percent = in.readInt();
        route_gray_percent = in.readInt();
        route_gray_whitelist = in.readString();
        fallback_tunnel_endpoint = in.readString();
        fallback_tunnel_token = in.readString();
        enable_background_connection_sleep = in.readByte() != 0;
        enable_background_connection_deep_sleep = in.readByte() != 0;
        background_connection_deep_sleep_delay_ms = in.readInt();
        middle_tab_title = in.readString();
        middle_tab_icon = in.readString();
        middle_tab_url = in.readString();
        middle_tab_key_prefix = in.readString();
        app_edition_label = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays from a parcel through the protected Parcel
     * constructor.
     */
    public static final Creator<AppConfigInfo> CREATOR = new Creator<AppConfigInfo>() {
        @Override
        public AppConfigInfo createFromParcel(Parcel in) {
            return new AppConfigInfo(in);
        }

        @Override
        public AppConfigInfo[] newArray(int size) {
            return new AppConfigInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as single bytes of 1 or 0. Ints and strings use the matching Parcel
        // calls, in the same sequence the readers use.
        dest.writeByte((byte) (onlyFriendChat ? 1 : 0));
        dest.writeByte((byte) (onlyWhiteAddFriend ? 1 : 0));
        dest.writeByte((byte) (permitModifyUserName ? 1 : 0));
        dest.writeByte((byte) (phone_code_login ? 1 : 0));
        dest.writeByte((byte) (register_need_phone_code ? 1 : 0));
        dest.writeByte((byte) (register_need_inviter ? 1 : 0));
        dest.writeInt(password_flood_interval);
        dest.writeByte((byte) (using_oss ? 1 : 0));
        dest.writeByte((byte) (can_send_file ? 1 : 0));
        dest.writeByte((byte) (can_send_location ? 1 : 0));
        dest.writeByte((byte) (can_send_redpacket ? 1 : 0));
        dest.writeByte((byte) (can_remit ? 1 : 0));
        dest.writeByte((byte) (can_see_address_book ? 1 : 0));
        dest.writeByte((byte) (can_see_blog ? 1 : 0));
        dest.writeByte((byte) (can_invite_friend ? 1 : 0));
        dest.writeByte((byte) (can_see_nearby ? 1 : 0));
        dest.writeByte((byte) (can_see_public_group ? 1 : 0));
        dest.writeByte((byte) (can_see_qr_code ? 1 : 0));
        dest.writeByte((byte) (can_see_wallet ? 1 : 0));
        dest.writeByte((byte) (can_see_wallet_records ? 1 : 0));
        dest.writeByte((byte) (can_see_emoji_shop ? 1 : 0));
        dest.writeByte((byte) (shown_everyone_member_changes ? 1 : 0));
        dest.writeByte((byte) (enabled_screenshot_notification ? 1 : 0));
        dest.writeByte((byte) (shown_online_members ? 1 : 0));
        dest.writeByte((byte) (enabled_destroy_after_reading ? 1 : 0));
        dest.writeByte((byte) (can_see_about_us ? 1 : 0));
        dest.writeByte((byte) (can_see_online_customer ? 1 : 0));
        dest.writeByte((byte) (can_see_explore_bar ? 1 : 0));
        dest.writeByte((byte) (can_see_discovery_bar ? 1 : 0));
        dest.writeByte((byte) (can_see_private_chat ? 1 : 0));
        dest.writeByte((byte) (can_see_system_announcement ? 1 : 0));
        dest.writeByte((byte) (can_see_share ? 1 : 0));
        dest.writeByte((byte) (can_see_complaint ? 1 : 0));
        dest.writeByte((byte) (can_see_group_setting ? 1 : 0));
        dest.writeByte((byte) (can_see_personal_qrcode ? 1 : 0));
        dest.writeByte((byte) (enable_long_term_route_strategy ? 1 : 0));
        dest.writeByte((byte) (enable_route_direct ? 1 : 0));
        dest.writeByte((byte) (enable_route_socks5 ? 1 : 0));
        dest.writeByte((byte) (enable_route_fallback_tunnel ? 1 : 0));
        dest.writeInt(route_direct_fast_threshold_ms);
        dest.writeInt(route_direct_slow_threshold_ms);
        dest.writeInt(route_failure_cooldown_ms);
        dest.writeInt(route_min_hold_ms);
        dest.writeInt(route_switch_improve_threshold_percent);
        dest.writeInt(route_gray_percent);
        dest.writeString(route_gray_whitelist);
        dest.writeString(fallback_tunnel_endpoint);
        dest.writeString(fallback_tunnel_token);
        dest.writeByte((byte) (enable_background_connection_sleep ? 1 : 0));
        dest.writeByte((byte) (enable_background_connection_deep_sleep ? 1 : 0));
        dest.writeInt(background_connection_deep_sleep_delay_ms);
        dest.writeString(middle_tab_title);
        dest.writeString(middle_tab_icon);
        dest.writeString(middle_tab_url);
        dest.writeString(middle_tab_key_prefix);
        dest.writeString(app_edition_label);
    }

    /**
     * Refills an existing instance with the same sequence the Parcel constructor uses. It must
     * change in step with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        onlyFriendChat = in.readByte() != 0;
        onlyWhiteAddFriend = in.readByte() != 0;
        permitModifyUserName = in.readByte() != 0;
        phone_code_login = in.readByte() != 0;
        register_need_phone_code = in.readByte() != 0;
        register_need_inviter = in.readByte() != 0;
        password_flood_interval = in.readInt();
        using_oss = in.readByte() != 0;
        can_send_file = in.readByte() != 0;
        can_send_location = in.readByte() != 0;
        can_send_redpacket = in.readByte() != 0;
        can_remit = in.readByte() != 0;
        can_see_address_book = in.readByte() != 0;
        can_see_blog = in.readByte() != 0;
        can_invite_friend = in.readByte() != 0;
        can_see_nearby = in.readByte() != 0;
        can_see_public_group = in.readByte() != 0;
        can_see_qr_code = in.readByte() != 0;
        can_see_wallet = in.readByte() != 0;
        can_see_wallet_records = in.readByte() != 0;
        can_see_emoji_shop = in.readByte() != 0;
        shown_everyone_member_changes = in.readByte() != 0;
        enabled_screenshot_notification = in.readByte() != 0;
        shown_online_members = in.readByte() != 0;
        enabled_destroy_after_reading = in.readByte() != 0;
        can_see_about_us = in.readByte() != 0;
        can_see_online_customer = in.readByte() != 0;
        can_see_explore_bar = in.readByte() != 0;
        can_see_discovery_bar = in.readByte() != 0;
        can_see_private_chat = in.readByte() != 0;
        can_see_system_announcement = in.readByte() != 0;
        can_see_share = in.readByte() != 0;
        can_see_complaint = in.readByte() != 0;
        can_see_group_setting = in.readByte() != 0;
        can_see_personal_qrcode = in.readByte() != 0;
        enable_long_term_route_strategy = in.readByte() != 0;
        enable_route_direct = in.readByte() != 0;
        enable_route_socks5 = in.readByte() != 0;
        enable_route_fallback_tunnel = in.readByte() != 0;
        route_direct_fast_threshold_ms = in.readInt();
        route_direct_slow_threshold_ms = in.readInt();
        route_failure_cooldown_ms = in.readInt();
        route_min_hold_ms = in.readInt();
        route_switch_improve_threshold_percent = in.readInt();
        route_gray_percent = in.readInt();
        route_gray_whitelist = in.readString();
        fallback_tunnel_endpoint = in.readString();
        fallback_tunnel_token = in.readString();
        enable_background_connection_sleep = in.readByte() != 0;
        enable_background_connection_deep_sleep = in.readByte() != 0;
        background_connection_deep_sleep_delay_ms = in.readInt();
        middle_tab_title = in.readString();
        middle_tab_icon = in.readString();
        middle_tab_url = in.readString();
        middle_tab_key_prefix = in.readString();
        app_edition_label = in.readString();
    }

    /**
     * The current middle-tab key generation. applyMiddleTab builds "middle_tab_v3_title", "_icon"
     * and "_url" from it, and fillMiddleTabIfEmpty compares stored prefixes against it.
     */
    public static String middleTabKeyPrefix() {
        return "middle_tab_v3";
    }
}
