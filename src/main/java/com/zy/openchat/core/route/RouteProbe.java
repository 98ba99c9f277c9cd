/*
 * Turns a route's availability, its stored metrics and a fallback latency into a ProbeResult
 * without any network I/O. Routes that are unavailable or in cooldown are rejected with
 * Float.MAX_VALUE, and buildScore only adds penalties to the latency, so a smaller score ranks a
 * route higher.
 */
package com.zy.openchat.core.route;

import android.text.TextUtils;

/**
 * 路由探测器，用本地统计和冷却状态组成轻量评分。
 */
public class RouteProbe {

    public ProbeResult probe(RouteType routeType,
                             String routeId,
                             RouteMetrics metrics,
                             boolean available,
                             long fallbackLatencyMs) {
        ProbeResult result = new ProbeResult();
        // A null type defaults to DIRECT, and an empty id falls back to the lowercase type name.
        result.routeType = routeType == null ? RouteType.DIRECT : routeType;
        result.routeId = TextUtils.isEmpty(routeId) ? result.routeType.name().toLowerCase() : routeId;
        result.available = available;
        if (!available) {
            result.success = false;
            result.reason = "unavailable";
            result.score = Float.MAX_VALUE;
            return result;
        }
        // The cooldown result still reports the stored average latency, but it is marked
        // unsuccessful and gets the maximum score.
        if (metrics != null && metrics.isInCooldown()) {
            result.success = false;
            result.reason = "cooldown";
            result.estimatedReadyLatencyMs = metrics.avgReadyLatencyMs;
            result.score = Float.MAX_VALUE;
            return result;
        }
        result.success = true;
        // The stored average is preferred, and the fallback is used only when no positive average
        // exists; a negative fallback counts as 0.
        result.estimatedReadyLatencyMs = metrics != null && metrics.avgReadyLatencyMs > 0
                ? metrics.avgReadyLatencyMs
                : Math.max(0L, fallbackLatencyMs);
        result.reason = "ok";
        result.score = buildScore(metrics, result.estimatedReadyLatencyMs);
        return result;
    }

    /**
     * Example: latency 800 with 3 successes, 1 failure, recoveryCount 1 and no disconnects gives
     * 800 + 0.25*3000 + 1200 + 300 = 3050. Each failure therefore raises the score through the
     * success rate, recentFailureCount and recoveryCount.
     */
    public float buildScore(RouteMetrics metrics, long fallbackReadyLatencyMs) {
        float score = Math.max(fallbackReadyLatencyMs, 0L);
        if (metrics != null) {
            int totalRecent = metrics.recentSuccessCount + metrics.recentFailureCount;
            if (totalRecent > 0) {
                float successRate = (float) metrics.recentSuccessCount / totalRecent;
                score += (1 - successRate) * 3000f;
            }
            score += metrics.recentFailureCount * 1200f;
            score += metrics.recoveryCount * 300f;
            score += metrics.disconnectCount * 500f;
        }
        return score;
    }

    public static class ProbeResult {
        public RouteType routeType = RouteType.DIRECT;
        public String routeId = "";
        public boolean available;
        public boolean success;
        public float score = Float.MAX_VALUE;
        public long estimatedReadyLatencyMs;
        public String reason = "";
    }
}
