/*
 * Process-wide OkHttp wrapper with one client (5 s connect timeout, 10 s read timeout). It offers
 * a blocking GET that returns the raw response, and an asynchronous JSON POST that hands its
 * outcome to a NetCall callback.
 */
package com.ja.openchat.api.host;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 域名调度接口的请求
 */
public class HostRequestUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static volatile HostRequestUtil instance;

    /**
     * One client per singleton, so all requests share its connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public interface NetCall {
        void success(Call call, Response response) throws IOException;

        void failed(Call call, IOException e);
    }

    public static HostRequestUtil getInstance() {
        if (instance == null) {
            synchronized (HostRequestUtil.class) {
                if (instance == null) {
                    instance = new HostRequestUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the calling thread, and the caller must close the Response, as ProxyPoolManager does
     * with try-with-resources. Non-2xx codes still return normally; only network errors throw.
     */
    public Response getData(String url) throws IOException {
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }

    public void postJsonAsyn(String url, String json, NetCall netCall) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        // Callbacks run on OkHttp's background threads, not the main thread, so NetCall code must
        // not touch views directly.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                netCall.failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                netCall.success(call, response);
            }
        });
    }
}
