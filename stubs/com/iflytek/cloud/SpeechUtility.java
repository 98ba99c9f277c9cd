// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): only what the app's speech code needs.
// The speech service can't be had here: the app can set it up, and every recognition reports it unavailable.
package com.iflytek.cloud;

import android.content.Context;

public final class SpeechUtility {
    private static SpeechUtility sUtility;

    private SpeechUtility() {
    }

    /** Sets up the speech SDK for the app (params such as "appid=..."). */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        // This stub ignores context and params, unlike the iFlytek SDK, which sets itself up with
        // the app id given in params.
        if (sUtility == null) sUtility = new SpeechUtility();
        return sUtility;
    }

    public static SpeechUtility getUtility() {
        return sUtility;
    }
}
