// Stand-in for YCWebView (com.ycbjie.webviewlib): only the members that OpenChat calls; hands on to tbssdk (com.tencent.smtt).
package com.ycbjie.webviewlib.utils;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

public final class X5WebUtils {

    private X5WebUtils() {
    }

    /**
     * Sets up the web views for the app. The X5 core is fetched from its vendor's service, which can't be had
     * here, so tbssdk's web views are told to run on Android's own WebView.
     */
    public static void init(Context context) {
        QbSdk.forceSysWebView();
        X5LogUtils.d("X5WebUtils init for " + context.getPackageName() + ": system WebView");
    }
}
