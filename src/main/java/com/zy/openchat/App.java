/*
 * Application entry point that, when onCreate runs on the main looper thread, sets up the HTTP
 * client, crash capture, the X5 web kernel, speech, EventBus, the connection supervisor, video
 * playback, foreground tracking and network monitoring. Network callbacks and foreground changes
 * are passed to ConnectionSupervisor as state changes plus debug log entries. A TDLib logout event
 * either sends the user back to SplashActivity after clearing session stores or asks the
 * supervisor to reconnect. The static instance set in onCreate backs getInstanse and the lazily
 * built video cache proxy, and networkCallback doubles as the "already registered" flag for the
 * network monitor.
 */
package com.zy.openchat;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.work.WorkManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.ja.openchat.BuildConfig;
import com.ja.openchat.http.HttpUtil;
import com.ja.openchat.http.utils.NetworkUtils;
import com.ja.openchat.ui.SplashActivity;
import com.ja.openchat.ui.chat.DebugTbsLogClient;
import com.ja.openchat.ui.chat.group.GroupSendManager;
import com.lqr.emoji.LQREmotionKit;
import com.tencent.smtt.sdk.QbSdk;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;
import com.wang.avi.R;
import com.ycbjie.webviewlib.utils.X5WebUtils;
import com.zy.openchat.core.connection.ConnectionStage;
import com.zy.openchat.core.connection.ConnectionSupervisor;
import com.zy.openchat.core.manager.AuthUserManager;
import com.zy.openchat.core.manager.ChatExCacheManager;
import com.zy.openchat.core.manager.RedPacketManager;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Cockroach;
import com.zy.openchat.util.DeviceUniqueIdUtil;
import com.zy.openchat.util.ForegroundCallbacks;
import com.zy.openchat.util.LocalNotificationHelper;
import com.zy.openchat.util.SimpleActivityLifecycle;
import com.zy.openchat.util.SpeechRecognizerUtil;
import com.zy.openchat.util.videocache.HttpProxyCacheServer;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.crash.CaocConfig;
import me.goldze.mvvmhabit.utils.FontUtils;
import me.goldze.mvvmhabit.utils.MultiLanguageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the process-wide instance, the lazily created video proxy and the network callback, and
 * subscribes itself to EventBus for logout handling.
 */
public class App extends MultiDexApplication {
    /**
     * Unique WorkManager name; every start and every startKeepLiveService call cancels work queued
     * under it and logs the cancellation.
     */
    private static final String MESSAGE_SYNC_WORK_NAME = "MessageSyncWork";

    /**
     * Assigned at the start of onCreate; before that getInstanse returns null and getProxy would
     * fail when it dereferences it.
     */
    private static App mInstance;

    /**
     * @return the mInstance
     */
    public static App getInstanse() {
        return mInstance;
    }
    /**
     * Registered with registerActivityLifecycleCallbacks in onCreate; it is public so other code
     * can read the activity state it collects.
     */
    public SimpleActivityLifecycle appLifecycle  = new SimpleActivityLifecycle();
    /**
     * Stays null until initNetworkMonitor registers a callback, and that method returns early when
     * it is already set, so at most one callback is registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup so that initializers called below can reach the instance
        // through getInstanse.
        mInstance = this;
        Log.d("startsplash", "App  restart");
        // Everything in this block runs only when onCreate executes on the main looper thread;
        // isMainProcess and the emoji provider install below run in either case.
        if (Looper.myLooper() == Looper.getMainLooper()){
            String mServerHost = BuildConfig.ServerHosts!=null && BuildConfig.ServerHosts.length > 0?BuildConfig.ServerHosts[0]:"";
            HttpUtil.init(mInstance, "http://" + mServerHost);
            initUtils((Application) getApplicationContext());
            // Uncaught exceptions are turned into a one-line CRASH debug entry through
            // buildCrashSummary, and the full throwable is then written to logcat.
            Cockroach.install(new Cockroach.ExceptionHandler() {

                @Override
                public void handlerException(Thread thread, Throwable e) {
                    ConnectionSupervisor.getInstance().recordExternalDebugLog("CRASH", buildCrashSummary(thread, e));
                    Log.e("handlerException", "uncaught", e);
                }
            });
            initMVVMHabit();
            NetworkUtils.updatePublicIPAsync();
            DeviceUniqueIdUtil.prefetch(mInstance);
            LocalNotificationHelper.initRingtone(this);
            registerActivityLifecycleCallbacks(appLifecycle);
            initQBS();
            SpeechRecognizerUtil.getInstance().init();
            // EventBus rejects a second registration of the same subscriber, so registration is
            // checked first; it is needed for onTgEvent to receive logout events.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The supervisor is initialized before the APP_START entry, the foreground listener
            // and the network monitor, because all of them call into it.
            ConnectionSupervisor.getInstance().initialize(this);
            ConnectionSupervisor.getInstance().recordExternalDebugLog("APP_START",
                    "process=" + getPackageName()
                            + " version=" + com.zy.openchat.util.System.getAppVersionName()
                            + " sdk=" + Build.VERSION.SDK_INT
                            + " model=" + Build.MANUFACTURER + "_" + Build.MODEL);
            // Cancels any periodic sync work still queued under the unique name, so no background
            // worker survives a fresh start.
            cancelLegacyMessageSyncWork("app_start");
            VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                    .setPlayOnMobileNetwork(true)
                    .setEnableOrientation(false)
                    .build());

            // Foreground and background transitions go straight to the supervisor, which gets this
            // Application as its context.
            ForegroundCallbacks.init(this).addListener(new ForegroundCallbacks.Listener() {
                @Override
                public void onBecameForeground() {
                    ConnectionSupervisor.getInstance().onAppForeground(App.this);
                }


                @Override
                public void onBecameBackground() {
                    ConnectionSupervisor.getInstance().onAppBackground(App.this);
                }
            });
            // Runs after the supervisor is initialized because initNetworkMonitor reports the
            // current network state to it immediately, before any callback fires.
            initNetworkMonitor();
            MultiLanguageUtil.init(this);
        }
        isMainProcess();
        EmojiManager.install(new IosEmojiProvider());

    }


    private HttpProxyCacheServer proxy;

    /**
     * The first call builds the proxy and caches it on the instance, and later calls return the
     * same object; call it only after onCreate has set mInstance.
     */
    public static HttpProxyCacheServer getProxy() {
        App app = App.getInstanse();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // Cached video data is stored in the directory returned by Constants.userVideoPath().
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(new File(Constants.userVideoPath()))
                .build();
    }
    /**
     * 初始化QBS内核
     */
    private void initQBS(){
        X5WebUtils.init(getApplicationContext());
        // Settings map for the TBS kernel; it is handed to QbSdk.initTbsSettings together with the
        // log client below.
        HashMap<String, Object> map = new HashMap<String, Object>();

        //使用dex优化进行加载
        map.put("use_speedy_classloader", true);
        //使用服务加载内核
        map.put("use_dexloader_service", true);

        QbSdk.initTbsSettings(map);
        QbSdk.setTbsLogClient(new DebugTbsLogClient(getApplicationContext()));
    }

    /**
     * Starts nothing. It only cancels the unique sync work and records a WORKER_DISABLED entry
     * saying the periodic background worker is off.
     */
    public void startKeepLiveService() {
        cancelLegacyMessageSyncWork("start_keep_live_service");
        ConnectionSupervisor.getInstance().recordExternalDebugLog("WORKER_DISABLED",
                "name=" + MESSAGE_SYNC_WORK_NAME + " reason=disabled_periodic_background_worker");
    }

    private void cancelLegacyMessageSyncWork(String reason) {
        // cancelUniqueWork does nothing when no work has that name, so calling this on every start
        // is harmless; the reason string only goes to the debug log.
        WorkManager.getInstance(this).cancelUniqueWork(MESSAGE_SYNC_WORK_NAME);
        ConnectionSupervisor.getInstance().recordExternalDebugLog("WORKER_CANCEL",
                "name=" + MESSAGE_SYNC_WORK_NAME + " reason=" + reason);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext so that classes in secondary dex files can be
        // loaded by the time onCreate runs.
        MultiDex.install(this);
    }



    /**
     * Does nothing when the connectivity service is unavailable or a callback already exists.
     * Otherwise it logs and pushes the current state once, then registers a callback for networks
     * that have internet capability.
     */
    private void initNetworkMonitor() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null || networkCallback != null) {
            return;
        }

        boolean initialConnected = isNetworkConnected(connectivityManager);
        boolean initialValidated = isNetworkValidated(connectivityManager);
        ConnectionSupervisor.getInstance().recordExternalDebugLog("NETWORK_INIT",
                "connected=" + initialConnected
                        + " validated=" + initialValidated
                        + " detail=" + buildActiveNetworkSummary(connectivityManager));
        // Gives the supervisor a starting state, because registerNetworkCallback only reports
        // later changes to this app.
        ConnectionSupervisor.getInstance().onNetworkChanged(this, initialConnected, initialValidated);

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Each callback ignores the network it was given when computing the flags and
                // re-queries the active network; that network is used only for the detail text.
                boolean hasInternet = isNetworkConnected(connectivityManager);
                boolean validated = isNetworkValidated(connectivityManager);
                ConnectionSupervisor.getInstance().recordExternalDebugLog("NETWORK_AVAILABLE",
                        "connected=" + hasInternet
                                + " validated=" + validated
                                + " detail=" + buildNetworkSummary(connectivityManager, network, null));
                ConnectionSupervisor.getInstance().onNetworkChanged(App.this, hasInternet, validated);
            }

            @Override
            public void onLost(Network network) {
                boolean hasInternet = isNetworkConnected(connectivityManager);
                boolean validated = isNetworkValidated(connectivityManager);
                ConnectionSupervisor.getInstance().recordExternalDebugLog("NETWORK_LOST",
                        "connected=" + hasInternet
                                + " validated=" + validated
                                + " detail=" + buildNetworkSummary(connectivityManager, network, null));
                ConnectionSupervisor.getInstance().onNetworkChanged(App.this, hasInternet, validated);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                boolean hasInternet = isNetworkConnected(connectivityManager);
                boolean validated = isNetworkValidated(connectivityManager);
                ConnectionSupervisor.getInstance().recordExternalDebugLog("NETWORK_CAP_CHANGED",
                        "connected=" + hasInternet
                                + " validated=" + validated
                                + " detail=" + buildNetworkSummary(connectivityManager, network, capabilities));
                ConnectionSupervisor.getInstance().onNetworkChanged(App.this, hasInternet, validated);
            }

            @Override
            public void onUnavailable() {
                // No active network can be queried here, so both flags are sent as false.
                ConnectionSupervisor.getInstance().recordExternalDebugLog("NETWORK_UNAVAILABLE",
                        "connected=false validated=false detail=callback_unavailable");
                ConnectionSupervisor.getInstance().onNetworkChanged(App.this, false, false);
            }
        };

        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    /**
     * On API 23 and above, connected means the active network has INTERNET capability; below that,
     * the legacy NetworkInfo connected state is used.
     */
    private boolean isNetworkConnected(ConnectivityManager connectivityManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Adds the VALIDATED capability to the connected test on API 23 and above. Before API 23 it
     * returns the same value as isNetworkConnected, so both flags always match there.
     */
    private boolean isNetworkValidated(ConnectivityManager connectivityManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            return capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Each missing piece returns a fixed marker string, such as "activeNetwork=null", instead of
     * failing, so the log line is always produced.
     */
    private String buildActiveNetworkSummary(ConnectivityManager connectivityManager) {
        if (connectivityManager == null) {
            return "connectivityManager=null";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                return "activeNetwork=null";
            }
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            return buildNetworkSummary(connectivityManager, activeNetwork, capabilities);
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return "activeNetworkInfo=null";
        }
        // Pre-API-23 form, for example "type=WIFI, state=CONNECTED, connected=true".
        return "type=" + activeNetworkInfo.getTypeName()
                + ", state=" + activeNetworkInfo.getState()
                + ", connected=" + activeNetworkInfo.isConnected();
    }

    /**
     * Capabilities passed in by the callback are preferred, and otherwise they are looked up for
     * the given network. Below API 23 only "network=<id>" is written; on newer APIs the result
     * looks like "network=<id>, transport=wifi, validated=true, internet=true, vpn=false".
     */
    private String buildNetworkSummary(ConnectivityManager connectivityManager,
                                       Network network,
                                       NetworkCapabilities capabilities) {
        if (network == null) {
            return "network=null";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("network=").append(network);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities targetCapabilities = capabilities != null
                    ? capabilities
                    : connectivityManager.getNetworkCapabilities(network);
            if (targetCapabilities != null) {
                builder.append(", transport=").append(getTransportLabel(targetCapabilities));
                builder.append(", validated=").append(targetCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
                builder.append(", internet=").append(targetCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
                builder.append(", vpn=").append(targetCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
            } else {
                builder.append(", capabilities=null");
            }
        }
        return builder.toString();
    }

    /**
     * Transports are tested in a fixed order and the first match wins, so a network that reports
     * both Wi-Fi and VPN transport is labelled "wifi"; the separate vpn= field in the summary
     * still shows the VPN flag.
     */
    private String getTransportLabel(NetworkCapabilities capabilities) {
        if (capabilities == null) {
            return "unknown";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return "vpn";
        }
        return "other";
    }

    /**
     * Output looks like "thread=main, topActivity=ChatActivity, error=NullPointerException,
     * message=..., at=Class.method:42". A null thread or no top activity leaves those fields
     * empty, and only the topmost stack frame is included.
     */
    private String buildCrashSummary(Thread thread, Throwable throwable) {
        StringBuilder builder = new StringBuilder();
        builder.append("thread=").append(thread == null ? "" : thread.getName());
        builder.append(", topActivity=");
        Activity topActivity = ActivityUtils.getTopActivity();
        builder.append(topActivity != null ? topActivity.getClass().getSimpleName() : "");
        if (throwable != null) {
            builder.append(", error=").append(throwable.getClass().getSimpleName());
            builder.append(", message=").append(throwable.getMessage());
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            if (stackTrace != null && stackTrace.length > 0) {
                StackTraceElement top = stackTrace[0];
                builder.append(", at=")
                        .append(top.getClassName())
                        .append('.')
                        .append(top.getMethodName())
                        .append(':')
                        .append(top.getLineNumber());
            }
        }
        return builder.toString();
    }
    /**
     * Compares each running service's class name exactly with className. An empty list returns
     * false at once, and any exception is printed and leaves the result false.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (serviceList.size()==0) {
                return false;
            }
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).service.getClassName().equals(className)) {
                    isRunning = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRunning;
    }
    /**
     * Reads FLAG_DEBUGGABLE from the installed application info rather than from build constants;
     * if that fails, the result is false.
     */
    public static boolean isAppDebugMode(Context context) {
        boolean isDebug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return isDebug;
    }
    /**
     * Utils must be initialized before LogUtils and ActivityUtils are used. Logging stays switched
     * on with the app_name string as the global tag.
     */
    private static void initUtils(Application application) {
        // 在 application oncreate 中初始化
        com.blankj.utilcode.util.Utils.init(application);
        LogUtils.getConfig()
                .setGlobalTag(application.getString(R.string.app_name))
                .setLogSwitch(true);
        // Emoji images are loaded through Glide with a centre crop, the RESOURCE disk cache
        // strategy and no animation.
        LQREmotionKit.init(application, (context, url, imageView) -> Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate())
                .into(imageView));
    }
    /**
     * Registers this Application with the MVVM base library and sets up its crash screen: silent
     * in the background, details and a restart button shown, and crashes closer together than 2000
     * ms handled as repeated crashes.
     */
    private void initMVVMHabit() {
        BaseApplication.setApplication(this);
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT) //背景模式
                .enabled(true) //是否启动全局异常捕获
                .showErrorDetails(true) //是否显示错误详细信息
                .showRestartButton(true) //是否显示重启按钮
                .trackActivities(true) //是否跟踪Activity
                .minTimeBetweenCrashesMs(2000) //崩溃的间隔时间(毫秒)
                .errorDrawable(com.ja.openchat.R.mipmap.ic_launcher) //错误图标
                .apply();
    }

    /**
     * Only EUser_Td_Logout is handled, and other events fall through. An explicit logout always
     * goes to login. Otherwise login is shown only when no automatic TDLib recovery is running and
     * the stage is none of Bootstrapping, Recovering or InteractiveOffline. Example: no explicit
     * logout while the stage is Recovering leads to the reconnect branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        switch (event.event) {
            case EUser_Td_Logout:
                TelegramManager telegramManager = TelegramManager.getTelegramManager();
                ConnectionSupervisor supervisor = ConnectionSupervisor.getInstance();
                ConnectionStage connectionStage = supervisor.getCurrentStage();
                boolean autoRecoveringTdlib = telegramManager.isAutoRecoveringTdlib();
                // Short-circuit evaluation means the pending logout request is consumed only when
                // no explicit logout is already in progress.
                boolean explicitLogout = telegramManager.isExplicitLogoutInProgress()
                        || telegramManager.consumeExplicitLogoutRequest();
                Log.d("startsplash", "onTdLogout explicitLogout=" + explicitLogout
                        + " autoRecoveringTdlib=" + autoRecoveringTdlib
                        + " stage=" + connectionStage);
                if (explicitLogout) {
                    toLoginView();
                } else if (!autoRecoveringTdlib
                        && connectionStage != ConnectionStage.Bootstrapping
                        && connectionStage != ConnectionStage.Recovering
                        && connectionStage != ConnectionStage.InteractiveOffline) {
                    toLoginView();
                } else {
                    // 非主动登出且处于恢复阶段时，尝试重连而不是回到登录页
                    telegramManager.clearExplicitLogoutRequest();
                    telegramManager.cleanCurrentData();
                    supervisor.requestReconnectOrReinit(this, "unexpected_td_logout_recover", false);
                }
                break;
        }
    }

    /**
     * Tears down the session in a fixed order: prepare the login UI, destroy the TDLib manager,
     * clear its data, reset the user, red-packet, chat cache, group-send and auth stores, then
     * re-initialize TDLib before the splash screen opens.
     */
    public void toLoginView(){
        Log.d("startsplash", "fromapp");
        TelegramManager telegramManager = TelegramManager.getTelegramManager();
        telegramManager.prepareForLoginUiAfterLogout();
        telegramManager.destroy();
        telegramManager.cleanCurrentData();
        UserInfo.getUserInfo().reset();
        RedPacketManager.getRedPacketManager().clean();
        ChatExCacheManager.reset();
        GroupSendManager.getInstance().clean();
        AuthUserManager.getAuthUserManager().logout();
        telegramManager.reInitTdlib();
        Activity activity = ActivityUtils.getTopActivity();
        // With a visible activity the splash screen starts from it. Otherwise the application
        // context has no task, so NEW_TASK is required and CLEAR_TASK removes any stale back
        // stack.
        if (activity != null) {
            SplashActivity.start(activity);
        } else {
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    public static void keepAlive(Context context){
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Ignores newConfig and passes on the configuration from the language-wrapped context, so
        // the app's chosen locale is kept when the system configuration changes.
        super.onConfigurationChanged(MultiLanguageUtil.getInstance().wrap(this).getApplicationContext().getResources().getConfiguration());
    }

    /**
     * 处理字体大小不跟随系统改变
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();

        // On API 24 and below, every getResources call overwrites fontScale with the user's stored
        // scale, so text size does not follow the system setting.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = FontUtils.getFontScale(MultiLanguageUtil.getInstance().getFontSizeScale()); // 设置字体大小的倍数
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        try {
            if (MultiLanguageUtil.getInstance() != null) {
                // The locale is updated only when the display language differs from the configured
                // one. Any exception here is swallowed and the resources are returned unchanged.
                if (!resources.getConfiguration().getLocales().get(0).getDisplayLanguage().equals(MultiLanguageUtil.getInstance().getLanguageLocale().getDisplayLanguage())){
                    MultiLanguageUtil.getInstance().updateLocal(this,resources);
                }
            }
        }catch (Exception e ){}
        return resources;
    }

    //判断是否为主进程
    public boolean isMainProcess() {
        //当前应用的PID
        int pid = android.os.Process.myPid();
        //进程管理器
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        //遍历进程管理器中的正在运行进程
        for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
            // Only the entry with this process's pid is checked. The result is true only when its
            // process name equals the package name, so any other process name, or no matching
            // entry, gives false.
            if (appProcess.pid == pid) {
                //进程名 和 包名相等
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

}
