/*
 * Writes debug, info, warning and error messages to the Android log, all under the one tag
 * HostManager.
 */
package com.ja.openchat.api.host.util;

import android.util.Log;

/**
 * 域名调度日志
 */
public class HostLog {
    private static final String TAG = "HostManager";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
