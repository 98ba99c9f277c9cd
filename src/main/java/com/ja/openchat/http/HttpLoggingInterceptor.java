/*
 * Thin wrapper that forwards every call to OkHttp's own logging interceptor and writes each line
 * with Log.d under the given tag.
 */
package com.ja.openchat.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 把请求和响应打到 logcat（tag 由构造传入），打印多少由 Level 决定，默认不打印
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor mLogger;

    public HttpLoggingInterceptor(String tag) {
        mLogger = new okhttp3.logging.HttpLoggingInterceptor(message -> Log.d(tag, message));
    }

    public void setPrintLevel(Level level) {
        // Maps by constant name, so each Level here must match a name in OkHttp's Level enum, or
        // valueOf throws IllegalArgumentException.
        mLogger.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return mLogger.intercept(chain);
    }
}
