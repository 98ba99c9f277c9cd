/*
 * Chooses the route the client connects through (a proxy paired with a server host, or a direct
 * route), probes candidate routes, fails over between them and, when none works, keeps pulling a
 * fresh pool config until one does. All state is read and changed from callbacks on the
 * main-thread handler, while blocking probes and config fetches run on a two-thread pool and post
 * their results back to the main thread. The route state moves from Normal to PathFailover on the
 * first failover and to AllFailed when the pool is exhausted, and only onTdlibReady returns it to
 * Normal. Round bookkeeping (roundFailed, deadProxyKeys, softRetried) excludes paths that already
 * failed until a ready event or a fresh round clears it. The fields applyingPathId,
 * applyStartedAtMs and failoverInFlight stop a second apply, failover, fresh round or config pull
 * from starting while one is running.
 */
package com.zy.openchat.core.path;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ja.openchat.api.proxy.ProxyPoolManager;
import com.ja.openchat.http.utils.NetworkUtils;
import com.zy.openchat.Constants;
import com.zy.openchat.core.connection.ConnectionSupervisor;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.config.TdlibProxyConfig;
import com.zy.openchat.core.model.config.TdlibProxyPoolConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton driven by connection, network, foreground and ready events from the rest
 * of the app.
 */
public class PathCoordinator {

    private static final String TAG = "PathCoordinator";
    /**
     * How long an applied path or a soft reconnect may stay unready before it counts as failed. It
     * is also the current-path probe delay used before the first ready event.
     */
    private static final long APPLY_READY_TIMEOUT_MS = 15_000L;
    /**
     * Shorter current-path probe delay, used once the connection has reached ready at least once.
     */
    private static final long READY_GRACE_MS = 8_000L;
    /**
     * Wait between config refresh rounds in refresh mode. It is also the retry delay when a pull
     * is skipped because other work is running.
     */
    private static final long ROUND_WAIT_MS = 60_000L;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PathCoordinator instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Two worker threads run the blocking probes and fetches, so the main thread never waits on
     * the network.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final PathProbe pathProbe = new PathProbe();
    /**
     * Per-path probe statistics keyed by pathId and created lazily by runtimeFor; entries are
     * never removed.
     */
    private final Map<String, PathRuntime> runtime = new HashMap<>();
    /**
     * PathIds that failed in the current round. Probing skips them and isInCooldown reports them.
     * The set is cleared on ready, on a fresh round and before a config pull reprobes the pool.
     */
    private final Set<String> roundFailed = new HashSet<>();
    /**
     * PathIds that already used their single soft reconnect. Only onTdlibReady clears this set, so
     * a path gets one soft retry between ready events.
     */
    private final Set<String> softRetried = new HashSet<>();
    /**
     * Proxy keys whose TCP check failed twice. Every path through such a proxy is skipped until
     * the set is cleared together with roundFailed.
     */
    private final Set<String> deadProxyKeys = new HashSet<>();

    private RoutePathState state = RoutePathState.Normal;
    private PathCandidate currentPath;
    /**
     * Set by the first onTdlibReady and never reset here; it selects the shorter READY_GRACE_MS
     * probe delay.
     */
    private boolean hasReachedReady;
    /**
     * Set by enterAllFailed and cleared only by onTdlibReady. While it is set, current-path
     * probing is off and refreshRunnable keeps pulling config.
     */
    private boolean configRefreshMode;
    /**
     * Only one failover, fresh round or config pull may run at a time. The flag is cleared in the
     * finally block of the main-thread callback that receives the worker's result.
     */
    private boolean failoverInFlight;
    /**
     * Set when a scheduled refresh is skipped in the background; cleared on foreground without a
     * ready connection and on ready.
     */
    private boolean backgroundRoundPending;
    /**
     * Makes notifyAuthPathExhausted fire at most once for each entry into refresh mode.
     */
    private boolean authPathExhaustedNotified;
    /**
     * Deadline on the elapsedRealtime clock; 0 means no bootstrap hold has ever been started.
     */
    private long bootstrapHoldUntilElapsed;
    /**
     * Network type recorded by scheduleRefresh, so onNetworkConnected can tell whether the network
     * changed while waiting.
     */
    private NetworkUtils.NetworkType networkTypeAtWait = NetworkUtils.NetworkType.NETWORK_NO;
    private long nextRefreshAtMs;

    /**
     * An apply is in flight only while this is non-empty and applyStartedAtMs is positive.
     * clearApplyInFlight resets both, and it resets applyingMode.
     */
    private String applyingPathId = "";
    private long applyStartedAtMs;
    private ApplyMode applyingMode = ApplyMode.REJECTED;

    /**
     * Posted by onConnectionConnecting after a delay; it checks the current path only if the
     * connection is still connecting.
     */
    private final Runnable currentPathProbeRunnable = new Runnable() {
        @Override
        public void run() {
            probeCurrentPathIfStillConnecting();
        }
    };

    /**
     * Scheduled by scheduleRefresh. In the background it only records that a round is pending; in
     * the foreground it pulls config and applies a probed path.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (!ConnectionSupervisor.getInstance().isAppInForeground()) {
                backgroundRoundPending = true;
                log("CONFIG_REFRESH_PULL skip=BACKGROUND reason=scheduled_refresh");
                return;
            }
            pullConfig("scheduled_refresh", true);
        }
    };

    /**
     * Fires when the 15 s bootstrap window ends. If the user state is still one of the two early
     * setup states, it treats the stall as a connecting timeout.
     */
    private final Runnable bootstrapHoldRunnable = new Runnable() {
        @Override
        public void run() {
            // onBootstrapStarted may have restarted the window since this callback was posted; in
            // that case the newer callback handles it.
            if (isBootstrapHoldActive()) {
                return;
            }
            TelegramManager.GoUserState userState = TelegramManager.getTelegramManager().getTgData().getUserState();
            if (userState == TelegramManager.GoUserState.GoUserState_TdlibParameters
                    || userState == TelegramManager.GoUserState.GoUserState_WaitEncryptionKey) {
                handleConnectingTimeout("bootstrap_hold_expired");
            }
        }
    };

    /**
     * Lazy singleton with double-checked locking on the class.
     */
    public static PathCoordinator getInstance() {
        if (instance == null) {
            synchronized (PathCoordinator.class) {
                if (instance == null) {
                    instance = new PathCoordinator();
                }
            }
        }
        return instance;
    }

    /**
     * Normal while a path works, PathFailover from the first failover until ready, and AllFailed
     * after every candidate failed; AllFailed is always paired with configRefreshMode.
     */
    public enum RoutePathState {
        Normal,
        PathFailover,
        AllFailed
    }

    /**
     * Result of applyPathAndRebuild. REJECTED also serves as the idle value after
     * clearApplyInFlight.
     */
    public enum ApplyMode {
        REJECTED,
        PROXY_ONLY,
        REBUILD
    }

    public RoutePathState getState() {
        return state;
    }

    public boolean isAllFailed() {
        return state == RoutePathState.AllFailed;
    }

    public boolean isConfigRefreshMode() {
        return configRefreshMode;
    }

    public PathCandidate getCurrentPath() {
        return currentPath;
    }

    /**
     * Returns the current path's host list when it is non-empty. Otherwise it returns the trimmed,
     * non-empty hosts from ProxyPoolManager, which may be an empty list but never null.
     */
    public List<String> getCurrentServerHosts() {
        if (currentPath != null) {
            List<String> hosts = currentPath.hostList();
            if (!hosts.isEmpty()) {
                return hosts;
            }
        }
        String[] fallback = ProxyPoolManager.getInstance().getCurrentServerHosts();
        List<String> result = new ArrayList<>();
        if (fallback != null) {
            for (String host : fallback) {
                if (!TextUtils.isEmpty(host)) {
                    result.add(host.trim());
                }
            }
        }
        return result;
    }

    /**
     * Returns 0 when there is no current path.
     */
    public int getCurrentHostIndex() {
        return currentPath == null ? 0 : currentPath.hostIndex();
    }

    /**
     * Probes synchronously, so the calling thread blocks for every probe it runs. It returns the
     * first candidate that passes, or null after entering AllFailed.
     */
    public PathCandidate prepareInitialPath() {
        TdlibProxyPoolConfig config = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
        // With no usable saved pool, the pool is prepared and the config read again, so expand
        // sees the new proxies.
        if (config == null || !config.hasValidProxies()) {
            ProxyPoolManager.getInstance().prepareProxyPool();
            config = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
        }

        List<PathCandidate> paths = expand(config);
        // Prefers the saved currentPathId unless it failed this round; otherwise the first
        // expanded path leads the probe order.
        PathCandidate preferred = pickPreferred(config, paths);
        if (preferred == null && !paths.isEmpty()) {
            preferred = paths.get(0);
        }
        if (preferred == null) {
            enterAllFailed("prepare_initial_empty");
            return null;
        }

        // Probes the preferred path first and then the others in expand order, leaving out paths
        // already failed this round.
        PathCandidate probed = probeFirstSuccess(orderForProbe(paths, preferred));
        if (probed == null) {
            log("PROBE_PATH none_ready size=" + paths.size());
            // Cleared so getCurrentServerHosts falls back to the pool's hosts while nothing works.
            currentPath = null;
            enterAllFailed("prepare_initial_probe_failed");
            return null;
        }

        currentPath = probed;
        // Persists the chosen path as current, but not as known good; that happens in
        // onTdlibReady.
        bindCurrent(probed, false);
        state = RoutePathState.Normal;
        log("ROUTE_STATE Normal path=" + probed.pathId);
        return probed;
    }

    /**
     * Decides what a connecting stall means. It waits during bootstrap or during an apply younger
     * than 15 s; a stale apply is failed; otherwise it starts a failover.
     */
    public void handleConnectingTimeout(String reason) {
        // The bootstrap hold defers timeouts unless an apply has already run for 15 s or more.
        // Example: hold active and an apply started 16 s ago, so the check falls through and ends
        // in ready_timeout.
        if (isBootstrapHoldActive() && !(isApplyInFlight() && SystemClock.elapsedRealtime() - applyStartedAtMs >= APPLY_READY_TIMEOUT_MS)) {
            log("APPLY_PATH wait_bootstrap reason=" + reason);
            return;
        }

        if (isApplyInFlight()) {
            long elapsed = SystemClock.elapsedRealtime() - applyStartedAtMs;
            if (elapsed < APPLY_READY_TIMEOUT_MS) {
                log("APPLY_PATH wait_ready elapsedMs=" + elapsed);
                return;
            }
            log("APPLY_PATH ready_timeout elapsedMs=" + elapsed + " path=" + applyingPathId + " mode=" + applyingMode + " reason=" + reason);
            markCurrentFailure(reason + "_ready_timeout");
            // The apply must be cleared before startFailoverAsync, which skips while an apply is
            // in flight.
            clearApplyInFlight();
            TelegramManager.getTelegramManager().onPathApplyAborted(reason + "_ready_timeout");
            startFailoverAsync(reason + "_ready_timeout");
            return;
        }

        startFailoverAsync(reason);
    }

    /**
     * Starts the hold only if none was ever started. bootstrapHoldUntilElapsed is never reset to 0
     * here, so later calls do nothing.
     */
    public void ensureBootstrapHold() {
        if (bootstrapHoldUntilElapsed == 0L) {
            onBootstrapStarted();
        }
    }

    /**
     * Restarts the 15 s window and replaces any pending expiry callback, so only the newest window
     * fires.
     */
    public void onBootstrapStarted() {
        bootstrapHoldUntilElapsed = SystemClock.elapsedRealtime() + 15_000L;
        mainHandler.removeCallbacks(bootstrapHoldRunnable);
        mainHandler.postDelayed(bootstrapHoldRunnable, 15_000L);
    }

    /**
     * True only before the deadline and only while the user state is one of the two early setup
     * states, so the hold ends early once setup moves on.
     */
    public boolean isBootstrapHoldActive() {
        if (SystemClock.elapsedRealtime() >= bootstrapHoldUntilElapsed) {
            return false;
        }
        TelegramManager.GoUserState state = TelegramManager.getTelegramManager().getTgData().getUserState();
        return state == TelegramManager.GoUserState.GoUserState_TdlibParameters
                || state == TelegramManager.GoUserState.GoUserState_WaitEncryptionKey;
    }

    /**
     * Public entry to failover; it is subject to the same in-flight, bootstrap and
     * background-sleep guards.
     */
    public void handleFailover(String reason) {
        startFailoverAsync(reason);
    }

    /**
     * Schedules one delayed probe of the current path. Reposting replaces a pending probe, so
     * repeated connecting events push the check back. Example: after a first ready the delay is 8
     * s, before it 15 s.
     */
    public void onConnectionConnecting(String reason) {
        if (currentPath == null || isApplyInFlight() || failoverInFlight || configRefreshMode) {
            return;
        }
        if (ConnectionSupervisor.getInstance().isRecoveryPausedForBackgroundSleep()) {
            return;
        }
        long delay = hasReachedReady ? READY_GRACE_MS : APPLY_READY_TIMEOUT_MS;
        log("CURRENT_PATH_PROBE schedule delayMs=" + delay + " path=" + currentPath.pathId + " reason=" + reason);
        mainHandler.removeCallbacks(currentPathProbeRunnable);
        mainHandler.postDelayed(currentPathProbeRunnable, delay);
    }

    /**
     * A ready connection ends the round. It resets failures and soft retries, records the current
     * path as current and last-success in the stored config, returns to Normal and leaves refresh
     * mode.
     */
    public void onTdlibReady() {
        mainHandler.removeCallbacks(currentPathProbeRunnable);
        hasReachedReady = true;
        roundFailed.clear();
        softRetried.clear();
        deadProxyKeys.clear();
        // Finishes any apply or soft reconnect, so its pending deadline callback finds nothing in
        // flight and does nothing.
        clearApplyInFlight();
        if (currentPath != null) {
            runtimeFor(currentPath.pathId).onSuccess();
            TdlibProxyPoolConfig config = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
            if (config != null) {
                config.currentPathId = currentPath.pathId;
                config.currentProxyId = currentPath.proxyId;
                // Direct paths leave lastSuccessProxyId unchanged; only a proxied path overwrites
                // it.
                config.lastSuccessProxyId = currentPath.direct ? config.lastSuccessProxyId : currentPath.proxyId;
                TelegramManager.getTelegramManager().saveTdlibProxyPoolConfig(config, false);
            }
        }
        if (state != RoutePathState.Normal) {
            state = RoutePathState.Normal;
            log("ROUTE_STATE Normal ready path=" + (currentPath == null ? "" : currentPath.pathId));
        }
        if (configRefreshMode) {
            configRefreshMode = false;
            authPathExhaustedNotified = false;
            backgroundRoundPending = false;
            // Stops any pending refresh, because refresh rounds are needed only while in refresh
            // mode.
            mainHandler.removeCallbacks(refreshRunnable);
            log("CONFIG_REFRESH_MODE_EXIT");
        }
    }

    /**
     * Without a ready connection it drops the pending probe and pulls config, applying a probed
     * path. With a ready connection it pulls only when the stored pool's TTL has expired, and then
     * only caches the result.
     */
    public void onAppForeground() {
        if (!isConnectionReady()) {
            mainHandler.removeCallbacks(currentPathProbeRunnable);
            backgroundRoundPending = false;
            pullConfig("foreground", true);
            return;
        }
        TdlibProxyPoolConfig config = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
        if (config != null && config.isExpired()) {
            pullConfig("foreground_ttl", false);
        }
    }

    /**
     * In refresh mode, a network type change starts a new round, while an unchanged network only
     * pulls config. Outside refresh mode the current path is probed: success asks for a soft
     * reconnect, failure starts a failover.
     */
    public void onNetworkConnected() {
        NetworkUtils.NetworkType currentType = NetworkUtils.getNetworkType();
        // NETWORK_NO never counts as a change. Example: the wait began on one network type and a
        // different one connects, so networkTypeChanged is true.
        boolean networkTypeChanged = currentType != NetworkUtils.NetworkType.NETWORK_NO && currentType != networkTypeAtWait;
        if (configRefreshMode && networkTypeChanged) {
            networkTypeAtWait = currentType;
            mainHandler.removeCallbacks(refreshRunnable);
            // The pending refresh is cancelled so a refresh does not run alongside the fresh
            // round.
            startFreshRound("network_type_changed");
            return;
        }
        if (configRefreshMode) {
            pullConfig("network_connected", true);
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Snapshot of currentPath taken on the worker thread; the probe then runs on that
                // snapshot.
                PathCandidate path = currentPath;
                if (path == null) {
                    return;
                }
                // Uses the full probe for both direct and proxied paths, unlike probePair.
                PathProbe.ProbeResult pathResult = pathProbe.probe(path);
                if (pathResult.success) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            TelegramManager.getTelegramManager().requestSoftReconnect("network_connected_path_ok");
                        }
                    });
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            startFailoverAsync("network_connected_path_failed");
                        }
                    });
                }
            }
        });
    }

    /**
     * Refreshes the cached pool when its TTL has passed; with applyNow false it never switches
     * paths on a ready connection.
     */
    public void pullConfigIfExpired() {
        TdlibProxyPoolConfig config = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
        if (config != null && config.isExpired()) {
            pullConfig("ttl_expired", false);
        }
    }

    /**
     * Runs after the delay from onConnectionConnecting and probes only while the connection is
     * still Connecting and nothing else is in flight.
     */
    private void probeCurrentPathIfStillConnecting() {
        if (currentPath == null || isApplyInFlight() || failoverInFlight || configRefreshMode) {
            return;
        }
        // Nothing is probed on an unvalidated network, and no failover or new probe is scheduled
        // here.
        if (!ConnectionSupervisor.getInstance().isNetworkValidated()) {
            log("CURRENT_PATH_PROBE skip=NETWORK_UNVALIDATED path=" + currentPath.pathId);
            return;
        }

        TelegramManager manager = TelegramManager.getTelegramManager();
        TelegramManager.GoUserState userState = manager.getTgData().getUserState();
        if (isBootstrapHoldActive()) {
            log("CURRENT_PATH_PROBE skip=BOOTSTRAP userState=" + userState);
            return;
        }
        // Updating is skipped explicitly; any state other than Connecting then returns without
        // logging.
        if (manager.getTgData().getUserConnectionState() == TelegramManager.GoUserConnectionState.GoUserConnectionState_Updating) {
            log("CURRENT_PATH_PROBE skip=UPDATING path=" + currentPath.pathId);
            return;
        }
        if (manager.getTgData().getUserConnectionState() != TelegramManager.GoUserConnectionState.GoUserConnectionState_Connecting) {
            return;
        }

        // The path is captured so the posted result can be checked against the path that is
        // current by then.
        final PathCandidate probing = currentPath;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Proxied paths are probed through their proxy to the target; direct paths are
                // probed end to end.
                PathProbe.ProbeResult result = probePair(probing);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The path may have changed while the probe was running.
                        if (currentPath == null || !TextUtils.equals(currentPath.pathId, probing.pathId)
                                || isApplyInFlight() || failoverInFlight) {
                            return;
                        }
                        if (TelegramManager.getTelegramManager().getTgData().getUserConnectionState()
                                != TelegramManager.GoUserConnectionState.GoUserConnectionState_Connecting) {
                            return;
                        }
                        log("CURRENT_PATH_PROBE path=" + probing.pathId
                                + " host=" + probing.host
                                + " port=" + probing.targetPort
                                + " proxy=" + probing.proxyId
                                + " success=" + result.success
                                + " elapsedMs=" + result.elapsedMs
                                + " err=" + result.error);
                        // A failed probe starts a failover, which also records the path in
                        // roundFailed.
                        if (!result.success) {
                            startFailoverAsync("current_path_probe_failed");
                            return;
                        }
                        // Only one soft reconnect per path before failing over.
                        if (softRetried.contains(probing.pathId)) {
                            markCurrentFailure("soft_reconnect_already_used");
                            startFailoverAsync("current_path_soft_reconnect_used");
                            return;
                        }
                        // A healthy path that is still stuck connecting gets one soft reconnect.
                        beginSoftReconnect(probing);
                    }
                });
            }
        });
    }

    /**
     * Starts a failover unless one is already running, an apply is in flight, the bootstrap hold
     * is active or recovery is paused for background sleep. The current path is marked failed
     * before the worker runs, so findNextProbed excludes it through roundFailed.
     */
    private void startFailoverAsync(String reason) {
        if (failoverInFlight || isApplyInFlight() || isBootstrapHoldActive()) {
            log("PATH_FAILOVER skip=IN_FLIGHT reason=" + reason);
            return;
        }
        if (ConnectionSupervisor.getInstance().isRecoveryPausedForBackgroundSleep()) {
            log("PATH_FAILOVER skip=BACKGROUND_SLEEP reason=" + reason);
            return;
        }
        failoverInFlight = true;
        // PathFailover is entered only from Normal; AllFailed stays AllFailed during failovers.
        if (state == RoutePathState.Normal) {
            state = RoutePathState.PathFailover;
            log("ROUTE_STATE PathFailover reason=" + reason);
        }
        markCurrentFailure(reason);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PathCandidate selected = null;
                try {
                    selected = failoverOnWorker(reason);
                } catch (Exception e) {
                    log("PATH_FAILOVER error reason=" + reason + " err=" + e.getMessage());
                }
                final PathCandidate finalSelected = selected;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (finalSelected != null) {
                                applyPath(finalSelected, reason);
                            } else if (!isApplyInFlight()) {
                                // An apply started in the meantime, such as a soft reconnect,
                                // prevents entering AllFailed.
                                enterAllFailed(reason + "_pool_exhausted");
                            }
                        } finally {
                            // Cleared in finally so an exception from applyPath cannot block later
                            // failovers.
                            failoverInFlight = false;
                        }
                    }
                });
            }
        });
    }

    /**
     * Expands the config as it is stored now, so a pool saved since the last round is used. Then
     * it searches for the next working path other than the current one.
     */
    private PathCandidate failoverOnWorker(String reason) {
        TdlibProxyPoolConfig config = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
        List<PathCandidate> paths = expand(config);
        return findNextProbed(paths, currentPath);
    }

    /**
     * Splits the remaining candidates by proxy. Example: after P/h1 fails, P/h2 is probed first,
     * and Q/h1 and Q/h2 only if P/h2 fails.
     */
    private PathCandidate findNextProbed(List<PathCandidate> paths, PathCandidate failedPath) {
        String failedProxyId = failedPath == null ? "" : failedPath.proxyId;
        List<PathCandidate> failedProxy = new ArrayList<>();
        List<PathCandidate> otherProxy = new ArrayList<>();
        for (PathCandidate path : paths) {
            if (path == null || (failedPath != null && TextUtils.equals(path.pathId, failedPath.pathId))
                    || isInCooldown(path.pathId)) {
                continue;
            }
            if (TextUtils.equals(path.proxyId, failedProxyId)) {
                failedProxy.add(path);
            } else {
                otherProxy.add(path);
            }
        }

        // Other hosts behind the same proxy are tried first.
        PathCandidate selected = probeFirstSuccess(failedProxy);
        if (selected != null) {
            return selected;
        }
        return probeFirstSuccess(otherProxy);
    }

    /**
     * Probes the candidates in order and returns the first that passes, or null. Each failure is
     * added to roundFailed, so later calls in the same round skip it. proxyProbeOk lasts only for
     * this call, so each proxy's TCP check runs at most once per call.
     */
    private PathCandidate probeFirstSuccess(List<PathCandidate> paths) {
        if (paths == null || paths.isEmpty()) {
            return null;
        }
        Set<String> proxyProbeOk = new HashSet<>();
        String lastRuntimeFailedProxyKey = null;
        for (PathCandidate candidate : paths) {
            if (candidate == null || roundFailed.contains(candidate.pathId)) {
                continue;
            }
            String proxyKey = candidate.proxyKey();
            // A proxy found dead in this call or an earlier one in the round marks its paths
            // failed without probing them.
            if (TextUtils.equals(proxyKey, lastRuntimeFailedProxyKey)
                    || deadProxyKeys.contains(proxyKey)) {
                roundFailed.add(candidate.pathId);
                continue;
            }
            // The proxy itself is checked once before probing targets through it.
            if (!candidate.direct && !proxyProbeOk.contains(proxyKey)) {
                if (!probeProxyTcpTwice(candidate)) {
                    deadProxyKeys.add(proxyKey);
                    // Every path in the list through the dead proxy is marked failed, including
                    // those not reached yet.
                    markProxyHostsFailed(paths, proxyKey);
                    lastRuntimeFailedProxyKey = proxyKey;
                    log("PROBE_PROXY_DOWN proxy=" + candidate.proxyId + " key=" + proxyKey);
                    continue;
                }
                proxyProbeOk.add(proxyKey);
            }
            PathProbe.ProbeResult result = probePair(candidate);
            log("PROBE_PATH path=" + candidate.pathId
                    + " host=" + candidate.host
                    + " port=" + candidate.targetPort
                    + " proxy=" + candidate.proxyId
                    + " success=" + result.success
                    + " elapsedMs=" + result.elapsedMs
                    + " err=" + result.error);
            // probeFails counts consecutive probe failures and is reset on success.
            PathRuntime runtime = runtimeFor(candidate.pathId);
            if (result.success) {
                runtime.probeFails = 0;
                runtime.lastProbeOk = true;
                return candidate;
            }
            runtime.probeFails++;
            runtime.lastProbeOk = false;
            roundFailed.add(candidate.pathId);
        }
        return null;
    }

    /**
     * A proxy is reported down only if two TCP checks in a row fail.
     */
    private boolean probeProxyTcpTwice(PathCandidate candidate) {
        if (pathProbe.probeProxyTcp(candidate.proxy)) {
            return true;
        }
        log("PROBE_PROXY_RETRY proxy=" + candidate.proxyId + " key=" + candidate.proxyKey());
        return pathProbe.probeProxyTcp(candidate.proxy);
    }

    /**
     * A null candidate yields a failed result with error invalid_path and 0 ms. Proxied paths
     * probe only the target, because proxy reachability is checked separately in
     * probeFirstSuccess.
     */
    private PathProbe.ProbeResult probePair(PathCandidate candidate) {
        if (candidate == null) {
            return new PathProbe.ProbeResult(false, "invalid_path", 0L);
        }
        return candidate.direct ? pathProbe.probe(candidate) : pathProbe.probeTarget(candidate);
    }

    private void markProxyHostsFailed(List<PathCandidate> paths, String proxyKey) {
        for (PathCandidate path : paths) {
            if (path == null || !TextUtils.equals(path.proxyKey(), proxyKey)) {
                continue;
            }
            roundFailed.add(path.pathId);
        }
    }

    /**
     * Uses up the path's soft retry and marks an apply in flight with mode REBUILD, so connecting
     * timeouts and failovers wait. It then requests a soft reconnect and arms a 15 s deadline that
     * acts only if the same path is still in flight.
     */
    private void beginSoftReconnect(PathCandidate pathAtPublish) {
        softRetried.add(pathAtPublish.pathId);
        applyStartedAtMs = SystemClock.elapsedRealtime();
        applyingPathId = pathAtPublish.pathId;
        applyingMode = ApplyMode.REBUILD;
        log("SOFT_RECONNECT path=" + pathAtPublish.pathId);
        TelegramManager.getTelegramManager().requestSoftReconnect("current_pair_probe_ok");
        final String appliedPathId = pathAtPublish.pathId;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isApplyInFlight() && TextUtils.equals(applyingPathId, appliedPathId)) {
                    handleConnectingTimeout("soft_reconnect_deadline");
                }
            }
        }, APPLY_READY_TIMEOUT_MS);
    }

    /**
     * Starts a new round with round failures and dead proxies cleared, but keeps softRetried. If
     * nothing passes, it notifies once and, in refresh mode, retries after 60 s; otherwise it
     * enters AllFailed.
     */
    private void startFreshRound(String reason) {
        if (failoverInFlight || isApplyInFlight()) {
            log("FRESH_ROUND skip=IN_FLIGHT reason=" + reason);
            return;
        }
        roundFailed.clear();
        deadProxyKeys.clear();
        failoverInFlight = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PathCandidate selected = null;
                try {
                    TdlibProxyPoolConfig config = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
                    selected = probeFirstSuccess(expand(config));
                } catch (Exception e) {
                    log("FRESH_ROUND error reason=" + reason + " err=" + e.getMessage());
                }
                final PathCandidate finalSelected = selected;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (finalSelected != null) {
                                applyPath(finalSelected, reason);
                            } else {
                                notifyAuthPathExhausted();
                                if (configRefreshMode) {
                                    scheduleRefresh(ROUND_WAIT_MS);
                                } else {
                                    enterAllFailed(reason + "_pool_exhausted");
                                }
                            }
                        } finally {
                            failoverInFlight = false;
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts applyPath to the main handler so it runs on the main thread.
     */
    private void applyOnMain(PathCandidate path, String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                applyPath(path, reason);
            }
        });
    }

    /**
     * Runs on the main thread. Under the bootstrap hold it asks the manager to restore bootstrap,
     * and while a rebuild is pending it retries failover after 8 s. Otherwise it marks the apply
     * in flight and records the path before handing it to the manager.
     */
    private void applyPath(PathCandidate path, String retryReason) {
        if (path == null) {
            log("APPLY_PATH_SKIP_UNPROBED reason=null");
            return;
        }
        TelegramManager manager = TelegramManager.getTelegramManager();
        TelegramManager.GoUserState userState = manager.getTgData().getUserState();
        if (isBootstrapHoldActive()) {
            log("APPLY_PATH skip=BOOTSTRAP_HOLD path=" + path.pathId + " userState=" + userState);
            manager.restoreTdlibBootstrapIfNeeded(retryReason);
            return;
        }
        if (manager.isPendingTdlibRebuild()) {
            log("APPLY_PATH skip=TDLIB_BUSY path=" + path.pathId);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The retry happens only if no apply or failover started during the 8 s.
                    if (!isApplyInFlight() && !failoverInFlight) {
                        startFailoverAsync(retryReason + "_after_busy");
                    }
                }
            }, 8_000L);
            return;
        }

        // A pending current-path probe is cancelled so it cannot judge the path that is being
        // replaced.
        mainHandler.removeCallbacks(currentPathProbeRunnable);
        applyStartedAtMs = SystemClock.elapsedRealtime();
        applyingPathId = path.pathId;
        // Provisional mode until applyPathAndRebuild returns. A call to
        // shouldAcceptProxyOnlySuccess made before then sees a PROXY_ONLY apply of this path.
        applyingMode = ApplyMode.PROXY_ONLY;
        currentPath = path;
        bindCurrent(path, false);

        ApplyMode mode = manager.applyPathAndRebuild(path, retryReason);
        applyingMode = mode;
        log("APPLY_PATH path=" + path.pathId + " host=" + path.host + " proxy=" + path.proxyId + " mode=" + mode + " reason=" + retryReason);

        // Clearing first lets the retry or failover below start, since both skip while an apply is
        // in flight. A blocked manager gets an 8 s retry without blaming the path; otherwise the
        // path is marked failed and failover starts at once.
        if (mode == ApplyMode.REJECTED) {
            clearApplyInFlight();
            if (manager.isTdlibApplyBlocked()) {
                log("APPLY_PATH retry_after_busy path=" + path.pathId);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isApplyInFlight() && !failoverInFlight) {
                            startFailoverAsync(retryReason + "_after_busy");
                        }
                    }
                }, 8_000L);
                return;
            }
            markCurrentFailure("apply_rejected");
            startFailoverAsync(retryReason + "_rejected");
            return;
        }

        // The ready deadline acts only if this same path is still being applied after 15 s.
        final String appliedPathId = path.pathId;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isApplyInFlight() && TextUtils.equals(applyingPathId, appliedPathId)) {
                    handleConnectingTimeout("apply_ready_deadline");
                }
            }
        }, APPLY_READY_TIMEOUT_MS);
    }

    /**
     * True only while a PROXY_ONLY apply is in flight and the given proxyId matches the current
     * path's proxy.
     */
    public boolean shouldAcceptProxyOnlySuccess(String proxyId) {
        if (!isApplyInFlight() || applyingMode != ApplyMode.PROXY_ONLY || currentPath == null) {
            return false;
        }
        return TextUtils.equals(currentPath.proxyId, proxyId);
    }

    /**
     * May be called from any thread; the work is posted to the main thread and ignored unless a
     * PROXY_ONLY apply is still in flight.
     */
    public void onProxyOnlyApplyFailed(String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isApplyInFlight() || applyingMode != ApplyMode.PROXY_ONLY) {
                    log("APPLY_PATH_PROXY_ONLY_FAILED skip=NOT_IN_FLIGHT reason=" + reason);
                    return;
                }
                log("APPLY_PATH_PROXY_ONLY_FAILED reason=" + reason + " path=" + applyingPathId);
                markCurrentFailure(reason);
                clearApplyInFlight();
                startFailoverAsync(reason);
            }
        });
    }

    /**
     * The first entry switches to refresh mode, resets the one-time notification and schedules an
     * immediate refresh. A repeat entry while already in AllFailed and refresh mode only logs.
     */
    private void enterAllFailed(String reason) {
        boolean alreadyAllFailed = state == RoutePathState.AllFailed && configRefreshMode;
        state = RoutePathState.AllFailed;
        configRefreshMode = true;
        log("ROUTE_STATE AllFailed reason=" + reason + (alreadyAllFailed ? " already=true" : ""));
        if (alreadyAllFailed) {
            return;
        }
        log("CONFIG_REFRESH_MODE_ENTER reason=" + reason);
        authPathExhaustedNotified = false;
        TdlibProxyPoolConfig config = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
        if (config != null && config.fromDefaultFallback) {
            log("CONFIG_REFRESH_MODE_ENTER default_fallback_exhausted");
        }
        scheduleRefresh(0L);
    }

    /**
     * Pulls the remote pool on a worker. While other work is in flight it skips, and in refresh
     * mode it retries after 60 s. In the background only the listed reasons go ahead. With
     * applyNow, and with refresh mode on or no ready connection, it reprobes the pool from a clean
     * round and applies the first path that passes.
     */
    private void pullConfig(String reason, boolean applyNow) {
        if (isApplyInFlight() || failoverInFlight || isBootstrapHoldActive()) {
            log("CONFIG_REFRESH_PULL skip=APPLY_IN_FLIGHT reason=" + reason);
            if (configRefreshMode) {
                scheduleRefresh(ROUND_WAIT_MS);
            }
            return;
        }
        // Reasons such as scheduled_refresh, ttl_expired and foreground_ttl are dropped in the
        // background without rescheduling.
        if (!ConnectionSupervisor.getInstance().isAppInForeground()
                && !"foreground".equals(reason)
                && !"network_connected".equals(reason)
                && !"all_failed".equals(reason)) {
            log("CONFIG_REFRESH_PULL skip=BACKGROUND reason=" + reason);
            return;
        }
        log("CONFIG_REFRESH_PULL reason=" + reason);
        failoverInFlight = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PathCandidate selected = null;
                // Stays true on errors so another refresh gets scheduled.
                boolean exhausted = true;
                try {
                    TdlibProxyPoolConfig current = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
                    TdlibProxyPoolConfig remote = ProxyPoolManager.getInstance().fetchRemotePool();
                    // An unusable remote pool keeps the stored one. With applyNow, and with
                    // refresh mode on or no ready connection, the cached pool is reprobed;
                    // otherwise there is nothing to retry.
                    if (remote == null || !remote.hasValidProxies()) {
                        log("CONFIG_REFRESH_PULL keep_previous reason=" + reason);
                        if (applyNow && (configRefreshMode || !isConnectionReady())) {
                            roundFailed.clear();
                            deadProxyKeys.clear();
                            selected = probeFirstSuccess(expand(current));
                            exhausted = selected == null;
                        } else {
                            exhausted = false;
                        }
                    } else {
                        // A remote pool is saved as good whether or not it is newer. An unchanged
                        // generation only gets a new fetchedAt.
                        boolean generationChanged = remote.isNewerThan(current);
                        boolean connectionReady = isConnectionReady();
                        if (generationChanged) {
                            log("CONFIG_GENERATION_CHANGED from=" + (current == null ? 0L : current.generation)
                                    + " to=" + remote.generation + " fingerprintChanged=true");
                        } else {
                            remote.fetchedAt = System.currentTimeMillis();
                        }
                        TelegramManager.getTelegramManager().saveTdlibProxyPoolConfig(remote, true);
                        // On a ready connection outside refresh mode, the new pool is only cached
                        // and the working path is left alone.
                        if (!connectionReady || configRefreshMode) {
                            if (applyNow) {
                                roundFailed.clear();
                                deadProxyKeys.clear();
                                // The config is read again after saving, so expand uses the stored
                                // pool.
                                TdlibProxyPoolConfig fresh = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
                                selected = probeFirstSuccess(expand(fresh));
                                exhausted = selected == null;
                            } else {
                                exhausted = false;
                            }
                        } else {
                            log("CONFIG_REFRESH_PULL cache_only reason=" + reason);
                            exhausted = false;
                        }
                    }
                } catch (Exception e) {
                    log("CONFIG_REFRESH_PULL error reason=" + reason + " err=" + e.getMessage());
                }
                final PathCandidate finalSelected = selected;
                final boolean finalExhausted = exhausted;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Applies a probed path. Exhaustion notifies once and retries in 60 s.
                            // Neither applies when the pull was cache-only or applyNow was false.
                            if (finalSelected != null) {
                                applyPath(finalSelected, "tonfig_" + reason);
                            } else if (finalExhausted) {
                                notifyAuthPathExhausted();
                                scheduleRefresh(ROUND_WAIT_MS);
                            }
                        } finally {
                            failoverInFlight = false;
                        }
                    }
                });
            }
        });
    }

    /**
     * Fires the manager notification at most once per refresh-mode entry and never outside refresh
     * mode.
     */
    private void notifyAuthPathExhausted() {
        if (authPathExhaustedNotified || !configRefreshMode) {
            return;
        }
        authPathExhaustedNotified = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TelegramManager.getTelegramManager().notifyAuthPathExhausted();
            }
        });
    }

    /**
     * Records the current network type for the change check in onNetworkConnected and replaces any
     * pending refresh with one after delayMs.
     */
    private void scheduleRefresh(long delayMs) {
        networkTypeAtWait = NetworkUtils.getNetworkType();
        nextRefreshAtMs = System.currentTimeMillis() + delayMs;
        mainHandler.removeCallbacks(refreshRunnable);
        mainHandler.postDelayed(refreshRunnable, delayMs);
    }

    /**
     * Writes the path and proxy ids into the stored config and saves it; it does nothing when no
     * config is stored.
     */
    private void bindCurrent(PathCandidate path, boolean isGood) {
        TdlibProxyPoolConfig config = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
        if (config == null) {
            return;
        }
        config.currentPathId = path.pathId;
        config.currentProxyId = path.proxyId;
        TelegramManager.getTelegramManager().saveTdlibProxyPoolConfig(config, isGood);
    }

    /**
     * Excludes the current path for the rest of the round and records the failure on its proxy in
     * the stored config. It also clears lastSuccessProxyId if that pointed at this proxy. Without
     * a stored config or a proxy config, only roundFailed changes.
     */
    private void markCurrentFailure(String reason) {
        if (currentPath == null) {
            return;
        }
        roundFailed.add(currentPath.pathId);
        runtimeFor(currentPath.pathId);
        TdlibProxyPoolConfig config = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
        TdlibProxyConfig proxyConfig = currentPath.proxy;
        if (config == null || proxyConfig == null) {
            return;
        }
        TdlibProxyConfig target = config.findProxyById(proxyConfig.getProxyId());
        if (target != null) {
            target.markFailure(reason);
        }
        if (TextUtils.equals(config.lastSuccessProxyId, proxyConfig.getProxyId())) {
            config.lastSuccessProxyId = "";
        }
        TelegramManager.getTelegramManager().saveTdlibProxyPoolConfig(config, false);
    }

    private void clearApplyInFlight() {
        applyingPathId = "";
        applyStartedAtMs = 0L;
        applyingMode = ApplyMode.REJECTED;
    }

    /**
     * Both fields are needed; clearApplyInFlight resets both.
     */
    private boolean isApplyInFlight() {
        return !TextUtils.isEmpty(applyingPathId) && applyStartedAtMs > 0L;
    }

    /**
     * Cooldown is simply membership in roundFailed, so it ends whenever the round is reset.
     */
    private boolean isInCooldown(String pathId) {
        return roundFailed.contains(pathId);
    }

    private boolean isConnectionReady() {
        return TelegramManager.getTelegramManager().getTgData().getUserConnectionState()
                == TelegramManager.GoUserConnectionState.GoUserConnectionState_StateReady;
    }

    /**
     * Creates the entry on first use, so callers always get a non-null record.
     */
    private PathRuntime runtimeFor(String pathId) {
        PathRuntime item = runtime.get(pathId);
        if (item == null) {
            item = new PathRuntime();
            runtime.put(pathId, item);
        }
        return item;
    }

    /**
     * Builds every enabled, valid proxy paired with every host. The hosts come from the first
     * usable proxy and are shared by all candidates. Example: usable proxies A and B, where A
     * lists h1 and h2, give A/h1, A/h2, B/h1, B/h2. Without hosts the result is empty.
     */
    private List<PathCandidate> expand(TdlibProxyPoolConfig config) {
        List<PathCandidate> result = new ArrayList<>();
        if (config == null || config.proxies == null) {
            return result;
        }
        List<TdlibProxyConfig> enabledProxies = new ArrayList<>();
        List<String> hosts = new ArrayList<>();
        for (TdlibProxyConfig proxy : config.proxies) {
            if (proxy == null || !proxy.isEnabled() || !proxy.isValid()) {
                continue;
            }
            // Server hosts are taken from the first usable proxy.
            if (hosts.isEmpty()) {
                String[] serverHosts = proxy.getValidServerHosts();
                if (serverHosts != null) {
                    for (String host : serverHosts) {
                        if (!TextUtils.isEmpty(host)) {
                            hosts.add(host.trim());
                        }
                    }
                }
            }
            enabledProxies.add(proxy);
        }
        if (hosts.isEmpty()) {
            return result;
        }
        for (TdlibProxyConfig proxy : enabledProxies) {
            for (String host : hosts) {
                result.add(new PathCandidate(proxy, host, hosts));
            }
        }
        return result;
    }

    /**
     * Returns the candidate matching the saved currentPathId unless it failed this round; returns
     * null when nothing is saved or nothing matches.
     */
    private PathCandidate pickPreferred(TdlibProxyPoolConfig config, List<PathCandidate> paths) {
        if (config == null || TextUtils.isEmpty(config.currentPathId)) {
            return null;
        }
        for (PathCandidate path : paths) {
            if (TextUtils.equals(path.pathId, config.currentPathId) && !isInCooldown(path.pathId)) {
                return path;
            }
        }
        return null;
    }

    /**
     * Puts the preferred path first, then keeps the other paths in their original order, dropping
     * duplicates and paths that failed this round.
     */
    private List<PathCandidate> orderForProbe(List<PathCandidate> paths, PathCandidate preferred) {
        List<PathCandidate> ordered = new ArrayList<>();
        if (preferred != null && !isInCooldown(preferred.pathId)) {
            ordered.add(preferred);
        }
        if (paths == null) {
            return ordered;
        }
        for (PathCandidate path : paths) {
            if (path == null || containsPath(ordered, path.pathId) || isInCooldown(path.pathId)) {
                continue;
            }
            ordered.add(path);
        }
        return ordered;
    }

    private boolean containsPath(List<PathCandidate> paths, String pathId) {
        for (PathCandidate path : paths) {
            if (path != null && TextUtils.equals(path.pathId, pathId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each message goes both to Constants.Logd and to the manager's path action log.
     */
    private void log(String text) {
        Constants.Logd(TAG, text);
        TelegramManager.getTelegramManager().logPathAction(text);
    }

    /**
     * Per-path probe record; onSuccess resets the failure count and marks the last probe as good.
     */
    private static class PathRuntime {
        int probeFails;
        boolean lastProbeOk;
        long cooldownUntil;

        void onSuccess() {
            probeFails = 0;
            lastProbeOk = true;
            cooldownUntil = 0L;
        }
    }
}
