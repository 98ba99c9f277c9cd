/*
 * Runs one authentication request for a host view model and keeps the host's button or progress
 * text in step with it. start checks connectivity, stores the sender and callback, subscribes to
 * EventBus and calls tryContinue. tryContinue sends only when the device is online,
 * TelegramManager accepts auth and the connection state is ready; later TgEvents and onHostResume
 * call it again. Each result or timeout is posted to the main thread and checked against the
 * session counter, so replies from a cancelled or restarted attempt are dropped. Temporary
 * failures clear sentOnce and re-evaluate, while success, terminal errors and going offline end
 * through finishQuiet.
 */
package com.ja.openchat.viewmodels;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ja.openchat.http.utils.NetworkUtils;
import com.zy.openchat.core.manager.TdlibNotReadyHelper;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.path.PathCoordinator;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 认证请求生命周期控制器（每个宿主 ViewModel 各持有一个实例）。
 * <p>
 * 职责：
 * <ul>
 *   <li>{@link #start} 时若完全无网，提示后直接返回，不发请求；
 *       运行中若网络掉线，提示后结束本次尝试。</li>
 *   <li>请求未返回前，显示「正在{verb}」（verb 默认「登录」）。</li>
 *   <li>收到 PATH_EXHAUSTED 事件时不立即报错，提示「切换 Wi-Fi 或移动数据」；
 *       网络类型变化后再次发送。</li>
 *   <li>成功 / 终态错误通过 {@link Callback} 交给调用方处理。</li>
 * </ul>
 * 使用约定：回调均在主线程执行。
 */
public class AuthAttempt {

    /**
     * Warning shown when start finds no connection and when finishOffline ends a running attempt.
     */
    private static final String NO_NETWORK =
            "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5";
    /**
     * Shown with SWITCH_ACTION as the action label, by promptSwitchNetwork and by refreshMessage
     * while switchPrompted is set.
     */
    private static final String SWITCH_NETWORK =
            "\u5f53\u524d\u7ebf\u8def\u65e0\u6cd5\u8fde\u63a5\uff0c\u8bf7\u5207\u6362 Wi-Fi \u6216\u79fb\u52a8\u6570\u636e";
    private static final String SWITCH_ACTION = "\u53bb\u5207\u6362";
    private static final String INITIALIZING = "\u6b63\u5728\u521d\u59cb\u5316";   // 「正在初始化」
    private static final String CONNECTING = "\u6b63\u5728\u8fde\u63a5";             // 「正在连接」

    /** 发请求的一端：登录 / 注册传入各自的调用。 */
    public interface Sender {
        /**
         * Implementations must end in onResult or onTimeout on the block; otherwise inFlight stays
         * true and tryContinue does nothing more for this session.
         */
        void send(TgResultBlock<TgResponse> block);
    }

    /** 结果回调：均运行在主线程。 */
    public interface Callback {
        /** 请求成功。 */
        void onSuccess(TgResponse response);

        /** 终态错误（非临时失败）：本类已停止并清理按钮 / 进度。 */
        void onTerminalError(TgResponse response);
    }

    /**
     * Receives every UI call: button text, progress overlay and warning tips.
     */
    private final BaseViewModel host;
    /**
     * Used by onMain to move replies that arrive off the main thread onto it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Sender sender;
    private Callback callback;
    /**
     * Appended to the fixed prefix that refreshMessage shows once a request has been sent.
     */
    private String verb = "\u767b\u5f55";
    private boolean active;                 // 是否处于一次尝试中
    private boolean inFlight;               // 请求是否在途（未返回）
    private boolean sentOnce;               // 本次尝试是否已发出过请求
    private boolean switchPrompted;         // 是否已提示「切换 Wi-Fi / 移动数据」
    private boolean awaitingSwitch;         // 等待网络类型变化
    /**
     * Baseline type that networkChanged compares against after a switch prompt or a tap on the
     * switch action.
     */
    private NetworkUtils.NetworkType networkAtPrompt = NetworkUtils.NetworkType.NETWORK_NO;
    private int session;                    // 会话代号：每次开始 / 结束 +1，结果与超时回调凭此判断是否过期

    public AuthAttempt(BaseViewModel host) {
        this.host = host;
    }

    // ==================================================================
    // 生命周期
    // ==================================================================

    /**
     * 开始（或重开）一次认证尝试。无网时提示并返回。
     */
    public void start(String verbLabel, Sender sender, Callback callback) {
        // Drops the old sender and callback, unsubscribes and bumps session first, so replies to
        // an earlier attempt are ignored even if this start stops for lack of network.
        reset(false); // 丢弃旧会话，但不动按钮 UI

        if (!NetworkUtils.isConnected()) {
            host.hideProgress();
            host.showWarnTip(NO_NETWORK);
            return;
        }

        // A null or empty label falls back to the default verb.
        this.verb = TextUtils.isEmpty(verbLabel) ? "\u767b\u5f55" : verbLabel;
        this.sender = sender;
        this.callback = callback;
        // session is bumped again here, after reset's increment, so a token captured before this
        // start can never match.
        this.session++;
        this.active = true;
        this.inFlight = false;
        this.sentOnce = false;
        this.switchPrompted = false;
        this.awaitingSwitch = false;
        // Subscribes before the first evaluation, so connection events that arrive while waiting
        // lead back to tryContinue.
        registerBus();
        // Draws a message before tryContinue, which may return early; with sentOnce still false
        // this shows the initializing or connecting text.
        refreshMessage();
        tryContinue();
    }

    /** 取消当前尝试：复位并清理按钮 / 进度，不弹提示。 */
    public void cancel() {
        // Unlike the reset inside start, this also clears the host's button and progress.
        reset(true);
    }

    private void reset(boolean clearButton) {
        session++;
        active = false;
        inFlight = false;
        sender = null;
        callback = null;
        unregisterBus();
        if (clearButton) {
            host.clearAuthButton();
            host.hideProgress();
        }
    }

    // ==================================================================
    // 宿主生命周期钩子
    // ==================================================================

    /** 宿主 onResume：用户可能从系统设置切完网回来，立即评估。 */
    public void onHostResume() {
        // Does nothing unless an attempt is active with no request in flight.
        tryContinue();
    }

    /** 点击「去切换」：记录当前网络类型并打开系统网络设置。 */
    public void onSwitchNetworkClicked() {
        if (!active) {
            return;
        }
        // Overwrites the baseline that promptSwitchNetwork recorded, so the type at the moment of
        // the tap is what a later change is measured against.
        awaitingSwitch = true;
        networkAtPrompt = NetworkUtils.getNetworkType();
        NetworkUtils.openWirelessSettings();
    }

    // ==================================================================
    // TelegramManager 事件订阅
    // ==================================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        // Events can still arrive after an attempt ends until unregisterBus runs, so active is
        // checked first.
        if (!active || event == null || event.event == null) {
            return;
        }
        if (event.event == TelegramManager.EUser_TgEvent.EUser_Auth_Path_Exhausted) {
            promptSwitchNetwork();
            return;
        }
        // These state events only lead to re-evaluation; any other event type is ignored.
        if (event.event == TelegramManager.EUser_TgEvent.EUser_Td_Connection_State_Changed
                || event.event == TelegramManager.EUser_TgEvent.EUser_Td_Closed
                || event.event == TelegramManager.EUser_TgEvent.EUser_Td_Input_Phone
                || event.event == TelegramManager.EUser_TgEvent.EUser_Td_Wait_Tdlib_Config
                || event.event == TelegramManager.EUser_TgEvent.EUser_Td_Wait_Encryption_Key) {
            tryContinue();
        }
    }

    /** 线路都不可用：提示切换网络（仅一次，且请求不在途时）。 */
    private void promptSwitchNetwork() {
        // The prompt appears at most once per attempt, because only start clears switchPrompted.
        // It is skipped while a reply is pending or while offline.
        if (!active || switchPrompted || inFlight || !NetworkUtils.isConnected()) {
            return;
        }
        switchPrompted = true;
        // 记录当前网络类型，之后类型变化即视作已切网。
        awaitingSwitch = true;
        networkAtPrompt = NetworkUtils.getNetworkType();
        // refreshMessage checks switchPrompted first, so later refreshes in this attempt draw this
        // same prompt.
        host.showAuthProgress(SWITCH_NETWORK, SWITCH_ACTION);
    }

    // ==================================================================
    // 评估：决定下一步做什么
    // ==================================================================

    /**
     * 核心评估：有网、客户端可接受认证且连接就绪时，首次发送或切网后重发。
     */
    private void tryContinue() {
        // These guards keep two requests from overlapping and make the method a no-op after the
        // attempt ends.
        if (!active || inFlight || sender == null) {
            return;
        }
        // Losing the network mid-attempt ends the attempt rather than waiting.
        if (!NetworkUtils.isConnected()) {
            finishOffline();
            return;
        }

        boolean switched = false;
        // Example: the prompt records WIFI; on the next call the type is mobile, so switched
        // becomes true and one resend is allowed. If the type is unchanged, awaitingSwitch stays
        // set and nothing is resent.
        if (awaitingSwitch && networkChanged()) {
            awaitingSwitch = false;
            switched = true;
            sentOnce = false; // 切网后允许就绪时重发
        }

        TelegramManager tdlib = TelegramManager.getTelegramManager();
        // Until the client accepts auth, this asks the manager to get ready and waits for a later
        // state event to call back in.
        if (!tdlib.isClientAcceptingAuth()) {
            tdlib.ensureTdlibReadyForAuth();
            refreshMessage();
            return;
        }

        if (!isConnectionReady()) {
            // 连接尚未就绪：维持提示，等待连接状态事件。
            refreshMessage();
            return;
        }

        // With sentOnce set and no switch, a ready connection does not cause a second send.
        if (switched || !sentOnce) {
            send();
        }
    }

    private void send() {
        // The session is captured so that handleResult and handleTimeout can tell whether this
        // reply still belongs to the current attempt.
        final int token = session;
        final Sender s = sender;
        if (s == null) {
            return;
        }
        // inFlight blocks tryContinue and promptSwitchNetwork until a reply or timeout arrives.
        inFlight = true;
        sentOnce = true;
        // Now that sentOnce is set, a ready connection makes refreshMessage show the action text.
        refreshMessage();

        s.send(new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> reqMap, JsonObject jReq, TgResponse response) {
                // The block may be called on another thread; state and UI are touched only on the
                // main thread.
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(token, response);
                    }
                });
            }

            @Override
            public void onTimeout(Map<String, Object> reqMap) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        handleTimeout(token);
                    }
                });
            }
        });
    }

    private void handleResult(int token, TgResponse response) {
        // A mismatched token means cancel, a finish or a new start happened after sending.
        if (token != session || !active) {
            return; // 已被取消 / 进入新会话，丢弃旧结果
        }
        inFlight = false;
        if (response != null && response.ok) {
            // 先拷出 callback，复位后再回调。
            Callback cb = callback;
            finishQuiet();
            if (cb != null) {
                cb.onSuccess(response);
            }
            return;
        }
        // A non-empty message from the helper marks a temporary failure to retry. An empty one is
        // treated as terminal; a null response is passed in as an empty error string.
        String msg = TdlibNotReadyHelper.buildUserMessage(response == null ? "" : response.errString);
        if (!TextUtils.isEmpty(msg)) {
            // 临时失败：不终止，回到就绪评估。
            sentOnce = false; // 允许下一轮就绪时重发
            refreshMessage();
            tryContinue();
            return;
        }
        // 终态错误：收尾后交给调用方。
        Callback cb = callback;
        finishQuiet();
        if (cb != null) {
            cb.onTerminalError(response);
        }
    }

    private void handleTimeout(int token) {
        if (token != session || !active) {
            return;
        }
        inFlight = false;
        // A timeout counts as temporary unless the device has gone offline.
        sentOnce = false; // 允许下一轮就绪时重发
        if (!NetworkUtils.isConnected()) {
            finishOffline();
            return;
        }
        refreshMessage();
        tryContinue();
    }

    /** 网络断开：结束本次尝试并提示无网。 */
    private void finishOffline() {
        // Cleans up first, so the warning is not immediately replaced by a progress refresh.
        finishQuiet();
        host.showWarnTip(NO_NETWORK);
    }

    /** 静默结束：复位会话并清理按钮 / 进度 UI。 */
    private void finishQuiet() {
        // Same teardown as cancel. The session bump makes any reply still pending stale.
        session++;
        active = false;
        inFlight = false;
        sender = null;
        callback = null;
        unregisterBus();
        host.clearAuthButton();
        host.hideProgress();
    }

    // ==================================================================
    // 消息渲染
    // ==================================================================

    /** 刷新当前应显示的提示：切网提示、「正在{verb}」、「正在初始化」或「正在连接」。 */
    private void refreshMessage() {
        if (!active) {
            return;
        }
        if (switchPrompted) {
            host.clearAuthButton();
            host.showAuthProgress(SWITCH_NETWORK, SWITCH_ACTION);
            return;
        }
        // 已发出请求且连接就绪：优先用按钮显示动作态，按钮不可用时降级为进度浮层。
        if (sentOnce && isConnectionReady()) {
            // applyAuthButton returning false means the button can't show the text, so the overlay
            // is used instead.
            if (host.applyAuthButton("\u6b63\u5728" + verb)) {
                host.hideProgress();
            } else {
                host.showAuthProgress("\u6b63\u5728" + verb, null);
            }
            return;
        }
        // The initializing text appears only while the client rejects auth and a bootstrap hold is
        // active; every other case falls through to the connecting text.
        if (!TelegramManager.getTelegramManager().isClientAcceptingAuth()
                && PathCoordinator.getInstance().isBootstrapHoldActive()) {
            host.clearAuthButton();
            host.showAuthProgress(INITIALIZING, null);
            return;
        }
        host.clearAuthButton();
        host.showAuthProgress(CONNECTING, null);
    }

    // ==================================================================
    // 小工具
    // ==================================================================

    private boolean isConnectionReady() {
        return TelegramManager.getTelegramManager().getTgData().getUserConnectionState()
                == TelegramManager.GoUserConnectionState.GoUserConnectionState_StateReady;
    }

    /** 对比切换提示时的网络类型：有网且类型变了即视作已换网。 */
    private boolean networkChanged() {
        NetworkUtils.NetworkType now = NetworkUtils.getNetworkType();
        // Example: WIFI at the prompt and NETWORK_NO now gives false; mobile now gives true.
        return now != NetworkUtils.NetworkType.NETWORK_NO && now != networkAtPrompt;
    }

    private void onMain(Runnable r) {
        // On the main thread the runnable runs at once; otherwise it is posted to run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private void registerBus() {
        // Checked first, so calling this on every start is harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
