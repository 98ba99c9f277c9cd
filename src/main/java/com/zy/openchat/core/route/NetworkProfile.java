/*
 * Captures the active network's transport, the telephony operator name, whether a VPN transport is
 * present and whether the capture came from a background wake, then joins these into one key
 * string. capture reads each part from a system service and keeps the "unknown" or false defaults
 * when a service is missing, returns nothing, or throws. The connectivity and telephony lookups
 * sit in separate try blocks, so a failure in one still lets the other fill its field.
 * getProfileKey turns the four fields into a pipe-separated string, so devices on the same kind of
 * network share a key.
 */
package com.zy.openchat.core.route;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 网络画像，用于把“当前网络环境”稳定归档成连接策略 profile key。
 */
public class NetworkProfile {

    /**
     * Stays "unknown" when there is no active network or its transport is none of wifi, cellular
     * or ethernet.
     */
    public String networkType = "unknown";
    public String carrier = "unknown";
    public boolean isVpn;
    public boolean isBackgroundWake;

    public static NetworkProfile capture(Context context, boolean isBackgroundWake) {
        NetworkProfile profile = new NetworkProfile();
        profile.isBackgroundWake = isBackgroundWake;
        // A null context returns a profile in which only isBackgroundWake is set.
        if (context == null) {
            return profile;
        }
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // On API 23 and above the value is one of the lowercase names set below; older
                // devices get the platform type name (for example "WIFI" or "MOBILE"), so the same
                // network yields different keys across API levels.
                if (Build.VERSION.SDK_INT >= 23) {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    NetworkCapabilities capabilities = activeNetwork == null
                            ? null
                            : connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (capabilities != null) {
                        // Wifi is checked first, so a network reporting both wifi and cellular is
                        // recorded as wifi.
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            profile.networkType = "wifi";
                        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            profile.networkType = "cellular";
                        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            profile.networkType = "ethernet";
                        }
                        // The VPN check is separate from the type chain, so a network reporting
                        // only a VPN transport keeps networkType "unknown" with isVpn true.
                        profile.isVpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                    }
                } else {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        profile.networkType = activeNetworkInfo.getTypeName();
                    }
                }
            }
        } catch (Exception ignored) {
        }

        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String operator = telephonyManager.getNetworkOperatorName();
                // An empty operator name leaves carrier as "unknown"; a non-empty one is trimmed.
                if (!TextUtils.isEmpty(operator)) {
                    profile.carrier = operator.trim();
                }
            }
        } catch (Exception ignored) {
        }
        return profile;
    }

    public String getProfileKey() {
        // For example, wifi with no operator name, no VPN, in the foreground gives
        // "wifi|unknown|normal|fg".
        return networkType + "|" + carrier + "|" + (isVpn ? "vpn" : "normal") + "|" + (isBackgroundWake ? "bg" : "fg");
    }
}
