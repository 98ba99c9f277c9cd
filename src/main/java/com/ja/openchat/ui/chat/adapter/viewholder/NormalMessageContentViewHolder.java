/*
 * Base view holder for chat message rows that binds the parts every message shares (sender avatar
 * and name, send and read status, self-destruct countdown, inline button grid, time and reactions)
 * and then hands the content to a subclass through the abstract onBind(UiMessage). The message and
 * position fields set in onBind are what the click handlers and the retry dialog act on later.
 * Context-menu actions are methods annotated with a tag; contextMenuTitle maps a tag to a title
 * and icon, contextConfirmPrompt maps it to confirmation text, and contextMenuItemFilter returns
 * true to drop an item for a given message. Views marked @Nullable may be missing from a given
 * subclass layout.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.ForwardActivity;
import com.ja.openchat.ui.chat.adapter.ConversationMessageAdapter;
import com.ja.openchat.ui.chat.adapter.GroupAdAdapter;
import com.ja.openchat.ui.chat.annotation.MessageContextMenuItem;
import com.ja.openchat.ui.chat.listener.OnDeleteDialogListener;
import com.ja.openchat.views.MessageReactionView;
import com.ja.openchat.views.SpaceItemDecoration;
import com.ja.openchat.views.UserAvatarView;
import com.ja.openchat.views.progressview.CircleProgressView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.TimeUtils;
import com.zy.openchat.util.UserTagHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public abstract  class NormalMessageContentViewHolder extends MessageContentViewHolder {
    @BindView(R.id.portraitView)
    UserAvatarView portraitView;
    @BindView(R.id.errorLinearLayout)
    LinearLayout errorLinearLayout;

    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Ring that shows the upload percentage from getUploadingProgress while an outgoing message is
     * pending.
     */
    @Nullable
    @BindView(R.id.waveProgress)
    CircleProgressView waveProgress;

    @Nullable
    @BindView(R.id.progressLayout)
    View progressLayout;

    @Nullable
    @BindView(R.id.readProgressBar)
    ProgressBar readProgressBar;
    @Nullable
    @BindView(R.id.deliveryProgressBar)
    ProgressBar deliveryProgressBar;

    @BindView(R.id.checkbox)
    CheckBox checkBox;

    @Nullable
    @BindView(R.id.groupReceiptFrameLayout)
    FrameLayout groupReceiptFrameLayout;


    @Nullable
    @BindView(R.id.message_time)
    TextView messageTime;

    @Nullable
    @BindView(R.id.message_status)
    ImageView messageStatus;

    @Nullable
    @BindView(R.id.notificationErrorTextView)
    TextView notificationErrorTextView;

    /**
     * Marker shown only for messages with a ttl or burn info; its activated state is set to true
     * for incoming or read messages and to false for delivered-but-unread ones.
     */
    @Nullable
    @BindView(R.id.chatReadTag)
    View chatReadTag;

    /**
     * Countdown text for self-destructing messages, filled by doBurnAfterReading and hidden for
     * ordinary messages.
     */
    @Nullable
    @BindView(R.id.chatReadNum)
    TextView chatReadNum;

    /**
     * Two-column grid of the message's reply_markup buttons, rebuilt on every full bind by
     * doGroupAd.
     */
    @Nullable
    @BindView(R.id.adRecyclerView)
    RecyclerView adRecyclerView;
    @Nullable
    @BindView(R.id.messageReactionView)
    MessageReactionView messageReactionView;

    @Nullable
    @BindView(R.id.ivError)
    ImageView ivError;

    public NormalMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);

    }

    /**
     * Binding order matters: message and position are stored before setSenderName runs, because
     * that method reads the sender from this.message rather than from its argument.
     */
    @Override
    public void onBind(UiMessage message, int position) {
        super.onBind(message, position);
        this.message = message;
        this.position = position;
        setSenderAvatar(message);
        setSenderName(message.message);
        setSendStatus(message.message);
        doBurnAfterReading(message.message);
        doGroupAd(message.message);
        // An exception thrown by a subclass's content binding is printed and swallowed, so the
        // highlight, time and reactions below are still applied to the row.
        try {
            onBind(message);
        } catch (Exception e){
            e.printStackTrace();
        }
        // highlightItem resets isFocus to false, so a later rebind of the same message does not
        // flash again.
        if (message.isFocus) {
            highlightItem(itemView, message);
        }
        if (messageTime != null) {
            // The message date is stored in seconds and the formatter takes milliseconds, e.g. a
            // date of 60 becomes 60000.
            messageTime.setText(TimeUtils.getMsgFormatHMTime(message.message.date * 1000L));
        }
        if(messageReactionView != null){
            messageReactionView.setMessage(message);
        }
    }


    /**
     * Partial refresh: only the sender name or only the reactions are redrawn for these two
     * payloads, leaving the rest of the row untouched; any other payload goes to the superclass.
     */
    @Override
    public void onBind(UiMessage message, int position, int payload){
        // 666: sender name changed, 667: reactions changed
        if (payload == 666){
            setSenderName(message.message);
        }else if (payload == 667) {
            if(messageReactionView != null){ messageReactionView.setMessage(message); }
        }else {
            super.onBind(message, position, payload);
        }
    }

    //Group big button ad
    private void doGroupAd(MessageInfo item){
        if (adRecyclerView == null)
            return;
        if (item == null || item.reply_markup == null || Common.isEmpty(item.reply_markup.rows)){
            adRecyclerView.setVisibility(View.GONE);
            return;
        }

        // Buttons are laid out two per row; with an odd count the last one spans both columns,
        // e.g. with 5 buttons indices 0 to 3 take one column each and index 4 takes two.
        final List buttons = item.reply_markup.getTemp();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getContext(), 2);
        if (buttons.size() % 2 != 0) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return i == buttons.size() - 1 ? 2 : 1;
                }
            });
        }
        adRecyclerView.setLayoutManager(gridLayoutManager);
        // A recycled holder that already has a GroupAdAdapter just gets the new list; otherwise a
        // fresh adapter is created.
        if (adRecyclerView.getAdapter() != null &&
            adRecyclerView.getAdapter() instanceof GroupAdAdapter) {
            ((GroupAdAdapter) adRecyclerView.getAdapter()).setNewData(buttons);
        } else {
            GroupAdAdapter adapter = new GroupAdAdapter(buttons);
            adRecyclerView.setAdapter(adapter);
        }
        // Each bind adds exactly one spacing decoration, so removing the old one first keeps
        // spacing from piling up when the holder is recycled.
        if (adRecyclerView.getItemDecorationCount() > 0) {
            adRecyclerView.removeItemDecoration(adRecyclerView.getItemDecorationAt(0));
        }
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(XPopupUtils.dp2px(fragment.getContext(), 5f), false, 1);
        adRecyclerView.addItemDecoration(spaceItemDecoration);
        adRecyclerView.setVisibility(View.VISIBLE);
    }


    //阅后即焚
    private void doBurnAfterReading(MessageInfo item){
        // Because && binds tighter than ||, the countdown is skipped only when there is no
        // message, or when ttl is not positive and there is also no burn info; burn info alone is
        // enough to continue.
        if (item == null || item.ttl <=0 && item.barInfo == null){
            if (chatReadNum != null)
                chatReadNum.setVisibility(View.GONE);
            return;
        }

        // The burn info countdown takes priority over ttl when both are present.
        int times = item.barInfo != null ? item.barInfo.countDown : item.ttl;
        if (chatReadNum != null)
            chatReadNum.setVisibility(View.VISIBLE);
        String text;
        // 发送者看到消息时直接显示阅读所需时间
        if (item.isOutgoing()){
            if (chatReadNum != null){
                chatReadNum.setText(String.format("%ds", times));
            }
        } else {
            // For received messages the countdown is registered with TelegramManager, which
            // returns the text to show now and later pushes updated text through the consumer.
            text = TelegramManager.getTelegramManager().apppendBurnTask(item, new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    if (chatReadNum!= null)
                        chatReadNum.setText(s);
                }
            });
            if (chatReadNum != null)
                chatReadNum.setText(text);
        }
    }

    /**
     * Subclasses bind their message-type content here; any exception is caught and printed by the
     * caller.
     */
    abstract protected void onBind(UiMessage message);

    /**
     * Flashes the row with the primary colour, fading alpha from 0.35 to 0.15 over 500 ms, once
     * more on repeat (about 1000 ms in total), then clears the background and the focus flag when
     * it ends.
     */
    protected void highlightItem(View itemView, UiMessage message) {
        if (message.isFocus) {
            message.isFocus = false;
        }
        Animation animation = new AlphaAnimation(0.35f, 0.15f);
        itemView.setBackgroundColor(itemView.getResources().getColor(R.color.colorPrimary));
        animation.setRepeatCount(1);
        animation.setDuration(500L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                itemView.setBackground(null);
                message.isFocus = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        itemView.startAnimation(animation);
    }

    /**
     * Optional binding lets layouts without an error area still bind; the confirmed resend acts on
     * the message stored by the latest onBind.
     */
    @Optional
    @OnClick(R.id.errorLinearLayout)
    public void onRetryClick(View view) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(fragment.getContext());
        builder.content(fragment.getString(R.string.resend_question_text)).negativeText(fragment.getString(R.string.cancle_text)).positiveText(fragment.getString(R.string.resend_text))
            .onPositive((dialog, which) -> fragment.resendMessage(message.message));
        builder.build().show();
    }

    /**
     * Requires the holder's adapter to be a ConversationMessageAdapter; the cast fails for any
     * other adapter type.
     */
    @Optional
    @OnClick(R.id.groupReceiptFrameLayout)
    public void OnGroupMessageReceiptClick(View view){
        ((ConversationMessageAdapter)adapter).onGroupMessageReceiptClick(message.message);
    }

    /**
     * No confirmation step is declared for this item; the fragment's delete dialog reports a flag
     * that selects which of two view model calls removes the message.
     */
    @MessageContextMenuItem(tag = "delete", confirm = false, priority = 4)
    public void removeMessage(View view, final UiMessage message) {
        fragment.deleteMessages(new OnDeleteDialogListener() {
            @Override
            public void onDeleteRevoke(boolean isRevoke) {
                if (isRevoke){
                    messageViewModel.deleteMessage(message.message);
                }else {
                    messageViewModel.deleteOrRevoke(message.message, true);
                }
            }
        });
    }
    /**
     * Menu priorities in this class are quote 1, forward 3, delete 4, recall 5, fav 6 and
     * multiCheck 7.
     */
    @MessageContextMenuItem(tag = "multiCheck", priority = 7)
    public void checkMessage(View view, UiMessage message){
        fragment.toggleMultiMessageMode(message);
    }

    /**
     * Whether this item appears is decided by the recall branch of contextMenuItemFilter.
     */
    @MessageContextMenuItem(tag = "recall", priority = 5)
    public void recall(View view, UiMessage message) {
        messageViewModel.recallMessage(message.message);
    }

    @MessageContextMenuItem(tag = "fav", priority = 6)
    public void favMessage(View view, UiMessage message) {
        List<UiMessage> items = new ArrayList<>();
        items.add(message);
        fragment.favMessageMode(items);
    }

    @MessageContextMenuItem(tag = "forward", priority = 3)
    public void forwardMessage(View view, UiMessage message) {
        // When the message carries inline buttons, the chat id of the message is passed as
        // only_chat_id alongside the message itself.
        Intent intent = new Intent(fragment.getContext(), ForwardActivity.class);
        if (message.message.reply_markup != null && !Common.isEmpty(message.message.reply_markup.getTemp())){
            intent.putExtra("only_chat_id", message.message.chat_id);
        }
        intent.putExtra("message", message.message);
        fragment.startActivity(intent);
    }

    @MessageContextMenuItem(tag = "quote", priority = 1)
    public void quoteMessage(View view,UiMessage message) {
        fragment.getConversationInputPanel().quoteMessage(message.message);
    }

    /**
     * Unknown tags fall through to the not_set title and an icon of -1; the two voice tags are
     * mapped here even though no voice action method is declared in this class.
     */
    @Override
    public Pair<String, Integer> contextMenuTitle(Context context, String tag) {
        int menuIcon = -1;
        String menuTitle = context.getString(R.string.not_set);
        switch (tag) {
            case "recall":
                menuIcon = R.mipmap.menu_chexiao;
                menuTitle = context.getString(R.string.revoke_text);
                break;
            case "delete":
                menuIcon = R.mipmap.menu_shanchu1;
                menuTitle = context.getString(R.string.delete_text);
                break;
            case "fav":
                menuIcon = R.mipmap.menu_shoucang1;
                menuTitle = context.getString(R.string.collect_text);
                break;
            case "forward":
                menuIcon = R.mipmap.menu_zhuanfa;
                menuTitle = context.getString(R.string.forward_text);
                break;
            case "multiCheck":
                menuIcon = R.mipmap.menu_duoxuankuang;
                menuTitle = context.getString(R.string.multiple_choice);
                break;
            case "quote":
                menuIcon = R.mipmap.menu_quote;
                menuTitle = context.getString(R.string.quote_text);
                break;
            case "voice_translation":
                menuIcon = R.mipmap.menu_translation;
                menuTitle = context.getString(R.string.translate_text);
                break;
            case "voice_transfer_text":
                menuIcon = R.mipmap.menu_turn_text;
                menuTitle = context.getString(R.string.convert_text);
                break;
        }
        return new Pair<>(menuTitle, menuIcon);
    }

    /**
     * Only delete has its own prompt; every other tag gets the not_set string.
     */
    @Override
    public String contextConfirmPrompt(Context context, String tag) {
        String prompt = context.getString(R.string.not_set);
        switch (tag) {
            case "delete":
                prompt = context.getString(R.string.confirm_delete_this_message);
                break;
        }
        return prompt;
    }

    /**
     * Returning true drops the tag for this message; tags with no branch here (delete, multiCheck,
     * quote) fall through to false and stay shown.
     */
    @Override
    public boolean contextMenuItemFilter(UiMessage message, String tag) {
        boolean result = false;
        MessageInfo info = message.message;
        //自毁消息不处理
        if (info!=null && (info.ttl > 0 || (info.barInfo != null && info.barInfo.countDown > 0)) ){
            return true;
        }
        ChatInfo chatInfo = TelegramManager.getTelegramManager().getTgData().chatInfo(info.chat_id);
        if ("recall".equals(tag)) {
            //撤回不处理
            long current = System.currentTimeMillis() / 1000;
            // Recall is only offered within 60 seconds of the send time, e.g. a date of 1000 is
            // recallable at 1060 but not at 1061.
            if (info != null && info.date > 0 && current - info.date > 60){
                return true;
            }
            // In groups the sender or a group administrator may recall, and only when the message
            // itself allows revoking; outside groups only the revoke check applies.
            if (chatInfo != null && chatInfo.isGroup()) {
                if ((info.isOutgoing() || messageViewModel.isGroupAdministrator(UserInfo.getUserInfo().id))
                        && info.isMessageCanRevoke()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return !info.isMessageCanRevoke();
            }
        } else if ("fav".equals(tag)) {
            //默认Favorite
            return true;
        } else if ("voice_translation".equals(tag)) {
            return true;
        } else if ("forward".equals(tag)) {
            // Forwarding is hidden in secret chats and offered elsewhere.
            return chatInfo != null && chatInfo.isSecretChat();
        } else if ("voice_transfer_text".equals(tag)) {
            return true;
        }
        return result;
    }

    /**
     * Every message can be selected in multi-select mode unless a subclass overrides this.
     */
    public boolean checkable(UiMessage uiMessage){
        return true;
    }
    /*
    Set the user avatar
    */
    private void setSenderAvatar(UiMessage item){
        if (item == null )
            return;
        MessageInfo message = item.message;
        UserInfo userinfo = UserInfo.getUserInfo(message.sender_user_id());
        if (userinfo == null){
            item.isAvaterDownloaded = false;
            return;
        }
        portraitView.showUser(userinfo);
        ChatInfo chatInfo = TelegramManager.getTelegramManager().getTgData().chatInfo(message.chat_id);
        // The avatar is shown only in group chats and only when direction is non-zero.
        if (chatInfo != null && chatInfo.isGroup()
            && this.direction != 0) {
            portraitView.setVisibility(View.VISIBLE);
        } else {
            portraitView.setVisibility(View.GONE);
        }
        // A missing small photo starts a download keyed by the user id and keeps the flag false; a
        // user with no profile photo at all counts as downloaded.
        if (userinfo.profile_photo != null
            && !userinfo.profile_photo.isSmallPhotoDownloaded()) {
            item.isAvaterDownloaded = false;
            TelegramManager.getTelegramManager().downloadFile(String.valueOf(userinfo.id), userinfo.profile_photo.fileSmallId(), 0, TelegramManager.FileType.FileType_Photo);
        } else
            item.isAvaterDownloaded = true;
    }

    /**
     * The current user's own messages never show a name; in group chats the sender's alias is
     * shown.
     */
    private void setSenderName(MessageInfo messageInfo) {
        if (UserInfo.getUserInfo().id == this.message.message.sender_user_id()){
            nameTextView.setVisibility(View.GONE);
            return;
        }
        ChatInfo chatInfo = TelegramManager.getTelegramManager().getTgData().chatInfo(messageInfo.chat_id);
        if (chatInfo != null && chatInfo.isGroup()) {
            showGroupMemberAlias(this.message.message.sender_user_id());
        }

    }

    /**
     * A group nickname from the view model is preferred and the general display name is the
     * fallback when it is empty; the user id is stored as the view's tag.
     */
    private void showGroupMemberAlias(long userId) {
        nameTextView.setVisibility(View.VISIBLE);
        String groupNickName = null;
        if (messageViewModel != null) {
            groupNickName = messageViewModel.getGroupNickNameByUserId(userId);
        }
        if (TextUtils.isEmpty(groupNickName)) {
            groupNickName = UserInfo.userDisplayName(userId);
        }
        UserTagHelper.bind(nameTextView, groupNickName, userId);
        nameTextView.setTag(userId);
    }

    /**
     * Resets the status icon and burn marker first so a recycled holder never keeps the previous
     * message's state, then returns early for incoming messages, which show no send progress.
     */
    protected void setSendStatus(MessageInfo messageInfo){
        TelegramManager.MessageSendState sendState = messageInfo.sendState();
        if (messageStatus != null) {
            messageStatus.setVisibility(View.GONE);
        }
        if (chatReadTag != null){
            if (messageInfo.barInfo != null || messageInfo.ttl > 0)
                chatReadTag.setVisibility(View.VISIBLE);
            else
                chatReadTag.setVisibility(View.GONE);
        }
        if (!messageInfo.isOutgoing()) {
            if (progressLayout != null)
                progressLayout.setVisibility(View.GONE);
            if (chatReadTag != null) {
                chatReadTag.setActivated(true);
            }
            return;
        }
        // A read message gets the read icon; a delivered but unread one gets the unread icon and
        // an inactive burn marker.
        if (messageInfo.isRead()){
            if (chatReadTag != null)
                chatReadTag.setActivated(true);
            messageStatus.setImageResource(R.drawable.icon_message_read_status_pre);
            messageStatus.setVisibility(View.VISIBLE);
        }
        else if (messageInfo.sendState() == TelegramManager.MessageSendState.MessageSendState_Success){
            if (chatReadTag != null)
                chatReadTag.setActivated(false);
            if (progressLayout != null)
                progressLayout.setVisibility(View.GONE);
            messageStatus.setImageResource(R.drawable.icon_message_read_status_unread);
            messageStatus.setVisibility(View.VISIBLE);

        }
        if (notificationErrorTextView != null) {
            notificationErrorTextView.setVisibility(View.GONE);
        }
        // Pending shows the progress ring with the current upload value and the spinner while
        // hiding the error area; fail shows the error area; success hides both.
        if (sendState == TelegramManager.MessageSendState.MessageSendState_Pending) {
            if (progressLayout != null)
                progressLayout.setVisibility(View.VISIBLE);
            if (waveProgress != null) {
                waveProgress.setVisibility(View.VISIBLE);
                waveProgress.setProgress(messageInfo.getUploadingProgress());
            }
            progressBar.setVisibility(View.VISIBLE);
            errorLinearLayout.setVisibility(View.GONE);

        } else if (sendState == TelegramManager.MessageSendState.MessageSendState_Fail) {
            if (progressLayout != null)
                progressLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            errorLinearLayout.setVisibility(View.VISIBLE);

            if (notificationErrorTextView != null) {

                // Two known server error codes are replaced with localized text and any other
                // error message is shown as received; with no error message the text stays hidden.
                if (messageInfo.getSending_state() != null && !TextUtils.isEmpty(messageInfo.getSending_state().error_message)) {
                    notificationErrorTextView.setVisibility(View.VISIBLE);
                    String error = messageInfo.getSending_state().error_message;
                    if ("YOU_BLOCKED_USER".equals(error)) {
                        notificationErrorTextView.setText(R.string.has_been_blacklisted);
                    } else if ("USER_PRIVACY_RESTRICTED".equals(error)) {
                        notificationErrorTextView.setText(R.string.refuses_to_talk_to_strangers);
                    } else {
                        notificationErrorTextView.setText(error);
                    }
                }
            }
        } else if (sendState == TelegramManager.MessageSendState.MessageSendState_Success) {
            if (progressLayout != null)
                progressLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            errorLinearLayout.setVisibility(View.GONE);
        }

    }

}
