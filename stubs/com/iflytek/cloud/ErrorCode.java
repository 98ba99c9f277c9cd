// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): only what the app's speech code needs.
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;
    /** The speech service can't be reached from this build. */
    public static final int ERROR_UNAVAILABLE = -1;

    private ErrorCode() {
    }
}
