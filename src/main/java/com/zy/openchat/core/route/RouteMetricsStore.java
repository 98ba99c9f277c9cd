/*
 * Persists RouteMetrics as Gson JSON through SPUtils, with one entry per network profile key and
 * route type, plus the name of the last route type that succeeded for each profile. Each mark
 * method reads the current metrics with getMetrics, changes them and writes them back with
 * saveMetrics, so the stored copy is the only state kept between calls. An empty or null profile
 * key is stored under "default".
 */
package com.zy.openchat.core.route;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

/**
 * 路由统计持久化，按网络画像隔离保存。
 */
public class RouteMetricsStore {

    private static final String SP_NAME = "route_metrics_store";
    private static final String KEY_ROUTE_METRICS_PREFIX = "route_metrics_";
    private static final String KEY_LAST_GOOD_ROUTE_PREFIX = "last_good_route_";
    /**
     * Five minutes; used when a failure is marked without a positive cooldown.
     */
    private static final long DEFAULT_FAILURE_COOLDOWN_MS = 5 * 60 * 1000L;

    private final Gson gson = new Gson();
    private final SPUtils spUtils;

    public RouteMetricsStore(Context context) {
        this.spUtils = SPUtils.getInstance(SP_NAME);
    }

    /**
     * Never returns null: a missing entry, JSON that parses to null, or JSON that fails to parse
     * all yield fresh metrics. routeType is always taken from the argument rather than the stored
     * JSON, and an empty routeId falls back to the lowercase enum name, e.g. DIRECT becomes
     * "direct".
     */
    public RouteMetrics getMetrics(String networkProfileKey, RouteType routeType) {
        String key = buildRouteKey(networkProfileKey, routeType);
        String json = spUtils.getString(key);
        if (TextUtils.isEmpty(json)) {
            RouteMetrics metrics = new RouteMetrics();
            metrics.routeType = routeType;
            metrics.routeId = routeType.name().toLowerCase();
            return metrics;
        }
        try {
            RouteMetrics metrics = gson.fromJson(json, RouteMetrics.class);
            if (metrics == null) {
                metrics = new RouteMetrics();
            }
            metrics.routeType = routeType;
            if (TextUtils.isEmpty(metrics.routeId)) {
                metrics.routeId = routeType.name().toLowerCase();
            }
            return metrics;
        } catch (Exception e) {
            RouteMetrics metrics = new RouteMetrics();
            metrics.routeType = routeType;
            metrics.routeId = routeType.name().toLowerCase();
            return metrics;
        }
    }

    public void saveMetrics(String networkProfileKey, RouteMetrics metrics) {
        if (metrics == null) {
            return;
        }
        // The key comes from metrics.routeType, so the object is stored under whatever route type
        // it carries.
        spUtils.put(buildRouteKey(networkProfileKey, metrics.routeType), gson.toJson(metrics));
    }

    public RouteType getLastGoodRoute(String networkProfileKey) {
        String value = spUtils.getString(KEY_LAST_GOOD_ROUTE_PREFIX + normalizeProfileKey(networkProfileKey));
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // A stored name that no longer matches an enum constant makes valueOf throw, and it is
            // then treated as no record.
            return RouteType.valueOf(value);
        } catch (Exception ignored) {
            return null;
        }
    }

    public void saveLastGoodRoute(String networkProfileKey, RouteType routeType) {
        if (routeType == null) {
            return;
        }
        spUtils.put(KEY_LAST_GOOD_ROUTE_PREFIX + normalizeProfileKey(networkProfileKey), routeType.name());
    }

    /**
     * Updates the route's metrics and also makes this route the profile's last good route;
     * failures never clear that record.
     */
    public void markRouteSuccess(String networkProfileKey, RouteDecision decision, long readyLatencyMs) {
        if (decision == null || decision.routeType == null) {
            return;
        }
        RouteMetrics metrics = getMetrics(networkProfileKey, decision.routeType);
        // The decision's routeId replaces the stored one; if it is empty, the next getMetrics call
        // restores the default id.
        metrics.routeId = decision.routeId;
        metrics.recordSuccess(readyLatencyMs);
        saveMetrics(networkProfileKey, metrics);
        saveLastGoodRoute(networkProfileKey, decision.routeType);
    }

    public void markRouteFailure(String networkProfileKey, RouteDecision decision) {
        markRouteFailure(networkProfileKey, decision, DEFAULT_FAILURE_COOLDOWN_MS);
    }

    public void markRouteFailure(String networkProfileKey, RouteDecision decision, long cooldownMs) {
        if (decision == null || decision.routeType == null) {
            return;
        }
        RouteMetrics metrics = getMetrics(networkProfileKey, decision.routeType);
        metrics.routeId = decision.routeId;
        // A zero or negative cooldown is replaced by the five-minute default, so a failure always
        // starts a cooldown.
        metrics.recordFailure(cooldownMs > 0 ? cooldownMs : DEFAULT_FAILURE_COOLDOWN_MS);
        saveMetrics(networkProfileKey, metrics);
    }

    /**
     * Sets only the cooldown deadline and leaves the counters alone; here a cooldown of 0 sets the
     * deadline to now, so isInCooldown is false at once.
     */
    public void markRouteCooldown(String networkProfileKey, RouteDecision decision, long cooldownMs) {
        if (decision == null || decision.routeType == null) {
            return;
        }
        RouteMetrics metrics = getMetrics(networkProfileKey, decision.routeType);
        metrics.routeId = decision.routeId;
        metrics.cooldownUntilMs = System.currentTimeMillis() + Math.max(0L, cooldownMs);
        saveMetrics(networkProfileKey, metrics);
    }

    private String buildRouteKey(String networkProfileKey, RouteType routeType) {
        // For example, profile "wifi|unknown|normal|fg" and DIRECT give
        // "route_metrics_wifi|unknown|normal|fg_DIRECT".
        return KEY_ROUTE_METRICS_PREFIX + normalizeProfileKey(networkProfileKey) + "_" + routeType.name();
    }

    private String normalizeProfileKey(String networkProfileKey) {
        return TextUtils.isEmpty(networkProfileKey) ? "default" : networkProfileKey;
    }
}
