/*
 * Builds route strategy settings from the no-login app configuration, keeping each field's default
 * when there is no configuration or a numeric value is out of range. isEnabledForCurrentUser
 * applies the master switch, a user-id whitelist and a percentage rollout.
 * buildFallbackTunnelConfig copies the tunnel switch, endpoint and token into a separate object.
 */
package com.zy.openchat.core.route;

import android.text.TextUtils;

import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.user.UserInfo;

/**
 * 从运行时配置中拼装长期路由策略。
 */
public class RoutePolicyConfig {

    /**
     * Used only when no app configuration exists; otherwise the four switches are copied from it
     * as they are, including false.
     */
    public boolean enableLongTermRouteStrategy = true;
    public boolean enableDirectRoute = true;
    public boolean enableSocks5Route = true;
    public boolean enableFallbackTunnel;

    /**
     * A threshold from the configuration replaces its default only if it is positive; fast and
     * slow are not checked against each other.
     */
    public long directFastThresholdMs = 2500L;
    public long directSlowThresholdMs = 3500L;
    public long routeFailureCooldownMs = 5 * 60 * 1000L;
    public long routeMinHoldMs = 5 * 60 * 1000L;
    public int routeSwitchImproveThresholdPercent = 20;
    public int routeGrayPercent = 100;
    public String routeGrayWhitelist = "";

    public String fallbackTunnelEndpoint = "";
    public String fallbackTunnelToken = "";

    public static RoutePolicyConfig fromAppConfig() {
        AppConfigInfo appConfigInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();
        RoutePolicyConfig config = new RoutePolicyConfig();
        if (appConfigInfo == null) {
            return config;
        }
        config.enableLongTermRouteStrategy = appConfigInfo.enable_long_term_route_strategy;
        config.enableDirectRoute = appConfigInfo.enable_route_direct;
        config.enableSocks5Route = appConfigInfo.enable_route_socks5;
        config.enableFallbackTunnel = appConfigInfo.enable_route_fallback_tunnel;
        config.directFastThresholdMs = normalizePositive(appConfigInfo.route_direct_fast_threshold_ms, config.directFastThresholdMs);
        config.directSlowThresholdMs = normalizePositive(appConfigInfo.route_direct_slow_threshold_ms, config.directSlowThresholdMs);
        config.routeFailureCooldownMs = normalizePositive(appConfigInfo.route_failure_cooldown_ms, config.routeFailureCooldownMs);
        config.routeMinHoldMs = normalizePositive(appConfigInfo.route_min_hold_ms, config.routeMinHoldMs);
        // Percentages outside 0..100 revert to the default, but 0 is kept, so a gray percent of 0
        // turns rollout off for everyone except whitelisted users.
        config.routeSwitchImproveThresholdPercent = normalizePercent(appConfigInfo.route_switch_improve_threshold_percent, config.routeSwitchImproveThresholdPercent);
        config.routeGrayPercent = normalizePercent(appConfigInfo.route_gray_percent, config.routeGrayPercent);
        config.routeGrayWhitelist = safeString(appConfigInfo.route_gray_whitelist);
        config.fallbackTunnelEndpoint = safeString(appConfigInfo.fallback_tunnel_endpoint);
        config.fallbackTunnelToken = safeString(appConfigInfo.fallback_tunnel_token);
        return config;
    }

    /**
     * Checks run in this order: master switch, whitelist, full rollout, then a bucket from userId
     * % 100. For example, at 30 percent, user 1225 (bucket 25) is enabled and user 1234 (bucket
     * 34) is not. With no user, or an id of 0 or less, the result is true only at 100 percent.
     */
    public boolean isEnabledForCurrentUser() {
        if (!enableLongTermRouteStrategy) {
            return false;
        }
        long userId = UserInfo.getUserInfo() == null ? 0L : UserInfo.getUserInfo().id;
        if (isWhitelisted(userId)) {
            return true;
        }
        if (routeGrayPercent >= 100) {
            return true;
        }
        if (routeGrayPercent <= 0 || userId <= 0) {
            return false;
        }
        return Math.abs(userId % 100) < routeGrayPercent;
    }

    public FallbackTunnelConfig buildFallbackTunnelConfig() {
        FallbackTunnelConfig config = new FallbackTunnelConfig();
        config.enabled = enableFallbackTunnel;
        config.endpoint = fallbackTunnelEndpoint;
        config.token = fallbackTunnelToken;
        return config;
    }

    private boolean isWhitelisted(long userId) {
        if (userId <= 0 || TextUtils.isEmpty(routeGrayWhitelist)) {
            return false;
        }
        // The list is comma-separated, and each entry is trimmed and compared as a decimal string,
        // so " 42, 7" matches ids 42 and 7 but "042" matches nothing.
        String[] parts = routeGrayWhitelist.split(",");
        for (String part : parts) {
            if (!TextUtils.isEmpty(part) && String.valueOf(userId).equals(part.trim())) {
                return true;
            }
        }
        return false;
    }

    private static String safeString(String value) {
        // Null becomes an empty string; other values are trimmed.
        return value == null ? "" : value.trim();
    }

    private static int normalizePercent(int value, int defaultValue) {
        if (value < 0 || value > 100) {
            return defaultValue;
        }
        return value;
    }

    private static long normalizePositive(long value, long defaultValue) {
        return value <= 0 ? defaultValue : value;
    }
}
