/*
 * Keeps one app-wide view of connection health for the TDLib client. Network callbacks, foreground
 * and background changes, and TDLib events from EventBus update a few flags. On every call,
 * getCurrentStage combines those flags with TDLib's user and connection state, and refreshStage
 * posts a change event only when the result differs from lastStage. Watchdogs on the main thread
 * flag long Connecting or Updating periods. Recovery requests choose a soft reconnect, a full
 * TDLib rebuild or a proxy rotation, and each one opens a 30 second Recovering window. Every step
 * writes to a bounded debug log that the panel and preview text read.
 */
package com.zy.openchat.core.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.config.TdlibProxyPoolConfig;
import com.zy.openchat.core.path.PathCandidate;
import com.zy.openchat.core.path.PathCoordinator;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 连接监督：汇总网络、前后台和 TDLib 连接状态得出 {@link ConnectionStage}，
 * 连接卡住时记录问题并发起恢复（软重连 / 重建 TDLib / 换线），并保留一份有上限的连接日志供调试面板查看。
 * 阶段变化时发出 EUser_Connection_Supervisor_Changed 事件。
 */
public class ConnectionSupervisor {
    private static final String TAG = "ConnectionSupervisor";
    /**
     * Once the log passes this many lines, the oldest lines are dropped.
     */
    private static final int MAX_DEBUG_LOG_LINES = 300;
    private static final int DEBUG_PREVIEW_LINES = 3;
    /** 连接中超过该时长记为 CONNECTING_GT_5S（线路探测由 PathCoordinator 自己安排） */
    private static final long CONNECTING_WATCHDOG_MS = 5_000L;
    /** 更新中超过该时长记为 UPDATING_GT_15S，并软重连 */
    private static final long UPDATING_WATCHDOG_MS = 15_000L;
    /** 发起恢复后，在此时长内未就绪都算 Recovering */
    private static final long RECOVERY_WINDOW_MS = 30_000L;
    /** 两次非强制恢复的最小间隔 */
    private static final long RECOVERY_MIN_INTERVAL_MS = 3_000L;

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile ConnectionSupervisor instance;

    /**
     * The watchdogs and the end-of-recovery refresh all run on the main looper, the same thread as
     * the EventBus handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<String> debugLog = new ArrayDeque<>();
    /**
     * SimpleDateFormat is not thread-safe; it is used only inside the debugLog lock.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    private boolean initialized;
    /**
     * Starts as true so the stage is not reported as offline before the first network callback.
     */
    private volatile boolean networkConnected = true;
    private volatile boolean networkValidated = true;
    private volatile boolean appInForeground = true;
    /**
     * Reloaded from app config each time the app moves to background; it has no effect while the
     * app is in foreground.
     */
    private volatile boolean backgroundSleepEnabled = true;
    /**
     * Set by the first Ready connection state and never cleared; it is what separates Degraded
     * from Bootstrapping.
     */
    private boolean hasReachedReady;
    /**
     * Zero means there is no recovery window; markRecovery sets it and a Ready state clears it.
     */
    private long recoveryStartedAtMs;
    /**
     * refreshStage compares against this so that events fire only on real changes.
     */
    private ConnectionStage lastStage = ConnectionStage.Bootstrapping;
    private String lastIssueCode = "";
    private long lastIssueAtMs;
    private String lastRecoveryAction = "";
    private long lastRecoveryAtMs;

    private final Runnable connectingWatchdog = new Runnable() {
        @Override
        public void run() {
            // The conditions are checked again when the timer fires, because the state may have
            // changed during the delay.
            if (connectionState() != TelegramManager.GoUserConnectionState.GoUserConnectionState_Connecting
                    || !networkConnected || isRecoveryPausedForBackgroundSleep()) {
                return;
            }
            // Only records the issue; unlike the updating watchdog, it starts no recovery.
            reportIssue("CONNECTING_GT_5S", "connecting_ms>=" + CONNECTING_WATCHDOG_MS);
        }
    };

    private final Runnable updatingWatchdog = new Runnable() {
        @Override
        public void run() {
            if (connectionState() != TelegramManager.GoUserConnectionState.GoUserConnectionState_Updating
                    || !networkConnected || isRecoveryPausedForBackgroundSleep()) {
                return;
            }
            reportIssue("UPDATING_GT_15S", "updating_ms>=" + UPDATING_WATCHDOG_MS);
            // Not forced, so the background-sleep pause and the 3 second throttle still apply.
            requestReconnectOrReinit(null, "updating_gt_15s", false);
        }
    };

    private final Runnable refreshStageRunnable = new Runnable() {
        @Override
        public void run() {
            refreshStage();
        }
    };

    private ConnectionSupervisor() {
    }

    public static ConnectionSupervisor getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists.
        if (instance == null) {
            synchronized (ConnectionSupervisor.class) {
                if (instance == null) {
                    instance = new ConnectionSupervisor();
                }
            }
        }
        return instance;
    }

    /**
     * 在 Application 中调用一次：开始监听 TDLib 事件
     */
    public void initialize(Context context) {
        // Repeat calls return early, and the isRegistered check avoids registering with EventBus
        // twice.
        if (initialized) {
            return;
        }
        initialized = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recordExternalDebugLog("SUPERVISOR_INIT", "stage=" + getCurrentStage());
    }

    // ==================================================================
    // 阶段
    // ==================================================================

    public ConnectionStage getCurrentStage() {
        // The checks run in priority order: sleep, offline, ready, recovering, bootstrapping,
        // degraded. For example, with the network up, a Connecting state, an earlier Ready and a
        // recovery started 10 s ago, the result is Recovering. After 30 s without Ready, and with
        // no auto recovery in TDLib, it becomes Degraded.
        if (isRecoveryPausedForBackgroundSleep()) {
            return ConnectionStage.BackgroundSleep;
        }
        if (!networkConnected) {
            return ConnectionStage.InteractiveOffline;
        }
        TelegramManager manager = TelegramManager.getTelegramManager();
        TelegramManager.GoUserState userState = manager.getTgData().getUserState();
        boolean bootstrapState = isBootstrapState(userState);
        // Ready requires both a ready connection and a user state outside the bootstrap set.
        if (!bootstrapState && connectionState() == TelegramManager.GoUserConnectionState.GoUserConnectionState_StateReady) {
            return ConnectionStage.Ready;
        }
        if (manager.isAutoRecoveringTdlib()
                || (recoveryStartedAtMs > 0 && System.currentTimeMillis() - recoveryStartedAtMs < RECOVERY_WINDOW_MS)) {
            return ConnectionStage.Recovering;
        }
        if (bootstrapState || !hasReachedReady) {
            return ConnectionStage.Bootstrapping;
        }
        return ConnectionStage.Degraded;
    }

    private static boolean isBootstrapState(TelegramManager.GoUserState userState) {
        // A null or unknown state, waiting for parameters or the encryption key, and closing or
        // closed all count as bootstrap.
        return userState == null
                || userState == TelegramManager.GoUserState.GoUserState_Unkown
                || userState == TelegramManager.GoUserState.GoUserState_TdlibParameters
                || userState == TelegramManager.GoUserState.GoUserState_WaitEncryptionKey
                || userState == TelegramManager.GoUserState.GoUserState_Closing
                || userState == TelegramManager.GoUserState.GoUserState_Closed;
    }

    private TelegramManager.GoUserConnectionState connectionState() {
        return TelegramManager.getTelegramManager().getTgData().getUserConnectionState();
    }

    /** 重新得出阶段，变化时记日志并发事件。在主线程调用 */
    private void refreshStage() {
        ConnectionStage stage = getCurrentStage();
        // Calls that produce the same stage post nothing, so callers can refresh as often as they
        // like.
        if (stage == lastStage) {
            return;
        }
        recordExternalDebugLog("STAGE", lastStage + "->" + stage);
        // lastStage is set before posting because the event carries lastStage.
        lastStage = stage;
        postChanged();
    }

    private void postChanged() {
        EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Connection_Supervisor_Changed, lastStage));
    }

    /**
     * The MAIN thread mode keeps refreshStage and the watchdog handler calls on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        if (event == null || event.event == null) {
            return;
        }
        switch (event.event) {
            case EUser_Td_Connection_State_Changed:
                TelegramManager.GoUserConnectionState state = connectionState();
                recordExternalDebugLog("TD_CONNECTION", "state=" + state);
                if (state == TelegramManager.GoUserConnectionState.GoUserConnectionState_StateReady) {
                    // Reaching Ready ends any recovery window early.
                    hasReachedReady = true;
                    recoveryStartedAtMs = 0L;
                }
                // Every connection change cancels and re-arms the watchdogs, so a watchdog fires
                // only after its state has lasted that long with no further connection event.
                armWatchdogs();
                refreshStage();
                break;
            case EUser_Td_Wait_Tdlib_Config:
            case EUser_Td_Wait_Encryption_Key:
            case EUser_Td_Input_Phone:
            case EUser_Td_Ready:
            case EUser_Td_Logout:
            case EUser_Td_Closed:
                // Authorization and lifecycle events only log and refresh the stage; they leave
                // the watchdogs alone.
                recordExternalDebugLog("TD_STATE", "event=" + event.event
                        + " userState=" + TelegramManager.getTelegramManager().getTgData().getUserState());
                refreshStage();
                break;
            default:
                break;
        }
    }

    /** 按当前连接状态重新安排看门狗 */
    private void armWatchdogs() {
        // Both watchdogs are removed first so that at most one is pending at a time.
        mainHandler.removeCallbacks(connectingWatchdog);
        mainHandler.removeCallbacks(updatingWatchdog);
        // While sleeping in background, no watchdog is scheduled, so any earlier ones stay
        // cancelled.
        if (isRecoveryPausedForBackgroundSleep()) {
            return;
        }
        TelegramManager.GoUserConnectionState state = connectionState();
        if (state == TelegramManager.GoUserConnectionState.GoUserConnectionState_Connecting) {
            mainHandler.postDelayed(connectingWatchdog, CONNECTING_WATCHDOG_MS);
        } else if (state == TelegramManager.GoUserConnectionState.GoUserConnectionState_Updating) {
            mainHandler.postDelayed(updatingWatchdog, UPDATING_WATCHDOG_MS);
        }
    }

    private void reportIssue(String code, String detail) {
        lastIssueCode = code;
        lastIssueAtMs = System.currentTimeMillis();
        recordExternalDebugLog("ISSUE", code + " " + detail);
        // Posts even when the stage has not changed, so listeners see the new issue code.
        lastStage = getCurrentStage();
        postChanged();
    }

    public String getLastIssueCode() {
        return lastIssueCode;
    }

    public long getLastIssueAtMs() {
        return lastIssueAtMs;
    }

    public String getLastRecoveryAction() {
        return lastRecoveryAction;
    }

    // ==================================================================
    // 网络与前后台
    // ==================================================================

    /**
     * 网络变化（可能来自 ConnectivityManager 的回调线程）
     */
    public void onNetworkChanged(Context context, final boolean connected, final boolean validated) {
        // validated is stored on the caller's thread, while connected is applied on the main
        // thread so the restore check and the refresh run there.
        networkValidated = validated;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                boolean wasConnected = networkConnected;
                networkConnected = connected;
                // Only a change from disconnected to connected logs and notifies PathCoordinator,
                // and it does not notify while recovery is sleep-paused.
                if (connected && !wasConnected) {
                    recordExternalDebugLog("NETWORK_RESTORED", "validated=" + validated);
                    if (!isRecoveryPausedForBackgroundSleep()) {
                        PathCoordinator.getInstance().onNetworkConnected();
                    }
                }
                refreshStage();
            }
        });
    }

    public boolean isNetworkValidated() {
        return networkValidated;
    }

    public void onAppForeground(Context context) {
        boolean wasForeground = appInForeground;
        appInForeground = true;
        recordExternalDebugLog("APP_FOREGROUND", "connection=" + connectionState());
        // Only a real return from background notifies PathCoordinator and may flag
        // FOREGROUND_RESUME_CHECK; that issue is recorded but starts no recovery here.
        if (!wasForeground) {
            PathCoordinator.getInstance().onAppForeground();
            if (networkConnected
                    && connectionState() != TelegramManager.GoUserConnectionState.GoUserConnectionState_StateReady) {
                reportIssue("FOREGROUND_RESUME_CHECK", "connection=" + connectionState());
            }
        }
        armWatchdogs();
        refreshStage();
    }

    public void onAppBackground(Context context) {
        appInForeground = false;
        // Read each time the app moves to background, so a config change takes effect from the
        // next time it does.
        backgroundSleepEnabled = AppConfigInfo.getAppConfigInfo().enable_background_connection_sleep;
        recordExternalDebugLog("APP_BACKGROUND", "sleep=" + backgroundSleepEnabled);
        // With sleep enabled, this cancels pending watchdogs and moves the stage to
        // BackgroundSleep.
        armWatchdogs();
        refreshStage();
    }

    public boolean isAppInForeground() {
        return appInForeground;
    }

    /**
     * 应用在后台且开启了后台休眠：暂停换线、探测等恢复动作
     */
    public boolean isRecoveryPausedForBackgroundSleep() {
        return !appInForeground && backgroundSleepEnabled;
    }

    // ==================================================================
    // 恢复动作
    // ==================================================================

    /**
     * 恢复连接：TDLib 客户端还在时软重连，客户端已关闭或 forceReinit 时重建 TDLib
     */
    public void requestReconnectOrReinit(Context context, String reason, boolean forceReinit) {
        long now = System.currentTimeMillis();
        // forceReinit bypasses both the background-sleep pause and the throttle.
        if (!forceReinit && isRecoveryPausedForBackgroundSleep()) {
            recordExternalDebugLog("RECOVERY_SKIP", "reason=" + reason + " cause=background_sleep");
            return;
        }
        // A skipped call does not update lastRecoveryAtMs. For example, after a recovery at
        // t=10000 ms, a call at 12000 is skipped and one at 13000 runs.
        if (!forceReinit && now - lastRecoveryAtMs < RECOVERY_MIN_INTERVAL_MS) {
            recordExternalDebugLog("RECOVERY_SKIP", "reason=" + reason + " cause=too_frequent");
            return;
        }
        TelegramManager manager = TelegramManager.getTelegramManager();
        TelegramManager.GoUserState userState = manager.getTgData().getUserState();
        // A rebuild is chosen when it is forced, when the TDLib data is not valid, or when the
        // client is logging out, closing or closed; otherwise a soft reconnect is used.
        boolean reinit = forceReinit
                || !manager.getTgData().isValid()
                || userState == TelegramManager.GoUserState.GoUserState_LoggingOut
                || userState == TelegramManager.GoUserState.GoUserState_Closing
                || userState == TelegramManager.GoUserState.GoUserState_Closed;
        // Marked before acting, so the Recovering window already covers the rebuild or reconnect.
        markRecovery(reinit ? "REINIT" : "RECONNECT", reason);
        if (reinit) {
            // 关掉旧客户端再新建，TDLib 从头走启动流程
            manager.destroy();
            manager.reInitTdlib();
        } else {
            manager.requestSoftReconnect(reason);
        }
        refreshStage();
    }

    /**
     * 启动 TDLib：把服务器列表、下标和数据目录交给 TelegramManager 下发
     */
    public void requestTdlibBootstrap(Context context, List<String> hosts, String dataDirectory, int index,
                                      String reason, TgResultBlock<TgResponse> resultBlock) {
        recordExternalDebugLog("BOOTSTRAP", "reason=" + reason + " index=" + index
                + " hosts=" + hosts + " dir=" + dataDirectory);
        // Only logs, forwards and refreshes the stage; no recovery window is opened.
        TelegramManager.getTelegramManager().setTdlibParameters(context, hosts, dataDirectory, index, resultBlock);
        refreshStage();
    }

    /**
     * 换一条线路并重建连接（交给 PathCoordinator 的故障切换）；没有可换的代理池时返回 false
     */
    public boolean requestProxyRotateAndReinit(Context context, String reason) {
        // Unlike requestReconnectOrReinit, there is no force flag, so rotation is always skipped
        // while sleep-paused.
        if (isRecoveryPausedForBackgroundSleep()) {
            recordExternalDebugLog("PROXY_ROTATE_SKIP", "reason=" + reason + " cause=background_sleep");
            return false;
        }
        TdlibProxyPoolConfig config = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
        // Without a usable proxy pool, no recovery is marked and false is returned.
        if (config == null || !config.hasValidProxies()) {
            recordExternalDebugLog("PROXY_ROTATE_SKIP", "reason=" + reason + " cause=no_proxy_pool");
            return false;
        }
        markRecovery("PROXY_ROTATE", reason);
        PathCoordinator.getInstance().handleFailover(reason);
        refreshStage();
        return true;
    }

    /**
     * Shared by every recovery action: it updates the throttle time, the start of the Recovering
     * window and the last action.
     */
    private void markRecovery(String action, String reason) {
        long now = System.currentTimeMillis();
        lastRecoveryAction = action;
        lastRecoveryAtMs = now;
        recoveryStartedAtMs = now;
        recordExternalDebugLog("RECOVERY", "action=" + action + " reason=" + reason);
        // 恢复窗口结束时重新得出阶段
        mainHandler.removeCallbacks(refreshStageRunnable);
        mainHandler.postDelayed(refreshStageRunnable, RECOVERY_WINDOW_MS);
    }

    // ==================================================================
    // 调试日志
    // ==================================================================

    /**
     * 记一行连接日志（任意线程），最多保留 MAX_DEBUG_LOG_LINES 行
     */
    public void recordExternalDebugLog(String tag, String detail) {
        // The logcat line has no time prefix, while the kept copy is prefixed with HH:mm:ss.SSS.
        Log.d(TAG, tag + " " + detail);
        synchronized (debugLog) {
            debugLog.addLast(timeFormat.format(new Date()) + " " + tag + " " + detail);
            // Trims from the oldest end, keeping at most 300 lines.
            while (debugLog.size() > MAX_DEBUG_LOG_LINES) {
                debugLog.removeFirst();
            }
        }
    }

    /**
     * 调试面板的全文：当前状态摘要 + 全部连接日志 + TDLib 的连接日志
     */
    public String getDebugPanelText() {
        TelegramManager manager = TelegramManager.getTelegramManager();
        PathCoordinator coordinator = PathCoordinator.getInstance();
        PathCandidate path = coordinator.getCurrentPath();
        StringBuilder builder = new StringBuilder();
        builder.append("stage=").append(getCurrentStage())
                .append("\nnetwork connected=").append(networkConnected).append(" validated=").append(networkValidated)
                .append("\nforeground=").append(appInForeground).append(" sleepPaused=").append(isRecoveryPausedForBackgroundSleep())
                .append("\ntdlib userState=").append(manager.getTgData().getUserState())
                .append(" connection=").append(connectionState())
                .append("\npath state=").append(coordinator.getState()).append(" current=").append(path == null ? "" : path.pathId)
                .append("\nlastIssue=").append(lastIssueCode)
                .append(lastIssueAtMs > 0 ? " ageMs=" + (System.currentTimeMillis() - lastIssueAtMs) : "")
                .append("\nlastRecovery=").append(lastRecoveryAction)
                .append("\n\n");
        // Lines are read under the same lock that writers use.
        synchronized (debugLog) {
            for (String line : debugLog) {
                builder.append(line).append('\n');
            }
        }
        String tdlibText = manager.getConnectionDebugLogText();
        if (!TextUtils.isEmpty(tdlibText)) {
            builder.append('\n').append(tdlibText);
        }
        return builder.toString();
    }

    /**
     * 横幅下的简短调试文字：阶段、最近问题与最近几行日志
     */
    public String getDebugPreviewText() {
        StringBuilder builder = new StringBuilder();
        builder.append(getCurrentStage());
        if (!TextUtils.isEmpty(lastIssueCode)) {
            builder.append(" issue=").append(lastIssueCode);
        }
        if (!TextUtils.isEmpty(lastRecoveryAction)) {
            builder.append(" action=").append(lastRecoveryAction);
        }
        List<String> lines = new ArrayList<>();
        synchronized (debugLog) {
            Iterator<String> iterator = debugLog.descendingIterator();
            while (iterator.hasNext() && lines.size() < DEBUG_PREVIEW_LINES) {
                lines.add(0, iterator.next());
            }
        }
        for (String line : lines) {
            builder.append('\n').append(line);
        }
        return builder.toString();
    }

    private void runOnMain(Runnable runnable) {
        // Runs the task inline on the main thread, and otherwise posts it to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
