/*
 * Keeps the application Context in a static field for the network code. init must run before
 * getContext. Until then getContext throws NullPointerException instead of returning null.
 */
package com.ja.openchat.http.utils;

import android.app.Application;
import android.content.Context;

/**
 * 网络模块的全局 Context，由 HttpClient 初始化
 */
public class Utils {

    private static Context context;

    private Utils() {
    }

    /**
     * 初始化工具类
     */
    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    /**
     * 获取 ApplicationContext
     */
    public static Context getContext() {
        if (context != null) {
            return context;
        }
        throw new NullPointerException("should be initialized in application");
    }
}
