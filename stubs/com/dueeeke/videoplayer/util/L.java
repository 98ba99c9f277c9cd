// Stand-in for DKPlayer (com.dueeeke.videoplayer): only the members that OpenChat calls.
package com.dueeeke.videoplayer.util;

import android.util.Log;

/** The player's log. */
public final class L {
    private static final String TAG = "VideoPlayer";

    private L() {
    }

    public static void e(String msg) {
        // Logs every message in this stub, unlike DKPlayer's L, which logs only when debug logging
        // is turned on.
        Log.e(TAG, msg);
    }
}
