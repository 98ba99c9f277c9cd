/*
 * Describes one login session with its flags, times and client details, and sorts the client into
 * one of the five platform constants.
 */
package com.zy.openchat.core.model.user;

import android.text.TextUtils;

public class SessionInfo {
    public static final int PC_FOR_WINDOWS = 1;
    public static final int PC_FOR_MAC = 2;
    public static final int WEB = 3;
    public static final int IOS = 4;
    public static final int ANDROID = 5;

    public boolean can_accept_calls;
    public boolean can_accept_secret_chats;
    public boolean is_password_pending;
    public boolean is_current;

    public long api_id;
    public long id;
    public long last_active_date;
    public long log_in_date;

    public String application_name;
    public String application_version;
    public String country;
    public String device_model;
    public String ip;
    public String is_official_application;
    public String platform;
    public String region;
    public String system_version;

    /**
     * Checks run in a fixed order: api_id 81 wins over the device model, then the lower-cased
     * model is searched for iphone or ios, then windows, then mac. An empty model or no match
     * falls back to ANDROID, so "MacBook iOS" yields IOS.
     */
    public int getPlatformType() {

        if (api_id == 81) {
            return WEB;
        }

        if (TextUtils.isEmpty(device_model)) {
            return ANDROID;
        }
        String device_model = this.device_model.toLowerCase();
        if (device_model.contains("iphone") || device_model.contains("ios")) {
            return IOS;
        }
        if (device_model.contains("windows")) {
            return PC_FOR_WINDOWS;
        }
        if (device_model.contains("mac")) {
            return PC_FOR_MAC;
        }
        return ANDROID;
    }
}
