/*
 * Wraps a TDLib JSON client as an app-wide singleton that both sends requests and keeps local
 * caches in step with pushed updates. Each API method builds a request map, and addTask tags it
 * with an integer @extra id, registers a TgTask in tgData and arms a timeout. A daemon receive
 * thread matches replies to tasks by that id, and sends untagged updates to handleUpdate; both are
 * posted to the main thread, which refreshes cached chats, users and files and posts EventBus
 * events. App-server calls travel inside sendCustomRequest as a JSON parameter string and are
 * unpacked from the result field. The class also runs the client lifecycle: reInitTdlib creates a
 * client, stored bootstrap parameters are replayed automatically on rebuild, applyPathAndRebuild
 * either swaps the proxy or recreates the client for a new host, and media sends may detour
 * through an OSS upload with a negative-id placeholder message.
 */
package com.zy.openchat.core.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ja.openchat.data.NotShowPoiItem;
import com.ja.openchat.data.news.NewsDetailResponse;
import com.ja.openchat.data.news.NewsListResponse;
import com.zy.openchat.App;
import com.zy.openchat.core.model.call.CallBaseInfo;
import com.zy.openchat.core.model.call.CallManager;
import com.zy.openchat.core.model.call.RemoteCallInfo;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.circle.BlogLikeInfo;
import com.zy.openchat.core.model.circle.BlogListInfo;
import com.zy.openchat.core.model.circle.BlogLocationInfo;
import com.zy.openchat.core.model.circle.BlogPrivacyInfo;
import com.zy.openchat.core.model.circle.BlogReplyInfo;
import com.zy.openchat.core.model.circle.BlogReplysInfo;
import com.zy.openchat.core.model.circle.BlogTopics;
import com.zy.openchat.core.model.circle.BlogUnreadsInfo;
import com.zy.openchat.core.model.circle.BlogUserInfo;
import com.zy.openchat.core.model.circle.BlogWrapperLocationInfo;
import com.zy.openchat.core.model.circle.CircleTopicInfo;
import com.zy.openchat.core.model.circle.CircleVisibleType;
import com.zy.openchat.core.model.circle.InputBlogIdType;
import com.zy.openchat.core.model.circle.MediaInfo;
import com.zy.openchat.core.model.circle.SubmitWrapperFileInfo;
import com.zy.openchat.core.model.circle.TextEntities;
import com.zy.openchat.core.model.circle.UserTagListInfo;
import com.zy.openchat.core.model.circle.UserTags;
import com.zy.openchat.core.model.circle.VisibleTypeInfo;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.config.TdlibProxyConfig;
import com.zy.openchat.core.model.config.TdlibProxyPoolConfig;
import com.zy.openchat.core.model.contact.ChatsInfo;
import com.zy.openchat.core.model.discover.ChatsNearbyInfo;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.file.FileTaskInfo;
import com.zy.openchat.core.model.group.BasicGroupFullInfo;
import com.zy.openchat.core.model.group.ChatInviteLink;
import com.zy.openchat.core.model.group.ChatOnlineMemberCountInfo;
import com.zy.openchat.core.model.group.GroupManagePermissionInfo;
import com.zy.openchat.core.model.group.GroupMemberInfo;
import com.zy.openchat.core.model.group.GroupUserInfo;
import com.zy.openchat.core.model.group.SuperGroupFullInfo;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.BurnAfterReadInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.ChatPermissions;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.MessageReactionInfo;
import com.zy.openchat.core.model.message.MessageSendUser;
import com.zy.openchat.core.model.message.MessageSendingState;
import com.zy.openchat.core.model.message.SearchMessagesFilter;
import com.zy.openchat.core.model.message.SecretChatInfo;
import com.zy.openchat.core.model.message.TextEntity;
import com.zy.openchat.core.model.photo.ProfilePhoto;
import com.zy.openchat.core.model.redpacket.RedPacketInfo;
import com.zy.openchat.core.model.redpacket.RedPacketPickUser;
import com.zy.openchat.core.model.remittance.RemittanceDetailInfo;
import com.zy.openchat.core.model.remittance.RemittanceInfo;
import com.zy.openchat.core.model.setting.AccountTtlInfo;
import com.zy.openchat.core.model.setting.NotificationSettingsInfo;
import com.zy.openchat.core.model.setting.UserPrivacySetting;
import com.zy.openchat.core.model.setting.UserPrivacySettingInfo;
import com.zy.openchat.core.model.setting.UserPrivacySettingRules;
import com.zy.openchat.core.model.user.MobileContactInfo;
import com.zy.openchat.core.model.user.OrgUserInfo;
import com.zy.openchat.core.model.user.TotalSessionsInfo;
import com.zy.openchat.core.model.user.UserFullInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.user.UserMyInfo;
import com.zy.openchat.core.model.user.UserStatus;
import com.zy.openchat.core.model.version.AppVersionInfo;
import com.zy.openchat.core.model.wallet.WalletInfo;
import com.zy.openchat.core.model.wallet.WalletOrderInfo;
import com.zy.openchat.core.path.PathCandidate;
import com.zy.openchat.core.path.PathCoordinator;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.LocalNotificationHelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.drinkless.tdlib.JsonClient;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.functions.Consumer;

/**
 * Shared state such as caches, flags and counters is touched mostly on the main thread, because
 * every reply callback, timeout and update handler is posted there; the receive thread only parses
 * JSON and looks up or removes tasks in tgData.
 */
public class TelegramManager {
    private static final String TAG = "TelegramManager";

    public enum MessageType {
        MessageType_Unkown,
        MessageType_Text,
        MessageType_Photo,
        MessageType_Video,
        MessageType_Audio,
        MessageType_Voice_Note,
        MessageType_Document,
        MessageType_Animation,
        MessageType_Location,
        MessageType_Contact,
        MessageType_Contact_Registered,
        MessageType_Pinned,
        MessageType_Group_Kick,
        MessageType_Text_AudioAVideo_Done,
        MessageType_Text_New_Rp,
        MessageType_Text_Got_Rp,
        MessageType_Text_New_Tm,
        MessageType_Text_Got_Tm,
        MessageType_Text_Refund_Tm,
        MessageType_Text_Screenshot,
        MessageType_Text_BeFriend
    }

    /**
     * These kinds travel on the default EventBus inside TgEvent, with one or two payloads.
     * Subscribers must know each kind's payload shape; for example, Send_Message_Success carries
     * the final message plus the old message id, and Contact_Photo_Ok carries either a user or a
     * task and file pair.
     */
    public enum EUser_TgEvent {
        EUser_Td_Wait_Tdlib_Config,
        EUser_Td_Wait_Encryption_Key,
        EUser_Td_Input_Phone,
        EUser_Td_Input_Code,
        EUser_Td_Input_Code_ByPasswordWay,
        EUser_Td_Register,
        EUser_Td_Ready,
        EUser_Td_Logout,
        EUser_Td_Closed,
        EUser_Td_Connection_State_Changed,
        EUser_Connection_Supervisor_Changed,
        EUser_Auth_Path_Exhausted,
        EUser_Td_UpdateUserInfo,
        EUser_Td_UpdateContactInfo,
        EUser_Td_AddNewContactInfo,
        EUser_Td_Remove_Contact,
        EUser_Td_UpdateUserPrivacySettings,
        EUser_Td_Contact_Photo_Ok,
        EUser_Td_Group_Photo_Ok,
        EUser_Td_Chat_List_Changed,
        EUser_Td_Chat_Changed,
        EUser_Td_Chat_Title_Changed,
        EUser_Td_Chat_Photo_Changed,
        EUser_Td_Chat_Permissions_Changed,
        EUser_Td_Chat_Last_Message_Changed,
        EUser_Td_Chat_OutMessage_Readed,
        EUser_Td_Chat_New_Message,
        EUser_Td_Chat_Send_Message_Success,
        EUser_Td_Chat_Send_Message_Fail,
        EUser_Td_Chat_Delete_Message,
        EUser_Td_Chat_User_Full_Info,
        EUser_Td_Chat_At_Someone,
        EUser_Td_Chat_Dm_At_Someone,
        EUser_Td_Chat_Bg_Changed,
        EUser_Td_Message_Reactions_Changed,
        EUser_Td_Group_Super_Info_Changed,
        EUser_Td_Group_Super_Full_Info_Changed,
        EUser_Td_Group_User_Nick_Name,
        EUser_Td_Group_User_Nick_Name_GET,
        EUser_Td_Message_Photo_Ok,
        EUser_Td_Message_Preview_Photo_Ok,
        EUser_Td_Message_Video_Ok,
        EUser_Td_Message_Animation_Ok,
        EUser_Td_Message_Audio_Ok,
        EUser_Td_Message_Voice_Ok,
        EUser_Td_Message_Document_Ok,
        EUser_Td_Message_Total_Unread_Changed,
        EUser_Td_Delete_Blog,
        EUser_Td_update_Circle_Unread_count,
        EUser_App_All_Config_Changed,
        EUser_Tab_Ex_Menu_Changed,
        EUser_Call_State_Changed,
        EUser_Call_Local_Voice_Mute_Changed,
        EUser_Refresh_Call_Time,
        EUser_Headset_State_Changed,
        ECircle_Send_Blog_Progressing,
        ECircle_Send_Blog_Success,
        ECircle_Add_Reply,
        ECircle_Like_Update,
        ECircle_Follow_Update
    }

    /**
     * Each type forms part of the file-task key together with the file id, so one file can have a
     * separate pending download per type. postFileEvent maps each type to its own completion
     * event.
     */
    public enum FileType {
        FileType_Photo,
        FileType_Group_Photo,
        FileType_Message_Photo,
        FileType_Message_Preview_Photo,
        FileType_Message_Video,
        FileType_Message_Animation,
        FileType_Message_Audio,
        FileType_Message_Voice,
        FileType_Message_Document
    }

    public enum GroupMemberState {
        GroupMemberState_Creator,
        GroupMemberState_Administrator,
        GroupMemberState_Member,
        GroupMemberState_Restricted,
        GroupMemberState_Left,
        GroupMemberState_Banned
    }

    public enum MessageSendState {
        MessageSendState_Pending,
        MessageSendState_Success,
        MessageSendState_Fail
    }

    /**
     * This is the local mirror of the TDLib authorization state, set by onAuthorizationState from
     * each updateAuthorizationState. isClientAcceptingAuth, ensureTdlibReadyForAuth,
     * restoreTdlibBootstrapIfNeeded and applyPathAndRebuild branch on it.
     */
    public enum GoUserState {
        GoUserState_Unkown,
        GoUserState_TdlibParameters,
        GoUserState_WaitEncryptionKey,
        GoUserState_WaitPhoneNumber,
        GoUserState_WaitCode,
        GoUserState_WaitRegistration,
        GoUserState_WaitPassword,
        GoUserState_WaitOtherDeviceConfirmation,
        GoUserState_Ready,
        GoUserState_Ready_Background,
        GoUserState_LoggingOut,
        GoUserState_Closing,
        GoUserState_Closed
    }

    /**
     * onConnectionState maps connectionStateReady and connectionStateUpdating to the last two
     * values, and every other TDLib connection state to Connecting.
     */
    public enum GoUserConnectionState {
        GoUserConnectionState_Connecting,
        GoUserConnectionState_Updating,
        GoUserConnectionState_StateReady
    }

    public enum RpState {
        RpState_To_Get,
        RpState_Got,
        RpState_GotADone,
        RpState_Done,
        RpState_Expire
    }

    /**
     * smsCodeType turns these into the server strings register and deleteAccount; Login and any
     * other value become login.
     */
    public enum SmsCodeType {
        SmsCodeType_Login,
        SmsCodeType_Register,
        SmsCodeType_DeleteAccount
    }

    /** 会话历史为空时的重试间隔 */
    public static final int[] CHAT_HISTORY_RETRY_DELAY_MS = {800, 1600, 3200};

    /**
     * Both constants go out as api_id and api_hash in every tdlibParameters request built by
     * sendTdlibParameters.
     */
    private static final int TD_API_ID = 1;
    private static final String TD_API_HASH = "openchat";
    /**
     * This is the SharedPreferences file that holds the proxy pool as JSON under the key config.
     */
    private static final String SP_PROXY_POOL = "tdlib_proxy_pool";
    /**
     * This is the upper bound on lines kept by logConnection; older lines are dropped from the
     * front of the list.
     */
    private static final int MAX_CONNECTION_LOG = 60;

    /**
     * The field is volatile so the double-checked locking in getTelegramManager cannot hand
     * another thread a partly built instance.
     */
    private static volatile TelegramManager telegramManager;

    /**
     * tgData holds the current client handle, the pending TgTasks, the request-id counter and the
     * chat, contact and file-task caches that this class reads and mutates.
     */
    public TgData tgData = new TgData();
    /**
     * This is the last chosen host index, restored from the startIndex5 preference at construction
     * and rewritten by setTdlibParameters.
     */
    public int startIndex = SPUtils.getInstance().getInt("startIndex5", 0);
    /**
     * This is the blog unread count. It is set by blog.getUnreadCount, by the blog.unreadCount
     * custom event and by blog.clearUnreads, and reset to 0 by cleanCurrentData.
     */
    public int mCircleUnreadCount = 0;

    /**
     * One Gson instance serves request bodies and reply parsing. The static helpers textContent
     * and customRequest create their own Gson because they cannot reach this field.
     */
    private final Gson gson = new Gson();
    /**
     * Every reply callback, timeout and update handler goes through this main-looper handler,
     * which keeps them in arrival order on one thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single-thread executor, so OSS upload jobs queued by sendOssChatMedia run one after
     * another in submission order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    //TDLIB 启动参数
    private List<String> bootstrapHosts;
    /**
     * bootstrapHosts, this directory and bootstrapHostIndex hold the last parameters given.
     * sendTdlibParameters rebuilds the request from them, so a recreated client can be
     * bootstrapped again without the UI. A non-null bootstrapHosts is what reInitTdlib treats as
     * an automatic rebuild.
     */
    private String bootstrapDataDirectory;
    private int bootstrapHostIndex;
    /**
     * This is true while a setTdlibParameters request is unanswered. restoreTdlibBootstrapIfNeeded
     * does not resend while it is set, and destroy clears it because the dropped task will never
     * be answered.
     */
    private boolean parametersInFlight = false;
    /**
     * This is the host accepted by the last successful setTdlibParameters, and destroy clears it.
     * applyPathAndRebuild compares a new path's host with it to decide whether changing the proxy
     * alone is enough.
     */
    private String appliedHost;

    //登出 / 重建标记
    private volatile boolean explicitLogoutRequested = false;
    /**
     * explicitLogoutRequested is read and cleared by consumeExplicitLogoutRequest.
     * explicitLogoutInProgress blocks path switching through isTdlibApplyBlocked until
     * clearExplicitLogoutRequest or prepareForLoginUiAfterLogout resets it.
     */
    private volatile boolean explicitLogoutInProgress = false;
    //登出经过 LoggingOut -> Closing -> Closed
    private boolean closingAfterLogOut = false;
    /**
     * This is set when a client is created while bootstrap parameters are stored. While it is set,
     * the WaitTdlibParameters and WaitEncryptionKey states are answered without the UI. It is
     * cleared once the client reaches WaitPhoneNumber or Ready.
     */
    private volatile boolean autoRecoveringTdlib = false;
    /**
     * applyPathAndRebuild sets this just before destroying the client, and reInitTdlib or
     * onPathApplyAborted clears it. While it is set, further applyPathAndRebuild calls return
     * REJECTED.
     */
    private volatile boolean pendingTdlibRebuild = false;

    /**
     * A lazily loaded copy of the stored proxy pool, read and written under this object's monitor.
     */
    private TdlibProxyPoolConfig proxyPoolConfig;
    /**
     * The list is guarded by its own monitor, so logConnection and getConnectionDebugLogText can
     * run on different threads.
     */
    private final LinkedList<String> connectionLog = new LinkedList<>();
    /**
     * This is the wall-clock time of the last getChats answer that returned at least one chat. It
     * is 0 before the first such answer and after cleanCurrentData.
     */
    private long lastNonEmptyDialogsAtMs = 0;
    /**
     * Maps a file id to whether its download is active right now. onFile and the OSS download path
     * write it, isVideoDownloadActive reads it, and cleanCurrentData empties it.
     */
    private final Map<Long, Boolean> downloadingFiles = new ConcurrentHashMap<>();
    /**
     * Holds the decoded QR text per image path. An image with no code is stored as an empty
     * string, so it is not decoded again; every access synchronizes on the map.
     */
    private final Map<String, String> qrCodeTexts = new HashMap<>();
    //私密会话的状态（updateSecretChat），按私密会话 id
    private final Map<Long, SecretChatInfo> secretChats = new HashMap<>();

    /**
     * The first getTelegramManager call therefore creates a TDLib client and starts its receive
     * thread as a side effect.
     */
    private TelegramManager() {
        reInitTdlib();
    }

    public static TelegramManager getTelegramManager() {
        // This is double-checked locking. The unlocked check avoids taking the monitor on every
        // call, and the locked check stops two racing threads from each building an instance.
        if (telegramManager == null) {
            synchronized (TelegramManager.class) {
                if (telegramManager == null) {
                    telegramManager = new TelegramManager();
                }
            }
        }
        return telegramManager;
    }

    public TgData getTgData() {
        return tgData;
    }

    //region 静态工具

    public static boolean isResultError(JsonObject object) {
        // A null reply counts as an error, so callers take their failure path. Otherwise only an
        // object whose @type is the primitive string error qualifies.
        if (object == null) {
            return true;
        }
        JsonElement type = object.get("@type");
        return type != null && type.isJsonPrimitive() && "error".equals(type.getAsString());
    }

    private static String errorMsg(JsonObject object) {
        // A missing or JSON-null message gives an empty string, which toResponse stores as the
        // error text.
        if (object != null && object.has("message") && !object.get("message").isJsonNull()) {
            return object.get("message").getAsString();
        }
        return "";
    }

    private static int errorCode(JsonObject object) {
        // A missing or JSON-null code gives 0, which toResponse stores as errCode.
        if (object != null && object.has("code") && !object.get("code").isJsonNull()) {
            return object.get("code").getAsInt();
        }
        return 0;
    }

    /** 解出 customRequestResult.result 中的 json 对象 */
    public static JsonObject customResultData(JsonObject object) {
        // Only an object result is returned. An array, a primitive, an error reply or a missing
        // result yields null, so every parser handed this value by custom or customResponse must
        // cope with null.
        JsonElement element = customResultElement(object);
        if (element != null && element.isJsonObject()) {
            return element.getAsJsonObject();
        }
        return null;
    }

    static JsonElement customResultElement(JsonObject object) {
        // Error replies and replies with no result field give null; customResponse stores that
        // null as TgResponse.data.
        if (object == null || isResultError(object) || !object.has("result")) {
            return null;
        }
        JsonElement result = object.get("result");
        if (result.isJsonNull()) {
            return null;
        }
        // The server may send the payload as a JSON string, so the text is parsed again; a result
        // holding the string {"n":1} becomes the object {n:1}. An empty string gives null, and
        // text that fails to parse is returned as the original primitive.
        if (result.isJsonPrimitive()) {
            String text = result.getAsString();
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            try {
                return JsonParser.parseString(text);
            } catch (Exception e) {
                return result;
            }
        }
        return result;
    }

    public static Map<String, Object> buildRemoteDic(String remoteFileId) {
        // References a file already on the server by its remote id. inputFile falls back to this
        // for any path that is not an existing local file.
        Map<String, Object> dic = new HashMap<>();
        dic.put("@type", "inputFileRemote");
        dic.put("id", remoteFileId);
        return dic;
    }

    private static Map<String, Object> buildLocalDic(String localPath) {
        // References a file by local path, for TDLib to read and upload.
        Map<String, Object> dic = new HashMap<>();
        dic.put("@type", "inputFileLocal");
        dic.put("path", localPath);
        return dic;
    }

    //endregion

    //region 任务队列

    public boolean isActivityDestroy(Context context) {
        // Only an Activity can be judged finishing or destroyed. Any other Context, such as the
        // application, and also null count as alive, so their callbacks are always delivered.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * 登记一个请求并发给 TDLib；回答按 @extra 找回任务，超过 timeOutDuration 没有回答则回调 onTimeout
     */
    public void addTask(String invoke, int requestId, Map<String, Object> request, TgResultBlock resultBlock) {
        // The task records the client handle current at send time, together with the callback, the
        // raw request, the invoke name for logging and the creation time.
        TgTask task = new TgTask();
        task.tdClient = tgData.getTdClient();
        task.rtId = requestId;
        task.request = request;
        task.resultBlock = resultBlock;
        task.invoke = invoke;
        task.createdAtMs = System.currentTimeMillis();
        // The id travels as @extra. TDLib echoes it in the reply, and handleReceive uses it to
        // find this task again.
        request.put("@extra", requestId);
        // The task is registered before sending, so a reply that arrives at once still finds it.
        tgData.addTgTask(task);
        // nonTimeout and timeOutDuration keep TgTask's own defaults, since nothing in this method
        // sets them.
        if (!task.nonTimeout) {
            mainHandler.postDelayed(() -> {
                // The identity check makes the timer do nothing when the task was answered,
                // cancelled, cleared by destroy, or its id now belongs to another task. Only a
                // task still pending is removed, logged and given onTimeout.
                if (tgData.getTgTask(requestId) == task) {
                    tgData.removeTgTask(requestId);
                    logConnection("TIMEOUT " + invoke + " id=" + requestId);
                    if (task.resultBlock != null) {
                        task.resultBlock.onTimeout(task.request);
                    }
                }
            }, task.timeOutDuration);
        }
        // With no client (handle 0) nothing is sent, so the task can only end through its timeout
        // or cancelTask.
        sendToClient(task.tdClient, request);
    }

    public void cancelTask(int requestId) {
        // Once the task is removed, a later reply is dropped by handleReceive and the pending
        // timer finds nothing to fire.
        tgData.removeTgTask(requestId);
    }

    private void sendToClient(long client, Map<String, Object> request) {
        // Handle 0 means no live client, for instance between destroy and reInitTdlib, and the
        // request is silently skipped.
        if (client == 0) {
            return;
        }
        JsonClient.send(client, gson.toJson(request));
    }

    //endregion

    //region 登录认证

    public void setAuthenticationPhoneNumber(Context context, String phoneNumber, TgResultBlock<TgResponse> resultBlock) {
        Map<String, Object> request = new HashMap<>();
        request.put("@type", "setAuthenticationPhoneNumber");
        request.put("phone_number", phoneNumber);
        // The settings object turns off flash calls, the current-number hint and the SMS
        // retriever.
        request.put("settings", map("@type", "phoneNumberAuthenticationSettings", "allow_flash_call", false,
                "is_current_phone_number", false, "allow_sms_retriever_api", false));
        requestResponse(context, "setAuthenticationPhoneNumber", request, resultBlock);
    }

    /**
     * 账号注册：注册资料以 json 放在 phone_number 中交给服务端
     */
    public void setAuthenticationPhoneNumber(Context context, boolean isRegister, String phoneNumber, String userName, String password,
                                             String channel, String inviteCode, TgResultBlock<TgResponse> resultBlock) {
        // Registration and password login reuse the phone-number request. These fields become a
        // JSON string that the single-argument overload places in phone_number.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("register", isRegister);
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Plus signs and spaces are stripped, so "+1 555 0100" becomes "15550100".
            parameters.put("phoneNumber", phoneNumber.replace("+", "").replace(" ", ""));
        }
        if (!TextUtils.isEmpty(userName)) {
            parameters.put("userName", userName);
        }
        // The password is sent as its MD5 digest. An empty or null password is sent as an empty
        // string without hashing.
        parameters.put("password", TextUtils.isEmpty(password) ? "" : Common.MD5(password));
        parameters.put("channel", channel == null ? "" : channel);
        parameters.put("inviteCode", inviteCode == null ? "" : inviteCode);
        // The serialized parameters go out through the first overload as if they were the phone
        // number.
        setAuthenticationPhoneNumber(context, gson.toJson(parameters), resultBlock);
    }

    public void checkAuthenticationCode(Context context, String code, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "checkAuthenticationCode", map("@type", "checkAuthenticationCode", "code", code), resultBlock);
    }

    public void registerUser(Context context, String firstName, String lastName, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "registerUser", map("@type", "registerUser", "first_name", firstName, "last_name", lastName), resultBlock);
    }

    public void confirmQrCodeAuthentication(Context context, String link, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "confirmQrCodeAuthentication", map("@type", "confirmQrCodeAuthentication", "link", link), resultBlock);
    }

    /** 主动退出登录 */
    public void logout(Context context, TgResultBlock<TgResponse> resultBlock) {
        // Both flags are set before the request. The Closing and Closed updates that follow can
        // then be recognised as a requested logout, and path rebuilds stay blocked meanwhile.
        explicitLogoutRequested = true;
        explicitLogoutInProgress = true;
        requestResponse(context, "logOut", map("@type", "logOut"), resultBlock);
    }

    public void deleteAccount(Context context, TgResultBlock<TgResponse> resultBlock) {
        // Only the requested flag is set here, so isTdlibApplyBlocked relies on the LoggingOut and
        // Closing states during the deletion that follows.
        explicitLogoutRequested = true;
        requestResponse(context, "deleteAccount", map("@type", "deleteAccount", "reason", ""), resultBlock);
    }

    public void gotSmsCode(Context context, SmsCodeType type, TgResultBlock<TgResponse> resultBlock) {
        // This goes to the app server as a custom request, not through TDLib's own authentication
        // code flow.
        customResponse(context, "sms.sendCode", map("type", smsCodeType(type)), resultBlock);
    }

    public void verifySmsCode(Context context, SmsCodeType type, String code, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "sms.verifyCode", map("type", smsCodeType(type), "code", code), resultBlock);
    }

    private static String smsCodeType(SmsCodeType type) {
        switch (type) {
            case SmsCodeType_Register:
                return "register";
            case SmsCodeType_DeleteAccount:
                return "deleteAccount";
            default:
                return "login";
        }
    }

    public void verifyPassword(Context context, String password, TgResultBlock<TgResponse> resultBlock) {
        // The password is hashed with MD5 on the client, the same way as in the registration
        // payload.
        customResponse(context, "user.verifyPassword", map("password", Common.MD5(password)), resultBlock);
    }

    public void alterLoginPassword(Context context, String oldPassword, String newPassword, TgResultBlock<TgResponse> resultBlock) {
        // An empty old password is sent as an empty string rather than hashed; the new password is
        // always hashed.
        customResponse(context, "user.setLoginPassword", map("oldPassword", TextUtils.isEmpty(oldPassword) ? "" : Common.MD5(oldPassword),
                "newPassword", Common.MD5(newPassword)), resultBlock);
    }

    public void terminateSession(Context context, long sessionId, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "terminateSession", map("@type", "terminateSession", "session_id", sessionId), resultBlock);
    }

    public void terminateAllOtherSessions(Context context, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "terminateAllOtherSessions", map("@type", "terminateAllOtherSessions"), resultBlock);
    }

    public void getActiveSessions(Context context, TgResultBlock<TotalSessionsInfo> resultBlock) {
        // The whole reply object is mapped onto TotalSessionsInfo.
        request(context, "getActiveSessions", map("@type", "getActiveSessions"), resultBlock,
                response -> gson.fromJson(response, TotalSessionsInfo.class));
    }

    public void getAccountTtl(Context context, TgResultBlock<AccountTtlInfo> resultBlock) {
        request(context, "getAccountTtl", map("@type", "getAccountTtl"), resultBlock,
                response -> gson.fromJson(response, AccountTtlInfo.class));
    }

    public void setAccountTtl(Context context, AccountTtlInfo info, TgResultBlock<TgResponse> resultBlock) {
        // Only info.days is sent, wrapped in an accountTtl object.
        requestResponse(context, "setAccountTtl", map("@type", "setAccountTtl", "ttl", map("@type", "accountTtl", "days", info.days)), resultBlock);
    }

    public void getMultiOnline(Context context, TgResultBlock<Boolean> resultBlock) {
        // An error, a timeout-free failure or a non-object result all become false through
        // falseOnError, so callers never receive null.
        custom(context, "account.getMultiOnline", null, falseOnError(resultBlock), result -> result != null && bool(result, "enabled"));
    }

    /** 出错时也回调 false，不回调 null */
    private static TgResultBlock<Boolean> falseOnError(TgResultBlock<Boolean> resultBlock) {
        // Wraps the caller's block so that a null value, which request produces on errors or parse
        // failures, is reported as false. Timeouts pass straight through and must be handled by
        // the caller.
        return new TgResultBlock<Boolean>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, Boolean value) {
                resultBlock.onResult(request, response, value != null && value);
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                resultBlock.onTimeout(request);
            }
        };
    }

    public void toggleMultiOnline(Context context, boolean enabled, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "account.setMultiOnline", map("enabled", enabled), resultBlock);
    }

    public void getUserPrivacySettingRules(Context context, UserPrivacySetting setting, TgResultBlock<UserPrivacySettingRules> resultBlock) {
        // setting.type is used as the TDLib @type of the privacy setting.
        request(context, "getUserPrivacySettingRules", map("@type", "getUserPrivacySettingRules", "setting", map("@type", setting.type)),
                resultBlock, response -> gson.fromJson(response, UserPrivacySettingRules.class));
    }

    public void setUserPrivacySettingRules(Context context, UserPrivacySetting setting, UserPrivacySettingRules rules, TgResultBlock<TgResponse> resultBlock) {
        // The rules are serialized through Gson and tagged with the TDLib @type that the local
        // object lacks.
        JsonObject rulesJson = gson.toJsonTree(rules).getAsJsonObject();
        rulesJson.addProperty("@type", "userPrivacySettingRules");
        Map<String, Object> request = map("@type", "setUserPrivacySettingRules", "setting", map("@type", setting.type), "rules", rulesJson);
        requestResponse(context, "setUserPrivacySettingRules", request, resultBlock);
    }

    public void getNotificationSettings(Context context, TgResultBlock<NotificationSettingsInfo> resultBlock) {
        // A missing or non-object result gives a null info.
        custom(context, "account.getNotificationSettings", null, resultBlock, result -> fromJson(result, NotificationSettingsInfo.class));
    }

    public void modifyNotificationSettings(Context context, NotificationSettingsInfo info, TgResultBlock<TgResponse> resultBlock) {
        // The whole info object is serialized as the custom parameters.
        customResponse(context, "account.setNotificationSettings", info, resultBlock);
    }

    //endregion

    //region 用户 / 联系人

    /** 取用户资料，结果进入缓存并发出联系人更新 */
    public void requestContactInfo(Context context, long userId, TgResultBlock<UserInfo> resultBlock) {
        // After parsing, onUser updates the contact cache and posts an event, so listeners hear of
        // the user even when no result block is given.
        request(context, "getUser", map("@type", "getUser", "user_id", userId), resultBlock, response -> {
            UserInfo user = parseUser(response);
            onUser(user);
            // For one's own id, the shared UserInfo singleton is returned; onUser has just
            // refreshed it through copyUser.
            return user.id == UserInfo.getUserInfo().id ? UserInfo.getUserInfo() : user;
        });
    }

    public void getUserSimpleInfo(long userId) {
        getUserSimpleInfo(userId, null);
    }

    public void getUserSimpleInfo(long userId, TgResultBlock<UserInfo> resultBlock) {
        // Id 0 is ignored without sending a request.
        if (userId == 0) {
            return;
        }
        // This uses the application context, so the result block is never skipped for a destroyed
        // activity.
        requestContactInfo(App.getInstanse(), userId, resultBlock);
    }

    public void requestContactFullInfo(Context context, long userId, TgResultBlock<UserFullInfo> resultBlock) {
        getUserFullInfo(context, userId, resultBlock);
    }

    public void getUserFullInfo(Context context, long userId, TgResultBlock<UserFullInfo> resultBlock) {
        // parseUserFullInfo sets the id from the argument and falls back to cached user data for
        // the title and photo.
        request(context, "getUserFullInfo", map("@type", "getUserFullInfo", "user_id", userId), resultBlock,
                response -> parseUserFullInfo(response, userId));
    }

    public void requestOrgContactInfo(Context context, long userId, TgResultBlock<OrgUserInfo> resultBlock) {
        custom(context, "user.getOrgInfo", map("userId", userId), resultBlock, result -> fromJson(result, OrgUserInfo.class));
    }

    public void requestOrgContactInfos(Context context, List<Long> userIds, TgResultBlock<List<OrgUserInfo>> resultBlock) {
        // result.get("list") throws when result is null. request catches the exception, logs it
        // and reports null.
        custom(context, "user.getOrgInfos", map("userIds", userIds), resultBlock,
                result -> fromJson(result.get("list"), new TypeToken<List<OrgUserInfo>>() {
                }.getType()));
    }

    /**
     * User ids with an org-info request in flight, so ensureUserTags sends at most one request per
     * user at a time.
     */
    private final Set<Long> userTagsRequested = new HashSet<>();

    /** 用户标签未取过时向服务端取一次 */
    public void ensureUserTags(long userId) {
        // Nothing happens for a user not yet in the contact cache, for one whose tags are already
        // loaded, or for one already being fetched; Set.add returning false covers the last case.
        UserInfo user = tgData.contactInfo(userId);
        if (user == null || user.userTagsLoaded || !userTagsRequested.add(userId)) {
            return;
        }
        requestOrgContactInfo(App.getInstanse(), userId, new TgResultBlock<OrgUserInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, OrgUserInfo orgUserInfo) {
                // The id is cleared on every answer, so a lookup that produced no info can be
                // retried by a later call.
                userTagsRequested.remove(userId);
                // The entry is read from the cache again because it may have been replaced while
                // the request was pending.
                UserInfo current = tgData.contactInfo(userId);
                if (orgUserInfo != null && current != null) {
                    current.userTags = orgUserInfo.userTags;
                    current.userTagsLoaded = true;
                    post(EUser_TgEvent.EUser_Td_UpdateContactInfo, current);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                userTagsRequested.remove(userId);
            }
        });
    }

    public void getUserInfoEx(Context context, TgResultBlock<UserMyInfo> resultBlock) {
        // This overload defaults to one's own id from the UserInfo singleton.
        getUserInfoEx(context, UserInfo.getUserInfo().id, resultBlock);
    }

    public void getUserInfoEx(Context context, long userId, TgResultBlock<UserMyInfo> resultBlock) {
        custom(context, "user.getInfoEx", map("userId", userId), resultBlock, result -> fromJson(result, UserMyInfo.class));
    }

    public void setUserInfoExt(Context context, UserMyInfo info, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "user.setInfoEx", info, resultBlock);
    }

    public void queryUserMyInfo(Context context, TgResultBlock<UserMyInfo> resultBlock) {
        custom(context, "user.getMyInfo", null, resultBlock, result -> fromJson(result, UserMyInfo.class));
    }

    public void setMyNickName(Context context, String nickName, TgResultBlock<TgResponse> resultBlock) {
        // The whole nickname goes into first_name, and last_name is cleared.
        requestResponse(context, "setName", map("@type", "setName", "first_name", nickName, "last_name", ""), resultBlock);
    }

    public void setMyUserName(Context context, String userName, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "setUsername", map("@type", "setUsername", "username", userName), resultBlock);
    }

    public void setBio(Context context, String bio, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "setBio", map("@type", "setBio", "bio", bio), resultBlock);
    }

    public void setMyPhoto(Context context, String localPath, TgResultBlock<TgResponse> resultBlock) {
        // The local file is uploaded by TDLib as a static chat photo.
        requestResponse(context, "setProfilePhoto", map("@type", "setProfilePhoto",
                "photo", map("@type", "inputChatPhotoStatic", "photo", buildLocalDic(localPath))), resultBlock);
    }

    public void getUserAddContactEnabled(Context context, long userId, TgResultBlock<Boolean> resultBlock) {
        // Errors and non-object results count as not enabled.
        custom(context, "user.getAddContactEnabled", map("userId", userId), falseOnError(resultBlock), result -> result != null && bool(result, "enabled"));
    }

    public void addContact(Context context, UserInfo user, TgResultBlock<TgResponse> resultBlock) {
        // Null name parts and a null phone are sent as empty strings.
        Map<String, Object> contact = map("@type", "contact", "user_id", user.id,
                "phone_number", user.phone_number == null ? "" : user.phone_number,
                "first_name", user.first_name == null ? "" : user.first_name,
                "last_name", user.last_name == null ? "" : user.last_name);
        requestResponse(context, "addContact", map("@type", "addContact", "contact", contact, "share_phone_number", false),
                new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> request, JsonObject response, TgResponse tgResponse) {
                        // On success the cache is marked first, so listeners of the event already
                        // see the user as a contact. The caller's block runs afterwards either
                        // way.
                        if (tgResponse.ok) {
                            tgData.markMyContact(user.id, true);
                            post(EUser_TgEvent.EUser_Td_AddNewContactInfo, user);
                        }
                        if (resultBlock != null) {
                            resultBlock.onResult(request, response, tgResponse);
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> request) {
                        if (resultBlock != null) {
                            resultBlock.onTimeout(request);
                        }
                    }
                });
    }

    public void deleteContact(Context context, long userId, TgResultBlock<TgResponse> resultBlock) {
        List<Long> ids = new ArrayList<>();
        ids.add(userId);
        requestResponse(context, "removeContacts", map("@type", "removeContacts", "user_ids", ids), new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, TgResponse tgResponse) {
                // The same order applies here: the cache is updated first, then the removal event
                // carries the user id.
                if (tgResponse.ok) {
                    tgData.markMyContact(userId, false);
                    post(EUser_TgEvent.EUser_Td_Remove_Contact, userId);
                }
                if (resultBlock != null) {
                    resultBlock.onResult(request, response, tgResponse);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                if (resultBlock != null) {
                    resultBlock.onTimeout(request);
                }
            }
        });
    }

    /** 同步联系人列表，缺资料的用户逐个补取 */
    public void syncMyContacts() {
        // This is fire-and-forget: it runs on the application context and ignores timeouts.
        request(App.getInstanse(), "getContacts", map("@type", "getContacts"), new TgResultBlock<List<Long>>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, List<Long> userIds) {
                if (userIds == null) {
                    return;
                }
                // The cached contact-id set is replaced outright, so ids the server no longer
                // returns are dropped.
                tgData.replaceMyContactIds(userIds);
                for (Long userId : userIds) {
                    // Users missing from the cache are fetched one by one. Their own update events
                    // arrive later, after the list event below.
                    if (tgData.contactInfo(userId) == null) {
                        getUserSimpleInfo(userId);
                    }
                }
                // The event is posted with null to mean the whole list changed.
                post(EUser_TgEvent.EUser_Td_UpdateContactInfo, null);
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        }, response -> longList(response.get("user_ids")));
    }

    public void importContacts(Context context, ArrayList<MobileContactInfo> contactInfos, TgResultBlock<TgResponse> resultBlock) {
        List<Map<String, Object>> contacts = new ArrayList<>();
        // Null name parts become empty strings; the phone and user id are passed as given.
        for (MobileContactInfo info : contactInfos) {
            contacts.add(map("@type", "contact", "phone_number", info.phone_number,
                    "first_name", info.first_name == null ? "" : info.first_name,
                    "last_name", info.last_name == null ? "" : info.last_name, "user_id", info.user_id));
        }
        requestResponse(context, "importContacts", map("@type", "importContacts", "contacts", contacts), resultBlock, response -> {
            //各条记下服务器认出的账号（0：没有），认出的成为联系人
            List<Long> userIds = longList(response.get("user_ids"));
            // Ids are matched to contacts by position, and only as far as both lists reach: three
            // contacts and two ids update the first two. The parser also writes user_id back into
            // the caller's list objects.
            for (int i = 0; i < contactInfos.size() && i < userIds.size(); i++) {
                contactInfos.get(i).user_id = userIds.get(i);
                tgData.markMyContact(userIds.get(i), true);
            }
            // The id list returned by the parser ends up in TgResponse.data.
            post(EUser_TgEvent.EUser_Td_UpdateContactInfo, null);
            return userIds;
        });
    }

    public void setContactNickName(Context context, long userId, String nickName, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "contact.setNickname", map("userId", userId, "nickname", nickName), resultBlock);
    }

    public void blockUser(Context context, long userId, boolean isBlocked, TgResultBlock<TgResponse> resultBlock) {
        // Blocks or unblocks the user as a message sender, not as a contact.
        requestResponse(context, "toggleMessageSenderIsBlocked", map("@type", "toggleMessageSenderIsBlocked",
                "sender", map("@type", "messageSenderUser", "user_id", userId), "is_blocked", isBlocked), resultBlock);
    }

    public void requestblockedUserList(Context context, TgResultBlock<List<MessageSendUser>> resultBlock) {
        // Only the first 100 blocked senders are requested; there is no paging.
        request(context, "getBlockedMessageSenders", map("@type", "getBlockedMessageSenders", "offset", 0, "limit", 100), resultBlock,
                response -> fromJson(response.get("senders"), new TypeToken<List<MessageSendUser>>() {
                }.getType()));
    }

    //endregion

    //region 会话

    private ChatInfo keepChat(JsonObject response) {
        // Keeps the cached last message when the fresh object has none, so the list preview does
        // not blank out; the parsed chat then replaces the cached entry.
        ChatInfo chat = parseChat(response);
        ChatInfo old = tgData.chatInfo(chat.id);
        if (old != null && chat.lastMessage == null) {
            chat.lastMessage = old.lastMessage;
        }
        tgData.addOrUpdateChat(chat);
        return chat;
    }

    /** 拉取主会话列表，本地没有的会话逐个补取 */
    private void loadChatList() {
        // Starting at order Long.MAX_VALUE (sent as a string) with chat id 0 asks for the main
        // list from its top, up to 500 chats.
        Map<String, Object> request = map("@type", "getChats", "chat_list", map("@type", "chatListMain"),
                "offset_order", String.valueOf(Long.MAX_VALUE), "offset_chat_id", 0, "limit", 500);
        request(App.getInstanse(), "getChats", request, new TgResultBlock<List<Long>>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, List<Long> chatIds) {
                if (chatIds == null) {
                    return;
                }
                // Only a non-empty answer moves the timestamp that getLastNonEmptyDialogsAtMs
                // returns.
                if (!chatIds.isEmpty()) {
                    lastNonEmptyDialogsAtMs = System.currentTimeMillis();
                }
                for (Long chatId : chatIds) {
                    // Chats not yet cached are fetched one by one and stored through keepChat.
                    if (tgData.chatInfo(chatId) == null) {
                        requestChatInfoByChatId(App.getInstanse(), chatId, null);
                    }
                }
                // The event is posted at once, before the per-chat fetches above have answered.
                post(EUser_TgEvent.EUser_Td_Chat_List_Changed, null);
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        }, response -> longList(response.get("chat_ids")));
    }

    public void requestChatInfoByChatId(Context context, long chatId, TgResultBlock<ChatInfo> resultBlock) {
        // keepChat caches the chat and keeps any last message already cached.
        request(context, "getChat", map("@type", "getChat", "chat_id", chatId), resultBlock, this::keepChat);
    }

    public void createPrivateChat(Context context, long userId, TgResultBlock<ChatInfo> resultBlock) {
        // The new or existing private chat is cached through keepChat.
        request(context, "createPrivateChat", map("@type", "createPrivateChat", "user_id", userId, "force", false), resultBlock, this::keepChat);
    }

    public void createNewSecretChat(Context context, long userId, TgResultBlock<ChatInfo> resultBlock) {
        request(context, "createNewSecretChat", map("@type", "createNewSecretChat", "user_id", userId), resultBlock, this::keepChat);
    }

    public SecretChatInfo secretChatInfo(long secretChatId) {
        // The map is filled only from updateSecretChat, so this returns null until TDLib has
        // pushed that secret chat.
        return secretChats.get(secretChatId);
    }

    public void closeSecretChat(Context context, long secretChatId, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "closeSecretChat", map("@type", "closeSecretChat", "secret_chat_id", secretChatId), resultBlock, response -> {
            // On success, the chat built on this secret chat is dropped from the cache, and the
            // list-change event carries the removed chat.
            ChatInfo removed = tgData.removeChatBySecretChatId(secretChatId);
            if (removed != null) {
                post(EUser_TgEvent.EUser_Td_Chat_List_Changed, removed);
            }
            return null;
        });
    }

    /** 打开 / 关闭会话 */
    public void handleChat(Context context, long chatId, boolean open, TgResultBlock<TgResponse> resultBlock) {
        // The current-chat id changes before the request is sent, so notifications for this chat
        // stop at once. Closing resets it to 0, whichever chat was open.
        tgData.setCurChatId(open ? chatId : 0);
        requestResponse(context, open ? "openChat" : "closeChat", map("@type", open ? "openChat" : "closeChat", "chat_id", chatId), resultBlock);
    }

    public void deleteChatHistory(Context context, long chatId, boolean removeFromChatList, TgResultBlock<TgResponse> resultBlock) {
        // revoke false clears the history only for this account.
        requestResponse(context, "deleteChatHistory", map("@type", "deleteChatHistory", "chat_id", chatId,
                "remove_from_chat_list", removeFromChatList, "revoke", false), resultBlock, response -> {
            ChatInfo chat = tgData.chatInfo(chatId);
            if (chat != null) {
                // The id of the last message becomes the cleared-until mark, which
                // getChatMessageList applies through filterClearedMessages to later history loads.
                if (chat.lastMessage != null) {
                    ChatExCacheManager.getChatExCacheManager().setClearedUntilMessageId(chatId, chat.lastMessage.id);
                }
                chat.lastMessage = null;
                chat.unread_count = 0;
                // Removing the chat from the list also zeroes its order and both read markers.
                if (removeFromChatList) {
                    chat.order = 0;
                    chat.last_read_inbox_message_id = 0;
                    chat.last_read_outbox_message_id = 0;
                }
                post(EUser_TgEvent.EUser_Td_Chat_Changed, chat);
            }
            return null;
        });
    }

    public void toggleChatIsPinned(Context context, long chatId, boolean isPinned, TgResultBlock<TgResponse> resultBlock) {
        // On success the cached flag is flipped and Chat_Changed is posted without waiting for
        // TDLib's position update.
        requestResponse(context, "toggleChatIsPinned", map("@type", "toggleChatIsPinned", "chat_list", map("@type", "chatListMain"),
                "chat_id", chatId, "is_pinned", isPinned), resultBlock, response -> {
            ChatInfo chat = tgData.chatInfo(chatId);
            if (chat != null) {
                chat.is_pinned = isPinned;
                post(EUser_TgEvent.EUser_Td_Chat_Changed, chat);
            }
            return null;
        });
    }

    /** 会话免打扰：会话的通知设置 mute_for（parseChat 从它读回 default_disable_notification） */
    public void toggleChatDisableNotification(Context context, long chatId, boolean disable, TgResultBlock<TgResponse> resultBlock) {
        // Muting sets mute_for to Integer.MAX_VALUE and unmuting sets it to 0. parseChat and
        // updateChatNotificationSettings treat any mute_for above 0 as muted.
        requestResponse(context, "setChatNotificationSettings", map("@type", "setChatNotificationSettings", "chat_id", chatId,
                "notification_settings", map("@type", "chatNotificationSettings", "use_default_mute_for", false,
                        "mute_for", disable ? Integer.MAX_VALUE : 0, "use_default_sound", true, "use_default_show_preview", true)),
                resultBlock, response -> {
            ChatInfo chat = tgData.chatInfo(chatId);
            if (chat != null) {
                chat.default_disable_notification = disable;
                post(EUser_TgEvent.EUser_Td_Chat_Changed, chat);
            }
            return null;
        });
    }

    public void searchChatsList(Context context, String keyword, TgResultBlock<List<Long>> resultBlock) {
        // Returns at most 100 matching chat ids.
        request(context, "searchChats", map("@type", "searchChats", "query", keyword, "limit", 100), resultBlock,
                response -> longList(response.get("chat_ids")));
    }

    public void searchMyChatsList(Context context, String keyword, TgResultBlock<List<Long>> resultBlock) {
        request(context, "searchChatsOnServer", map("@type", "searchChatsOnServer", "query", keyword, "limit", 100), resultBlock,
                response -> longList(response.get("chat_ids")));
    }

    public void searchPublicChatsList(Context context, String keyword, TgResultBlock<List<Long>> resultBlock) {
        request(context, "searchPublicChats", map("@type", "searchPublicChats", "query", keyword), resultBlock,
                response -> longList(response.get("chat_ids")));
    }

    /** 公开群列表 */
    public void searchPublicChats(Context context, int offset, int limit, TgResultBlock<List<Long>> resultBlock) {
        // offset and limit page through the server's public groups. A null result makes the parser
        // throw, and the caller then gets null.
        custom(context, "chat.getPublicGroups", map("offset", offset, "limit", limit), resultBlock,
                result -> longList(result.get("chat_ids")));
    }

    public void searchChatsNearby(Context context, Location location, TgResultBlock<ChatsNearbyInfo> resultBlock) {
        // Android's float accuracy is widened to double for the TDLib location object.
        Map<String, Object> tdLocation = map("@type", "location", "latitude", location.getLatitude(),
                "longitude", location.getLongitude(), "horizontal_accuracy", (double) location.getAccuracy());
        request(context, "searchChatsNearby", map("@type", "searchChatsNearby", "location", tdLocation), resultBlock,
                response -> gson.fromJson(response, ChatsNearbyInfo.class));
    }

    //endregion

    //region 群组

    public void getSuperGroupInfo(Context context, long superGroupId, TgResultBlock<SuperGroupInfo> resultBlock) {
        request(context, "getSupergroup", map("@type", "getSupergroup", "supergroup_id", superGroupId), resultBlock,
                response -> gson.fromJson(response, SuperGroupInfo.class));
    }

    public void getSuperGroupFullInfo(Context context, long superGroupId, TgResultBlock<SuperGroupFullInfo> resultBlock) {
        request(context, "getSupergroupFullInfo", map("@type", "getSupergroupFullInfo", "supergroup_id", superGroupId), resultBlock,
                response -> gson.fromJson(response, SuperGroupFullInfo.class));
    }

    public void getBasicGroupFullInfo(Context context, long basicGroupId, TgResultBlock<BasicGroupFullInfo> resultBlock) {
        request(context, "getBasicGroupFullInfo", map("@type", "getBasicGroupFullInfo", "basic_group_id", basicGroupId), resultBlock,
                response -> gson.fromJson(response, BasicGroupFullInfo.class));
    }

    /**
     * 超级群成员；filter 为 TDLib 的 supergroupMembersFilter* 类型名
     */
    public void getSuperGroupMembers(Context context, long chatId, long superGroupId, String filter, String query, int offset, int limit,
                                     TgResultBlock<List<GroupMemberInfo>> resultBlock) {
        // filter becomes the @type, so it must be a TDLib members-filter type name. query is added
        // only when non-null.
        Map<String, Object> filterMap = map("@type", filter);
        if (query != null) {
            filterMap.put("query", query);
        }
        request(context, "getSupergroupMembers", map("@type", "getSupergroupMembers", "supergroup_id", superGroupId,
                "filter", filterMap, "offset", offset, "limit", limit), resultBlock, response -> {
            List<GroupMemberInfo> members = fromJson(response.get("members"), new TypeToken<List<GroupMemberInfo>>() {
            }.getType());
            // Non-empty member nicknames are cached per chat and user while parsing, before the
            // caller sees the list.
            if (members != null) {
                for (GroupMemberInfo member : members) {
                    if (!TextUtils.isEmpty(member.nickname)) {
                        tgData.putGroupNickNames(chatId, member.user_id, member.nickname);
                    }
                }
            }
            return members;
        });
    }

    /**
     * Chat-user keys already looked up by getGroupMember calls that had no result block.
     */
    private final Set<String> groupMemberRequested = new HashSet<>();

    public void getGroupMember(Context context, long chatId, long userId, TgResultBlock<GroupMemberInfo> resultBlock) {
        // Chat 5 and user 7 give the key "5-7".
        String key = chatId + "-" + userId;
        // Only calls without a result block are deduplicated; a call with a block always sends. A
        // key stays recorded after an answer and is removed only on timeout, so later background
        // lookups for that pair are skipped.
        if (resultBlock == null && !groupMemberRequested.add(key)) {
            return;
        }
        request(context, "getChatMember", map("@type", "getChatMember", "chat_id", chatId, "user_id", userId), new TgResultBlock<GroupMemberInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, GroupMemberInfo member) {
                if (member != null) {
                    // A missing nickname is cached as an empty string, so the pair counts as
                    // known. The nickname-get event carries only the chat id.
                    tgData.putGroupNickNames(chatId, userId, member.nickname == null ? "" : member.nickname);
                    post(EUser_TgEvent.EUser_Td_Group_User_Nick_Name_GET, chatId);
                }
                if (resultBlock != null) {
                    resultBlock.onResult(request, response, member);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                groupMemberRequested.remove(key);
                if (resultBlock != null) {
                    resultBlock.onTimeout(request);
                }
            }
        }, response -> gson.fromJson(response, GroupMemberInfo.class));
    }

    public void getGroupOnlineCount(Context context, long chatId, TgResultBlock<ChatOnlineMemberCountInfo> resultBlock) {
        custom(context, "chat.getOnlineMemberCount", map("chatId", chatId), resultBlock, result -> fromJson(result, ChatOnlineMemberCountInfo.class));
    }

    public void getGroupsInCommon(Context context, long userId, long offsetChatId, int limit, TgResultBlock<ChatsInfo> resultBlock) {
        request(context, "getGroupsInCommon", map("@type", "getGroupsInCommon", "user_id", userId, "offset_chat_id", offsetChatId,
                "limit", limit), resultBlock, response -> gson.fromJson(response, ChatsInfo.class));
    }

    /** 用选中的联系人建群，群名取前几位成员的名字 */
    public void createSuperGroupChat(Context context, List<UserInfo> members, TgResultBlock<TgResponse> resultBlock) {
        // The title starts with one's own display name and adds members, separated by "、", while
        // fewer than three ids have been collected. Members A, B, C and D give "Me、A、B、C", while
        // all four ids are invited.
        StringBuilder title = new StringBuilder(UserInfo.getUserInfo().displayName());
        List<Long> userIds = new ArrayList<>();
        for (UserInfo member : members) {
            if (userIds.size() < 3) {
                title.append("、").append(member.displayName());
            }
            userIds.add(member.id);
        }
        // The group is created as a supergroup that is not a channel, with an empty description
        // and no members yet.
        Map<String, Object> request = map("@type", "createNewSupergroupChat", "title", title.toString(), "is_channel", false, "description", "");
        request(context, "createNewSupergroupChat", request, new TgResultBlock<ChatInfo>() {
            @Override
            public void onResult(Map<String, Object> req, JsonObject response, ChatInfo chat) {
                // A failed creation is reported through toResponse, carrying TDLib's error code
                // and message; no add request follows.
                if (chat == null) {
                    if (resultBlock != null) {
                        resultBlock.onResult(req, response, toResponse(response, null));
                    }
                    return;
                }
                // Members are added in a second request. Its outcome is returned with the new chat
                // as TgResponse.data, so a failed add still hands back the created chat.
                addMembers2SuperGroup(context, chat.id, userIds, new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> request, JsonObject obj, TgResponse tgResponse) {
                        if (resultBlock != null) {
                            resultBlock.onResult(request, obj, new TgResponse(tgResponse.ok, tgResponse.errCode, tgResponse.errString, chat));
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> request) {
                        if (resultBlock != null) {
                            resultBlock.onTimeout(request);
                        }
                    }
                });
            }

            @Override
            public void onTimeout(Map<String, Object> req) {
                if (resultBlock != null) {
                    resultBlock.onTimeout(req);
                }
            }
        }, this::keepChat);
    }

    public void addMembers2SuperGroup(Context context, long chatId, List<Long> userIds, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "addChatMembers", map("@type", "addChatMembers", "chat_id", chatId, "user_ids", userIds), resultBlock);
    }

    private void setChatMemberStatus(Context context, long chatId, long userId, Map<String, Object> status, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "setChatMemberStatus", map("@type", "setChatMemberStatus", "chat_id", chatId, "user_id", userId,
                "status", status), resultBlock);
    }

    public void addManager2Group(Context context, long chatId, long userId, TgResultBlock<TgResponse> resultBlock) {
        // Grants every listed administrator right except promoting other members.
        setChatMemberStatus(context, chatId, userId, map("@type", "chatMemberStatusAdministrator", "custom_title", "",
                "can_be_edited", true, "can_change_info", true, "can_post_messages", true, "can_edit_messages", true,
                "can_delete_messages", true, "can_invite_users", true, "can_restrict_members", true,
                "can_pin_messages", true, "can_promote_members", false), resultBlock);
    }

    public void removeManagerFromGroup(Context context, long chatId, long userId, TgResultBlock<TgResponse> resultBlock) {
        // Demoting sets the plain member status, which drops every administrator right.
        setChatMemberStatus(context, chatId, userId, map("@type", "chatMemberStatusMember"), resultBlock);
    }

    public void removeMemberFromGroup(Context context, long chatId, long userId, TgResultBlock<TgResponse> resultBlock) {
        // The Left status takes the user out of the group.
        setChatMemberStatus(context, chatId, userId, map("@type", "chatMemberStatusLeft"), resultBlock);
    }

    public void banMemberFromSuperGroup(Context context, long chatId, long userId, TgResultBlock<TgResponse> resultBlock) {
        banMemberFromSuperGroup(context, chatId, userId, true, resultBlock);
    }

    /** 禁言 / 解除禁言 */
    public void banMemberFromSuperGroup(Context context, long chatId, long userId, boolean ban, TgResultBlock<TgResponse> resultBlock) {
        if (ban) {
            // Muting restricts the user with every send, change, invite and pin permission false
            // while keeping membership, with restricted_until_date 0. Unmuting restores the plain
            // member status.
            Map<String, Object> permissions = map("@type", "chatPermissions", "can_send_messages", false,
                    "can_send_media_messages", false, "can_send_polls", false, "can_send_other_messages", false,
                    "can_add_web_page_previews", false, "can_change_info", false, "can_invite_users", false, "can_pin_messages", false);
            setChatMemberStatus(context, chatId, userId, map("@type", "chatMemberStatusRestricted", "is_member", true,
                    "restricted_until_date", 0, "permissions", permissions), resultBlock);
        } else {
            setChatMemberStatus(context, chatId, userId, map("@type", "chatMemberStatusMember"), resultBlock);
        }
    }

    public void leaveGroup(Context context, long chatId, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "leaveChat", map("@type", "leaveChat", "chat_id", chatId), resultBlock);
    }

    public void joinChat(Context context, long chatId, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "joinChat", map("@type", "joinChat", "chat_id", chatId), resultBlock);
    }

    public void joinChatByInviteLink(Context context, String inviteLink, boolean fromWeb, TgResultBlock<ChatInfo> resultBlock) {
        // The joined chat is cached through keepChat.
        request(context, "joinChatByInviteLink", map("@type", "joinChatByInviteLink", "invite_link", inviteLink), resultBlock, this::keepChat);
    }

    public void deleteGroup(Context context, long superGroupId, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "deleteSupergroup", map("@type", "deleteSupergroup", "supergroup_id", superGroupId), resultBlock);
    }

    public void generateChatInviteLink(Context context, long chatId, TgResultBlock<ChatInviteLink> resultBlock) {
        request(context, "generateChatInviteLink", map("@type", "generateChatInviteLink", "chat_id", chatId), resultBlock,
                response -> gson.fromJson(response, ChatInviteLink.class));
    }

    public void disableInviteLink(Context context, long chatId, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "chat.disableInviteLink", map("chatId", chatId), resultBlock);
    }

    /** 查看邀请链接对应的群（加入前的预览） */
    public void checkChatInviteLink(Context context, String inviteLink, TgResultBlock<ChatInviteLink> resultBlock) {
        request(context, "checkChatInviteLink", map("@type", "checkChatInviteLink", "invite_link", inviteLink), resultBlock,
                response -> gson.fromJson(response, ChatInviteLink.class));
    }

    public void setGroupName(Context context, long chatId, String title, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "setChatTitle", map("@type", "setChatTitle", "chat_id", chatId, "title", title), resultBlock);
    }

    public void setGroupPhoto(Context context, long chatId, String localPath, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "setChatPhoto", map("@type", "setChatPhoto", "chat_id", chatId,
                "photo", map("@type", "inputChatPhotoStatic", "photo", buildLocalDic(localPath))), resultBlock);
    }

    public void setChatDescription(Context context, long chatId, String description, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "setChatDescription", map("@type", "setChatDescription", "chat_id", chatId, "description", description), resultBlock);
    }

    /** 我在群里的昵称 */
    public void setGroupNickName(Context context, long chatId, String nickName, TgResultBlock<TgResponse> resultBlock) {
        // On success, one's own nickname is cached for this chat and announced with a
        // GroupUserInfo, so views need not fetch it again.
        customResponse(context, "chat.setMyNickname", map("chatId", chatId, "nickname", nickName), resultBlock, result -> {
            long myId = UserInfo.getUserInfo().id;
            tgData.putGroupNickNames(chatId, myId, nickName);
            GroupUserInfo info = new GroupUserInfo();
            info.chatId = chatId;
            info.userId = myId;
            info.nickname = nickName;
            post(EUser_TgEvent.EUser_Td_Group_User_Nick_Name, info);
            return null;
        });
    }

    /** 群公告：置顶的消息 */
    public void getGroupNotice(Context context, long chatId, TgResultBlock<MessageInfo> resultBlock) {
        // The pinned message is returned after parsing through parseMessage.
        request(context, "getChatPinnedMessage", map("@type", "getChatPinnedMessage", "chat_id", chatId), resultBlock, this::parseMessage);
    }

    public void setGroupNotice(Context context, long chatId, long messageId, TgResultBlock<TgResponse> resultBlock) {
        // The pin applies for everyone and notifies members.
        requestResponse(context, "pinChatMessage", map("@type", "pinChatMessage", "chat_id", chatId, "message_id", messageId,
                "disable_notification", false, "only_for_self", false), resultBlock);
    }

    /** 删除群公告：取消群里置顶的消息 */
    public void removeGroupNotice(Context context, long chatId, TgResultBlock<TgResponse> resultBlock) {
        // This unpins every pinned message in the chat, not only the latest.
        requestResponse(context, "unpinAllChatMessages", map("@type", "unpinAllChatMessages", "chat_id", chatId), resultBlock);
    }

    /** 发一条用作群公告的文本消息 */
    public void sendPinTextMessage(Context context, long chatId, String text, TgResultBlock<MessageInfo> resultBlock) {
        // Unlike sendTextMessage, the parsed message is the result value itself rather than
        // TgResponse.data.
        request(context, "sendMessage", sendMessageRequest(chatId, 0, textContent(text, null)), resultBlock, this::parseMessage);
    }

    public void getFilterKeywords(Context context, long chatId, TgResultBlock<List<String>> resultBlock) {
        // keywords must be present in the result object; otherwise the parser throws and the
        // caller gets null.
        custom(context, "chat.getFilterKeywords", map("chatId", chatId), resultBlock,
                result -> fromJson(result.get("keywords"), new TypeToken<List<String>>() {
                }.getType()));
    }

    public void setFilterKeywords(Context context, long chatId, List<String> keywords, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "chat.setFilterKeywords", map("chatId", chatId, "keywords", keywords), resultBlock);
    }

    /**
     * 取群管理权限并写回会话的 permissions；notify 时发出权限变化事件
     */
    public void updateChatInfoChatPermession(Context context, ChatInfo chatInfo, boolean notify, TgResultBlock<GroupManagePermissionInfo> resultBlock) {
        // The parser changes the caller's ChatInfo in place, creating permissions when absent,
        // before the result block sees the info.
        custom(context, "chat.getManagePermission", map("chatId", chatInfo.id), resultBlock, result -> {
            GroupManagePermissionInfo info = fromJson(result, GroupManagePermissionInfo.class);
            if (info != null) {
                if (chatInfo.permissions == null) {
                    chatInfo.permissions = new ChatPermissions();
                }
                chatInfo.permissions.banWhisper = info.banWhisper;
                chatInfo.permissions.banSendWebLink = info.banSendWebLink;
                chatInfo.permissions.banSendQRcode = info.banSendQRcode;
                chatInfo.permissions.banSendKeyword = info.banSendKeyword;
                chatInfo.permissions.keywords = info.keywords;
                chatInfo.permissions.kickWhoSendKeyword = info.kickWhoSendKeyword;
                chatInfo.permissions.showKickMessage = info.showKickMessage;
                // Chat_Permissions_Changed is posted only when notify is true; the fields are
                // updated either way.
                if (notify) {
                    post(EUser_TgEvent.EUser_Td_Chat_Permissions_Changed, chatInfo);
                }
            }
            return info;
        });
    }

    /** 群成员的默认权限：全员禁言、禁发媒体、成员邀请 */
    public void setChatPermissions(Context context, long chatId, ChatPermissions permissions, TgResultBlock<TgResponse> resultBlock) {
        // Each TDLib field of the local ChatPermissions is copied into a chatPermissions object.
        // Local extras such as banWhisper are not sent by this request.
        requestResponse(context, "setChatPermissions", map("@type", "setChatPermissions", "chat_id", chatId, "permissions",
                map("@type", "chatPermissions", "can_send_messages", permissions.can_send_messages,
                        "can_send_media_messages", permissions.can_send_media_messages, "can_send_polls", permissions.can_send_polls,
                        "can_send_other_messages", permissions.can_send_other_messages,
                        "can_add_web_page_previews", permissions.can_add_web_page_previews,
                        "can_change_info", permissions.can_change_info, "can_invite_users", permissions.can_invite_users,
                        "can_pin_messages", permissions.can_pin_messages)), resultBlock);
    }

    /** 群管理权限：禁私聊、禁链接、禁二维码、敏感词踢人及提示 */
    public void setGroupManagePermission(Context context, GroupManagePermissionInfo info, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "chat.setManagePermission", info, resultBlock);
    }

    //endregion

    //region 消息

    static Map<String, Object> textContent(String text, List<TextEntity> entities) {
        // A null text is sent as an empty string. Entities are serialized with a new Gson because
        // this static helper cannot use the instance one.
        Map<String, Object> formattedText = map("@type", "formattedText", "text", text == null ? "" : text);
        if (entities != null) {
            formattedText.put("entities", new Gson().toJsonTree(entities));
        }
        // Web page previews stay on, and the chat draft is cleared on send.
        return map("@type", "inputMessageText", "text", formattedText, "disable_web_page_preview", false, "clear_draft", true);
    }

    static Map<String, Object> sendMessageRequest(long chatId, long replyToMessageId, Map<String, Object> content) {
        // A replyToMessageId of 0 means the message is not a reply.
        return map("@type", "sendMessage", "chat_id", chatId, "reply_to_message_id", replyToMessageId,
                "options", map("@type", "messageSendOptions", "disable_notification", false, "from_background", false),
                "input_message_content", content);
    }

    /** 发消息，回答的 message 放进 TgResponse.data */
    private void sendMessage(Context context, long chatId, long replyToMessageId, Map<String, Object> content, TgResultBlock<TgResponse> resultBlock) {
        // The parsed reply message becomes TgResponse.data.
        requestResponse(context, "sendMessage", sendMessageRequest(chatId, replyToMessageId, content), resultBlock, this::parseMessage);
    }

    /**
     * 文本消息；countDown 大于 0 时作为阅后即焚消息发送
     */
    public void sendTextMessage(Context context, long chatId, String text, long replyToMessageId, List<TextEntity> entities, int countDown,
                                TgResultBlock<TgResponse> resultBlock) {
        // A positive countDown wraps the text and countdown into BurnAfterReadInfo JSON through
        // MessageInfo.getTextExMessage, and the entities are dropped.
        if (countDown > 0) {
            text = MessageInfo.getTextExMessage(gson.toJson(new BurnAfterReadInfo(text, countDown)), 4, 100);
            entities = null;
        }
        sendMessage(context, chatId, replyToMessageId, textContent(text, entities), resultBlock);
    }

    public void sendBeFriendMessage(Context context, long userId, TgResultBlock<TgResponse> resultBlock) {
        // The from and to ids are wrapped through MessageInfo.getTextExMessage and sent into the
        // private chat once createPrivateChat returns it.
        String payload = gson.toJson(map("from", UserInfo.getUserInfo().id, "to", userId));
        createPrivateChat(context, userId, new TgResultBlock<ChatInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, ChatInfo chat) {
                // No chat means the lookup failed, so its error goes to the caller and nothing is
                // sent.
                if (chat == null) {
                    if (resultBlock != null) {
                        resultBlock.onResult(request, response, toResponse(response, null));
                    }
                    return;
                }
                sendMessage(context, chat.id, 0, textContent(MessageInfo.getTextExMessage(payload, 3, 101), null), resultBlock);
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                if (resultBlock != null) {
                    resultBlock.onTimeout(request);
                }
            }
        });
    }

    /** 只存在本地的消息（如通话记录） */
    public void sendLocalCustomMessage(Context context, long chatId, long senderUserId, String json, TgResultBlock<TgResponse> resultBlock) {
        // addLocalMessage stores the message only in the local database, under the given sender,
        // with the json wrapped through MessageInfo.getTextExMessage.
        Map<String, Object> request = map("@type", "addLocalMessage", "chat_id", chatId,
                "sender", map("@type", "messageSenderUser", "user_id", senderUserId), "reply_to_message_id", 0,
                "disable_notification", false, "input_message_content", textContent(MessageInfo.getTextExMessage(json, 1, 100), null));
        requestResponse(context, "addLocalMessage", request, resultBlock, this::parseMessage);
    }

    public void sendPhotoMessage(Context context, long chatId, String path, int width, int height, int countDown, TgResultBlock<TgResponse> resultBlock) {
        // An album id of 0 means the photo stands alone.
        sendPhotoMessage(context, chatId, path, width, height, countDown, 0, resultBlock);
    }

    /** albumId 非0时同一相册的几张图片一起显示 */
    public void sendPhotoMessage(Context context, long chatId, String path, int width, int height, int countDown, long albumId,
                                 TgResultBlock<TgResponse> resultBlock) {
        // The OSS path takes over whenever sendOssIfNeeded accepts it. Only otherwise is a TDLib
        // photo sent, with countDown as its ttl.
        if (sendOssIfNeeded(context, chatId, "photo", path, null, width, height, 0, countDown, albumId, resultBlock)) {
            return;
        }
        Map<String, Object> content = map("@type", "inputMessagePhoto", "photo", inputFile(path), "width", width, "height", height, "ttl", countDown);
        sendMessage(context, chatId, 0, content, resultBlock);
    }

    public void sendVideoMessage(Context context, long chatId, String path, int width, int height, long duration, int countDown,
                                 TgResultBlock<TgResponse> resultBlock) {
        sendVideoMessage(context, chatId, null, path, width, height, duration, countDown, resultBlock);
    }

    public void sendVideoMessage(Context context, long chatId, String coverPath, String path, int width, int height, long duration, int countDown,
                                 TgResultBlock<TgResponse> resultBlock) {
        sendVideoMessage(context, chatId, coverPath, path, width, height, duration, countDown, 0, resultBlock);
    }

    public void sendVideoMessage(Context context, long chatId, String coverPath, String path, int width, int height, long duration, int countDown,
                                 long albumId, TgResultBlock<TgResponse> resultBlock) {
        // Same OSS check as for photos. A cover path is given to the OSS path as a ready
        // thumbnail.
        if (sendOssIfNeeded(context, chatId, "video", path, coverPath, width, height, duration, countDown, albumId, resultBlock)) {
            return;
        }
        Map<String, Object> content = map("@type", "inputMessageVideo", "video", inputFile(path), "duration", duration,
                "width", width, "height", height, "supports_streaming", true, "ttl", countDown);
        // A cover is attached only when given, and is sized like the video.
        if (!TextUtils.isEmpty(coverPath)) {
            content.put("thumbnail", map("@type", "inputThumbnail", "thumbnail", buildLocalDic(coverPath), "width", width, "height", height));
        }
        sendMessage(context, chatId, 0, content, resultBlock);
    }

    public void sendGifMessage(Context context, long chatId, String path, int width, int height, int countDown, TgResultBlock<TgResponse> resultBlock) {
        // The path is converted through inputFile, so local paths and remote ids share the
        // map-based overload.
        sendGifMessage(context, chatId, inputFile(path), width, height, countDown, resultBlock);
    }

    public void sendGifMessage(Context context, long chatId, Map<String, Object> file, int width, int height, int countDown, TgResultBlock<TgResponse> resultBlock) {
        // inputFilePath recovers a path or remote id from the map for the OSS check.
        if (sendOssIfNeeded(context, chatId, "animation", inputFilePath(file), null, width, height, 0, countDown, 0, resultBlock)) {
            return;
        }
        Map<String, Object> content = map("@type", "inputMessageAnimation", "animation", file, "width", width, "height", height);
        sendMessage(context, chatId, 0, content, resultBlock);
    }

    public void sendAudioMessage(Context context, long chatId, String path, int duration, int countDown, TgResultBlock<TgResponse> resultBlock) {
        sendAudioMessage(context, chatId, inputFile(path), duration, countDown, resultBlock);
    }

    public void sendAudioMessage(Context context, long chatId, Map<String, Object> file, int duration, int countDown, TgResultBlock<TgResponse> resultBlock) {
        // Same OSS check; audio passes its duration with zero width and height.
        if (sendOssIfNeeded(context, chatId, "audio", inputFilePath(file), null, 0, 0, duration, countDown, 0, resultBlock)) {
            return;
        }
        Map<String, Object> content = map("@type", "inputMessageAudio", "audio", file, "duration", duration);
        sendMessage(context, chatId, 0, content, resultBlock);
    }

    public void sendDocumentMessage(Context context, long chatId, String path, TgResultBlock<TgResponse> resultBlock) {
        // Documents pass zeros for every size and duration field.
        if (sendOssIfNeeded(context, chatId, "document", path, null, 0, 0, 0, 0, 0, resultBlock)) {
            return;
        }
        sendMessage(context, chatId, 0, map("@type", "inputMessageDocument", "document", inputFile(path)), resultBlock);
    }

    /** 名片 */
    public void sendContactMessage(Context context, long chatId, UserInfo user, TgResultBlock<TgResponse> resultBlock) {
        // vcard is sent empty, and null name parts or phone become empty strings.
        Map<String, Object> contact = map("@type", "contact", "user_id", user.id,
                "phone_number", user.phone_number == null ? "" : user.phone_number,
                "first_name", user.first_name == null ? "" : user.first_name,
                "last_name", user.last_name == null ? "" : user.last_name, "vcard", "");
        sendMessage(context, chatId, 0, map("@type", "inputMessageContact", "contact", contact), resultBlock);
    }

    /** 位置 */
    public void sendLocationMessage(Context context, long chatId, double latitude, double longitude, TgResultBlock<TgResponse> resultBlock) {
        // A live_period of 0 sends a static location.
        sendMessage(context, chatId, 0, map("@type", "inputMessageLocation", "location", map("@type", "location",
                "latitude", latitude, "longitude", longitude), "live_period", 0), resultBlock);
    }

    /** 给消息回应表情（每人一个，reactionId 为 -1 时取消）；结果由 message.reactions 事件推给会话里的人 */
    public void setMessageReaction(Context context, long chatId, long messageId, int reactionId, TgResultBlock<TgResponse> resultBlock) {
        // The request goes to the app server. Updated reactions arrive later through onCustomEvent
        // as Message_Reactions_Changed.
        customResponse(context, "message.setReaction", map("chatId", chatId, "messageId", messageId, "reactionId", reactionId), resultBlock);
    }

    public void getMessageReactions(Context context, long chatId, List<Long> messageIds, TgResultBlock<List<MessageReactionInfo>> resultBlock) {
        custom(context, "message.getReactions", map("chatId", chatId, "messageIds", messageIds), resultBlock,
                result -> fromJson(result.get("list"), new TypeToken<List<MessageReactionInfo>>() {
                }.getType()));
    }

    /** revoke 为 true 时对方那边也删除（撤回） */
    public void deleteMessages(Context context, long chatId, List<Long> messageIds, boolean revoke, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, "deleteMessages", map("@type", "deleteMessages", "chat_id", chatId, "message_ids", messageIds,
                "revoke", revoke), resultBlock);
    }

    /** 会话里看到的消息标为已读 */
    public void viewMessages(long chatId, List<Long> messageIds) {
        // force_read true marks the messages read even when the chat is not open. No callback is
        // taken.
        requestResponse(App.getInstanse(), "viewMessages", map("@type", "viewMessages", "chat_id", chatId, "message_thread_id", 0,
                "message_ids", messageIds, "force_read", true), null);
    }

    /** 把动图存为自己的表情 */
    public void addSavedAnimation(Context context, String remoteFileId, TgResultBlock<TgResponse> resultBlock) {
        // The animation is referenced by its remote file id.
        requestResponse(context, "addSavedAnimation", map("@type", "addSavedAnimation", "animation", buildRemoteDic(remoteFileId)), resultBlock);
    }

    /** 本地文件用 inputFileLocal，其余当作远程文件 id */
    private static Map<String, Object> inputFile(String path) {
        // Empty or null paths, and paths to files that do not exist, are treated as remote ids.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return buildLocalDic(path);
        }
        return buildRemoteDic(path);
    }

    private static String inputFilePath(Map<String, Object> file) {
        // Local maps carry a path and remote ones an id; a map with neither gives an empty string.
        Object path = file.get("path");
        if (path == null) {
            path = file.get("id");
        }
        return path == null ? "" : path.toString();
    }

    //endregion

    //region OSS 媒体消息

    private final AtomicLong localMessageId = new AtomicLong(-1);

    /**
     * 媒体走 OSS 时：已是 oss:// 路径的直接发出，本地文件先上传
     */
    private boolean sendOssIfNeeded(Context context, long chatId, String type, String path, String coverPath, int width, int height,
                                    long duration, int countDown, long albumId, TgResultBlock<TgResponse> resultBlock) {
        // A path already on OSS is sent at once with no placeholder, no file and an empty
        // thumbnail. Returning true stops the TDLib send.
        if (OssChatMedia.isOssPath(path)) {
            completeSendOssChatMedia(path, "", type, context, chatId, "", "", width, height, duration, countDown, null, "", null, resultBlock);
            return true;
        }
        // Returning false hands the send back to TDLib: the path is empty, the file is missing, or
        // OSS is not in use.
        if (TextUtils.isEmpty(path) || !new File(path).exists() || !OssChatMedia.usingOss()) {
            return false;
        }
        // coverPath is passed as the ready thumbnail, and the caption starts empty.
        sendOssChatMedia(context, chatId, type, path, coverPath, width, height, duration, countDown, "", albumId, resultBlock);
        return true;
    }

    /**
     * 先回显一条待发送的本地消息，后台上传后再发出带 oss 路径的扩展消息
     */
    private void sendOssChatMedia(Context context, long chatId, String type, String localPath, String localThumb, int width, int height,
                                 long duration, int countDown, String caption, long albumId, TgResultBlock<TgResponse> resultBlock) {
        File file = new File(localPath);
        // The MIME type is guessed from the file name; null becomes an empty string below.
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        // Placeholder ids come from localMessageId, which starts at -1 and is decremented before
        // use, so they run -2, -3 and so on and never repeat within the process.
        MessageInfo pending = OssChatMedia.buildPending(chatId, localMessageId.decrementAndGet(), type, localPath, localThumb,
                file.getName(), file.length(), width, height, duration, caption, albumId);
        // The placeholder is posted as a new message, so the chat shows it before any upload work
        // starts.
        post(EUser_TgEvent.EUser_Td_Chat_New_Message, pending);
        // The upload runs on the single worker thread through TelegramManagerLambda3, which is
        // handed every send parameter and the placeholder.
        worker.execute(new TelegramManagerLambda3(this, context, chatId, type, localPath, localThumb, file.getName(),
                mime == null ? "" : mime, width, height, duration, countDown, file, caption, pending, resultBlock));
    }

    /** 后台线程：生成缩略图并上传缩略图和原文件 */
    void performSendOssChatMedia(Context context, long chatId, String type, String localPath, String localThumb, String fileName, String mime,
                                 int width, int height, long duration, int countDown, File file, String caption, MessageInfo pending,
                                 TgResultBlock resultBlock) {
        // An existing thumbnail is reused. Otherwise photos get one from writeJpegThumb with 320
        // and 70, videos get one from writeVideoCover, and other types have none.
        String thumb = localThumb;
        if (TextUtils.isEmpty(thumb)) {
            if ("photo".equals(type)) {
                thumb = OssChatMedia.writeJpegThumb(localPath, 320, 70);
            } else if ("video".equals(type)) {
                thumb = OssChatMedia.writeVideoCover(localPath);
            }
        }
        final String thumbPath = thumb;
        // The main file goes up first, and the thumbnail is uploaded only after it succeeds.
        OssChatMedia.uploadFile(context, localPath, "chat/", 0, new TgResultBlock<String>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, String ossPath) {
                // Any path that OssChatMedia.isOssPath rejects counts as a failed upload and marks
                // the placeholder failed.
                if (!OssChatMedia.isOssPath(ossPath)) {
                    failOssChatMedia(pending, resultBlock, request, "upload failed");
                    return;
                }
                // Without a thumbnail, completion is posted at once with an empty thumbnail path.
                if (TextUtils.isEmpty(thumbPath)) {
                    OssChatMedia.MAIN.post(new TelegramManagerLambda6(TelegramManager.this, ossPath, "", type, context, chatId, fileName, mime,
                            width, height, duration, countDown, file, caption, pending, resultBlock));
                    return;
                }
                OssChatMedia.uploadFile(context, thumbPath, "chat/", 0, new TgResultBlock<String>() {
                    @Override
                    public void onResult(Map<String, Object> request, JsonObject response, String thumbOssPath) {
                        // seedCache links the local thumbnail to its OSS path. A rejected path, or
                        // a timeout below, still sends the message, just without a thumbnail.
                        OssChatMedia.seedCache(thumbPath, thumbOssPath);
                        OssChatMedia.MAIN.post(new TelegramManagerLambda6(TelegramManager.this, ossPath,
                                OssChatMedia.isOssPath(thumbOssPath) ? thumbOssPath : "", type, context, chatId, fileName, mime,
                                width, height, duration, countDown, file, caption, pending, resultBlock));
                    }

                    @Override
                    public void onTimeout(Map<String, Object> request) {
                        OssChatMedia.MAIN.post(new TelegramManagerLambda6(TelegramManager.this, ossPath, "", type, context, chatId, fileName,
                                mime, width, height, duration, countDown, file, caption, pending, resultBlock));
                    }
                });
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                // A timeout on the main file fails the placeholder.
                failOssChatMedia(pending, resultBlock, request, "upload timeout");
            }
        });
    }

    /** 主线程：上传完成，发出带 oss 路径的扩展消息 */
    void completeSendOssChatMedia(String ossPath, String thumbOssPath, String type, Context context, long chatId, String fileName, String mime,
                                  int width, int height, long duration, int countDown, File file, String caption, MessageInfo pending,
                                  TgResultBlock resultBlock) {
        // With a local file, seedCache links its path to the uploaded OSS path.
        if (file != null) {
            OssChatMedia.seedCache(file.getAbsolutePath(), ossPath);
        }
        //占位消息记下上传后的路径，服务器回来的那条按它换掉占位
        OssChatMedia.stampRemote(pending, ossPath);
        // Maps the send type to an OSS kind code. gif and animation share one code, audio and
        // voice share another, and every other type, document included, becomes OSS_DOCUMENT.
        int kind;
        switch (type) {
            case "photo":
                kind = OssChatMedia.OSS_PHOTO;
                break;
            case "video":
                kind = OssChatMedia.OSS_VIDEO;
                break;
            case "gif":
            case "animation":
                kind = OssChatMedia.OSS_ANIMATION;
                break;
            case "audio":
            case "voice":
                kind = OssChatMedia.OSS_AUDIO;
                break;
            default:
                kind = OssChatMedia.OSS_DOCUMENT;
                break;
        }
        // Nulls become empty strings, and size is 0 when there is no local file, as for a path
        // that was already on OSS.
        Map<String, Object> payload = map("oss_path", ossPath, "thumb_path", thumbOssPath == null ? "" : thumbOssPath,
                "file_name", fileName == null ? "" : fileName, "mime", mime == null ? "" : mime,
                "size", file != null ? file.length() : 0, "width", width, "height", height, "duration", duration,
                "caption", caption == null ? "" : caption);
        // The album id is sent as an unsigned decimal string, so a negative id such as -1 becomes
        // 18446744073709551615.
        if (pending != null && pending.albumId() != 0) {
            payload.put("grouped_id", Long.toUnsignedString(pending.albumId()));
        }
        // The payload is sent as an extended text message of type OSS_MESSAGE_TYPE, not as TDLib
        // media.
        String text = MessageInfo.getTextExMessage(gson.toJson(payload), OssChatMedia.OSS_MESSAGE_TYPE, kind);
        sendMessage(context, chatId, 0, textContent(text, null), new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, TgResponse tgResponse) {
                // A rejected send marks the placeholder failed. The caller's block still receives
                // the TDLib response.
                if (!tgResponse.ok && pending != null) {
                    failOssChatMedia(pending, null, request, tgResponse.errString);
                }
                if (resultBlock != null) {
                    resultBlock.onResult(request, response, tgResponse);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                if (resultBlock != null) {
                    resultBlock.onTimeout(request);
                }
            }
        });
    }

    private void failOssChatMedia(MessageInfo pending, TgResultBlock resultBlock, Map<String, Object> request, String error) {
        // Marks the placeholder failed with the given text and posts Send_Message_Fail, with the
        // placeholder's own id as the old id so listeners can find it. pending must be non-null.
        MessageSendingState failed = new MessageSendingState();
        failed.state = "messageSendingStateFailed";
        failed.error_message = error;
        pending.setSending_state(failed);
        post(EUser_TgEvent.EUser_Td_Chat_Send_Message_Fail, pending, pending.id);
        if (resultBlock != null) {
            // The result is delivered through the main handler as an unsuccessful TgResponse with
            // code 0 and the error text.
            mainHandler.post(() -> resultBlock.onResult(request, null, new TgResponse(false, 0, error)));
        }
    }

    //endregion

    //region 消息历史 / 搜索 / 转发

    public void getChatMessageList(Context context, long chatId, long fromMessageId, int offset, int limit, TgResultBlock<List<MessageInfo>> resultBlock) {
        // only_local false lets TDLib fetch from the server. The parsed list passes through
        // filterClearedMessages for the cleared-until mark set by deleteChatHistory.
        request(context, "getChatHistory", map("@type", "getChatHistory", "chat_id", chatId, "from_message_id", fromMessageId,
                "offset", offset, "limit", limit, "only_local", false), resultBlock,
                response -> ChatExCacheManager.getChatExCacheManager().filterClearedMessages(chatId, parseMessages(response)));
    }

    /** 历史为空（多半是连接还在更新）时按 CHAT_HISTORY_RETRY_DELAY_MS 重试 */
    public void fetchChatHistoryWithRetry(Context context, long chatId, long fromMessageId, int offset, int limit, int attempt, TgResultBlock resultBlock) {
        // TelegramManagerClosure83 receives the attempt number and every request argument together
        // with the caller's block.
        getChatMessageList(context, chatId, fromMessageId, offset, limit,
                new TelegramManagerClosure83(this, context, fromMessageId, attempt, chatId, offset, limit, resultBlock));
    }

    /** 只留比 fromMessageId 更早的消息 */
    public List<MessageInfo> filterOlderChatHistory(List<MessageInfo> list, long fromMessageId) {
        List<MessageInfo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (MessageInfo info : list) {
            // A fromMessageId of 0 keeps everything; otherwise only smaller ids stay. Ids 10, 20
            // and 30 with fromMessageId 20 leave just 10.
            if (fromMessageId == 0 || info.id < fromMessageId) {
                result.add(info);
            }
        }
        return result;
    }

    public void getMessage(Context context, long chatId, long messageId, TgResultBlock<MessageInfo> resultBlock) {
        request(context, "getMessage", map("@type", "getMessage", "chat_id", chatId, "message_id", messageId), resultBlock, this::parseMessage);
    }

    /**
     * 会话内搜索；page 为第几页，换算成跳过的条数
     */
    public void searchChatMessages(Context context, long chatId, SearchMessagesFilter filter, long fromMessageId, String query, int page, int limit,
                                   TgResultBlock resultBlock) {
        // The page number becomes a skip count: page 2 with limit 20 skips 40 messages. A null
        // query is sent as an empty string.
        Map<String, Object> request = map("@type", "searchChatMessages", "chat_id", chatId, "query", query == null ? "" : query,
                "from_message_id", fromMessageId, "offset", page * limit, "limit", limit);
        if (filter != null) {
            // The filter is serialized as given and added only when present.
            request.put("filter", gson.toJsonTree(filter));
        }
        // The raw block is cast, so callers must expect a List of MessageInfo.
        request(context, "searchChatMessages", request, (TgResultBlock<List<MessageInfo>>) resultBlock, this::parseMessages);
    }

    public void searchMessagesList(Context context, String keyword, TgResultBlock resultBlock) {
        // Searches every chat, starting from the newest message, for up to 100 results.
        request(context, "searchMessages", map("@type", "searchMessages", "query", keyword, "offset_date", 0, "offset_chat_id", 0,
                "offset_message_id", 0, "limit", 100), (TgResultBlock<List<MessageInfo>>) resultBlock, this::parseMessages);
    }

    public void forwardMessage(long chatId, MessageInfo message) {
        List<MessageInfo> messages = new ArrayList<>();
        messages.add(message);
        forwardMessages(App.getInstanse(), chatId, messages);
    }

    /** 转发，按来源会话分批 */
    public void forwardMessages(Context context, long chatId, List<MessageInfo> messages) {
        // A LinkedHashMap keeps source chats in first-seen order. Messages from chats A, B, A
        // become two requests: A with the first and third ids, B with the second.
        Map<Long, List<Long>> byChat = new LinkedHashMap<>();
        for (MessageInfo message : messages) {
            List<Long> ids = byChat.get(message.chat_id);
            if (ids == null) {
                ids = new ArrayList<>();
                byChat.put(message.chat_id, ids);
            }
            ids.add(message.id);
        }
        for (Map.Entry<Long, List<Long>> entry : byChat.entrySet()) {
            // Each batch is sent without a callback, as a forward rather than a copy, with
            // captions kept.
            requestResponse(context, "forwardMessages", map("@type", "forwardMessages", "chat_id", chatId, "from_chat_id", entry.getKey(),
                    "message_ids", entry.getValue(), "options", map("@type", "messageSendOptions"), "send_copy", false,
                    "remove_caption", false), null);
        }
    }

    /**
     * Holds the deadline for each chat_message key. An entry exists while that message's countdown
     * is running.
     */
    private final Map<String, Long> burnDeadlines = new HashMap<>();
    /**
     * Holds the latest display callback per key. Each apppendBurnTask call replaces it, so only
     * the newest view is updated.
     */
    private final Map<String, Consumer<String>> burnConsumers = new HashMap<>();

    /**
     * 阅后即焚倒计时：返回当前剩余秒数的文字，之后每秒回调一次，到点删除消息
     */
    public String apppendBurnTask(MessageInfo message, Consumer<String> consumer) {
        // The key joins chat and message id: chat 5 and message 9 give "5_9".
        String key = message.chat_id + "_" + message.id;
        // The seconds come from the extended barInfo countdown, else the rounded-up TDLib
        // ttl_expires_in, else the full ttl. A ttl_expires_in of 4.2 gives 5.
        int seconds = message.barInfo != null ? message.barInfo.countDown
                : (message.ttl_expires_in > 0 ? (int) Math.ceil(message.ttl_expires_in) : message.ttl);
        burnConsumers.put(key, consumer);
        Long deadline = burnDeadlines.get(key);
        // Only the first call for a message starts the timer. Later calls reuse the existing
        // deadline, so reopening a chat does not restart the countdown.
        if (deadline == null) {
            deadline = System.currentTimeMillis() + seconds * 1000L;
            burnDeadlines.put(key, deadline);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Long end = burnDeadlines.get(key);
                    if (end == null) {
                        return;
                    }
                    // Whole seconds left, rounded up: 2500 ms left gives (2500 + 999) / 1000 = 3,
                    // and any time past the deadline gives 0.
                    long left = Math.max(0, (end - System.currentTimeMillis() + 999) / 1000);
                    Consumer<String> current = burnConsumers.get(key);
                    // A throwing callback is logged, and the countdown carries on.
                    try {
                        if (current != null) {
                            current.accept(String.format(Locale.US, "%ds", left));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "burn consumer", e);
                    }
                    // The task reschedules itself every second until the count reaches 0. Then
                    // both entries are dropped, and the message is deleted for everyone with
                    // revoke true.
                    if (left > 0) {
                        mainHandler.postDelayed(this, 1000);
                    } else {
                        burnDeadlines.remove(key);
                        burnConsumers.remove(key);
                        List<Long> ids = new ArrayList<>();
                        ids.add(message.id);
                        requestResponse(App.getInstanse(), "deleteMessages", map("@type", "deleteMessages", "chat_id", message.chat_id,
                                "message_ids", ids, "revoke", true), null);
                    }
                }
            }, 1000);
        }
        // The same rounding produces the text for the caller's first display.
        long left = Math.max(0, (deadline - System.currentTimeMillis() + 999) / 1000);
        return String.format(Locale.US, "%ds", left);
    }

    //endregion

    //region 文件下载

    public void downloadFile(String tag, long fileId, long offset, FileType fileType) {
        // Neither a limit nor force is applied.
        downloadFile(tag, fileId, offset, 0, fileType, false);
    }

    /**
     * 下载文件：同一文件同一类型只登记一个任务，完成后按类型发出事件（见 onFile）
     */
    public void downloadFile(String tag, long fileId, long offset, long limit, FileType fileType, boolean force) {
        // File id 0 is ignored.
        if (fileId == 0) {
            return;
        }
        // Tasks are keyed by type and file id, so the same file can have one task per FileType.
        String key = FileTaskInfo.fileTaskKey(fileType, fileId);
        FileTaskInfo old = tgData.fileTaskInfo(key);
        // An existing task younger than 60000 ms suppresses the request unless forced. Asking
        // again after 30 s does nothing; after 61 s, a new task replaces the old one.
        if (old != null && !force && System.currentTimeMillis() - old.timestamp < 60000) {
            return;
        }
        FileTaskInfo task = new FileTaskInfo();
        task.id = tag;
        task.file_id = fileId;
        task.download_offset = offset;
        task.limit = limit;
        task.force = force;
        task.fileType = fileType;
        // The task is stored before any request, so onFile, which looks tasks up by key, can route
        // even an immediate answer.
        tgData.addFileTask(key, task);
        String ossPath = OssChatMedia.pathForFileId(fileId);
        // When OssChatMedia knows an OSS path for this id, the file is downloaded from OSS instead
        // of TDLib.
        if (OssChatMedia.isOssPath(ossPath)) {
            downloadOssFile(fileId, ossPath);
            return;
        }
        // synchronous false makes TDLib answer at once and report further progress through
        // updateFile, which also reaches onFile.
        request(App.getInstanse(), "downloadFile", map("@type", "downloadFile", "file_id", fileId, "priority", task.priority(),
                "offset", offset, "limit", limit, "synchronous", false), new TgResultBlock<FileInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, FileInfo file) {
                if (file != null) {
                    onFile(file);
                } else {
                    // An error reply or a timeout removes the task, so a later call is not held
                    // back by the 60 s rule.
                    tgData.removeFileTask(key);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                tgData.removeFileTask(key);
            }
        }, response -> gson.fromJson(response, FileInfo.class));
    }

    public void downloadVoice(String tag, long fileId, long offset, FileType fileType) {
        // Voice downloads are always forced past the 60 s rule.
        downloadFile(tag, fileId, offset, 0, fileType, true);
    }

    /** 视频 / 动图的封面 */
    public void downloadCover(String tag, long fileId) {
        downloadFile(tag, fileId, 0, FileType.FileType_Message_Preview_Photo);
    }

    public void downloadOssCover(String tag, long fileId, String ossPath) {
        // The id-to-path mapping is stored first, so downloadFile takes the OSS branch.
        OssChatMedia.remember(fileId, ossPath);
        downloadCover(tag, fileId);
    }

    private void downloadOssFile(long fileId, String ossPath) {
        // The cache destination derives from the OSS path and its extension. The file is flagged
        // active while downloading.
        String ext = OssChatMedia.extFromPath(ossPath);
        String dest = OssChatMedia.resolveCachePath(ossPath, ext);
        downloadingFiles.put(fileId, true);
        OssChatMedia.downloadToCache(App.getInstanse(), ossPath, dest, new TgResultBlock<Boolean>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, Boolean ok) {
                downloadingFiles.put(fileId, false);
                // A FileInfo for the cached copy is built and given the TDLib id, so onFile can
                // find the tasks for it.
                FileInfo file = OssChatMedia.file(ossPath, 0, ext);
                file.id = fileId;
                if (ok != null && ok) {
                    onFile(file);
                } else {
                    // On failure, tasks of every type for this id are dropped. The timeout branch
                    // keeps them until the 60 s rule lets a retry through.
                    for (FileType fileType : FileType.values()) {
                        tgData.removeFileTask(FileTaskInfo.fileTaskKey(fileType, fileId));
                    }
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                downloadingFiles.put(fileId, false);
            }
        });
    }

    public boolean isFileDownloading(long fileId, FileType fileType) {
        // Returns true while a task for that type and id is registered, whether or not bytes are
        // moving.
        return tgData.fileTaskInfo(FileTaskInfo.fileTaskKey(fileType, fileId)) != null;
    }

    public boolean isVideoDownloadActive(long fileId) {
        // Reads the active flag kept by onFile and downloadOssFile; unknown ids count as inactive.
        Boolean active = downloadingFiles.get(fileId);
        return active != null && active;
    }

    public void getRemotePhotoFileById(Context context, String remoteFileId, TgResultBlock<FileInfo> resultBlock) {
        // Resolves a remote id, typed as a photo, into a FileInfo.
        request(context, "getRemoteFile", map("@type", "getRemoteFile", "remote_file_id", remoteFileId,
                "file_type", map("@type", "fileTypePhoto")), resultBlock, response -> gson.fromJson(response, FileInfo.class));
    }

    public boolean haveQrCodeByFilePath(String filePath) {
        synchronized (qrCodeTexts) {
            return qrCodeTexts.containsKey(filePath);
        }
    }

    public String getQrCodeByFilePath(String filePath) {
        synchronized (qrCodeTexts) {
            return qrCodeTexts.get(filePath);
        }
    }

    /** 识别图片里的二维码，结果按文件路径缓存（识别不到记为空串） */
    public String putQrCodeByFilePath(String filePath, Bitmap bitmap) {
        String text = "";
        try {
            // Copies the bitmap's ARGB pixels into an array and decodes them with ZXing's
            // MultiFormatReader over a HybridBinarizer. Any exception, including finding no code,
            // leaves an empty string.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            text = result.getText();
        } catch (Exception e) {
            text = "";
        }
        synchronized (qrCodeTexts) {
            // The text is cached even when empty, so haveQrCodeByFilePath returns true after the
            // first attempt.
            qrCodeTexts.put(filePath, text);
        }
        return text;
    }

    //endregion

    //region 钱包 / 红包 / 转账

    public void queryWalletInfo(Context context, TgResultBlock<WalletInfo> resultBlock) {
        custom(context, "wallet.getInfo", null, resultBlock, result -> fromJson(result, WalletInfo.class));
    }

    public void queryWalletOrderListCall(Context context, int count, int page, TgResultBlock<List<WalletOrderInfo>> resultBlock) {
        // count and page are passed through unchanged; a missing list gives null.
        custom(context, "wallet.getOrders", map("count", count, "page", page), resultBlock,
                result -> fromJson(result.get("list"), new TypeToken<List<WalletOrderInfo>>() {
                }.getType()));
    }

    public void setWalletPayPassword(Context context, String oldPassword, String password, TgResultBlock<TgResponse> resultBlock) {
        // Same MD5 handling as alterLoginPassword: an empty old password is sent as an empty
        // string.
        customResponse(context, "wallet.setPayPassword", map("oldPassword", TextUtils.isEmpty(oldPassword) ? "" : Common.MD5(oldPassword),
                "password", Common.MD5(password)), resultBlock);
    }

    public void checkWalletPayPassword(Context context, String password, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "wallet.checkPayPassword", map("password", Common.MD5(password)), resultBlock);
    }

    /** 提现 */
    public void WalletTixianRequest(Context context, float amount, String password, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "wallet.withdraw", map("amount", amount, "password", password), resultBlock);
    }

    public void addCard(Context context, String name, String bank, String cardNumber, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "wallet.addCard", map("name", name, "bank", bank, "cardNumber", cardNumber), resultBlock);
    }

    public void updateCard(Context context, String id, String name, String bank, String cardNumber, String last4, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "wallet.updateCard", map("id", id, "name", name, "bank", bank, "cardNumber", cardNumber, "last4", last4), resultBlock);
    }

    public void getOnlineUserService(Context context, TgResultBlock<TgResponse> resultBlock) {
        // TgResponse.data is the service user id read from result.userId, or 0 when it is absent.
        customResponse(context, "app.getCustomerService", null, resultBlock, result -> longValue(result, "userId"));
    }

    public void createRp(Context context, RedPacketInfo info, TgResultBlock<TgResponse> resultBlock) {
        // The whole RedPacketInfo object becomes the parameter set.
        customResponse(context, "redpacket.create", info, resultBlock);
    }

    public void queryRp(Context context, long redPacketId, TgResultBlock<RedPacketInfo> resultBlock) {
        custom(context, "redpacket.get", map("redPacketId", redPacketId), resultBlock, result -> fromJson(result, RedPacketInfo.class));
    }

    /** 领红包，领取人列表放进 TgResponse.data */
    public void gotRp(Context context, long redPacketId, TgResultBlock<TgResponse> resultBlock) {
        // A result without users makes the parser throw, which leaves data null while ok still
        // reflects the reply.
        customResponse(context, "redpacket.pick", map("redPacketId", redPacketId), resultBlock,
                result -> fromJson(result.get("users"), new TypeToken<List<RedPacketPickUser>>() {
                }.getType()));
    }

    public void queryRedHistoryCall(Context context, int type, int count, int page, TgResultBlock<List<RedPacketInfo>> resultBlock) {
        custom(context, "redpacket.getHistory", map("type", type, "count", count, "page", page), resultBlock,
                result -> fromJson(result.get("list"), new TypeToken<List<RedPacketInfo>>() {
                }.getType()));
    }

    public void createTransferMoney(Context context, RemittanceInfo info, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "remittance.create", info, resultBlock);
    }

    public void queryTransferMoney(Context context, long remittanceId, TgResultBlock<RemittanceDetailInfo> resultBlock) {
        custom(context, "remittance.get", map("remittanceId", remittanceId), resultBlock, result -> fromJson(result, RemittanceDetailInfo.class));
    }

    public void reciveTransferMoney(Context context, long remittanceId, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "remittance.receive", map("remittanceId", remittanceId), resultBlock);
    }

    public void refundTransferMoney(Context context, long remittanceId, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "remittance.refund", map("remittanceId", remittanceId), resultBlock);
    }

    /** 提醒对方收款 */
    public void hintTransferMoney(Context context, long remittanceId, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "remittance.remind", map("remittanceId", remittanceId), resultBlock);
    }

    //endregion

    //region 音视频通话

    public void createRtcToken(Context context, String channelName, long userId, TgResultBlock<String> resultBlock) {
        // Returns result.token, or an empty string when it is missing.
        custom(context, "call.createRtcToken", map("channelName", channelName, "uid", userId), resultBlock, result -> string(result, "token"));
    }

    /** 发起通话，服务端分配的 callId 放进 TgResponse.data */
    public void createCall(Context context, CallBaseInfo info, TgResultBlock<TgResponse> resultBlock) {
        // A missing callId gives 0 in data.
        customResponse(context, "call.create", info, resultBlock, result -> longValue(result, "callId"));
    }

    public void startCall(Context context, long callId, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "call.start", map("callId", callId), resultBlock);
    }

    public void stopCall(Context context, long callId, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "call.stop", map("callId", callId), resultBlock);
    }

    public void cancelCall(Context context, long callId, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "call.cancel", map("callId", callId), resultBlock);
    }

    public void callInviteAsk(Context context, long callId, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "call.inviteAsk", map("callId", callId), resultBlock);
    }

    public void queryHistoryCall(Context context, int type, int page, int count, TgResultBlock<List<RemoteCallInfo>> resultBlock) {
        custom(context, "call.getHistory", map("type", type, "page", page, "count", count), resultBlock,
                result -> fromJson(result.get("list"), new TypeToken<List<RemoteCallInfo>>() {
                }.getType()));
    }

    /** 服务端推送的自定义事件：来电、取消、挂断、市民圈未读数 */
    private void onCustomEvent(String event) {
        // The event text is JSON with type and data fields. It is parsed on the main thread,
        // because handleUpdate already runs there.
        JsonObject object = JsonParser.parseString(event).getAsJsonObject();
        String type = string(object, "type");
        JsonElement data = object.get("data");
        switch (type) {
            case "call.new":
            case "call.cancel":
            case "call.leave": {
                RemoteCallInfo callInfo = gson.fromJson(data, RemoteCallInfo.class);
                // Call events reach CallManager through a further main-handler post, so they run
                // after handling of the current update finishes.
                mainHandler.post(() -> {
                    if ("call.new".equals(type)) {
                        CallManager.getCallManager().newIncomingCall(callInfo);
                    } else if ("call.cancel".equals(type)) {
                        CallManager.getCallManager().cancelCall(callInfo);
                    } else {
                        CallManager.getCallManager().leaveCall(callInfo);
                    }
                });
                break;
            }
            case "message.reactions":
                post(EUser_TgEvent.EUser_Td_Message_Reactions_Changed, gson.fromJson(data, MessageReactionInfo.class));
                break;
            case "blog.unreadCount":
                // A missing data field counts as 0 unread.
                mCircleUnreadCount = data == null ? 0 : data.getAsInt();
                post(EUser_TgEvent.EUser_Td_update_Circle_Unread_count, mCircleUnreadCount);
                break;
            default:
                break;
        }
    }

    //endregion

    //region 市民圈

    public void getCircleHistory(Context context, CircleVisibleType visibleType, long fromBlogId, int limit, TgResultBlock<BlogListInfo> resultBlock) {
        // visibleType is serialized by Gson as part of the parameters.
        custom(context, "blog.getHistory", map("visibleType", visibleType, "fromBlogId", fromBlogId, "limit", limit), resultBlock,
                result -> fromJson(result, BlogListInfo.class));
    }

    public void getBlogInfo(Context context, long blogId, TgResultBlock<BlogInfo> resultBlock) {
        custom(context, "blog.get", map("blogId", blogId), resultBlock, result -> fromJson(result, BlogInfo.class));
    }

    public void getBlogReplys(Context context, long blogId, int limit, int offset, TgResultBlock<BlogReplysInfo> resultBlock) {
        custom(context, "blog.getReplys", map("blogId", blogId, "limit", limit, "offset", offset), resultBlock,
                result -> fromJson(result, BlogReplysInfo.class));
    }

    public void getReplyReplys(Context context, long replyId, int limit, int offset, TgResultBlock<BlogReplysInfo> resultBlock) {
        custom(context, "blog.getReplyReplys", map("replyId", replyId, "limit", limit, "offset", offset), resultBlock,
                result -> fromJson(result, BlogReplysInfo.class));
    }

    public void getBlogUnreads(Context context, int limit, int offset, TgResultBlock<BlogUnreadsInfo> resultBlock) {
        custom(context, "blog.getUnreads", map("limit", limit, "offset", offset), resultBlock, result -> fromJson(result, BlogUnreadsInfo.class));
    }

    public void clearBlogMessages(Context context, TgResultBlock<TgResponse> resultBlock) {
        // On success the local count resets to 0 and listeners are told, without waiting for a
        // server push.
        customResponse(context, "blog.clearUnreads", null, resultBlock, result -> {
            mCircleUnreadCount = 0;
            post(EUser_TgEvent.EUser_Td_update_Circle_Unread_count, 0);
            return null;
        });
    }

    /** 市民圈未读数，结果存在 mCircleUnreadCount */
    public void getCircleUnreadCount() {
        // This is fire-and-forget: it runs on the application context, ignores timeouts and keeps
        // the old count on errors.
        custom(App.getInstanse(), "blog.getUnreadCount", null, new TgResultBlock<Integer>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, Integer count) {
                if (count != null) {
                    mCircleUnreadCount = count;
                    post(EUser_TgEvent.EUser_Td_update_Circle_Unread_count, count);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        }, result -> (int) longValue(result, "count"));
    }

    public void getBlogUser(Context context, long userId, TgResultBlock<BlogUserInfo> resultBlock) {
        custom(context, "blog.getUser", map("userId", userId), resultBlock, result -> fromJson(result, BlogUserInfo.class));
    }

    public void getBlogFollows(Context context, long userId, int limit, int offset, TgResultBlock resultBlock) {
        custom(context, "blog.getFollows", map("userId", userId, "limit", limit, "offset", offset), (TgResultBlock<BlogLikeInfo>) resultBlock,
                result -> fromJson(result, BlogLikeInfo.class));
    }

    public void getBlogFans(Context context, long userId, int limit, int offset, TgResultBlock resultBlock) {
        custom(context, "blog.getFans", map("userId", userId, "limit", limit, "offset", offset), (TgResultBlock<BlogLikeInfo>) resultBlock,
                result -> fromJson(result, BlogLikeInfo.class));
    }

    public void followBlog(Context context, long userId, boolean follow, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "blog.follow", map("userId", userId, "follow", follow), resultBlock);
    }

    public void likeBlog(Context context, InputBlogIdType id, boolean like, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "blog.like", map("id", id, "like", like), resultBlock);
    }

    /** 评论 / 回复，服务端返回的评论随 ECircle_Add_Reply 发出 */
    public void commentBlog(Context context, InputBlogIdType id, String text, TgResultBlock<TgResponse> resultBlock) {
        // The parsed reply is posted as ECircle_Add_Reply before the caller's block sees it; a
        // null parse posts nothing.
        customResponse(context, "blog.reply", map("id", id, "text", text), resultBlock, result -> {
            BlogReplyInfo reply = fromJson(result, BlogReplyInfo.class);
            if (reply != null) {
                post(EUser_TgEvent.ECircle_Add_Reply, reply);
            }
            return reply;
        });
    }

    public void deleteBlog(Context context, long blogId, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "blog.delete", map("blogId", blogId), resultBlock, result -> {
            // On success the deletion event fires whatever the result holds.
            post(EUser_TgEvent.EUser_Td_Delete_Blog, blogId);
            return null;
        });
    }

    /**
     * 发市民圈：媒体以本地文件交给服务端，视频带封面
     */
    public void sendBlog(Context context, String text, List<TextEntity> entities, List<MediaInfo> mediaInfos, List<Long> mentions,
                         List<String> hashtags, PoiItem poiItem, VisibleTypeInfo visibleType, TgResultBlock<TgResponse> resultBlock) {
        List<Object> medias = new ArrayList<>();
        for (MediaInfo media : mediaInfos) {
            // Videos become inputBlogVideo maps with the local file, size and duration, plus a
            // thumbnail only when one exists. Every other media item is sent as a photo wrapped in
            // SubmitWrapperFileInfo.
            if (media.isVideo()) {
                Map<String, Object> video = map("@type", "inputBlogVideo", "video", buildLocalDic(media.getMediaPath()),
                        "width", media.getWidth(), "height", media.getHeight(), "duration", media.getDuration());
                if (!TextUtils.isEmpty(media.getThumbnail())) {
                    video.put("thumbnail", buildLocalDic(media.getThumbnail()));
                }
                medias.add(video);
            } else {
                medias.add(new SubmitWrapperFileInfo("inputBlogPhoto", media.getWidth(), media.getHeight(), "inputFileLocal", media.getMediaPath()));
            }
        }
        // Entities are wrapped in TextEntities; mentions, hashtags and visibility are passed as
        // given.
        Map<String, Object> parameters = map("text", text, "entities", new TextEntities(entities), "media", medias,
                "mentions", mentions, "hashtags", hashtags, "visibleType", visibleType);
        // A location is attached only for a POI that is not a NotShowPoiItem and has coordinates.
        // Latitude and longitude become strings, accuracy is "0", and the POI title is the
        // address.
        if (poiItem != null && !(poiItem instanceof NotShowPoiItem) && poiItem.getLatLonPoint() != null) {
            BlogWrapperLocationInfo location = new BlogWrapperLocationInfo();
            location.type = "blogLocation";
            location.location = new BlogLocationInfo();
            location.location.latitude = String.valueOf(poiItem.getLatLonPoint().getLatitude());
            location.location.longitude = String.valueOf(poiItem.getLatLonPoint().getLongitude());
            location.location.horizontal_accuracy = "0";
            location.address = poiItem.getTitle();
            parameters.put("location", location);
        }
        customResponse(context, "blog.send", parameters, resultBlock, result -> {
            BlogInfo blog = fromJson(result, BlogInfo.class);
            // The success event fires even when the result cannot be parsed, and then carries
            // null.
            post(EUser_TgEvent.ECircle_Send_Blog_Success, blog);
            return blog;
        });
    }

    public void getHotTopic(Context context, int limit, TgResultBlock<List<CircleTopicInfo>> resultBlock) {
        custom(context, "blog.getHotTopics", map("limit", limit), resultBlock, result -> {
            BlogTopics topics = fromJson(result, BlogTopics.class);
            // Only the topics list is returned; a null parse gives null.
            return topics == null ? null : topics.topics;
        });
    }

    public void getCircleAllPrivacy(Context context, TgResultBlock<List<BlogPrivacyInfo>> resultBlock) {
        custom(context, "blog.getPrivacy", null, resultBlock, result -> fromJson(result.get("list"), new TypeToken<List<BlogPrivacyInfo>>() {
        }.getType()));
    }

    public void setCircleAllPrivacy(Context context, BlogPrivacyInfo info, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "blog.setPrivacy", info, resultBlock);
    }

    /** 往某项隐私规则里加 / 减用户 */
    public void modifyPrivacyUsers(Context context, int key, boolean isAdd, List<Long> userIds, TgResultBlock<TgResponse> resultBlock) {
        // key selects the privacy rule, and isAdd chooses between adding and removing the given
        // users.
        customResponse(context, "blog.modifyPrivacyUsers", map("key", key, "add", isAdd, "users", userIds), resultBlock);
    }

    public void getBlogUserGroups(Context context, TgResultBlock<UserTagListInfo> resultBlock) {
        custom(context, "blog.getUserGroups", null, resultBlock, result -> fromJson(result, UserTagListInfo.class));
    }

    public void createBlogUserGroup(Context context, String name, ArrayList<UserInfo> users, TgResultBlock<UserTags> resultBlock) {
        custom(context, "blog.createUserGroup", map("name", name, "users", userIds(users)), resultBlock, result -> fromJson(result, UserTags.class));
    }

    public void editBlogUserGroup(Context context, UserTags oldTags, UserTags newTags, TgResultBlock<TgResponse> resultBlock) {
        // Member ids come from userInfoLis when present, else from users, else an empty list.
        List<Long> oldUsers = oldTags.userInfoLis != null ? userIds(oldTags.userInfoLis) : (oldTags.users != null ? oldTags.users : new ArrayList<>());
        List<Long> newUsers = newTags.userInfoLis != null ? userIds(newTags.userInfoLis) : (newTags.users != null ? newTags.users : new ArrayList<>());
        // Only the difference is sent: old members 1, 2, 3 and new members 2, 3, 4 send addUsers
        // [4] and removeUsers [1].
        List<Long> added = new ArrayList<>(newUsers);
        added.removeAll(oldUsers);
        List<Long> removed = new ArrayList<>(oldUsers);
        removed.removeAll(newUsers);
        customResponse(context, "blog.editUserGroup", map("id", oldTags.id, "name", newTags.name, "addUsers", added, "removeUsers", removed), resultBlock);
    }

    public void deleteBlogUserGroup(Context context, long groupId, TgResultBlock<TgResponse> resultBlock) {
        customResponse(context, "blog.deleteUserGroup", map("id", groupId), resultBlock);
    }

    private static List<Long> userIds(List<UserInfo> users) {
        // A null list gives an empty id list.
        List<Long> ids = new ArrayList<>();
        if (users != null) {
            for (UserInfo user : users) {
                ids.add(user.id);
            }
        }
        return ids;
    }

    //endregion

    //region 其它服务

    public void getAppVersion(Context context, long versionCode, TgResultBlock<TgResponse> resultBlock) {
        // The platform is fixed to android, and the parsed AppVersionInfo becomes TgResponse.data.
        customResponse(context, "app.getVersion", map("versionCode", versionCode, "platform", "android"), resultBlock,
                result -> fromJson(result, AppVersionInfo.class));
    }

    /** 未登录也可取的应用配置 */
    public void queryAppConfigWithoutLogin() {
        // The config is saved and announced only when parsing succeeds; errors and timeouts are
        // ignored.
        custom(App.getInstanse(), "app.getConfigWithoutLogin", null, new TgResultBlock<AppConfigInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, AppConfigInfo config) {
                if (config != null) {
                    AppConfigInfo.saveAppWithoutLoginConfigInfo(config);
                    post(EUser_TgEvent.EUser_App_All_Config_Changed, config);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        }, AppConfigInfo::fromServerJson);
    }

    private void queryAppConfig() {
        // The logged-in config is saved apart from the pre-login one; onReady requests both.
        custom(App.getInstanse(), "app.getConfig", null, new TgResultBlock<AppConfigInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, AppConfigInfo config) {
                if (config != null) {
                    AppConfigInfo.saveAppConfigInfo(config);
                    post(EUser_TgEvent.EUser_App_All_Config_Changed, config);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        }, AppConfigInfo::fromServerJson);
    }

    public void queryNewsList(Context context, int pageSize, int pageNum, TgResultBlock<NewsListResponse> resultBlock) {
        custom(context, "news.getList", map("pageSize", pageSize, "pageNum", pageNum), resultBlock, result -> fromJson(result, NewsListResponse.class));
    }

    public void queryNewsDetail(Context context, String newsId, TgResultBlock<NewsDetailResponse> resultBlock) {
        custom(context, "news.getDetail", map("newsId", newsId), resultBlock, result -> fromJson(result, NewsDetailResponse.class));
    }

    public void queryRealnameInfo(Context context, long userId, TgResultBlock<JsonObject> resultBlock) {
        // The raw result object is passed through unchanged, or null when it is not an object.
        custom(context, "realname.get", map("userId", userId), resultBlock, result -> result);
    }

    public void submitRealname(Context context, long userId, String frontOssPath, String backOssPath, TgResultBlock<JsonObject> resultBlock) {
        custom(context, "realname.submit", map("userId", userId, "idCardFront", frontOssPath, "idCardBack", backOssPath), resultBlock, result -> result);
    }

    public void getOssStsToken(Context context, String biz, TgResultBlock<JsonObject> resultBlock) {
        custom(context, "oss.getStsToken", map("biz", biz), resultBlock, result -> result);
    }

    public void getOssPresignedUrl(Context context, String biz, String ossPath, TgResultBlock<String> resultBlock) {
        custom(context, "oss.getPresignedUrl", map("biz", biz, "ossPath", ossPath), resultBlock, result -> string(result, "url"));
    }

    /** 用户 / 群头像的 oss 路径 */
    public void getOssPhoto(Context context, long userId, long chatId, TgResultBlock<String> resultBlock) {
        custom(context, "oss.getAvatar", map("userId", userId, "chatId", chatId), resultBlock, result -> string(result, "oss_path"));
    }

    /** 上传图片到 OSS，TgResponse.data 为 {oss_path} */
    public void uploadOssImage(Context context, String localPath, String biz, TgResultBlock<TgResponse> resultBlock) {
        // biz becomes the folder prefix, so avatar gives avatar/.
        OssChatMedia.uploadFile(context, localPath, biz + "/", 0, new TgResultBlock<String>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, String ossPath) {
                // With no block, the upload still runs but its outcome is dropped.
                if (resultBlock == null) {
                    return;
                }
                if (OssChatMedia.isOssPath(ossPath)) {
                    // The path is wrapped as an {oss_path} JSON object, so callers can read it
                    // like a server result.
                    JsonObject data = new JsonObject();
                    data.addProperty("oss_path", ossPath);
                    resultBlock.onResult(request, response, new TgResponse(true, 0, "", data));
                } else {
                    resultBlock.onResult(request, response, new TgResponse(false, 0, "upload failed"));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                if (resultBlock != null) {
                    resultBlock.onTimeout(request);
                }
            }
        });
    }

    //endregion

    //region TDLib 客户端

    /**
     * 创建 TDLib 客户端并启动接收线程；已有客户端时不做任何事
     */
    public synchronized void reInitTdlib() {
        // The method is synchronized with destroy, so a teardown and a rebuild cannot interleave.
        // A client that tgData reports as valid is kept.
        if (tgData.isValid()) {
            return;
        }
        // Once tgData holds the new handle, any old receive loop sees a different client and moves
        // to its shutdown phase.
        long client = JsonClient.create();
        tgData.setTdClient(client);
        //已有启动参数时（重连 / 换线路重建）由这里自动重发参数
        if (bootstrapHosts != null) {
            // Stored bootstrap parameters mean this is a rebuild. onAuthorizationState then
            // resends them and the encryption-key check without the UI.
            autoRecoveringTdlib = true;
        }
        // Both states reset until TDLib reports the real ones.
        tgData.setUserState(GoUserState.GoUserState_Unkown);
        tgData.setUserConnectionState(GoUserConnectionState.GoUserConnectionState_Connecting);
        // This clears the rebuild guard set by applyPathAndRebuild, now that the replacement
        // client exists.
        pendingTdlibRebuild = false;
        logConnection("CLIENT_CREATE client=" + client + " generation=" + tgData.getClientGeneration());
        // The thread name carries the client generation, and it is a daemon so it never keeps the
        // process alive.
        Thread thread = new Thread(() -> receiveLoop(client), "TdlibReceive-" + tgData.getClientGeneration());
        thread.setDaemon(true);
        thread.start();
        //第一个请求触发授权状态的推送
        Map<String, Object> request = new HashMap<>();
        // Sent through sendToClient without a task or @extra, so its answer reaches handleUpdate
        // and falls to the default case.
        request.put("@type", "getOption");
        request.put("name", "version");
        sendToClient(client, request);
    }

    /**
     * 关闭当前客户端，未完成的任务一并丢弃
     */
    public synchronized void destroy() {
        // Handle 0 means there is nothing to close.
        long client = tgData.getTdClient();
        if (client == 0) {
            return;
        }
        logConnection("CLIENT_DESTROY client=" + client);
        // Zeroing the handle first ends the receive loop's main phase and makes sendToClient
        // ignore new requests.
        tgData.setTdClient(0);
        // Pending tasks are dropped without callbacks. Their timers then find nothing and stay
        // silent.
        tgData.clearTgTasks();
        parametersInFlight = false;
        appliedHost = null;
        Map<String, Object> request = new HashMap<>();
        // close goes to the old handle. Its receive thread waits for the Closed state before
        // freeing the native client.
        request.put("@type", "close");
        sendToClient(client, request);
    }

    private void receiveLoop(long client) {
        // The loop runs while tgData still holds this client; the one-second receive timeout
        // bounds how late a switch is noticed.
        while (tgData.getTdClient() == client) {
            String text = JsonClient.receive(client, 1.0);
            // The client is checked again after receive, so text arriving just after a replacement
            // is not handled as current.
            if (text != null && tgData.getTdClient() == client) {
                handleReceive(text);
            }
        }
        //客户端已被替换：等它关闭后再释放
        long deadline = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < deadline) {
            String text = JsonClient.receive(client, 0.5);
            if (text != null && text.contains("authorizationStateClosed")) {
                break;
            }
        }
        JsonClient.destroy(client);
    }

    private void handleReceive(String text) {
        JsonObject object;
        try {
            // This runs on the receive thread. Text that does not parse as JSON is logged and
            // dropped.
            object = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            Log.e(TAG, "bad json from tdlib: " + text);
            return;
        }
        JsonElement extra = object.get("@extra");
        // A primitive @extra marks a reply to a request from this class. If it is not an integer,
        // the reply is dropped; either way it never reaches handleUpdate.
        if (extra != null && extra.isJsonPrimitive()) {
            int requestId;
            try {
                requestId = extra.getAsInt();
            } catch (Exception e) {
                return;
            }
            TgTask task = tgData.getTgTask(requestId);
            if (task != null) {
                // The task is removed here, on the receive thread, so the timeout's identity check
                // fails afterwards; only one of the two paths calls back.
                tgData.removeTgTask(requestId);
                mainHandler.post(() -> {
                    if (task.resultBlock != null) {
                        // The reply goes to the task's block with a null value. The wrappers in
                        // request and requestResponse do the parsing.
                        task.resultBlock.onResult(task.request, object, null);
                    }
                });
            }
            // Replies for tasks already gone, such as timed out, cancelled or cleared by destroy,
            // end here unanswered.
            return;
        }
        //更新和回答一样放到主线程按到达顺序处理
        mainHandler.post(() -> {
            try {
                handleUpdate(object);
            } catch (Exception e) {
                Log.e(TAG, "handle update failed: " + text, e);
            }
        });
    }

    public void cleanCurrentData() {
        // Clears the caches, the open chat and the counters; the TDLib client and its pending
        // tasks stay.
        tgData.cleanCache();
        tgData.setCurChatId(0);
        mCircleUnreadCount = 0;
        lastNonEmptyDialogsAtMs = 0;
        downloadingFiles.clear();
    }

    //endregion

    //region 更新

    private void handleUpdate(JsonObject update) {
        // Runs on the main thread. A missing @type gives an empty string and falls to the default
        // case.
        String type = string(update, "@type");
        switch (type) {
            case "updateAuthorizationState":
                onAuthorizationState(update.getAsJsonObject("authorization_state"));
                break;
            case "updateConnectionState":
                onConnectionState(string(update.getAsJsonObject("state"), "@type"));
                break;
            case "updateOption":
                // The own user id from my_id is written into the UserInfo singleton, which onUser
                // uses to tell self apart from contacts.
                if ("my_id".equals(string(update, "name")) && update.get("value").isJsonObject()) {
                    UserInfo.getUserInfo().id = longValue(update.getAsJsonObject("value"), "value");
                }
                break;
            case "updateUser":
                onUser(parseUser(update.getAsJsonObject("user")));
                break;
            case "updateUserStatus": {
                UserInfo user = tgData.contactInfo(longValue(update, "user_id"));
                if (user != null) {
                    // Only cached users get their status updated; updates for other users are
                    // ignored.
                    user.status = gson.fromJson(update.get("status"), UserStatus.class);
                    post(EUser_TgEvent.EUser_Td_UpdateContactInfo, user);
                }
                break;
            }
            case "updateUserFullInfo": {
                long userId = longValue(update, "user_id");
                UserFullInfo fullInfo = parseUserFullInfo(update.getAsJsonObject("user_full_info"), userId);
                // The full info is only announced, not cached here.
                post(EUser_TgEvent.EUser_Td_Chat_User_Full_Info, userId, fullInfo);
                break;
            }
            case "updateUserPrivacySettingRules": {
                UserPrivacySettingInfo info = new UserPrivacySettingInfo();
                // info.type receives the update's own @type string.
                info.type = type;
                info.setting = gson.fromJson(update.get("setting"), UserPrivacySetting.class);
                info.rules = gson.fromJson(update.get("rules"), UserPrivacySettingRules.class);
                post(EUser_TgEvent.EUser_Td_UpdateUserPrivacySettings, info);
                break;
            }
            case "updateNewChat": {
                ChatInfo chat = parseChat(update.getAsJsonObject("chat"));
                ChatInfo old = tgData.chatInfo(chat.id);
                // Same last-message preservation as keepChat, followed by the list-change event
                // carrying the chat.
                if (old != null && chat.lastMessage == null) {
                    chat.lastMessage = old.lastMessage;
                }
                tgData.addOrUpdateChat(chat);
                post(EUser_TgEvent.EUser_Td_Chat_List_Changed, chat);
                break;
            }
            case "updateChatTitle": {
                ChatInfo chat = tgData.chatInfo(longValue(update, "chat_id"));
                if (chat != null) {
                    chat.title = string(update, "title");
                    post(EUser_TgEvent.EUser_Td_Chat_Title_Changed, chat);
                }
                break;
            }
            case "updateChatPhoto": {
                ChatInfo chat = tgData.chatInfo(longValue(update, "chat_id"));
                if (chat != null) {
                    chat.photo = gson.fromJson(update.get("photo"), ProfilePhoto.class);
                    // The new photo has not been downloaded, so the downloaded flag resets until
                    // postFileEvent sets it.
                    chat.isAvaterDownloaded = false;
                    post(EUser_TgEvent.EUser_Td_Chat_Photo_Changed, chat);
                }
                break;
            }
            case "updateChatPermissions": {
                ChatInfo chat = tgData.chatInfo(longValue(update, "chat_id"));
                if (chat != null) {
                    chat.permissions = gson.fromJson(update.get("permissions"), ChatPermissions.class);
                    post(EUser_TgEvent.EUser_Td_Chat_Permissions_Changed, chat);
                }
                break;
            }
            case "updateChatLastMessage": {
                ChatInfo chat = tgData.chatInfo(longValue(update, "chat_id"));
                if (chat != null) {
                    JsonElement last = update.get("last_message");
                    // A missing last_message clears the preview. Positions sent with the update
                    // also refresh order and pin through applyPositions.
                    chat.lastMessage = last != null && last.isJsonObject() ? parseMessage(last.getAsJsonObject()) : null;
                    applyPositions(chat, update);
                    post(EUser_TgEvent.EUser_Td_Chat_Last_Message_Changed, chat);
                }
                break;
            }
            case "updateChatPosition": {
                ChatInfo chat = tgData.chatInfo(longValue(update, "chat_id"));
                if (chat != null) {
                    // Copies the position's order and pin flag onto the cached chat.
                    JsonObject position = update.getAsJsonObject("position");
                    chat.order = longValue(position, "order");
                    chat.is_pinned = bool(position, "is_pinned");
                    post(EUser_TgEvent.EUser_Td_Chat_Changed, chat);
                }
                break;
            }
            case "updateChatOrder":
            // Handles the older separate order and pin updates; is_pinned is applied only when
            // present.
            case "updateChatIsPinned": {
                ChatInfo chat = tgData.chatInfo(longValue(update, "chat_id"));
                if (chat != null) {
                    chat.order = longValue(update, "order");
                    if (update.has("is_pinned")) {
                        chat.is_pinned = bool(update, "is_pinned");
                    }
                    post(EUser_TgEvent.EUser_Td_Chat_Changed, chat);
                }
                break;
            }
            case "updateChatReadInbox": {
                ChatInfo chat = tgData.chatInfo(longValue(update, "chat_id"));
                if (chat != null) {
                    chat.last_read_inbox_message_id = longValue(update, "last_read_inbox_message_id");
                    // The unread count arrives as a long and is narrowed to int.
                    chat.unread_count = (int) longValue(update, "unread_count");
                    post(EUser_TgEvent.EUser_Td_Chat_Changed, chat);
                }
                break;
            }
            case "updateChatReadOutbox": {
                ChatInfo chat = tgData.chatInfo(longValue(update, "chat_id"));
                if (chat != null) {
                    chat.last_read_outbox_message_id = longValue(update, "last_read_outbox_message_id");
                    post(EUser_TgEvent.EUser_Td_Chat_OutMessage_Readed, chat);
                }
                break;
            }
            case "updateChatUnreadMentionCount": {
                ChatInfo chat = tgData.chatInfo(longValue(update, "chat_id"));
                if (chat != null) {
                    chat.unread_mention_count = (int) longValue(update, "unread_mention_count");
                    post(EUser_TgEvent.EUser_Td_Chat_Changed, chat);
                }
                break;
            }
            case "updateChatIsMarkedAsUnread": {
                ChatInfo chat = tgData.chatInfo(longValue(update, "chat_id"));
                if (chat != null) {
                    chat.is_marked_as_unread = bool(update, "is_marked_as_unread");
                    post(EUser_TgEvent.EUser_Td_Chat_Changed, chat);
                }
                break;
            }
            case "updateChatDefaultDisableNotification": {
                ChatInfo chat = tgData.chatInfo(longValue(update, "chat_id"));
                if (chat != null) {
                    chat.default_disable_notification = bool(update, "default_disable_notification");
                    post(EUser_TgEvent.EUser_Td_Chat_Changed, chat);
                }
                break;
            }
            case "updateChatNotificationSettings": {
                ChatInfo chat = tgData.chatInfo(longValue(update, "chat_id"));
                JsonObject settings = update.getAsJsonObject("notification_settings");
                if (chat != null && settings != null) {
                    // Any positive mute_for counts as muted, consistent with the Integer.MAX_VALUE
                    // that toggleChatDisableNotification sends.
                    chat.default_disable_notification = longValue(settings, "mute_for") > 0;
                    post(EUser_TgEvent.EUser_Td_Chat_Changed, chat);
                }
                break;
            }
            case "updateUnreadMessageCount": {
                int count = (int) longValue(update, "unread_count");
                // The total unread count lives on the UserInfo singleton.
                UserInfo.getUserInfo().msgUnreadTotalCount = count;
                post(EUser_TgEvent.EUser_Td_Message_Total_Unread_Changed, count);
                break;
            }
            case "updateNewMessage": {
                MessageInfo message = parseMessage(update.getAsJsonObject("message"));
                ChatInfo chat = tgData.chatInfo(message.chat_id);
                // The preview only moves forward: a message whose id is smaller than the cached
                // last message leaves the preview alone.
                if (chat != null && (chat.lastMessage == null || chat.lastMessage.id <= message.id)) {
                    chat.lastMessage = message;
                }
                //没有免打扰、也没有打开着的会话里收到的消息：通知
                if (chat != null && !message.isOutgoing() && !chat.default_disable_notification && tgData.getCurChatId() != chat.id
                        && !message.isHiddenInConversationList()) {
                    // A notification is shown only for a cached chat, an incoming message, an
                    // unmuted chat, a chat not currently open through handleChat, and a message
                    // not hidden from the conversation list.
                    LocalNotificationHelper.showMessageNotification(App.getInstanse(), message);
                }
                // The event is posted for every new message, whether or not a notification was
                // shown.
                post(EUser_TgEvent.EUser_Td_Chat_New_Message, message);
                break;
            }
            case "updateMessageSendSucceeded": {
                MessageInfo message = parseMessage(update.getAsJsonObject("message"));
                long oldMessageId = longValue(update, "old_message_id");
                ChatInfo chat = tgData.chatInfo(message.chat_id);
                // The cached preview is swapped only while it still shows the provisional message
                // with the old id.
                if (chat != null && chat.lastMessage != null && chat.lastMessage.id == oldMessageId) {
                    chat.lastMessage = message;
                }
                // Listeners get the final message plus the old id, so they can replace their copy.
                post(EUser_TgEvent.EUser_Td_Chat_Send_Message_Success, message, oldMessageId);
                break;
            }
            case "updateMessageSendFailed": {
                MessageInfo message = parseMessage(update.getAsJsonObject("message"));
                post(EUser_TgEvent.EUser_Td_Chat_Send_Message_Fail, message, longValue(update, "old_message_id"));
                break;
            }
            case "updateDeleteMessages":
                // Only permanent deletions are forwarded; others, such as messages leaving the
                // local cache, are ignored.
                if (bool(update, "is_permanent")) {
                    post(EUser_TgEvent.EUser_Td_Chat_Delete_Message, longValue(update, "chat_id"), longList(update.get("message_ids")));
                }
                break;
            case "updateBasicGroup":
                break;
            case "updateSupergroup": {
                SuperGroupInfo superGroupInfo = gson.fromJson(update.get("supergroup"), SuperGroupInfo.class);
                // Left or banned status marks the supergroup as one this account is not in; any
                // other status removes that mark.
                if (superGroupInfo.status != null && ("chatMemberStatusLeft".equals(superGroupInfo.status.type)
                        || "chatMemberStatusBanned".equals(superGroupInfo.status.type))) {
                    tgData.addNotMemberSuperGroup(superGroupInfo.id);
                } else {
                    tgData.removeNotMemberSuperGroup(superGroupInfo.id);
                }
                post(EUser_TgEvent.EUser_Td_Group_Super_Info_Changed, superGroupInfo);
                break;
            }
            case "updateSupergroupFullInfo": {
                SuperGroupFullInfo fullInfo = gson.fromJson(update.get("supergroup_full_info"), SuperGroupFullInfo.class);
                post(EUser_TgEvent.EUser_Td_Group_Super_Full_Info_Changed, fullInfo, longValue(update, "supergroup_id"));
                break;
            }
            case "updateSecretChat": {
                SecretChatInfo secretChat = gson.fromJson(update.get("secret_chat"), SecretChatInfo.class);
                // The secret chat is stored by id for secretChatInfo, and every cached chat built
                // on it is re-announced so its state shows.
                secretChats.put(secretChat.id, secretChat);
                for (ChatInfo chat : tgData.getChatList()) {
                    if (chat.isSecretChat() && chat.secretChatId() == secretChat.id) {
                        post(EUser_TgEvent.EUser_Td_Chat_Changed, chat);
                    }
                }
                break;
            }
            case "updateFile":
                // TDLib file progress goes through the same routing as replies to downloadFile.
                onFile(gson.fromJson(update.get("file"), FileInfo.class));
                break;
            case "updateNewCustomEvent":
                onCustomEvent(string(update, "event"));
                break;
            default:
                break;
        }
    }

    private void post(EUser_TgEvent event, Object data) {
        EventBus.getDefault().post(TgEvent.event(event, data));
    }

    private void post(EUser_TgEvent event, Object data, Object dataEx) {
        EventBus.getDefault().post(TgEvent.event(event, data, dataEx));
    }

    private void onAuthorizationState(JsonObject state) {
        // Each state is logged and stored in tgData, and most are also turned into an event.
        String type = string(state, "@type");
        logConnection("AUTH_STATE " + type);
        switch (type) {
            case "authorizationStateWaitTdlibParameters":
                tgData.setUserState(GoUserState.GoUserState_TdlibParameters);
                // During an automatic rebuild, the stored parameters are resent once this update
                // has been handled; the UI event is still posted.
                if (autoRecoveringTdlib && bootstrapHosts != null) {
                    //重建客户端时沿用上一次的参数
                    mainHandler.post(() -> sendTdlibParameters(null));
                }
                post(EUser_TgEvent.EUser_Td_Wait_Tdlib_Config, null);
                break;
            case "authorizationStateWaitEncryptionKey":
                tgData.setUserState(GoUserState.GoUserState_WaitEncryptionKey);
                if (autoRecoveringTdlib) {
                    // The key check is also automatic during a rebuild. Passing a null context and
                    // null block means nobody is called back.
                    mainHandler.post(() -> checkDatabaseEncryptionKey(null, null));
                }
                post(EUser_TgEvent.EUser_Td_Wait_Encryption_Key, null);
                break;
            case "authorizationStateWaitPhoneNumber":
                // Reaching the phone step ends automatic recovery.
                autoRecoveringTdlib = false;
                tgData.setUserState(GoUserState.GoUserState_WaitPhoneNumber);
                post(EUser_TgEvent.EUser_Td_Input_Phone, null);
                break;
            case "authorizationStateWaitCode":
                tgData.setUserState(GoUserState.GoUserState_WaitCode);
                // Password login that is not password registration gets the password-style event;
                // every other case gets the code event.
                if (UserInfo.getUserInfo().isPasswordLoginType && !UserInfo.getUserInfo().isPasswordRegisterType) {
                    post(EUser_TgEvent.EUser_Td_Input_Code_ByPasswordWay, null);
                } else {
                    post(EUser_TgEvent.EUser_Td_Input_Code, null);
                }
                break;
            case "authorizationStateWaitRegistration":
                tgData.setUserState(GoUserState.GoUserState_WaitRegistration);
                post(EUser_TgEvent.EUser_Td_Register, null);
                break;
            case "authorizationStateWaitPassword":
                tgData.setUserState(GoUserState.GoUserState_WaitPassword);
                post(EUser_TgEvent.EUser_Td_Input_Code_ByPasswordWay, null);
                break;
            case "authorizationStateWaitOtherDeviceConfirmation":
                tgData.setUserState(GoUserState.GoUserState_WaitOtherDeviceConfirmation);
                break;
            case "authorizationStateReady":
                autoRecoveringTdlib = false;
                tgData.setUserState(GoUserState.GoUserState_Ready);
                // onReady is deferred until this update has been handled, then starts the
                // post-login fetches.
                mainHandler.post(this::onReady);
                break;
            case "authorizationStateLoggingOut":
                tgData.setUserState(GoUserState.GoUserState_LoggingOut);
                break;
            case "authorizationStateClosing":
                // Records whether closing came from a logout, because Closing overwrites the
                // LoggingOut state that the Closed branch checks.
                closingAfterLogOut = tgData.getUserState() == GoUserState.GoUserState_LoggingOut;
                tgData.setUserState(GoUserState.GoUserState_Closing);
                break;
            case "authorizationStateClosed": {
                // Logout is reported when closing followed LoggingOut, either directly or through
                // Closing. A plain close, such as one from destroy, posts only Closed.
                boolean loggedOut = tgData.getUserState() == GoUserState.GoUserState_LoggingOut || closingAfterLogOut;
                closingAfterLogOut = false;
                tgData.setUserState(GoUserState.GoUserState_Closed);
                post(EUser_TgEvent.EUser_Td_Closed, null);
                if (loggedOut) {
                    post(EUser_TgEvent.EUser_Td_Logout, null);
                }
                break;
            }
            default:
                break;
        }
    }

    /** 登录完成：取自己的资料、会话列表和配置 */
    private void onReady() {
        Map<String, Object> request = new HashMap<>();
        request.put("@type", "getMe");
        // getMe runs first, so the self singleton is filled before Td_Ready and the loads that
        // follow.
        request(App.getInstanse(), "getMe", request, new TgResultBlock<UserInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, UserInfo user) {
                if (user != null) {
                    onUser(user);
                }
                // Ready is posted before the chat list, contacts, both configs and the blog unread
                // count are requested.
                post(EUser_TgEvent.EUser_Td_Ready, null);
                loadChatList();
                syncMyContacts();
                queryAppConfig();
                queryAppConfigWithoutLogin();
                getCircleUnreadCount();
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                // A timeout still posts Ready, but none of the follow-up loads run.
                post(EUser_TgEvent.EUser_Td_Ready, null);
            }
        }, this::parseUser);
    }

    private void onConnectionState(String type) {
        GoUserConnectionState state;
        switch (type) {
            case "connectionStateReady":
                state = GoUserConnectionState.GoUserConnectionState_StateReady;
                break;
            case "connectionStateUpdating":
                state = GoUserConnectionState.GoUserConnectionState_Updating;
                break;
            default:
                // Any other state, including waiting for network or connecting to a proxy, counts
                // as connecting.
                state = GoUserConnectionState.GoUserConnectionState_Connecting;
                break;
        }
        logConnection("CONNECTION_STATE " + type);
        tgData.setUserConnectionState(state);
        // PathCoordinator hears about Ready and Connecting after this update has been handled;
        // Updating is not reported to it.
        mainHandler.post(() -> {
            if (state == GoUserConnectionState.GoUserConnectionState_StateReady) {
                PathCoordinator.getInstance().onTdlibReady();
            } else if (state == GoUserConnectionState.GoUserConnectionState_Connecting) {
                PathCoordinator.getInstance().onConnectionConnecting(type);
            }
        });
        // The event is posted now, before PathCoordinator has run.
        post(EUser_TgEvent.EUser_Td_Connection_State_Changed, state);
    }

    private void onUser(UserInfo user) {
        if (user == null) {
            return;
        }
        UserInfo me = UserInfo.getUserInfo();
        // Updates about oneself are copied into the shared singleton, so references held elsewhere
        // stay current, and they are never added to the contact cache.
        if (user.id == me.id) {
            copyUser(user, me);
            post(EUser_TgEvent.EUser_Td_UpdateUserInfo, me);
            return;
        }
        UserInfo old = tgData.contactInfo(user.id);
        // A user counts as new only if absent from the cache before this update.
        boolean isNew = old == null;
        tgData.addOrUpdateContact(user);
        // Only a new user who is already a contact triggers AddNewContactInfo; every other case
        // posts UpdateContactInfo.
        if (isNew && user.is_contact) {
            post(EUser_TgEvent.EUser_Td_AddNewContactInfo, user);
        } else {
            post(EUser_TgEvent.EUser_Td_UpdateContactInfo, user);
        }
    }

    private static void copyUser(UserInfo from, UserInfo to) {
        to.id = from.id;
        to.first_name = from.first_name;
        to.last_name = from.last_name;
        to.phone_number = from.phone_number;
        to.username = from.username;
        to.is_contact = from.is_contact;
        to.is_mutual_contact = from.is_mutual_contact;
        to.is_verified = from.is_verified;
        to.status = from.status;
        to.type = from.type;
        to.raw_first_name = from.raw_first_name;
        to.raw_last_name = from.raw_last_name;
        // The photo object is kept when both exist with the same small-file id, so a small file
        // filled in by a finished download survives a repeated update. Otherwise it is replaced,
        // even by null.
        if (from.profile_photo == null || to.profile_photo == null || from.profile_photo.fileSmallId() != to.profile_photo.fileSmallId()) {
            to.profile_photo = from.profile_photo;
        }
    }

    /** 文件下载进度：按下载任务的类型转成事件 */
    private void onFile(FileInfo file) {
        if (file == null) {
            return;
        }
        // OssChatMedia.hydrateFile runs before any of the checks below.
        OssChatMedia.hydrateFile(file);
        // An active upload is reported as blog send progress.
        if (file.remote != null && file.remote.is_uploading_active) {
            post(EUser_TgEvent.ECircle_Send_Blog_Progressing, file);
        }
        boolean completed = file.local != null && file.local.is_downloading_completed;
        // Active means downloading and not yet complete; isVideoDownloadActive reads this value.
        downloadingFiles.put(file.id, file.local != null && file.local.is_downloading_active && !completed);
        // Every FileType is tried, because the same id may have tasks of several types.
        for (FileType fileType : FileType.values()) {
            String key = FileTaskInfo.fileTaskKey(fileType, file.id);
            FileTaskInfo task = tgData.fileTaskInfo(key);
            if (task == null) {
                continue;
            }
            // Completed tasks are removed and announced. Incomplete ones are announced only for
            // video, so video views receive progress.
            if (completed) {
                tgData.removeFileTask(key);
            } else if (fileType != FileType.FileType_Message_Video) {
                continue;
            }
            postFileEvent(task, file);
        }
    }

    private void postFileEvent(FileTaskInfo task, FileInfo file) {
        switch (task.fileType) {
            case FileType_Photo: {
                // For avatars, task.id holds the user id as text, and a non-number gives 0. One's
                // own id resolves to the singleton.
                UserInfo user = UserInfo.getUserInfo().id == parseLong(task.id) ? UserInfo.getUserInfo() : tgData.contactInfo(parseLong(task.id));
                // When the cached small photo is this file, it is replaced and the user is posted;
                // otherwise the task and file go out as they are.
                if (user != null && user.profile_photo != null && user.profile_photo.small != null
                        && user.profile_photo.small.id == file.id) {
                    user.profile_photo.small = file;
                    post(EUser_TgEvent.EUser_Td_Contact_Photo_Ok, user);
                } else {
                    post(EUser_TgEvent.EUser_Td_Contact_Photo_Ok, task, file);
                }
                break;
            }
            case FileType_Group_Photo: {
                // Group avatars work the same way, keyed by chat id, and the chat is also flagged
                // as having its avatar downloaded.
                ChatInfo chat = tgData.chatInfo(parseLong(task.id));
                if (chat != null && chat.photo != null && chat.photo.small != null && chat.photo.small.id == file.id) {
                    chat.photo.small = file;
                    chat.isAvaterDownloaded = true;
                    post(EUser_TgEvent.EUser_Td_Group_Photo_Ok, chat);
                } else {
                    post(EUser_TgEvent.EUser_Td_Group_Photo_Ok, task, file);
                }
                break;
            }
            case FileType_Message_Photo:
                post(EUser_TgEvent.EUser_Td_Message_Photo_Ok, task, file);
                break;
            case FileType_Message_Preview_Photo:
                post(EUser_TgEvent.EUser_Td_Message_Preview_Photo_Ok, task, file);
                break;
            case FileType_Message_Video:
                post(EUser_TgEvent.EUser_Td_Message_Video_Ok, task, file);
                break;
            case FileType_Message_Animation:
                post(EUser_TgEvent.EUser_Td_Message_Animation_Ok, task, file);
                break;
            case FileType_Message_Audio:
                post(EUser_TgEvent.EUser_Td_Message_Audio_Ok, task, file);
                break;
            case FileType_Message_Voice:
                post(EUser_TgEvent.EUser_Td_Message_Voice_Ok, task, file);
                break;
            case FileType_Message_Document:
                post(EUser_TgEvent.EUser_Td_Message_Document_Ok, task, file);
                break;
            default:
                break;
        }
    }

    //endregion

    //region 解析

    private static String string(JsonObject object, String key) {
        // Missing, JSON-null or non-primitive values give an empty string.
        if (object != null && object.has(key) && object.get(key).isJsonPrimitive()) {
            return object.get(key).getAsString();
        }
        return "";
    }

    private static long longValue(JsonObject object, String key) {
        // Missing or non-primitive values give 0, and so does a primitive that is not a number.
        if (object != null && object.has(key) && object.get(key).isJsonPrimitive()) {
            try {
                return object.get(key).getAsLong();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    private static boolean bool(JsonObject object, String key) {
        // Missing or non-primitive values give false.
        if (object != null && object.has(key) && object.get(key).isJsonPrimitive()) {
            return object.get(key).getAsBoolean();
        }
        return false;
    }

    private static long parseLong(String text) {
        // Null or non-numeric text gives 0.
        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            return 0;
        }
    }

    UserInfo parseUser(JsonObject object) {
        if (object == null) {
            return null;
        }
        // Gson fills the user. The raw names fall back to the displayed names when the server sent
        // none.
        UserInfo user = gson.fromJson(object, UserInfo.class);
        if (user.raw_first_name == null) {
            user.raw_first_name = user.first_name;
            user.raw_last_name = user.last_name;
        }
        // The uppercase pinyin of the display name is computed here, once per parse.
        user.displayName_full_py = fullPinyin(user.displayName());
        return user;
    }

    /** 名字的全拼（汉字转拼音，其余字符照旧），大写：通讯录按它排序、按首字母分组 */
    static String fullPinyin(String name) {
        // Output has no tone marks and writes ü as v.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder py = new StringBuilder();
        // Each character is converted on its own. A Chinese character gives its first listed
        // reading, so a character with several readings always uses that one; anything else stays
        // as it is, and "ab-1" gives "AB-1".
        for (char c : name.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                Log.e(TAG, "pinyin " + c, e);
            }
            py.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        // Locale.ROOT keeps uppercasing independent of the device language.
        return py.toString().toUpperCase(Locale.ROOT);
    }

    UserFullInfo parseUserFullInfo(JsonObject object, long userId) {
        if (object == null) {
            return null;
        }
        UserFullInfo fullInfo = gson.fromJson(object, UserFullInfo.class);
        // The user id is set from the argument, not from the JSON.
        fullInfo.id = userId;
        // A missing embedded user is taken from the contact cache. When a user is found, the title
        // and any missing photo come from it.
        if (fullInfo.userInfo == null) {
            fullInfo.userInfo = tgData.contactInfo(userId);
        }
        if (fullInfo.userInfo != null) {
            fullInfo.title = fullInfo.userInfo.displayName();
            if (fullInfo.photo == null) {
                fullInfo.photo = fullInfo.userInfo.profile_photo;
            }
        }
        return fullInfo;
    }

    ChatInfo parseChat(JsonObject object) {
        ChatInfo chat = gson.fromJson(object, ChatInfo.class);
        // Title pinyin is precomputed; a null title leaves it null.
        chat.title_full_py = chat.title == null ? null : fullPinyin(chat.title);
        JsonElement last = object.get("last_message");
        // The embedded last message goes through parseMessage, so its type and OSS data are filled
        // in.
        if (last != null && last.isJsonObject()) {
            chat.lastMessage = parseMessage(last.getAsJsonObject());
        }
        applyPositions(chat, object);
        JsonObject settings = object.has("notification_settings") && object.get("notification_settings").isJsonObject()
                ? object.getAsJsonObject("notification_settings") : null;
        // Only an explicit mute_for sets the mute flag; otherwise the value Gson produced stays.
        if (settings != null && settings.has("mute_for")) {
            chat.default_disable_notification = longValue(settings, "mute_for") > 0;
        }
        return chat;
    }

    private static void applyPositions(ChatInfo chat, JsonObject object) {
        JsonElement positions = object.get("positions");
        if (positions != null && positions.isJsonArray()) {
            // With a positions array, order and pin reset and then take the chatListMain position,
            // or one with no list. If several match, the last one wins; with no match, the chat
            // ends with order 0.
            chat.order = 0;
            chat.is_pinned = false;
            for (JsonElement item : positions.getAsJsonArray()) {
                JsonObject position = item.getAsJsonObject();
                JsonObject list = position.getAsJsonObject("list");
                if (list == null || "chatListMain".equals(string(list, "@type"))) {
                    chat.order = longValue(position, "order");
                    chat.is_pinned = bool(position, "is_pinned");
                }
            }
        } else if (object.has("order")) {
            // Older payloads with a flat order field set only the order.
            chat.order = longValue(object, "order");
        }
    }

    MessageInfo parseMessage(JsonObject object) {
        MessageInfo message = gson.fromJson(object, MessageInfo.class);
        // Older payloads name the sender by sender_user_id, which is wrapped into a
        // MessageSendUser here.
        if (message.sender == null && object.has("sender_user_id")) {
            message.sender = new MessageSendUser();
            message.sender.user_id = longValue(object, "sender_user_id");
        }
        message.messageType = MessageType.MessageType_Unkown;
        String contentType = message.content != null ? message.content.type : "";
        switch (contentType == null ? "" : contentType) {
            case "messageText":
                message.messageType = MessageType.MessageType_Text;
                // Text messages keep their raw text and try the extended-message parse; if that
                // throws, the type becomes unknown.
                message.textTypeContent = message.content.text != null ? message.content.text.text : "";
                try {
                    message.parseTextToExMessage();
                } catch (Exception e) {
                    message.messageType = MessageType.MessageType_Unkown;
                }
                break;
            case "messagePhoto":
                message.messageType = MessageType.MessageType_Photo;
                break;
            case "messageVideo":
                message.messageType = MessageType.MessageType_Video;
                break;
            case "messageAudio":
                message.messageType = MessageType.MessageType_Audio;
                break;
            case "messageVoiceNote":
                message.messageType = MessageType.MessageType_Voice_Note;
                break;
            case "messageDocument":
                message.messageType = MessageType.MessageType_Document;
                break;
            case "messageAnimation":
                message.messageType = MessageType.MessageType_Animation;
                break;
            case "messageLocation":
                message.messageType = MessageType.MessageType_Location;
                break;
            case "messageContact":
                message.messageType = MessageType.MessageType_Contact;
                break;
            case "messageContactRegistered":
                message.messageType = MessageType.MessageType_Contact_Registered;
                break;
            case "messagePinMessage":
                message.messageType = MessageType.MessageType_Pinned;
                break;
            case "messageCustomServiceAction":
                // Custom service actions keep the unknown type but still expose their text.
                message.textTypeContent = message.content.text != null ? message.content.text.text : "";
                break;
            default:
                break;
        }
        // OssChatMedia.hydrateMessage runs on every parsed message, whatever its type.
        OssChatMedia.hydrateMessage(message);
        return message;
    }

    List<MessageInfo> parseMessages(JsonObject object) {
        List<MessageInfo> list = new ArrayList<>();
        // Non-object entries are skipped, and a missing array gives an empty list.
        JsonElement messages = object.get("messages");
        if (messages != null && messages.isJsonArray()) {
            for (JsonElement item : messages.getAsJsonArray()) {
                if (item != null && item.isJsonObject()) {
                    list.add(parseMessage(item.getAsJsonObject()));
                }
            }
        }
        return list;
    }

    //endregion

    //region 启动参数 / 线路

    public boolean isAutoRecoveringTdlib() {
        return autoRecoveringTdlib;
    }

    public boolean isExplicitLogoutInProgress() {
        return explicitLogoutInProgress;
    }

    /** 读取并清掉“主动退出登录”的请求标记 */
    public boolean consumeExplicitLogoutRequest() {
        // Returns the flag and clears it, so only the first caller after a logout request sees
        // true.
        boolean requested = explicitLogoutRequested;
        explicitLogoutRequested = false;
        return requested;
    }

    public void clearExplicitLogoutRequest() {
        // Unlike consumeExplicitLogoutRequest, this also clears the in-progress flag, which
        // unblocks path switches.
        explicitLogoutRequested = false;
        explicitLogoutInProgress = false;
    }

    /** 退出登录后回到登录页前复位标记 */
    public void prepareForLoginUiAfterLogout() {
        explicitLogoutRequested = false;
        explicitLogoutInProgress = false;
        autoRecoveringTdlib = false;
        pendingTdlibRebuild = false;
        // Dropping the stored hosts means the next reInitTdlib does not bootstrap itself, so the
        // login flow must supply fresh parameters.
        bootstrapHosts = null;
        parametersInFlight = false;
    }

    /** 客户端处于可以发认证请求的状态 */
    public boolean isClientAcceptingAuth() {
        // Without a valid client nothing is accepted; otherwise only the states that wait for user
        // input qualify.
        if (!tgData.isValid()) {
            return false;
        }
        switch (tgData.getUserState()) {
            case GoUserState_WaitPhoneNumber:
            case GoUserState_WaitCode:
            case GoUserState_WaitRegistration:
            case GoUserState_WaitPassword:
            case GoUserState_WaitOtherDeviceConfirmation:
                return true;
            default:
                return false;
        }
    }

    /** 认证前把客户端推进到可认证状态 */
    public void ensureTdlibReadyForAuth() {
        if (!tgData.isValid()) {
            // Without a client, one is created here; the rest follows through the authorization
            // updates.
            reInitTdlib();
            return;
        }
        switch (tgData.getUserState()) {
            case GoUserState_TdlibParameters:
                // The parameters state resends the stored parameters, the key state rechecks the
                // key, Closed destroys and recreates the client, and every other state needs
                // nothing.
                restoreTdlibBootstrapIfNeeded("ensure_auth");
                break;
            case GoUserState_WaitEncryptionKey:
                checkDatabaseEncryptionKey(null, null);
                break;
            case GoUserState_Closed:
                destroy();
                reInitTdlib();
                break;
            default:
                break;
        }
    }

    /**
     * 下发 TDLib 参数：服务器列表、当前下标和数据目录
     */
    public void setTdlibParameters(Context context, List<String> hosts, String dataDirectory, int hostIndex, TgResultBlock<TgResponse> resultBlock) {
        // The host list is copied so later changes by the caller do not leak in; null becomes an
        // empty list.
        bootstrapHosts = hosts == null ? new ArrayList<>() : new ArrayList<>(hosts);
        bootstrapDataDirectory = dataDirectory;
        bootstrapHostIndex = hostIndex;
        // The index is also persisted under startIndex5, and the constructor reads it on the next
        // launch.
        startIndex = hostIndex;
        SPUtils.getInstance().put("startIndex5", hostIndex);
        // A missing client is created first, so the parameters have a target.
        if (!tgData.isValid()) {
            reInitTdlib();
        }
        sendTdlibParameters(resultBlock);
    }

    private void sendTdlibParameters(TgResultBlock<TgResponse> resultBlock) {
        if (bootstrapHosts == null) {
            return;
        }
        UserInfo.getUserInfo().data_directory = bootstrapDataDirectory;
        // An index outside the list gives an empty host; index 2 of a two-host list is one
        // example.
        String host = bootstrapHostIndex >= 0 && bootstrapHostIndex < bootstrapHosts.size() ? bootstrapHosts.get(bootstrapHostIndex) : "";
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("@type", "tdlibParameters");
        parameters.put("use_test_dc", false);
        parameters.put("database_directory", bootstrapDataDirectory);
        // Files live in the files subfolder of the database directory.
        parameters.put("files_directory", bootstrapDataDirectory + "/files");
        parameters.put("use_file_database", true);
        parameters.put("use_chat_info_database", true);
        parameters.put("use_message_database", true);
        parameters.put("use_secret_chats", true);
        parameters.put("api_id", TD_API_ID);
        parameters.put("api_hash", TD_API_HASH);
        parameters.put("system_language_code", Locale.getDefault().getLanguage());
        parameters.put("device_model", Build.MODEL);
        parameters.put("system_version", Build.VERSION.RELEASE);
        parameters.put("application_version", com.zy.openchat.util.System.getAppVersionName());
        parameters.put("enable_storage_optimizer", true);
        // Both the full host list and the chosen host are sent.
        parameters.put("server_hosts", bootstrapHosts);
        parameters.put("server_host", host);
        Map<String, Object> request = new HashMap<>();
        request.put("@type", "setTdlibParameters");
        request.put("parameters", parameters);
        // The request is marked in flight before sending, and PathCoordinator is told that a
        // bootstrap began.
        parametersInFlight = true;
        PathCoordinator.getInstance().onBootstrapStarted();
        logConnection("SET_TDLIB_PARAMETERS host=" + host + " dir=" + bootstrapDataDirectory);
        requestResponse(App.getInstanse(), "setTdlibParameters", request, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, TgResponse tgResponse) {
                parametersInFlight = false;
                // On success the host is recorded for applyPathAndRebuild, and the coordinator's
                // current path proxy is applied to the new client.
                if (tgResponse.ok) {
                    appliedHost = host;
                    applyProxy(PathCoordinator.getInstance().getCurrentPath());
                }
                if (resultBlock != null) {
                    resultBlock.onResult(request, response, tgResponse);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                // A timeout clears the in-flight flag, so restoreTdlibBootstrapIfNeeded may
                // resend.
                parametersInFlight = false;
                if (resultBlock != null) {
                    resultBlock.onTimeout(request);
                }
            }
        });
    }

    public void checkDatabaseEncryptionKey(Context context, TgResultBlock<TgResponse> resultBlock) {
        Map<String, Object> request = new HashMap<>();
        request.put("@type", "checkDatabaseEncryptionKey");
        request.put("encryption_key", "");
        // context may be null, which the destroyed-activity check treats as alive.
        requestResponse(context, "checkDatabaseEncryptionKey", request, resultBlock);
    }

    /** 启动卡在参数阶段时按上一次的参数重发 */
    public void restoreTdlibBootstrapIfNeeded(String reason) {
        GoUserState state = tgData.getUserState();
        // Resends only in the parameters state, with stored hosts and no request pending; the key
        // state rechecks the key; every other state is left alone.
        if (state == GoUserState.GoUserState_TdlibParameters && !parametersInFlight && bootstrapHosts != null) {
            logConnection("RESTORE_BOOTSTRAP reason=" + reason);
            sendTdlibParameters(null);
        } else if (state == GoUserState.GoUserState_WaitEncryptionKey) {
            logConnection("RESTORE_ENCRYPTION_KEY reason=" + reason);
            checkDatabaseEncryptionKey(null, null);
        }
    }

    public boolean isPendingTdlibRebuild() {
        return pendingTdlibRebuild;
    }

    public boolean isTdlibApplyBlocked() {
        GoUserState state = tgData.getUserState();
        // Path changes wait while a requested logout is running or TDLib is logging out or
        // closing.
        return explicitLogoutInProgress || state == GoUserState.GoUserState_LoggingOut
                || state == GoUserState.GoUserState_Closing;
    }

    /**
     * 切换到新的线路：同一服务器只换代理，换服务器时重建客户端
     */
    public PathCoordinator.ApplyMode applyPathAndRebuild(PathCandidate path, String reason) {
        // The request is rejected when there is no path, while a logout or close is in progress,
        // or while a rebuild is already pending.
        if (path == null || isTdlibApplyBlocked() || pendingTdlibRebuild) {
            return PathCoordinator.ApplyMode.REJECTED;
        }
        GoUserState state = tgData.getUserState();
        // Bootstrapped means TDLib has moved past the parameters stage.
        boolean bootstrapped = state != GoUserState.GoUserState_Unkown && state != GoUserState.GoUserState_TdlibParameters;
        // For the same host on a live, bootstrapped client, only the proxy changes and the client
        // is kept.
        if (tgData.isValid() && bootstrapped && TextUtils.equals(path.host, appliedHost)) {
            logConnection("APPLY_PATH proxy_only path=" + path.pathId + " reason=" + reason);
            applyProxy(path);
            return PathCoordinator.ApplyMode.PROXY_ONLY;
        }
        List<String> hosts = path.hostList();
        int index = hosts.indexOf(path.host);
        // A host missing from the path's list is placed first: list [a, b] with host c becomes [c,
        // a, b] with index 0.
        if (index < 0) {
            hosts.add(0, path.host);
            index = 0;
        }
        bootstrapHosts = hosts;
        bootstrapHostIndex = index;
        // The data directory falls back to the one last stored on UserInfo; with none, the rebuild
        // is refused before anything is torn down.
        if (bootstrapDataDirectory == null) {
            bootstrapDataDirectory = UserInfo.getUserInfo().data_directory;
        }
        if (bootstrapDataDirectory == null) {
            return PathCoordinator.ApplyMode.REJECTED;
        }
        logConnection("APPLY_PATH rebuild path=" + path.pathId + " reason=" + reason);
        // Both flags are set before destroy. The new client then bootstraps itself, and further
        // calls are rejected until reInitTdlib creates it and clears the guard.
        autoRecoveringTdlib = true;
        pendingTdlibRebuild = true;
        destroy();
        reInitTdlib();
        return PathCoordinator.ApplyMode.REBUILD;
    }

    public void onPathApplyAborted(String reason) {
        logConnection("APPLY_PATH aborted reason=" + reason);
        // Clears the rebuild guard when the coordinator gives up on a path.
        pendingTdlibRebuild = false;
    }

    private void applyProxy(PathCandidate path) {
        // With no path or no client there is nothing to change.
        if (path == null || !tgData.isValid()) {
            return;
        }
        Map<String, Object> request = new HashMap<>();
        // Direct paths, and paths without a proxy, disable any proxy. SOCKS5 proxies send their
        // credentials with nulls as empty strings, and every other proxy type is sent as MTProto
        // with its secret.
        if (path.direct || path.proxy == null) {
            request.put("@type", "disableProxy");
        } else {
            TdlibProxyConfig proxy = path.proxy;
            Map<String, Object> proxyType = new HashMap<>();
            if (TdlibProxyConfig.TYPE_SOCKS5.equals(proxy.getType())) {
                proxyType.put("@type", "proxyTypeSocks5");
                proxyType.put("username", proxy.username == null ? "" : proxy.username);
                proxyType.put("password", proxy.password == null ? "" : proxy.password);
            } else {
                proxyType.put("@type", "proxyTypeMtproto");
                proxyType.put("secret", proxy.secret);
            }
            request.put("@type", "addProxy");
            request.put("server", proxy.server);
            request.put("port", proxy.port);
            // enable true makes the added proxy the active one.
            request.put("enable", true);
            request.put("type", proxyType);
        }
        requestResponse(App.getInstanse(), "applyProxy", request, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, TgResponse tgResponse) {
                // Failures and timeouts are reported to PathCoordinator; success needs no further
                // action.
                if (!tgResponse.ok) {
                    logConnection("APPLY_PROXY failed " + tgResponse.errString);
                    PathCoordinator.getInstance().onProxyOnlyApplyFailed("apply_proxy_failed");
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                PathCoordinator.getInstance().onProxyOnlyApplyFailed("apply_proxy_timeout");
            }
        });
    }

    /** 不重建客户端，让 TDLib 立即重连 */
    public void requestSoftReconnect(String reason) {
        if (!tgData.isValid()) {
            return;
        }
        logConnection("SOFT_RECONNECT reason=" + reason);
        // networkTypeOther is sent without a callback.
        Map<String, Object> type = new HashMap<>();
        type.put("@type", "networkTypeOther");
        Map<String, Object> request = new HashMap<>();
        request.put("@type", "setNetworkType");
        request.put("type", type);
        requestResponse(App.getInstanse(), "setNetworkType", request, null);
    }

    public void notifyAuthPathExhausted() {
        post(EUser_TgEvent.EUser_Auth_Path_Exhausted, null);
    }

    public TdlibProxyPoolConfig getTdlibProxyPoolConfig() {
        synchronized (this) {
            if (proxyPoolConfig == null) {
                // The config is read lazily from SharedPreferences. JSON that cannot be read gives
                // null, and it is read again on the next call.
                String json = App.getInstanse().getSharedPreferences(SP_PROXY_POOL, Context.MODE_PRIVATE).getString("config", null);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        proxyPoolConfig = gson.fromJson(json, TdlibProxyPoolConfig.class);
                    } catch (Exception e) {
                        proxyPoolConfig = null;
                    }
                }
            }
            return proxyPoolConfig;
        }
    }

    public void saveTdlibProxyPoolConfig(TdlibProxyPoolConfig config) {
        saveTdlibProxyPoolConfig(config, false);
    }

    /**
     * 保存代理池；isGood 表示当前代理刚被验证可用
     */
    public void saveTdlibProxyPoolConfig(TdlibProxyPoolConfig config, boolean isGood) {
        if (config == null) {
            return;
        }
        // With isGood, the current proxy is marked successful and recorded as lastSuccessProxyId
        // before saving. An id not found in the pool changes nothing.
        if (isGood && !TextUtils.isEmpty(config.currentProxyId)) {
            TdlibProxyConfig current = config.findProxyById(config.currentProxyId);
            if (current != null) {
                current.markSuccess();
                config.lastSuccessProxyId = config.currentProxyId;
            }
        }
        synchronized (this) {
            // The in-memory copy and the preferences are updated under the same lock the getter
            // uses; apply writes to disk asynchronously.
            proxyPoolConfig = config;
            App.getInstanse().getSharedPreferences(SP_PROXY_POOL, Context.MODE_PRIVATE).edit()
                    .putString("config", gson.toJson(config)).apply();
        }
    }

    public void logPathAction(String text) {
        logConnection("PATH " + text);
    }

    private void logConnection(String text) {
        Log.d(TAG, text);
        synchronized (connectionLog) {
            // Each line is stamped with HH:mm:ss. Once there are more than 60 lines, the oldest
            // are removed.
            connectionLog.add(new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()) + " " + text);
            while (connectionLog.size() > MAX_CONNECTION_LOG) {
                connectionLog.removeFirst();
            }
        }
    }

    public String getConnectionDebugLogText() {
        synchronized (connectionLog) {
            // Lines are joined with newlines, oldest first.
            return TextUtils.join("\n", connectionLog);
        }
    }

    public int getCachedDialogCount() {
        return tgData.getChatCount();
    }

    public long getLastNonEmptyDialogsAtMs() {
        return lastNonEmptyDialogsAtMs;
    }

    //endregion

    //region 请求工具

    interface ResultParser<T> {
        /**
         * A parser may throw; request and requestResponse catch it and treat the result as
         * missing.
         */
        T parse(JsonObject response) throws Exception;
    }

    /**
     * 发一个 TDLib 请求，成功的回答交给 parser，出错时回调 null
     */
    <T> void request(Context context, String invoke, Map<String, Object> request, TgResultBlock<T> resultBlock, ResultParser<T> parser) {
        // Each call takes a fresh request id from tgData.
        addTask(invoke, tgData.getNextRequestId(), request, new TgResultBlock<Object>() {
            @Override
            public void onResult(Map<String, Object> req, JsonObject response, Object obj) {
                T data = null;
                // Error replies skip the parser and give null. Parser exceptions are logged and
                // also give null.
                if (!isResultError(response)) {
                    try {
                        data = parser.parse(response);
                    } catch (Exception e) {
                        Log.e(TAG, invoke + " parse failed: " + response, e);
                    }
                }
                // Callbacks are skipped when the context is a finishing or destroyed Activity.
                if (resultBlock != null && !isActivityDestroy(context)) {
                    resultBlock.onResult(req, response, data);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> req) {
                if (resultBlock != null && !isActivityDestroy(context)) {
                    resultBlock.onTimeout(req);
                }
            }
        });
    }

    /** 只关心成败的 TDLib 请求 */
    void requestResponse(Context context, String invoke, Map<String, Object> request, TgResultBlock<TgResponse> resultBlock) {
        requestResponse(context, invoke, request, resultBlock, null);
    }

    /** 成功时 dataParser 的结果放进 TgResponse.data */
    void requestResponse(Context context, String invoke, Map<String, Object> request, TgResultBlock<TgResponse> resultBlock, ResultParser<?> dataParser) {
        addTask(invoke, tgData.getNextRequestId(), request, new TgResultBlock<Object>() {
            @Override
            public void onResult(Map<String, Object> req, JsonObject response, Object obj) {
                Object data = null;
                // Without a parser, or on an error, data stays null; ok and the error fields come
                // from toResponse.
                if (dataParser != null && !isResultError(response)) {
                    try {
                        data = dataParser.parse(response);
                    } catch (Exception e) {
                        Log.e(TAG, invoke + " parse failed: " + response, e);
                    }
                }
                if (resultBlock != null && !isActivityDestroy(context)) {
                    resultBlock.onResult(req, response, toResponse(response, data));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> req) {
                if (resultBlock != null && !isActivityDestroy(context)) {
                    resultBlock.onTimeout(req);
                }
            }
        });
    }

    static TgResponse toResponse(JsonObject response, Object data) {
        // {"@type":"error","code":400,"message":"X"} becomes ok false, errCode 400 and errString
        // "X"; any other reply becomes ok true with the given data.
        if (isResultError(response)) {
            return new TgResponse(false, errorCode(response), errorMsg(response));
        }
        return new TgResponse(true, 0, "", data);
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // Keys and values alternate, and a trailing key without a value is dropped, so map("a", 1,
        // "b") gives {a=1}. Keys must be Strings, or the cast throws.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** 应用自己的服务端函数：sendCustomRequest{method, parameters}，回答 customRequestResult{result} */
    static Map<String, Object> customRequest(String method, Object parameters) {
        Map<String, Object> request = new HashMap<>();
        request.put("@type", "sendCustomRequest");
        request.put("method", method);
        // Parameters are sent as a JSON string, not as a nested object; null sends "{}".
        request.put("parameters", parameters == null ? "{}" : new Gson().toJson(parameters));
        return request;
    }

    /** 自定义请求：result 解出的 json 交给 parser */
    <T> void custom(Context context, String method, Object parameters, TgResultBlock<T> resultBlock, ResultParser<T> parser) {
        request(context, method, customRequest(method, parameters), resultBlock, response -> {
            // The parser receives customResultData, which is null whenever the result is not an
            // object.
            return parser.parse(customResultData(response));
        });
    }

    /** 自定义请求：只关心成败，result 放进 TgResponse.data */
    void customResponse(Context context, String method, Object parameters, TgResultBlock<TgResponse> resultBlock) {
        // data becomes customResultElement, so it may be an object, an array, a primitive or null.
        requestResponse(context, method, customRequest(method, parameters), resultBlock, TelegramManager::customResultElement);
    }

    /** 自定义请求：成功时 dataParser 从 result 解出 TgResponse.data */
    void customResponse(Context context, String method, Object parameters, TgResultBlock<TgResponse> resultBlock, ResultParser<?> dataParser) {
        // dataParser gets the object result, or null.
        requestResponse(context, method, customRequest(method, parameters), resultBlock, response -> dataParser.parse(customResultData(response)));
    }

    <T> T fromJson(JsonElement element, Class<T> cls) {
        // Null or JSON null gives null without calling Gson.
        return element == null || element.isJsonNull() ? null : gson.fromJson(element, cls);
    }

    <T> T fromJson(JsonElement element, Type type) {
        return element == null || element.isJsonNull() ? null : gson.fromJson(element, type);
    }

    static List<Long> longList(JsonElement element) {
        List<Long> list = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                // Each element must be numeric. A non-numeric element throws, which the calling
                // parser's try turns into a null result.
                list.add(item.getAsLong());
            }
        }
        return list;
    }

    //endregion
}
