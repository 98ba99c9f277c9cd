/*
 * Per-route counters, latency averages and a cooldown deadline, changed in place by recordSuccess
 * and recordFailure and read through isInCooldown.
 */
package com.zy.openchat.core.route;

/**
 * 单条路由的持久化统计。
 */
public class RouteMetrics {

    public String routeId = "";
    public RouteType routeType = RouteType.DIRECT;
    public int recentSuccessCount;
    public int recentFailureCount;
    public int disconnectCount;
    public int recoveryCount;
    public long avgConnectLatencyMs;
    public long avgReadyLatencyMs;
    public long cooldownUntilMs;
    public long lastSuccessAtMs;
    public long lastFailureAtMs;

    /**
     * A success removes only one failure rather than clearing them all, ends any cooldown, and
     * adds the latency to a running mean over recentSuccessCount samples.
     */
    public void recordSuccess(long readyLatencyMs) {
        recentSuccessCount++;
        if (recentFailureCount > 0) {
            recentFailureCount--;
        }
        avgReadyLatencyMs = updateAverage(avgReadyLatencyMs, readyLatencyMs, recentSuccessCount);
        cooldownUntilMs = 0;
        lastSuccessAtMs = System.currentTimeMillis();
    }

    public void recordFailure(long cooldownMs) {
        recentFailureCount++;
        // recoveryCount rises on every failure, not on success.
        recoveryCount++;
        lastFailureAtMs = System.currentTimeMillis();
        cooldownUntilMs = lastFailureAtMs + Math.max(0L, cooldownMs);
    }

    public boolean isInCooldown() {
        return cooldownUntilMs > System.currentTimeMillis();
    }

    /**
     * Incremental mean, e.g. avg 1000 over 2 successes plus a third sample of 1600 gives
     * (1000*2+1600)/3 = 1200; the first sample or a zero average starts over from the sample, and
     * negative samples count as 0.
     */
    private long updateAverage(long currentAvg, long sample, int count) {
        if (count <= 1 || currentAvg <= 0) {
            return Math.max(0L, sample);
        }
        return ((currentAvg * (count - 1)) + Math.max(0L, sample)) / count;
    }
}
