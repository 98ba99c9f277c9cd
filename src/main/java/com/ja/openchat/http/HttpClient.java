/*
 * Holds a single configured OkHttpClient, installs it into OkGo, and builds OkGo requests against
 * a base URL. init sets the timeouts, in-memory cookies, logging, shared headers and a cache
 * network interceptor, then registers the client. Call init before the request builders, because
 * they prepend the stored base URL (mUrl). setToken stores the token and runs init again with the
 * first host in BuildConfig.ServerHosts, which replaces the client and the base URL.
 */
package com.ja.openchat.http;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.ja.openchat.BuildConfig;
import com.ja.openchat.http.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.zy.openchat.App;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

    /**
     * Used for the read and write timeouts only: 10 × 1000 = 10,000 ms. The connect timeout is set
     * separately to 1000 ms.
     */
    private static final int TIMEOUT = 10*1000;
    /**
     * Fixed page size sent as pageSize by both paged builders.
     */
    private static final int PAGE_NUM = 20;

    private static HttpClient sInstance = null;
    private OkHttpClient mOkHttpClient;
    private String mUrl;

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        if (null == sInstance) {
            synchronized (HttpClient.class) {
                if (null == sInstance) {
                    sInstance = new HttpClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call builds a new client with a new cookie store and registers it with OkGo. host
     * becomes both the base URL and the referer header.
     */
    public void init(Application application, final String host) {
        this.mUrl = host;
        Utils.init(application);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时
        builder.connectTimeout(1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        //使用内存保持cookie，app退出后，cookie消失
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
        //自动重连
        builder.retryOnConnectionFailure(true);


        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor("http");
        //log打印级别，决定了log显示的详细程度
        interceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(interceptor);


        // 统一请求头
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder()
                        .addHeader("referer", host)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .addHeader("Authorization", token)
                        .build();

                return chain.proceed(request);
            }
        });

        // 缓存相关
        builder.addNetworkInterceptor(new HttpCacheInterceptor());


        mOkHttpClient = builder.build();

        //必须调用初始化
        OkGo.getInstance().init(application)
                .setOkHttpClient(mOkHttpClient);
    }

    /**
     * Initialized when the instance is created, before any init call, so the header never reads
     * null from here.
     */
    private String token = "";
    public void setToken(String token){
        this.token = token;
        String host = "";
        if (BuildConfig.ServerHosts != null && BuildConfig.ServerHosts.length > 0) {
            host = BuildConfig.ServerHosts[0];
        }
        // Rebuilds the client and drops cookies held in memory. It also replaces any host passed
        // earlier to init.
        init(App.getInstanse(), "http://" + host);
    }

    public GetRequest<JSONObject> get(String url, String tag) {
        // The base URL and path are joined as plain strings, so the path must start with "/" or
        // ":port".
        GetRequest<JSONObject> getRequest = OkGo.get(mUrl + url);
        getRequest.tag(tag);
        return getRequest;
    }

    public PostRequest<JSONObject> post(String url, String tag) {
        PostRequest<JSONObject> postRequest = OkGo.post(mUrl + url);
        postRequest.tag(tag);
        return postRequest;
    }

    public PostRequest<JSONObject> postPage(String url, String tag, int page) {
        // Page values of zero or below become 1. getPage sends the page unchanged.
        if (page <= 0) {
            page = 1;
        }
        PostRequest<JSONObject> postRequest = OkGo.post(mUrl + url);
        postRequest.params("pageSize", PAGE_NUM);
        postRequest.params("pageNum", page);
        postRequest.tag(tag);
        return postRequest;
    }

    public GetRequest<JSONObject> getPage(String url, String tag, int page) {
        GetRequest<JSONObject> getRequest = OkGo.get(mUrl + url);
        getRequest.params("pageSize", PAGE_NUM);
        getRequest.params("pageNum", page);
        getRequest.tag(tag);
        return getRequest;
    }

    public PostRequest<JSONObject> postIM(String url, String tag) {
        // The IM variants take an absolute URL with no base prepended.
        PostRequest<JSONObject> postRequest = OkGo.post(url);
        postRequest.tag(tag);
        return postRequest;
    }

    public PostRequest<JSONObject> postRetryCount(String url, String tag) {
        // Sets the retry count on the shared OkGo instance, so it persists beyond this request.
        OkGo.getInstance().setRetryCount(0);
        PostRequest<JSONObject> postRequest = OkGo.post(mUrl + url);
        postRequest.tag(tag);
        return postRequest;
    }

    public GetRequest<JSONObject> getIM(String url, String tag) {
        GetRequest<JSONObject> getRequest = OkGo.get(url);
        getRequest.tag(tag);
        return getRequest;
    }

    public void cancel(String tag) {
        // Cancels calls carrying this tag on the current client only.
        OkGo.cancelTag(mOkHttpClient, tag);
    }
}
