// Stand-in for YCWebView (com.ycbjie.webviewlib): only the members that OpenChat calls.
package com.ycbjie.webviewlib.utils;

import android.util.Log;

/** The web view library's log. */
public final class X5LogUtils {
    private static final String TAG = "X5WebView";

    private X5LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
