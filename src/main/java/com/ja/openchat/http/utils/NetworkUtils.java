/*
 * Static helpers around connectivity. They read the active network from ConnectivityManager
 * through a context from Utils, report whether it is connected and of what type, and open the
 * system wireless settings. updatePublicIPAsync starts a new thread on each call to fetch the
 * public IP. It parses the reply with parseIp and hands a non-empty result to ConnectionSupervisor
 * as a debug log entry. The private constructor stops the class from being instantiated.
 */
package com.ja.openchat.http.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ja.openchat.BuildConfig;
import com.ja.openchat.api.host.HostRequestUtil;
import com.zy.openchat.core.connection.ConnectionSupervisor;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * 网络状态相关工具
 */
public class NetworkUtils {

    private static final String TAG = "NetworkUtils";

    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_MOBILE,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    private NetworkUtils() {
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service yields null, which both callers treat as no network.
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }

    /**
     * 当前是否有网络连接
     */
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型，无网时为 NETWORK_NO
     */
    public static NetworkType getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // Checked before the switch, so an unavailable or disconnected network reports NETWORK_NO
        // even when its type is known.
        if (info == null || !info.isAvailable() || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            // Any other type, such as Bluetooth or VPN, lands here.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * 打开系统的网络设置页
     */
    public static void openWirelessSettings() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // NEW_TASK is required when starting an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getContext().startActivity(intent);
    }

    /**
     * 异步向服务器查询本机的公网 IP，记入连接日志
     */
    public static void updatePublicIPAsync() {
        // Without a configured host there is no endpoint, so no thread is started.
        if (BuildConfig.ServerHosts == null || BuildConfig.ServerHosts.length == 0) {
            return;
        }
        // Only the first host is queried, over plain HTTP on a fixed port and path.
        final String url = "http://" + BuildConfig.ServerHosts[0] + ":7070/api/client/ip";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the response, and its body with it, on every path,
                // including the early return.
                try (Response response = HostRequestUtil.getInstance().getData(url)) {
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    String ip = parseIp(response.body().string());
                    if (!TextUtils.isEmpty(ip)) {
                        ConnectionSupervisor.getInstance().recordExternalDebugLog("PUBLIC_IP", "ip=" + ip);
                    }
                } catch (Exception e) {
                    // Any failure, including a body that is not JSON, is only logged; the thread
                    // that called updatePublicIPAsync never sees it.
                    Log.w(TAG, "updatePublicIP failed: " + e.getMessage());
                }
            }
        }, "public-ip").start();
    }

    // 返回体为 {"data":{"ip":"..."}}、{"data":"..."} 或 {"ip":"..."}
    private static String parseIp(String body) throws Exception {
        // A nested object is tried first, then a string data value, then a top-level ip. optString
        // returns an empty string for a missing key, and updatePublicIPAsync then skips that
        // result.
        JSONObject root = new JSONObject(body);
        Object data = root.opt("data");
        if (data instanceof JSONObject) {
            return ((JSONObject) data).optString("ip");
        }
        if (data instanceof String) {
            return (String) data;
        }
        return root.optString("ip");
    }
}
