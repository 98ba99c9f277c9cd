/*
 * Drives the splash screen through startup by reacting to TDLib user-state events and then routing
 * to the main or login screen. Each event runs syncUserState, which either sends TDLib parameters
 * (configTd, then toConfigTd through the path coordinator and connection supervisor), checks the
 * database encryption key, or tries a jump once the privacy and permission gates are set. Two
 * main-thread watchdogs catch stalls. One fires if the state is still TdlibParameters after
 * bootstrap was requested. The other retries reconnection a bounded number of times while startup
 * sits in closing, closed, unknown or connecting states. Boolean flags block duplicate requests,
 * repeated navigation and stacked dialogs. setActivty must be called first, since navigation,
 * bootstrap and popups all use the stored activity.
 */
package com.ja.openchat.viewmodels;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.api.host.util.HostLog;
import com.ja.openchat.api.proxy.ProxyPoolManager;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.login.LoginActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zy.openchat.Constants;
import com.zy.openchat.core.connection.ConnectionSupervisor;
import com.zy.openchat.core.manager.AuthUserInfo;
import com.zy.openchat.core.manager.AuthUserManager;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.path.PathCandidate;
import com.zy.openchat.core.path.PathCoordinator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.KLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashViewModel extends BaseViewModel {
    /**
     * Delay after toConfigTd arms the watchdog before it checks whether the state has left
     * TdlibParameters.
     */
    private static final long CONFIG_TDLIB_STALL_TIMEOUT_MS = 15_000L;
    /**
     * Delay between startup recovery checks; every counted attempt and every deferral reschedules
     * with this same delay.
     */
    private static final long STARTUP_RECOVERY_TIMEOUT_MS = 12_000L;
    /**
     * With 2, if the network stays validated and the state does not change, attempts run at 12 s
     * and 24 s and the error dialog appears at the 36 s check.
     */
    private static final int MAX_STARTUP_RECOVERY_ATTEMPTS = 2;
    private Intent intent;
    private Activity activty;
    private boolean isPopuWaring = false;
    /**
     * Host index read from TelegramManager.startIndex and clamped in configTd; here it is only
     * logged by the watchdog.
     */
    private int startRetryIndex = 0;
    /**
     * True from configTd's start until a failure, a timeout, or the state leaving TdlibParameters;
     * while set, further configTd calls return at once.
     */
    private boolean configTdRunning = false;
    private boolean encryptionKeyCheckRunning = false;
    /**
     * Reset only by cancelStartupRecoveryTimeout and the manual retry in the recovery dialog, not
     * by rescheduling.
     */
    private int startupRecoveryAttempts = 0;
    /**
     * Both watchdog runnables run on the main thread, the same thread onTgEvent is delivered on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Acts only while a bootstrap is still marked running and the state has not moved past
     * TdlibParameters; it tries a proxy rotation first and shows the error dialog only if no
     * rotation happened.
     */
    private final Runnable configTdTimeoutRunnable = () -> {
        TelegramManager tgManager = TelegramManager.getTelegramManager();
        TelegramManager.GoUserState state = tgManager.getTgData().getUserState();
        if (!configTdRunning || state != TelegramManager.GoUserState.GoUserState_TdlibParameters) {
            return;
        }

        // The flag is cleared before retrying so that the re-initialisation triggered by rotation
        // or the dialog can run configTd again instead of being skipped.
        configTdRunning = false;
        HostLog.e("configTd watchdog timeout, state = " + state
                + ", retryIndex = " + startRetryIndex);
        if (autoSwitchTdlibProxyAndRetry("TDLib参数下发后状态未推进")) {
            return;
        }
        showTdlibProxyError("TDLib参数下发后长时间未继续初始化，请重试");
    };
    private final Runnable startupRecoveryTimeoutRunnable = () -> {
        TelegramManager tgManager = TelegramManager.getTelegramManager();
        TelegramManager.GoUserState state = tgManager.getTgData().getUserState();
        TelegramManager.GoUserConnectionState connState = tgManager.getTgData().getUserConnectionState();
        // Bails out if the state has since progressed or navigation already happened, so a stale
        // scheduled run does nothing.
        if (!shouldHandleStartupRecovery(state, connState) || this.isJump) {
            return;
        }

        ConnectionSupervisor supervisor = ConnectionSupervisor.getInstance();
        // When the network is not validated the attempt is not counted, only rescheduled, so
        // waiting offline never reaches the error dialog.
        if (!supervisor.isNetworkValidated()) {
            HostLog.w("startupRecovery deferred because network is not validated, state = " + state
                    + ", connState = " + connState
                    + ", attempt = " + startupRecoveryAttempts);
            scheduleStartupRecoveryTimeout();
            return;
        }

        // Counted attempts each ask the supervisor to reconnect or reinit with a numbered reason,
        // then re-arm; after the limit the dialog takes over.
        if (startupRecoveryAttempts < MAX_STARTUP_RECOVERY_ATTEMPTS) {
            startupRecoveryAttempts += 1;
            String reason = "splash_state_timeout_" + startupRecoveryAttempts;
            HostLog.w("startupRecovery timeout, state = " + state
                    + ", connState = " + connState
                    + ", attempt = " + startupRecoveryAttempts);
            supervisor.requestReconnectOrReinit(getApplication(), reason, false);
            scheduleStartupRecoveryTimeout();
            return;
        }

        showStartupRecoverError("启动恢复超时，请重试");
    };

    public SplashViewModel(Application application, BaseModel model) {
        super(application, model);
    }

    /**
     * Delivered by EventBus on the main thread. Every event with a non-null type leads to
     * syncUserState, whatever that type is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        KLog.i("splashviewModel  tg_event =====  "+event.event);
        if(event != null){
            if(event.event != null){
                //处理事件
                switch (event.event){
                    case EUser_Td_Input_Phone:
                    case EUser_Td_Input_Code:
                    case EUser_Td_Register:
                        isToJumpToLogin = true;
                        break;
                    default:
                        break;
                }
                syncUserState();
            }
        }
    }


    /**
     * isJump is set as soon as navigation to main or login starts; it blocks further jumps and
     * makes shouldHandleStartupRecovery return false.
     */
    private boolean isToJumpToLogin = false;
    private boolean  isJump = false;
    /**
     * Gates set by the screen. checkToJump does nothing until both are true, so the screen must
     * call it again after setting them.
     */
    public boolean isPricayOk = false;
    public boolean isPermissionHandled = false;

    /**
     * Ready states open MainActivity, forwarding the launching intent's action, extras and data.
     * Auth-waiting and logging-out states open login. Setup and closing states leave the splash in
     * place for syncUserState and the watchdogs to drive.
     */
    public void checkToJump(){
        if(this.isJump){
            return;
        }
        if(!this.isPricayOk){
            return;
        }
        if(!this.isPermissionHandled){
            return;
        }
        TelegramManager tgManager = TelegramManager.getTelegramManager();
        TelegramManager.GoUserState state = tgManager.getTgData().getUserState();
        switch (state){
            case GoUserState_Ready:
            case GoUserState_Ready_Background:
                isJump = true;
                if(activty.getIntent() != null){
                    MainActivity.start(activty,activty.getIntent().getAction(),activty.getIntent().getExtras(),activty.getIntent().getData());
                }else {
                    MainActivity.start(activty);
                }
                finish();
                break;
            case GoUserState_WaitPhoneNumber:
            case GoUserState_WaitCode:
            case GoUserState_WaitRegistration:
            case GoUserState_WaitPassword:
            case GoUserState_WaitOtherDeviceConfirmation:
            case GoUserState_LoggingOut:
                isJump = true;
                startActivity(LoginActivity.class);
                finish();
                break;
            case GoUserState_TdlibParameters:
                break;
            case GoUserState_WaitEncryptionKey:
                break;
            case GoUserState_Closing:
                break;
            case GoUserState_Closed:
                break;
            default:
                break;

        }
    }

    /**
     * Central dispatcher run on each event. It resets the guards of whichever setup step the state
     * has left, then runs the step matching the current state, or arms or cancels the recovery
     * watchdog and tries a jump.
     */
    public void syncUserState(){
        TelegramManager tgManager = TelegramManager.getTelegramManager();
        TelegramManager.GoUserState state = tgManager.getTgData().getUserState();
        TelegramManager.GoUserConnectionState connState = tgManager.getTgData().getUserConnectionState();
        boolean recoveringTdlib = tgManager.isAutoRecoveringTdlib();
        // Leaving TdlibParameters clears the configTd guard and its watchdog, so a later return to
        // that state can bootstrap again.
        if (state != TelegramManager.GoUserState.GoUserState_TdlibParameters) {
            configTdRunning = false;
            cancelConfigTdTimeout();
        }
        if (state != TelegramManager.GoUserState.GoUserState_WaitEncryptionKey) {
            encryptionKeyCheckRunning = false;
        }
        // Both setup states cancel the recovery watchdog, which also resets its attempt count,
        // because startup is progressing.
        if(state == TelegramManager.GoUserState.GoUserState_TdlibParameters){
            cancelStartupRecoveryTimeout();
            // While TelegramManager is auto-recovering it owns re-initialisation, so the splash
            // stays idle until the next event.
            if (recoveringTdlib) {
                configTdRunning = false;
                cancelConfigTdTimeout();
                HostLog.i("configTd skipped because TelegramManager is auto recovering");
                return;
            }
            configTd();
        }else if(state == TelegramManager.GoUserState.GoUserState_WaitEncryptionKey){
            cancelStartupRecoveryTimeout();
            if (recoveringTdlib) {
                encryptionKeyCheckRunning = false;
                HostLog.i("checkDatabaseEncryptionKey skipped because TelegramManager is auto recovering");
                return;
            }
            check();
        }else {
            // Re-arming here restarts the 12 s delay on every event but keeps the attempt count.
            if (shouldHandleStartupRecovery(state, connState)) {
                scheduleStartupRecoveryTimeout();
            } else {
                cancelStartupRecoveryTimeout();
            }
            checkToJump();
        }
    }

    /**
     * Clamps the start index, then asks PathCoordinator for an initial path on a new thread. Back
     * on the main thread it either sends parameters through toConfigTd or falls back to the login
     * screen.
     */
    public void configTd(){
        if (configTdRunning) {
            HostLog.w("configTd skipped because request is already running");
            return;
        }
        configTdRunning = true;
        boolean isSupportDomainRequest = getApplication().getResources().getBoolean(R.bool.is_support_domain_request);
        String[] defaultHosts = ProxyPoolManager.getInstance().getCurrentServerHosts();
        HostLog.d("configTd " + android.util.Log.getStackTraceString(new Throwable()));
        HostLog.d("configTd isSupportDomainRequest: " + isSupportDomainRequest);
        Log.d("startsplash", "configTd");
        // Example: with 3 hosts and a stored index of 5, it becomes 2 and is written back to
        // TelegramManager and the "startIndex5" preference. With no hosts it becomes 0 without
        // being saved.
        startRetryIndex = TelegramManager.getTelegramManager().startIndex;
        int hostCount = defaultHosts == null ? 0 : defaultHosts.length;
        HostLog.i("configTd start, startRetryIndex = " + startRetryIndex
                + ", defaultHosts = " + (defaultHosts == null ? "[]" : Arrays.asList(defaultHosts)));
        if (hostCount <= 0) {
            startRetryIndex = 0;
        } else if (startRetryIndex >= hostCount) {
            startRetryIndex = hostCount - 1;
            TelegramManager.getTelegramManager().startIndex = startRetryIndex;
            SPUtils.getInstance().put("startIndex5", startRetryIndex);
            HostLog.w("configTd startRetryIndex corrected to " + startRetryIndex);
        }
        // Emits (false, 0) when no path is ready, otherwise (true, the candidate's host index).
        Observable.create(new ObservableOnSubscribe<Pair<Boolean, Integer>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<Boolean, Integer>> emitter) throws Exception {
                HostLog.i("configTd use path coordinator");
                PathCandidate candidate = PathCoordinator.getInstance().prepareInitialPath();
                if (candidate == null) {
                    HostLog.w("configTd prepareInitialPath none ready, skip setTdlibParameters");
                    emitter.onNext(new Pair<>(false, 0));
                    return;
                }
                HostLog.i("configTd prepareInitialPath path=" + candidate.pathId
                        + " host=" + candidate.host
                        + " index=" + candidate.hostIndex());
                emitter.onNext(new Pair<>(true, candidate.hostIndex()));
            }
        }).subscribeOn( Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Pair<Boolean, Integer>>() {
            @Override
            public void accept(Pair<Boolean, Integer> pair) throws Exception {
                // With no ready path it clears the guard and opens login rather than waiting,
                // unless navigation already happened.
                if(pair.first == null || !pair.first){
                    configTdRunning = false;
                    cancelConfigTdTimeout();
                    HostLog.w("configTd skip init, open login while lines are down");
                    if (!isJump) {
                        isJump = true;
                        startActivity(LoginActivity.class);
                        finish();
                    }
                    return;
                }
                List<String> hosts = PathCoordinator.getInstance().getCurrentServerHosts();
                HostLog.i("configTd observe result, success = " + pair.first
                        + ", index = " + pair.second
                        + ", hosts = " + hosts);
                // Falls back to ProxyPoolManager's host list when the coordinator has none.
                if (hosts == null || hosts.isEmpty()) {
                    hosts = getConfiguredServerHosts();
                }
                int index = pair.second == null ? 0 : pair.second;
                // An out-of-range index falls back to the first host, e.g. index 4 with 2 hosts
                // becomes 0.
                if (index < 0 || index >= hosts.size()) {
                    index = 0;
                }
                toConfigTd(hosts, index);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The watchdog is not armed yet at this point (toConfigTd arms it), so only the
                // guard needs clearing before failover and the jump to login.
                configTdRunning = false;
                HostLog.e("configTd observe error, skip init, throwable = "+ throwable.getMessage());
                PathCoordinator.getInstance().handleFailover("splash_prepare_error");
                if (!isJump) {
                    isJump = true;
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        });
    }

    /**
     * Fixed-size list view over ProxyPoolManager's current host array.
     */
    private List<String> getConfiguredServerHosts() {
        return Arrays.asList(ProxyPoolManager.getInstance().getCurrentServerHosts());
    }

    /**
     * Last valid host index, or 0 when there are no hosts.
     */
    private int getMaxRetryIndex() {
        return Math.max(0, ProxyPoolManager.getInstance().getCurrentServerHosts().length - 1);
    }

    /**
     * Removing first keeps a single pending run, and each call restarts the full delay.
     */
    private void scheduleConfigTdTimeout() {
        mainHandler.removeCallbacks(configTdTimeoutRunnable);
        mainHandler.postDelayed(configTdTimeoutRunnable, CONFIG_TDLIB_STALL_TIMEOUT_MS);
    }

    private void cancelConfigTdTimeout() {
        mainHandler.removeCallbacks(configTdTimeoutRunnable);
    }

    private void scheduleStartupRecoveryTimeout() {
        mainHandler.removeCallbacks(startupRecoveryTimeoutRunnable);
        mainHandler.postDelayed(startupRecoveryTimeoutRunnable, STARTUP_RECOVERY_TIMEOUT_MS);
    }

    /**
     * Also resets the attempt count, so the next armed watchdog starts with the full retry budget.
     */
    private void cancelStartupRecoveryTimeout() {
        mainHandler.removeCallbacks(startupRecoveryTimeoutRunnable);
        startupRecoveryAttempts = 0;
    }

    /**
     * Returns false once navigation started or either state is null. Closing, closed and unknown
     * return true, the listed progress states return false, and any other state returns true only
     * while connecting.
     */
    private boolean shouldHandleStartupRecovery(TelegramManager.GoUserState state,
                                                TelegramManager.GoUserConnectionState connState) {
        if (isJump || state == null || connState == null) {
            return false;
        }
        switch (state) {
            case GoUserState_Closing:
            case GoUserState_Closed:
            case GoUserState_Unkown:
                return true;
            case GoUserState_Ready:
            case GoUserState_Ready_Background:
            case GoUserState_TdlibParameters:
            case GoUserState_WaitPhoneNumber:
            case GoUserState_WaitCode:
            case GoUserState_WaitRegistration:
            case GoUserState_WaitPassword:
            case GoUserState_WaitEncryptionKey:
            case GoUserState_WaitOtherDeviceConfirmation:
            case GoUserState_LoggingOut:
                return false;
            default:
                return connState == TelegramManager.GoUserConnectionState.GoUserConnectionState_Connecting;
        }
    }

    /**
     * Uses the current auth user's data directory, or creates one when there is none. The watchdog
     * is armed before the bootstrap request, so a stall is caught even if no callback ever
     * arrives.
     */
    private void toConfigTd(List<String> hosts, int index){
        AuthUserInfo authUserInfo = AuthUserManager.getAuthUserManager().currentAuthUser();
        String data_directory;
        if(authUserInfo != null) {
            Constants.Loge("AuthUserManager",(new Gson()).toJson(authUserInfo));
            data_directory = authUserInfo.data_directory;
        }else {
            data_directory = AuthUserManager.create_data_directory();
        }
        HostLog.i("toConfigTd setTdlibParameters, index = " + index + ", hosts = " + hosts + ", data_directory = " + data_directory);
        scheduleConfigTdTimeout();
        ConnectionSupervisor.getInstance().requestTdlibBootstrap(activty, hosts, data_directory, index, "splash_config_td", new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject object, TgResponse response) {
                // Only an explicit failed response is handled: the watchdog stops and the
                // coordinator fails over. A null or ok response leaves the watchdog to confirm
                // that the state advances. The fallback message is only logged.
                if (response != null && !response.ok) {
                    cancelConfigTdTimeout();
                    configTdRunning = false;
                    String msg = response.errString;
                    if (msg == null || msg.trim().isEmpty()) {
                        msg = "SOCKS5代理初始化失败";
                    }
                    HostLog.e("toConfigTd proxy init failed, msg = " + msg + ", response = " + object);
                    PathCoordinator.getInstance().handleFailover("splash_set_tdlib_failed");
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                cancelConfigTdTimeout();
                configTdRunning = false;
                HostLog.e("toConfigTd setTdlibParameters timeout, request = " + request);
                PathCoordinator.getInstance().handleFailover("splash_set_tdlib_timeout");
            }
        });
    }

    /**
     * Returns whether the supervisor rotated the proxy; false lets the watchdog show the error
     * dialog instead.
     */
    private boolean autoSwitchTdlibProxyAndRetry(String reason) {
        boolean switched = ConnectionSupervisor.getInstance().requestProxyRotateAndReinit(getApplication(), reason);
        if (switched) {
            HostLog.w("autoSwitchTdlibProxyAndRetry switched proxy, reason = " + reason);
            return true;
        }
        return false;
    }

    /**
     * isPopuWaring keeps a single dialog. Retry clears the flag, dismisses the dialog and requests
     * reconnect or reinit with true. Close finishes the splash.
     */
    private void showTdlibProxyError(String msg) {
        if(isPopuWaring) {
            return;
        }
        isPopuWaring = true;
        mConfirmPopupView = new XPopup.Builder(activty).autoDismiss(false)
                .asConfirm("代理连接失败", msg, "关闭", "重试",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                isPopuWaring = false;
                                if (mConfirmPopupView != null) {
                                    mConfirmPopupView.dismiss();
                                }
                                ConnectionSupervisor.getInstance().requestReconnectOrReinit(getApplication(), "proxy_error_retry", true);
                            }
                        },
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }, false);
        mConfirmPopupView.show();
    }

    /**
     * Retry resets the attempt count, requests reconnect or reinit with false, and re-arms the
     * watchdog, giving a full new budget. Close clears the flag, dismisses the dialog and finishes
     * the splash.
     */
    private void showStartupRecoverError(String msg) {
        if (isPopuWaring) {
            return;
        }
        isPopuWaring = true;
        mConfirmPopupView = new XPopup.Builder(activty).autoDismiss(false)
                .asConfirm("启动恢复失败", msg, "关闭", "重试",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                isPopuWaring = false;
                                if (mConfirmPopupView != null) {
                                    mConfirmPopupView.dismiss();
                                }
                                startupRecoveryAttempts = 0;
                                ConnectionSupervisor.getInstance().requestReconnectOrReinit(
                                        getApplication(), "splash_manual_retry", false);
                                scheduleStartupRecoveryTimeout();
                            }
                        },
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                isPopuWaring = false;
                                if (mConfirmPopupView != null) {
                                    mConfirmPopupView.dismiss();
                                }
                                finish();
                            }
                        }, false);
        mConfirmPopupView.show();
    }

    /**
     * True if the hostname resolves through DNS; the resolved address is discarded. The lookup
     * blocks, so it belongs off the main thread.
     */
    private boolean isAnalyseDomain(String hostname){
        try {
            InetAddress address = InetAddress.getByName(hostname);
            String ip = address.getHostAddress();
            return true;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return false;
    }

    private ConfirmPopupView mConfirmPopupView;

    /**
     * The guard is cleared on result or timeout, and also by syncUserState when the state leaves
     * WaitEncryptionKey.
     */
    private void check(){
        if (encryptionKeyCheckRunning) {
            HostLog.w("checkDatabaseEncryptionKey skipped because request is already running");
            return;
        }
        encryptionKeyCheckRunning = true;
        TelegramManager tgManager = TelegramManager.getTelegramManager();
        tgManager.checkDatabaseEncryptionKey(activty, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, TgResponse resp) {
                encryptionKeyCheckRunning = false;
                KLog.i("response ===  "+response);
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                encryptionKeyCheckRunning = false;
            }
        });
    }

    /**
     * Removes both pending runnables so neither fires after the screen is gone and touches the
     * stored activity.
     */
    @Override
    public void onDestroy() {
        cancelConfigTdTimeout();
        cancelStartupRecoveryTimeout();
        super.onDestroy();
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Stored activity used to start screens, pass to TDLib requests and anchor popups.
     */
    public void setActivty(Activity activty) {
        this.activty = activty;
    }
}
