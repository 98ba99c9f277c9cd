package com.ja.openchat.http;

import com.ja.openchat.http.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 缓存相关：有网时响应可缓存 60 秒，无网时可用 4 周内的缓存
 */
public class HttpCacheInterceptor implements Interceptor {
    private static final int MAX_AGE = 60;
    private static final int MAX_STALE = 60 * 60 * 24 * 28;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // MAX_STALE is 60*60*24*28 = 2,419,200 seconds. Connectivity is checked when the response
        // comes back, not when the request was sent.
        String cacheControl = NetworkUtils.isConnected()
                ? "public, max-age=" + MAX_AGE
                : "public, only-if-cached, max-stale=" + MAX_STALE;
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", cacheControl)
                .build();
    }
}
