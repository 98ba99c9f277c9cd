/*
 * Backs the recent-chat list screen. It rebuilds a sorted, filtered chat list from TelegramManager
 * data, turns ConnectionSupervisor and TDLib connection state into banner text, and runs clear,
 * delete, pin and mute actions on a chat. TgEvents arrive through EventBus on the main thread.
 * Each one leads to a debounced list rebuild through uiHandler, a single-row adapter update, or a
 * banner refresh. The chatList field, the injected adapter and the injected Context are shared by
 * all of these paths, so setContext and setadapter must be called before user actions or events
 * can do their full work.
 */
package com.ja.openchat.viewmodels;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.hjq.permissions.XXPermissions;
import com.ja.openchat.R;
import com.ja.openchat.ui.contact.search.PublicSearchFragment;
import com.ja.openchat.ui.message.MsgFragment;
import com.ja.openchat.ui.message.adapter.RecentMessageListAdapter;
import com.zy.openchat.App;
import com.zy.openchat.core.connection.ConnectionStage;
import com.zy.openchat.core.connection.ConnectionSupervisor;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.ChatComparator;
import com.zy.openchat.util.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgViewModel extends BaseViewModel {
    /**
     * Bound to the main looper, so the debounce runnables below run on the UI thread, the same
     * thread EventBus uses for onTgEvent.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    public ObservableField<String> fragmentTitle    = new ObservableField<>("");
    public ObservableField<String> connect_state    = new ObservableField<>("");
    public ObservableField<String> connect_debug_text = new ObservableField<>("");
    public ObservableField<Boolean> isShowState     = new ObservableField<>(false);
    public ObservableField<Boolean> isEmptyView     = new ObservableField<>(false);
    /**
     * Starts as an empty list because resetChatList clears and refills whatever get() returns,
     * with no null check; this instance is mutated in place and never replaced.
     */
    public ObservableField<List<ChatInfo>> chatList = new ObservableField<>(new ArrayList<ChatInfo>());
    /**
     * Filter modes for setChatFilterType; any other value shows every chat, because
     * matchChatFilter falls through to true.
     */
    public static final int CHAT_FILTER_ALL     = 0;
    public static final int CHAT_FILTER_CONTACT = 1;
    public static final int CHAT_FILTER_GROUP   = 2;
    private int chatFilterType = CHAT_FILTER_ALL;

    /**
     * Set only through setContext; used for dialogs, permission requests, clipboard access,
     * TelegramManager calls and the restart, several of which cast it to Activity.
     */
    private Context mContext;
    /**
     * Optional; every row-level update checks it for null and does nothing until setadapter has
     * been called.
     */
    private RecentMessageListAdapter recentMessageListAdapter;

    public MsgViewModel(Application application, BaseModel model) {
        super(application,model);
    }
    //点击search
    public BindingCommand searchClick =new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(PublicSearchFragment.class.getCanonicalName());
        }
    });
    public BindingCommand noticeLayoutClick =new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // mContext is cast to Activity below, so setContext must have been given an Activity
            // for this click to work.
            if (mContext== null) return;
            // From API 33 posting notifications is a runtime permission, requested here with code
            // 1001 only when not yet granted; on older versions XXPermissions opens its permission
            // settings page instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13 (API Level 33) 及以上版本
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001);
                }
            } else {
                XXPermissions.startPermissionActivity(((Activity) mContext), "android.permission.NOTIFICATION_SERVICE");
            }
        }
    });
    public BindingCommand reconnectClick =new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Reconnecting is done by restarting the whole process; the trigger name is recorded
            // in the supervisor log.
            restartCurrentApp("header_button");
        }
    });
    public BindingCommand showConnectionDebugClick =new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Returns early unless the debug UI switch allows it; otherwise the dialog offers
            // reconnect (a full restart), copy to clipboard and cancel.
            if (!shouldShowConnectionDebugUi()) {
                return;
            }
            if (mContext == null) return;
            String debugText = ConnectionSupervisor.getInstance().getDebugPanelText();
            // Falls back to a resource string so that an empty supervisor text still gives the
            // dialog a message.
            if (TextUtils.isEmpty(debugText)) {
                debugText = getApplication().getString(R.string.connection_debug_panel_empty);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.connection_debug_panel_title);
            builder.setMessage(debugText);
            builder.setPositiveButton(R.string.connection_debug_panel_reconnect_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    restartCurrentApp("debug_panel_button");
                }
            });
            // The anonymous listener needs an effectively final copy because debugText may have
            // been reassigned above.
            final String finalDebugText = debugText;
            builder.setNeutralButton(R.string.connection_debug_panel_copy_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Without a clipboard service nothing is copied and no toast is shown.
                    if (clipboardManager == null) {
                        return;
                    }
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("connection_debug", finalDebugText));
                    Toast.makeText(mContext, R.string.connection_debug_panel_copy_success, Toast.LENGTH_SHORT).show();
                }
            });
            builder.setNegativeButton(R.string.dialog_cancel, null);
            builder.show();
        }
    });

    public void setChatFilterType(int chatFilterType) {
        // Setting the same mode again does nothing; a new mode rebuilds the list at once instead
        // of going through the 300 ms debounce.
        if (this.chatFilterType == chatFilterType) return;
        this.chatFilterType = chatFilterType;
        resetChatList();
    }
    /**
     * Group-send chats are grouped with groups. In CONTACT mode a chat passes only if it is
     * neither kind, and in GROUP mode if it is either; null never passes.
     */
    private boolean matchChatFilter(ChatInfo info){
        if (info == null) return false;
        if (chatFilterType == CHAT_FILTER_CONTACT){
            return !info.isGroup() && !info.isGroupSendChat();
        } else if (chatFilterType == CHAT_FILTER_GROUP){
            return info.isGroup() || info.isGroupSendChat();
        }
        return true;
    }
    /**
     * Schedules a fresh launch of the app and then ends the current process. It does nothing if
     * mContext is not an Activity or the package has no launch component.
     */
    private void restartCurrentApp(String reason){
        Context context = mContext;
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launchIntent == null || launchIntent.getComponent() == null) return;
        // The entry is logged before the process is torn down, with the trigger, the current
        // supervisor stage and the network validation state.
        ConnectionSupervisor.getInstance().recordExternalDebugLog(
                "APP_RESTART_REQUESTED",
                "trigger=" + reason
                        + " stage=" + ConnectionSupervisor.getInstance().getCurrentStage()
                        + " validated=" + ConnectionSupervisor.getInstance().isNetworkValidated());
        // makeRestartActivityTask builds an intent that clears the existing task and starts the
        // launcher activity as its root.
        Intent intent = Intent.makeRestartActivityTask(launchIntent.getComponent());
        // Request code 1002 with FLAG_CANCEL_CURRENT replaces any earlier pending restart intent;
        // FLAG_IMMUTABLE is added only from API 23, where it exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                activity,
                1002,
                intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null){
            // The alarm fires 300 ms from now, after this process has been killed, which is why
            // the launch goes through AlarmManager; without an AlarmManager the activity is
            // started directly instead.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 300, pendingIntent);
        } else {
            activity.startActivity(intent);
        }
        // Activities are finished first and the process is killed afterwards; System.exit only
        // matters if killProcess returns.
        activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
    /**
     * Connection events refresh the banner, list-shape events are coalesced into one rebuild, and
     * per-chat appearance events update only the matching row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event){
        switch (event.event){
            case EUser_Td_Connection_State_Changed:
            case EUser_Connection_Supervisor_Changed:
                refreshConnectionState();
                break;
            case EUser_Td_Chat_List_Changed:
            case EUser_Td_Chat_Last_Message_Changed:
            case EUser_Td_UpdateContactInfo:
            case EUser_Td_Chat_Changed:
                scheduleChatListRefresh();
                break;
            case EUser_Td_Chat_Title_Changed:
            case EUser_Td_Chat_Photo_Changed:
            case EUser_Td_Chat_Permissions_Changed:
            case EUser_Td_Chat_OutMessage_Readed:
            case EUser_Td_Group_Photo_Ok:
                notifyChatItem(event.data);
                break;
            case EUser_Td_Contact_Photo_Ok:
            case EUser_Td_AddNewContactInfo:
                notifyPrivateChatByUser(event.data);
                break;
            case EUser_Td_Group_User_Nick_Name_GET:
                // Updates only the first row whose chatId equals the group id, and passes a
                // payload so the adapter gets a partial-change notification instead of a plain
                // one.
                if (recentMessageListAdapter != null && event.data != null && event.data instanceof Long){
                    long gid = (long) event.data;
                    for (int i = 0; i < recentMessageListAdapter.getData().size() ; i++) {
                        if (recentMessageListAdapter.getItem(i).chatId() == gid){
                            recentMessageListAdapter.notifyItemChanged(i, 666);
                            break;
                        }
                    }
                }
                break;
            case EUser_Td_Remove_Contact:
                // Deletes every private chat with the removed user, not just the first. No
                // progress dialog is shown, because no fragment is passed.
                if (recentMessageListAdapter != null && event.data != null && event.data instanceof Long){
                    long uid = (long) event.data;
                    for (int i = 0; i < recentMessageListAdapter.getData().size(); i++) {
                        ChatInfo chatInfo = recentMessageListAdapter.getItem(i);
                        if (!chatInfo.isGroup() && chatInfo.userId() == uid){
                            doDeleteChat(null, chatInfo);
                        }
                    }
                }
                break;
        }
    }
    /** 合并短时间内的连续刷新，只执行最后一次 */
    private final Runnable refreshListRunnable = new Runnable() {
        @Override
        public void run() {
            resetChatList();
        }
    };
    /** 空页面显示控制，延迟后再检查，给chatList更新的时间 */
    private final Runnable emptyViewRunnable = new Runnable() {
        @Override
        public void run() {
            // A null list also counts as empty; because the check runs 500 ms after a rebuild, the
            // latest list is what decides it.
            List<ChatInfo> chatList = MsgViewModel.this.chatList.get();
            MsgViewModel.this.isEmptyView.set(chatList == null || chatList.size() == 0);
        }
    };
    /**
     * Each call cancels the pending run and posts it again. For example, calls at 0, 100 and 250
     * ms produce a single resetChatList at about 550 ms.
     */
    public void scheduleChatListRefresh() {
        uiHandler.removeCallbacks(refreshListRunnable);
        uiHandler.postDelayed(refreshListRunnable, 300);
    }
    /** 取消挂起的列表刷新 */
    public void stopRefreshTimer() {
        // The empty-view check already queued by resetChatList is left in place and still runs.
        uiHandler.removeCallbacks(refreshListRunnable);
    }
    /**
     * Payloads that are not ChatInfo are ignored; finding the row is left to the adapter's
     * notifyChat.
     */
    private void notifyChatItem(Object object) {
        if (recentMessageListAdapter == null) return;
        if (object != null && object instanceof ChatInfo) {
            ChatInfo info = (ChatInfo) object;
            recentMessageListAdapter.notifyChat(info);
        }
    }
    /**
     * Redraws only the first private chat whose userId equals the contact's id; group chats are
     * skipped even if the user belongs to them.
     */
    private void notifyPrivateChatByUser(Object object) {
        if (recentMessageListAdapter == null) return;
        if (object instanceof UserInfo) {
            UserInfo contactInfo = (UserInfo) object;
            long cid = contactInfo.id;
            List<ChatInfo> chatInfoList = recentMessageListAdapter.getData();
            if (Common.isEmpty(chatInfoList)) return;
            for (int i = 0; i < chatInfoList.size(); i++) {
                ChatInfo info = chatInfoList.get(i);
                if (info != null && !info.isGroup() && info.userId() == cid) {
                    recentMessageListAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Maps the supervisor stage, and in some stages the TDLib user state, to banner visibility,
     * banner text, the debug line and the fragment title.
     */
    public void refreshConnectionState(){
        TelegramManager mg = TelegramManager.getTelegramManager();
        ConnectionSupervisor supervisor = ConnectionSupervisor.getInstance();
        // Because the switch is on ordinal, reordering ConnectionStage constants changes which
        // branch each stage takes. Positions 3 and 5 hide the banner and restore the title.
        // Positions 0, 2 and 4 show the computed banner, and 1 shows the offline text. Any other
        // position only clears the debug line and leaves visibility as it is.
        ConnectionStage currentStage = supervisor.getCurrentStage();
        // 按 ConnectionStage 的声明顺序分支
        switch (currentStage.ordinal()){
            case 3:
                isShowState.set(false);
                connect_debug_text.set("");
                fragmentTitle.set(getApplication().getResources().getString(R.string.fragment_title));
                break;
            case 0:
                isShowState.set(true);
                connect_debug_text.set(getVisibleConnectionDebugText(supervisor.getDebugPreviewText()));
                connect_state.set(buildConnectionBannerText(currentStage, supervisor));
                break;
            case 2:
            case 4:
                // In Recovering, while TDLib is still updating, the banner stays hidden if dialogs
                // have already been available: either the cached count is above zero or a
                // non-empty time was recorded. This break leaves the whole switch.
                if (currentStage == ConnectionStage.Recovering
                        && mg.getTgData().getUserConnectionState() == TelegramManager.GoUserConnectionState.GoUserConnectionState_Updating
                        && (mg.getCachedDialogCount() > 0 || mg.getLastNonEmptyDialogsAtMs() > 0)){
                    isShowState.set(false);
                    connect_debug_text.set("");
                    fragmentTitle.set(getApplication().getResources().getString(R.string.fragment_title));
                    break;
                }
                isShowState.set(true);
                connect_debug_text.set(getVisibleConnectionDebugText(buildConnectionDebugText(mg, supervisor)));
                connect_state.set(buildConnectionBannerText(currentStage, supervisor));
                break;
            case 1:
                isShowState.set(true);
                connect_debug_text.set(getVisibleConnectionDebugText(supervisor.getDebugPreviewText()));
                connect_state.set(getApplication().getResources().getString(R.string.tg_connection_state_offline_mode));
                break;
            case 5:
                isShowState.set(false);
                connect_debug_text.set("");
                fragmentTitle.set(getApplication().getResources().getString(R.string.fragment_title));
                break;
            default:
                connect_debug_text.set("");
                break;
        }
    }

    /**
     * Picks one message by fixed precedence. recentIssue holds only for an issue recorded within
     * the last 30 s.
     */
    private String buildConnectionBannerText(ConnectionStage currentStage, ConnectionSupervisor supervisor) {
        String lastIssueCode = supervisor.getLastIssueCode();
        String lastRecoveryAction = supervisor.getLastRecoveryAction();
        // No recorded issue (a time at or below zero) maps to Long.MAX_VALUE, so it is never
        // recent. A clock that moved backward is clamped to age 0, which counts as recent.
        long lastIssueAgeMs = supervisor.getLastIssueAtMs() <= 0
                ? Long.MAX_VALUE
                : Math.max(0L, System.currentTimeMillis() - supervisor.getLastIssueAtMs());
        boolean recentIssue = lastIssueAgeMs <= 30_000L;
        TelegramManager mg = TelegramManager.getTelegramManager();
        TelegramManager.GoUserConnectionState userConnectionState = mg.getTgData().getUserConnectionState();
        boolean hasDisplayableDialogs = mg.getCachedDialogCount() > 0 || mg.getLastNonEmptyDialogsAtMs() > 0;

        // The plain updating text wins while TDLib is updating, except when a recent
        // UPDATING_GT_15S issue came with an aggressive recovery action. For example, that issue
        // 10 s old with action REBUILD skips this and reaches the updating-watchdog text below;
        // with any other action, plain updating is shown.
        if (userConnectionState == TelegramManager.GoUserConnectionState.GoUserConnectionState_Updating
                && !(recentIssue
                && "UPDATING_GT_15S".equals(lastIssueCode)
                && isAggressiveRecoveryAction(lastRecoveryAction))) {
            return getApplication().getString(R.string.tg_connection_state_updating);
        }
        if (recentIssue
                && "CONNECTING_GT_5S".equals(lastIssueCode)) {
            return getApplication().getString(R.string.tg_connection_state_connecting_watchdog);
        }
        if (recentIssue
                && "UPDATING_GT_15S".equals(lastIssueCode)) {
            return getApplication().getString(R.string.tg_connection_state_updating_watchdog);
        }
        if (recentIssue
                && "DIALOGS_EMPTY_10S".equals(lastIssueCode)) {
            return getApplication().getString(R.string.tg_connection_state_dialogs_empty);
        }
        if (recentIssue
                && ("FAKE_ONLINE_STALE_UPDATE".equals(lastIssueCode)
                || "FAKE_ONLINE_SEND_TIMEOUT".equals(lastIssueCode))) {
            return getApplication().getString(R.string.tg_connection_state_fake_online);
        }
        if (recentIssue
                && "FOREGROUND_RESUME_CHECK".equals(lastIssueCode)) {
            return getApplication().getString(R.string.tg_connection_state_foreground_check);
        }
        if (recentIssue
                && "TDLIB_REBUILD_CLOSE_TIMEOUT".equals(lastIssueCode)) {
            return getApplication().getString(R.string.tg_connection_state_connecting);
        }
        // State ready, but no dialogs ever available, in a bootstrapping, recovering or degraded
        // stage shows the restoring-dialogs text. With dialogs, the same stages fall through to
        // the restoring-connection text below.
        if (userConnectionState == TelegramManager.GoUserConnectionState.GoUserConnectionState_StateReady
                && !hasDisplayableDialogs
                && (currentStage == ConnectionStage.Bootstrapping
                || currentStage == ConnectionStage.Recovering
                || currentStage == ConnectionStage.Degraded)) {
            return getApplication().getString(R.string.tg_connection_state_restoring_dialogs);
        }
        if (currentStage == ConnectionStage.Bootstrapping
                || currentStage == ConnectionStage.Recovering
                || currentStage == ConnectionStage.Degraded) {
            return getApplication().getString(R.string.tg_connection_state_restoring_connection);
        }
        // Reached by every remaining stage, including stages with no recent issue outside the
        // three restoring stages.
        return getApplication().getString(R.string.tg_connection_state_connecting);
    }

    /**
     * Exact, case-sensitive comparison against four action names; null matches none of them.
     */
    private boolean isAggressiveRecoveryAction(String recoveryAction) {
        return "RECONNECT".equals(recoveryAction)
                || "REINIT".equals(recoveryAction)
                || "REBUILD".equals(recoveryAction)
                || "RESTART".equals(recoveryAction);
    }

    /**
     * Joins the supervisor and TDLib text with a newline. If one is empty, the other is returned
     * alone; if both are empty, the TDLib text is returned as is.
     */
    private String buildConnectionDebugText(TelegramManager telegramManager, ConnectionSupervisor supervisor) {
        String supervisorText = supervisor.getDebugPreviewText();
        String tdlibText = telegramManager.getConnectionDebugLogText();
        if (TextUtils.isEmpty(supervisorText)) {
            return tdlibText;
        }
        if (TextUtils.isEmpty(tdlibText)) {
            return supervisorText;
        }
        return supervisorText + "\n" + tdlibText;
    }

    /**
     * Single switch for all debug output. The debug dialog and getVisibleConnectionDebugText both
     * consult it, so the banner debug line and the panel are enabled or disabled together.
     */
    private boolean shouldShowConnectionDebugUi() {
        return false;
    }

    /**
     * Returns "" whenever the debug UI is off, so the bound text field gets an empty string
     * instead of the raw text.
     */
    private String getVisibleConnectionDebugText(String rawText) {
        if (!shouldShowConnectionDebugUi()) {
            return "";
        }
        return rawText;
    }

    public void setContext(Context context){
        this.mContext = context;
    }
    /**
     * Created lazily on the first rebuild that has chats to sort, then reused for later rebuilds.
     */
    private ChatComparator chatComparator = null;

    @Override
    protected void onCleared() {
        // Both delayed runnables are removed so they cannot run after the view model is cleared.
        uiHandler.removeCallbacks(refreshListRunnable);
        uiHandler.removeCallbacks(emptyViewRunnable);
        super.onCleared();
    }

    /**
     * Rebuilds the displayed list from TelegramManager's chat list: drops unwanted entries, sorts,
     * applies the current filter, then refreshes the adapter, the empty view and the unread total.
     */
    public void resetChatList(){
        // Clearing and refilling the same list does not make ObservableField notify its observers;
        // the adapter refresh below is what redraws the rows.
        chatList.get().clear();
        List<ChatInfo> chatInfoList = TelegramManager.getTelegramManager().getTgData().getChatList();
        if (!Common.isEmpty(chatInfoList)) {
            Iterator<ChatInfo> iterator = chatInfoList.iterator();
            while (iterator.hasNext()){
                ChatInfo chatInfo = iterator.next();
                // Drops the private chat whose id equals the current user's id.
                if (!chatInfo.isGroup() && chatInfo.id == UserInfo.getUserInfo().id ){
                    iterator.remove();
                }else if (chatInfo.order == 0 && chatInfo.lastMessage == null && chatInfo.last_read_inbox_message_id == 0
                && chatInfo.last_read_outbox_message_id == 0 && chatInfo.unread_count <= 0 && !chatInfo.isSecretChat() && !chatInfo.isClearedLocally){
                    // An entry with no order, no last message, no read markers and no unread count
                    // is dropped, unless it is a secret chat or marked cleared-locally. Because of
                    // that mark, a chat whose history was just cleared stays in the list.
                    iterator.remove();
                }else if (chatInfo.isSuperGroup() && TelegramManager.getTelegramManager().getTgData().isInNotMemberSuperGroups(chatInfo)){
                    iterator.remove();
                }
            }
            // Checked again because the removals above can leave the list empty.
            if (!Common.isEmpty(chatInfoList)) {
                if (chatComparator == null) chatComparator = new ChatComparator();
                Collections.sort(chatInfoList, chatComparator);
            }
            // 根据 chatFilterType 过滤出当前显示列表
            for (ChatInfo info : chatInfoList){
                // Filtering comes after sorting, so every mode keeps the comparator's order.
                if (matchChatFilter(info)){
                    chatList.get().add(info);
                }
            }
        }
        if (recentMessageListAdapter != null){
            recentMessageListAdapter.notifyDataSetChanged();
        }
        //延迟500ms检查空页面
        uiHandler.removeCallbacks(emptyViewRunnable);
        // Any earlier pending empty check is replaced, so only the latest rebuild decides the
        // empty view. The unread total that follows is computed over the list before
        // chatFilterType is applied.
        uiHandler.postDelayed(emptyViewRunnable, 500);
        //刷新总的未读数
        refreshTotalUnreadCount(chatInfoList);
    }

    /**
     * Counts over the displayed list, which honours chatFilterType, whereas a rebuild counts all
     * kept chats regardless of the filter.
     */
    public void refreshTotalUnreadCount(){
        refreshTotalUnreadCount(chatList.get());
    }

    /**
     * Sums the positive unread counts; for example, 3, 0 and 5 give 8. Entries at zero or below
     * get unread_mention_count reset to 0 as a side effect, and a null list gives 0. The total is
     * stored on UserInfo and posted as a total-unread TgEvent.
     */
    private void refreshTotalUnreadCount(List<ChatInfo> chatInfoList){
        //计算总的未读消息
        int count = 0;
        if (chatInfoList != null){
            for (ChatInfo info : chatInfoList){
                if (info.unread_count > 0){
                    count += info.unread_count;
                }else {
                    info.unread_mention_count = 0;
                }
            }
        }
        UserInfo.getUserInfo().msgUnreadTotalCount = count;
        EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Td_Message_Total_Unread_Changed, count));
    }

    public void clickClearHistory(final MsgFragment fragment, final ChatInfo chat){
        // Confirming runs doClearChatHistory; cancelling only dismisses. mContext must be able to
        // host an AlertDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.dialog_title_tip)
                .setMessage(App.getInstanse().getString(R.string.clear_chat_history_question));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doClearChatHistory(fragment, chat);
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * fragment may be null, in which case no progress dialog is shown or dismissed.
     */
    private void doClearChatHistory(final MsgFragment fragment, final ChatInfo chat){
        if (fragment != null){
            fragment.showDialog();
        }
        // Passes false where doRealDeleteChat passes true to the same call; that flag is the only
        // difference between clearing and deleting here.
        TelegramManager.getTelegramManager().deleteChatHistory(mContext, chat.id, false, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> reqData, JsonObject req, TgResponse tgResponse) {
                if (fragment != null){
                    fragment.dismissDialog();
                }
                // On success the chat is marked cleared-locally, which keeps it in the list
                // through resetChatList's placeholder rule even though it now has no messages.
                if (tgResponse.ok){
                    //清除成功
                    chat.isClearedLocally = true;
                    ToastUtils.showShort(App.getInstanse().getString(R.string.chat_histor_cleared));
                }else {
                    String err = App.getInstanse().getString(R.string.request_error) + tgResponse.errString;
                    showErrorTip(err);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> reqData) {
                if (fragment != null){
                    fragment.dismissDialog();
                }
                String err = App.getInstanse().getString(R.string.request_error);
                showErrorTip(err);
            }
        });
    }

    /**
     * Same confirmation flow as clearing history, leading to doDeleteChat.
     */
    public void clickDelete(final MsgFragment fragment, final ChatInfo chat){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.dialog_title_tip)
                .setMessage(App.getInstanse().getString(R.string.delete_msg_question));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doDeleteChat(fragment, chat);
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Chooses the removal path by chat type. fragment may be null, as it is when a removed contact
     * triggers the deletion.
     */
    public void doDeleteChat(final MsgFragment fragment, final ChatInfo chat){
        if (fragment != null){
            fragment.showDialog();
        }
        // Secret chats are closed first, and the history is deleted whether the close succeeds,
        // fails or times out.
        if (chat.isSecretChat()){
            TelegramManager.getTelegramManager().closeSecretChat(mContext, chat.secretChatId(), new TgResultBlock<TgResponse>() {
                @Override
                public void onResult(Map<String, Object> reqData, JsonObject req, TgResponse tgResponse) {
                    doRealDeleteChat(fragment, chat);
                }
                @Override
                public void onTimeout(Map<String, Object> reqData) {
                    doRealDeleteChat(fragment, chat);
                }
            });
        }else if (chat.isSuperGroup()) {
            TelegramManager.getTelegramManager().getSuperGroupInfo(mContext, chat.superGroupId(), new TgResultBlock<SuperGroupInfo>() {
                @Override
                public void onResult(Map<String, Object> reqData, JsonObject req, SuperGroupInfo superGroupInfo) {
                    // A supergroup with a username is left instead of deleted, and its history is
                    // not deleted here. Without a username, or if the lookup times out, the chat
                    // is deleted.
                    if (superGroupInfo != null && !TextUtils.isEmpty(superGroupInfo.username)){
                        //是公开群，退出群
                        TelegramManager.getTelegramManager().leaveGroup(mContext, chat.id, new TgResultBlock<TgResponse>() {
                            @Override
                            public void onResult(Map<String, Object> reqData, JsonObject req, TgResponse tgResponse) {
                                if (fragment != null) {
                                    fragment.dismissDialog();
                                }
                                if (!tgResponse.ok){
                                    String err = App.getInstanse().getString(R.string.request_error) + tgResponse.errString;
                                    showErrorTip(err);
                                }
                            }

                            @Override
                            public void onTimeout(Map<String, Object> reqData) {
                                if (fragment != null) {
                                    fragment.dismissDialog();
                                }
                                String err = App.getInstanse().getString(R.string.request_error);
                                showErrorTip(err);
                            }
                        });
                    }else {
                        doRealDeleteChat(fragment, chat);
                    }
                }
                @Override
                public void onTimeout(Map<String, Object> reqData) {
                    doRealDeleteChat(fragment, chat);
                }
            });
        }else {
            doRealDeleteChat(fragment, chat);
        }
    }
    private void doRealDeleteChat(final MsgFragment fragment, final ChatInfo chat){
        // Uses the true flag. Errors and timeouts are reported through showErrorTip, and fragment
        // may be null.
        TelegramManager.getTelegramManager().deleteChatHistory(mContext, chat.id, true, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> reqData, JsonObject req, TgResponse tgResponse) {
                if (fragment != null) {
                    fragment.dismissDialog();
                }
                // On success the cleared-locally mark is removed, so an emptied entry can again be
                // dropped by resetChatList.
                if (tgResponse.ok){
                    //删除成功
                    chat.isClearedLocally = false;
                }else {
                    String err = App.getInstanse().getString(R.string.request_error) + tgResponse.errString;
                    showErrorTip(err);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> reqData) {
                if (fragment != null) {
                    fragment.dismissDialog();
                }
                String err = App.getInstanse().getString(R.string.request_error);
                showErrorTip(err);
            }
        });
    }

    /**
     * Unlike the delete paths, fragment is used here and in clickMute without a null check, so
     * callers must pass one. The request asks for the opposite of is_pinned, and nothing in the
     * list is changed here on success.
     */
    public void clickPin(final MsgFragment fragment, final ChatInfo chat){
        fragment.showDialog();
        TelegramManager.getTelegramManager().toggleChatIsPinned(mContext, chat.id, !chat.is_pinned, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> reqData, JsonObject req, TgResponse tgResponse) {
                fragment.dismissDialog();
                if (!tgResponse.ok){
                    String err = App.getInstanse().getString(R.string.request_error) + tgResponse.errString;
                    showErrorTip(err);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> reqData) {
                fragment.dismissDialog();
                String err = App.getInstanse().getString(R.string.request_error);
                showErrorTip(err);
            }
        });
    }
    //静音切换
    public void clickMute(final MsgFragment fragment, final ChatInfo chat){
        // fragment is required here, as in clickPin.
        fragment.showDialog();
        // Requests the opposite of default_disable_notification. Only errors are reported; the
        // ChatInfo itself is not updated here.
        TelegramManager.getTelegramManager().toggleChatDisableNotification(mContext, chat.id, !chat.default_disable_notification, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> reqData, JsonObject req, TgResponse tgResponse) {
                fragment.dismissDialog();
                if (!tgResponse.ok){
                    String err = App.getInstanse().getString(R.string.request_error) + tgResponse.errString;
                    showErrorTip(err);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> reqData) {
                fragment.dismissDialog();
                String err = App.getInstanse().getString(R.string.request_error);
                showErrorTip(err);
            }
        });
    }
    /**
     * Registers the adapter that receives row notifications; until it is set, those updates are
     * skipped.
     */
    public void setadapter(RecentMessageListAdapter recentMessageListAdapter){
        this.recentMessageListAdapter = recentMessageListAdapter;
    }
}
