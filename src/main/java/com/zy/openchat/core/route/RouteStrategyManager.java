/*
 * Picks a network route (direct, SOCKS5 or fallback tunnel) for a network profile and keeps the
 * current choice in a process-wide singleton. selectBestRoute reloads policy, builds a tunnel
 * candidate and probes all three routes against stored metrics. It then walks a fixed cascade:
 * reuse the last good route, fast direct, preferred SOCKS5, tunnel, any SOCKS5, and finally
 * direct. The report and cooldown methods write outcomes back into the metrics store that later
 * probes read. Selection only falls back to plain direct until initialize has received a non-null
 * Context.
 */
package com.zy.openchat.core.route;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class RouteStrategyManager {
    private static final String TAG = "RouteStrategyManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile RouteStrategyManager instance;

    private final RouteProbe routeProbe = new RouteProbe();
    private final FallbackTunnelEngine fallbackTunnelEngine = new FallbackTunnelEngine();

    /**
     * Stays null until initialize gets a non-null Context; while null, selection returns the
     * default direct decision and the report methods return at once.
     */
    private RouteMetricsStore routeMetricsStore;
    /**
     * Replaced wholesale on every selection, failure report and getter call, so reads see app
     * config as of the latest refresh.
     */
    private RoutePolicyConfig routePolicyConfig = new RoutePolicyConfig();
    /**
     * Shared by the synchronized methods; selection, success reports and the hold logic all read
     * or replace it.
     */
    private RouteDecision activeRouteDecision;
    /**
     * Lower is better, as the comparisons below show; Float.MAX_VALUE marks an unknown or
     * invalidated score, which stops shouldKeepActiveRoute from holding on score grounds.
     */
    private float activeRouteScore = Float.MAX_VALUE;

    public static RouteStrategyManager getInstance() {
        if (instance == null) {
            synchronized (RouteStrategyManager.class) {
                if (instance == null) {
                    instance = new RouteStrategyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call with a non-null context creates the store, and it uses the application
     * context so no shorter-lived Context is kept alive.
     */
    public void initialize(Context context) {
        if (routeMetricsStore == null && context != null) {
            routeMetricsStore = new RouteMetricsStore(context.getApplicationContext());
        }
        refreshPolicyConfig();
    }

    /**
     * Same selection with an empty trace id.
     */
    public synchronized RouteDecision selectBestRoute(
            NetworkProfile networkProfile,
            boolean directAllowed,
            boolean socks5Allowed,
            boolean fallbackTunnelAllowed,
            String baseReason
    ) {
        return selectBestRoute(
                networkProfile,
                directAllowed,
                socks5Allowed,
                fallbackTunnelAllowed,
                baseReason,
                ""
        );
    }

    /**
     * Fallback paths return without changing the active state, while every chosen route becomes
     * the active decision; the order of the checks sets route priority.
     */
    public synchronized RouteDecision selectBestRoute(
            NetworkProfile networkProfile,
            boolean directAllowed,
            boolean socks5Allowed,
            boolean fallbackTunnelAllowed,
            String baseReason,
            String traceId
    ) {
        refreshPolicyConfig();
        // Score Float.MAX_VALUE marks this as unscored when returned for a missing profile or
        // store.
        RouteDecision defaultDecision = buildDecision(RouteType.DIRECT, "direct", networkProfile, baseReason, false, Float.MAX_VALUE, traceId);
        if (networkProfile == null || routeMetricsStore == null) {
            return defaultDecision;
        }
        // With policy disabled the result is direct with score 0, and the active decision is left
        // untouched.
        if (!routePolicyConfig.isEnabledForCurrentUser()) {
            defaultDecision.reason = appendReason(baseReason, "policy_disabled");
            defaultDecision.score = 0f;
            return defaultDecision;
        }

        // A route is usable only when both the caller and the current policy allow it.
        boolean resolvedDirectAllowed = directAllowed && routePolicyConfig.enableDirectRoute;
        boolean resolvedSocks5Allowed = socks5Allowed && routePolicyConfig.enableSocks5Route;
        boolean resolvedFallbackAllowed = fallbackTunnelAllowed && routePolicyConfig.enableFallbackTunnel;
        String profileKey = networkProfile.getProfileKey();

        FallbackTunnelConfig tunnelConfig = routePolicyConfig.buildFallbackTunnelConfig();
        // Tunnel latency budget is the slow threshold plus 1500 ms, for example 3000 ms becomes
        // 4500 ms.
        FallbackTunnelCandidate tunnelCandidate = fallbackTunnelEngine.buildCandidate(tunnelConfig, routePolicyConfig.directSlowThresholdMs + 1500L);

        // Direct is probed against the fast threshold, SOCKS5 below against the slow threshold.
        RouteProbe.ProbeResult directProbe = routeProbe.probe(
                RouteType.DIRECT,
                "direct",
                routeMetricsStore.getMetrics(profileKey, RouteType.DIRECT),
                resolvedDirectAllowed,
                routePolicyConfig.directFastThresholdMs
        );
        RouteProbe.ProbeResult socks5Probe = routeProbe.probe(
                RouteType.SOCKS5,
                "socks5",
                routeMetricsStore.getMetrics(profileKey, RouteType.SOCKS5),
                resolvedSocks5Allowed,
                routePolicyConfig.directSlowThresholdMs
        );
        // With a candidate, the tunnel's id and expected latency come from it; without one, they
        // come from the config id and the slow+1500 budget. The tunnel is allowed only if the
        // engine accepts the candidate.
        RouteProbe.ProbeResult tunnelProbe = routeProbe.probe(
                RouteType.FALLBACK_TUNNEL,
                tunnelCandidate == null ? tunnelConfig.tunnelId : tunnelCandidate.buildRouteId(),
                routeMetricsStore.getMetrics(profileKey, RouteType.FALLBACK_TUNNEL),
                resolvedFallbackAllowed && fallbackTunnelEngine.canApply(tunnelCandidate),
                tunnelCandidate == null ? routePolicyConfig.directSlowThresholdMs + 1500L : tunnelCandidate.estimatedReadyLatencyMs
        );

        RouteType lastGoodRoute = routeMetricsStore.getLastGoodRoute(profileKey);
        RouteProbe.ProbeResult lastGoodProbe = getProbeByRoute(lastGoodRoute, directProbe, socks5Probe, tunnelProbe);
        // A reused last good route skips the hold check and gets a 300-point bonus, for example a
        // probe score of 800 becomes 500.
        if (lastGoodProbe != null && lastGoodProbe.success && shouldReuseLastGoodRoute(lastGoodProbe)) {
            RouteDecision decision = buildDecision(
                    lastGoodProbe.routeType,
                    lastGoodProbe.routeId,
                    networkProfile,
                    appendReason(baseReason, "reuse_last_good"),
                    true,
                    lastGoodProbe.score - 300f,
                    traceId
            );
            activeRouteDecision = decision;
            activeRouteScore = decision.score;
            logRouteDecision(decision, "last_good");
            return decision;
        }

        RouteDecision finalDecision;
        // Direct wins outright when its estimated ready latency is at or under the fast threshold.
        if (directProbe.success && directProbe.estimatedReadyLatencyMs <= routePolicyConfig.directFastThresholdMs) {
            finalDecision = buildDecision(
                    RouteType.DIRECT,
                    directProbe.routeId,
                    networkProfile,
                    appendReason(baseReason, "direct_fast"),
                    false,
                    directProbe.score,
                    traceId
            );
            // The hold check can return a copy of the current route instead; the active state then
            // stays as it was.
            if (shouldKeepActiveRoute(profileKey, finalDecision, directProbe.score)) {
                return cloneActiveDecisionWithReason(networkProfile, baseReason, traceId, "hold_current");
            }
            activeRouteDecision = finalDecision;
            activeRouteScore = finalDecision.score;
            logRouteDecision(finalDecision, "direct_fast");
            return finalDecision;
        }

        // Only reached when direct was not fast.
        if (socks5Probe.success && shouldPreferSocks5(directProbe, socks5Probe)) {
            finalDecision = buildDecision(
                    RouteType.SOCKS5,
                    socks5Probe.routeId,
                    networkProfile,
                    appendReason(baseReason, "prefer_socks5"),
                    false,
                    socks5Probe.score,
                    traceId
            );
            if (shouldKeepActiveRoute(profileKey, finalDecision, socks5Probe.score)) {
                return cloneActiveDecisionWithReason(networkProfile, baseReason, traceId, "hold_current");
            }
            activeRouteDecision = finalDecision;
            activeRouteScore = finalDecision.score;
            logRouteDecision(finalDecision, "prefer_socks5");
            return finalDecision;
        }

        // The tunnel comes before unpreferred SOCKS5, so SOCKS5 that lost to direct is used only
        // if the tunnel also fails.
        if (tunnelProbe.success) {
            finalDecision = buildDecision(
                    RouteType.FALLBACK_TUNNEL,
                    tunnelProbe.routeId,
                    networkProfile,
                    appendReason(baseReason, "fallback_tunnel"),
                    false,
                    tunnelProbe.score,
                    traceId
            );
            if (shouldKeepActiveRoute(profileKey, finalDecision, tunnelProbe.score)) {
                return cloneActiveDecisionWithReason(networkProfile, baseReason, traceId, "hold_current");
            }
            activeRouteDecision = finalDecision;
            activeRouteScore = finalDecision.score;
            logRouteDecision(finalDecision, "fallback_tunnel");
            return finalDecision;
        }

        // Neither this branch nor the final one runs the hold check.
        if (socks5Probe.success) {
            finalDecision = buildDecision(
                    RouteType.SOCKS5,
                    socks5Probe.routeId,
                    networkProfile,
                    appendReason(baseReason, "socks5_available"),
                    false,
                    socks5Probe.score,
                    traceId
            );
            activeRouteDecision = finalDecision;
            activeRouteScore = finalDecision.score;
            logRouteDecision(finalDecision, "socks5_available");
            return finalDecision;
        }

        // Last resort: direct is chosen even if its probe failed, carrying that probe's score.
        finalDecision = buildDecision(
                RouteType.DIRECT,
                "direct",
                networkProfile,
                appendReason(baseReason, "direct_default"),
                false,
                directProbe.score,
                traceId
        );
        activeRouteDecision = finalDecision;
        activeRouteScore = finalDecision.score;
        logRouteDecision(finalDecision, "direct_default");
        return finalDecision;
    }

    /**
     * Records the outcome, makes this decision active, and rescores it from the updated metrics
     * and the measured handshake cost.
     */
    public synchronized void reportRouteSuccess(RouteDecision decision, long handshakeCostMs) {
        if (decision == null || routeMetricsStore == null) {
            return;
        }
        routeMetricsStore.markRouteSuccess(decision.networkProfileKey, decision, handshakeCostMs);
        activeRouteDecision = decision;
        RouteMetrics routeMetrics = routeMetricsStore.getMetrics(decision.networkProfileKey, decision.routeType);
        activeRouteScore = routeProbe.buildScore(routeMetrics, handshakeCostMs);
        Log.d(TAG, "ROUTE_SUCCESS traceId=" + decision.traceId + " route=" + decision.routeType + " routeId=" + decision.routeId + " readyLatencyMs=" + handshakeCostMs);
    }

    /**
     * Reloads policy to get the failure cooldown, and invalidates the active score only when the
     * failed route matches the active one's type and profile.
     */
    public synchronized void reportRouteFailure(RouteDecision decision) {
        if (decision == null || routeMetricsStore == null) {
            return;
        }
        refreshPolicyConfig();
        routeMetricsStore.markRouteFailure(decision.networkProfileKey, decision, routePolicyConfig.routeFailureCooldownMs);
        if (activeRouteDecision != null
                && activeRouteDecision.routeType == decision.routeType
                && TextUtils.equals(activeRouteDecision.networkProfileKey, decision.networkProfileKey)) {
            activeRouteScore = Float.MAX_VALUE;
        }
        Log.w(TAG, "ROUTE_FAILURE traceId=" + decision.traceId + " route=" + decision.routeType + " routeId=" + decision.routeId + " reason=" + decision.reason);
    }

    /**
     * Applies a caller-chosen cooldown without touching the active decision or score.
     */
    public synchronized void markRouteCooldown(RouteDecision decision, long cooldownMs) {
        if (decision == null || routeMetricsStore == null) {
            return;
        }
        routeMetricsStore.markRouteCooldown(decision.networkProfileKey, decision, cooldownMs);
    }

    public synchronized RoutePolicyConfig getRoutePolicyConfig() {
        refreshPolicyConfig();
        return routePolicyConfig;
    }

    private RouteDecision buildDecision(
            RouteType routeType,
            String routeId,
            NetworkProfile networkProfile,
            String reason,
            boolean reusedLastGoodRoute,
            float score,
            String traceId
    ) {
        RouteDecision decision = new RouteDecision();
        // A null type becomes DIRECT, and an empty id becomes the lowercase type name, for example
        // "fallback_tunnel".
        decision.routeType = routeType == null ? RouteType.DIRECT : routeType;
        decision.routeId = TextUtils.isEmpty(routeId) ? decision.routeType.name().toLowerCase() : routeId;
        decision.decidedAtMs = System.currentTimeMillis();
        decision.reason = reason == null ? "" : reason;
        decision.reusedLastGoodRoute = reusedLastGoodRoute;
        // Without a profile the key is empty, which shouldKeepActiveRoute treats as never
        // matching.
        decision.networkProfileKey = networkProfile == null ? "" : networkProfile.getProfileKey();
        decision.score = score;
        decision.traceId = traceId == null ? "" : traceId;
        return decision;
    }

    private void refreshPolicyConfig() {
        routePolicyConfig = RoutePolicyConfig.fromAppConfig();
    }

    /**
     * Maps the stored last good route type to its probe from this round; a null type yields null.
     */
    private RouteProbe.ProbeResult getProbeByRoute(
            RouteType routeType,
            RouteProbe.ProbeResult directProbe,
            RouteProbe.ProbeResult socks5Probe,
            RouteProbe.ProbeResult tunnelProbe
    ) {
        if (routeType == null) {
            return null;
        }
        switch (routeType) {
            case DIRECT:
                return directProbe;
            case SOCKS5:
                return socks5Probe;
            case FALLBACK_TUNNEL:
                return tunnelProbe;
            default:
                return null;
        }
    }

    private boolean shouldReuseLastGoodRoute(RouteProbe.ProbeResult probeResult) {
        // Requires a finite score, so a probe scored Float.MAX_VALUE is never reused.
        return probeResult != null && probeResult.success && probeResult.score < Float.MAX_VALUE;
    }

    /**
     * True means keep the current route. Checks run in order: no matching active profile gives
     * false, active route cooling down gives false, and still inside the minimum hold time gives
     * true. A same-type candidate or an unknown active score then gives false. Otherwise it holds
     * unless the gain reaches the threshold: with active score 1000 and a 20% threshold the
     * candidate must improve by 200, so 850 is held off.
     */
    private boolean shouldKeepActiveRoute(String profileKey, RouteDecision candidateDecision, float candidateScore) {
        if (activeRouteDecision == null
                || TextUtils.isEmpty(profileKey)
                || !TextUtils.equals(activeRouteDecision.networkProfileKey, profileKey)) {
            return false;
        }
        RouteMetrics activeMetrics = routeMetricsStore == null
                ? null
                : routeMetricsStore.getMetrics(profileKey, activeRouteDecision.routeType);
        if (activeMetrics != null && activeMetrics.isInCooldown()) {
            return false;
        }
        // Inside the hold window the current route is kept whatever the candidate is.
        if (System.currentTimeMillis() - activeRouteDecision.decidedAtMs < routePolicyConfig.routeMinHoldMs) {
            return true;
        }
        if (candidateDecision == null || candidateDecision.routeType == activeRouteDecision.routeType) {
            return false;
        }
        if (activeRouteScore == Float.MAX_VALUE) {
            return false;
        }
        float improvement = activeRouteScore - candidateScore;
        return improvement < activeRouteScore * (routePolicyConfig.routeSwitchImproveThresholdPercent / 100f);
    }

    /**
     * Builds a fresh decision with a new timestamp and trace id but the active type, id, reuse
     * flag and score; it falls back to direct when nothing is active.
     */
    private RouteDecision cloneActiveDecisionWithReason(
            NetworkProfile networkProfile,
            String baseReason,
            String traceId,
            String reasonSuffix
    ) {
        if (activeRouteDecision == null) {
            return buildDecision(RouteType.DIRECT, "direct", networkProfile, appendReason(baseReason, reasonSuffix), false, activeRouteScore, traceId);
        }
        return buildDecision(
                activeRouteDecision.routeType,
                activeRouteDecision.routeId,
                networkProfile,
                appendReason(baseReason, reasonSuffix + "|" + activeRouteDecision.routeType.name().toLowerCase()),
                activeRouteDecision.reusedLastGoodRoute,
                activeRouteScore,
                traceId
        );
    }

    /**
     * SOCKS5 wins if direct failed or is at or above the slow threshold. Otherwise it must beat
     * direct's score by more than 100, for example 450 against 600 wins but 550 against 600 does
     * not.
     */
    private boolean shouldPreferSocks5(RouteProbe.ProbeResult directProbe, RouteProbe.ProbeResult socks5Probe) {
        if (socks5Probe == null || !socks5Probe.success) {
            return false;
        }
        if (directProbe == null || !directProbe.success) {
            return true;
        }
        if (directProbe.estimatedReadyLatencyMs >= routePolicyConfig.directSlowThresholdMs) {
            return true;
        }
        return socks5Probe.score + 100f < directProbe.score;
    }

    private void logRouteDecision(RouteDecision decision, String stage) {
        if (decision == null) {
            return;
        }
        Log.d(TAG, "ROUTE_SELECT traceId=" + decision.traceId
                + " stage=" + stage
                + " profile=" + decision.networkProfileKey
                + " result=" + decision.routeType
                + " routeId=" + decision.routeId
                + " score=" + decision.score
                + " reason=" + decision.reason);
    }

    /**
     * Joins with "|"; an empty or null base yields extra alone, for example ("retry",
     * "direct_fast") gives "retry|direct_fast".
     */
    private String appendReason(String base, String extra) {
        if (base == null || base.length() == 0) {
            return extra;
        }
        return base + "|" + extra;
    }
}
