/*
 * Shows one chat: the newest history page, older pages on pull-down, live TgEvents that add,
 * replace or remove rows, plus a batched read report and reaction fetches. Rows are UiMessage
 * objects in the adapter's list, oldest first, with album items merged into one row by
 * MessageAlbumHelper. setupConversation resets all per-chat state, and async callbacks check
 * conversation.id so that late results for another chat are dropped. In group-send mode
 * (groupSendInfo not empty) no history is loaded and sending returns a local message to the
 * activity. The input side handles drafts, @mentions turned into text entities, extension actions
 * ordered by priority, and a multi-select action bar.
 */
package com.ja.openchat.ui.chat;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.adapter.ConversationMessageAdapter;
import com.ja.openchat.ui.chat.adapter.viewholder.VideoMessageContentViewHolder;
import com.ja.openchat.ui.chat.ext.AlbumExt;
import com.ja.openchat.ui.chat.ext.CameraExt;
import com.ja.openchat.ui.chat.ext.ContactExt;
import com.ja.openchat.ui.chat.ext.FileExt;
import com.ja.openchat.ui.chat.ext.LocationExt;
import com.ja.openchat.ui.chat.ext.RedPacketExt;
import com.ja.openchat.ui.chat.ext.TransferExt;
import com.ja.openchat.ui.chat.ext.core.ConversationExt;
import com.ja.openchat.ui.chat.listener.OnDeleteDialogListener;
import com.ja.openchat.ui.chat.multimsg.CollectMessageAction;
import com.ja.openchat.ui.chat.multimsg.DeleteMultiMessageAction;
import com.ja.openchat.ui.chat.multimsg.ForwardMessageAction;
import com.ja.openchat.ui.chat.multimsg.MultiMessageAction;
import com.ja.openchat.ui.chat.multimsg.RevokeMessageAction;
import com.ja.openchat.ui.chat.remittance.TransferMoneyDetailActivity;
import com.ja.openchat.ui.contact.ContactChooseActivity;
import com.ja.openchat.ui.contact.ContactDetailActivity;
import com.ja.openchat.views.ChatHistoryCalendarDialog;
import com.ja.openchat.views.ConversationInputPanel;
import com.ja.openchat.views.InputAwareLayout;
import com.ja.openchat.views.RecyclerHeaderView;
import com.ja.openchat.views.SimpleTextWatcher;
import com.zy.openchat.core.manager.ChatDraftManager;
import com.zy.openchat.core.manager.ChatExCacheManager;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.call.CallManager;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.group.GroupSendInfo;
import com.zy.openchat.core.model.group.LocalMessageInfo;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageAlbumHelper;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.MessageReaction;
import com.zy.openchat.core.model.message.MessageReactionInfo;
import com.zy.openchat.core.model.message.SecretChatInfo;
import com.zy.openchat.core.model.message.TextEntity;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.remittance.RemittanceDetailInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 会话页：消息列表（历史分页、实时收发、已读）、输入框（引用、@某人、草稿）、多选操作、消息菜单的各项动作
 */
public class ConversationFragment extends Fragment {
    /**
     * Number of messages asked for in each history request, both the newest page and older pages.
     */
    private static final int PAGE_SIZE = 30;

    InputAwareLayout rootLinearLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    LinearLayout groupSendLayout;
    TextView titleUsers;
    TextView reciveUsersName;
    ConversationInputPanel inputPanel;
    TextView tvNotification;
    ConstraintLayout layoutAnnouncement;
    ImageView imgClose;
    LinearLayout multiMessageActionContainerLinearLayout;
    LinearLayout unreadCountLinearLayout;
    TextView unreadCountTextView;
    TextView unreadMentionCountTextView;
    View unreadCountView;
    View unreadMentionCountView;
    TextView groupHintText;
    RecyclerHeaderView recycler_header;
    TextView chat_secret_tip_text;
    View moshengLayout;
    TextView pingbiUserBtn;
    View secretStatusView;
    TextView secretStatusText;
    View secretView;
    TextView secret_title_text;

    private Unbinder unbinder;
    private ChatInfo conversation;
    private GroupSendInfo groupSendInfo;
    private MessageViewModel messageViewModel;
    private ConversationMessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Extensions in priority order. A position in this list is also the index that
     * onActivityResult decodes from a request code.
     */
    private final List<ConversationExt> exts = new ArrayList<>();
    //输入框里 @ 到的人："@昵称" -> 用户id
    private final Map<String, Long> mentions = new LinkedHashMap<>();
    /**
     * Ids already reported as viewed for the current chat, so each message is reported at most
     * once; setupConversation clears it.
     */
    private final Set<Long> viewedMessageIds = new LinkedHashSet<>();
    /**
     * Ids waiting for the next batched viewMessages call. One post to the list flushes them all.
     */
    private final List<Long> toViewMessageIds = new ArrayList<>();
    /**
     * True while a history request is in flight, so pull-down and jump requests cannot overlap.
     */
    private boolean loading;
    /**
     * Set once an older page returns nothing, which stops further older-page requests for this
     * chat.
     */
    private boolean noMoreOld;
    /**
     * Stops more than one prefetch pass being posted before the pending one runs.
     */
    private boolean prefetchPosted;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        unbinder = ButterKnife.bind(this, view);
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        adapter = new ConversationMessageAdapter(this);
        layoutManager = new LinearLayoutManager(getContext());
        // Stacks rows from the bottom, so a short chat sits next to the input panel.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recycler_header.attachTo(recyclerView);
        // Pulling down asks for the page before the oldest loaded message, with nothing to run
        // afterwards.
        swipeRefreshLayout.setOnRefreshListener(() -> loadOlderMessages(null));
        imgClose.setOnClickListener(v -> layoutAnnouncement.setVisibility(View.GONE));
        inputPanel.setOnSendListener(this::sendText);
        inputPanel.setOnVoiceListener((path, seconds) -> messageViewModel.sendAudioMsg(conversation, path, seconds));
        inputPanel.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a single typed '@' (count 1) in a supergroup opens the member chooser; a
                // paste that contains '@' does not. insertMention, reached from the
                // EUser_Td_Chat_At_Someone event, later replaces that '@'.
                if (count == 1 && s.charAt(start) == '@' && conversation != null && conversation.isSuperGroup() && getActivity() != null) {
                    ContactChooseActivity.startWithAtSomeone(getActivity(), conversation.id, conversation.superGroupId());
                }
            }
        });

        Bundle args = getArguments();
        if (args != null) {
            // A non-empty groupSendInfo switches the page to group-send mode, which the header,
            // draft and send code all check.
            groupSendInfo = (GroupSendInfo) args.getSerializable("userInfos");
            ChatInfo chat = args.getParcelable("conversation");
            if (chat != null) {
                setupConversation(chat);
            }
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the draft whenever the page leaves the foreground, so the chat list can show it.
        saveDraft();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    //region 会话

    public void setupConversation(ChatInfo chat) {
        // Saves the draft of the chat being left before conversation is replaced; after that point
        // the text would belong to the new chat.
        if (conversation != null && conversation.id != chat.id) {
            saveDraft();
        }
        // Prefers the cached live ChatInfo over the passed copy, so unread counts and permissions
        // are current.
        ChatInfo live = TelegramManager.getTelegramManager().getTgData().chatInfo(chat.id);
        conversation = live != null ? live : chat;
        // Clears the rows, multi-select mode, viewed ids, mentions and the end-of-history flag, so
        // nothing from the previous chat carries over.
        adapter.getMessages().clear();
        adapter.setMode(ConversationMessageAdapter.MODE_NORMAL);
        viewedMessageIds.clear();
        mentions.clear();
        noMoreOld = false;
        setupExts();
        setupHeader();
        showBackground();

        EditText editText = inputPanel.getEditText();
        // Restores the saved draft and puts the cursor at its end.
        editText.setText(ChatDraftManager.getInstance().getChatDraftContent(conversation.id));
        editText.setSelection(editText.getText().length());

        // Group sending has no history of its own, so loading stops here.
        if (isGroupSend()) {
            return;
        }
        loadMessages();
    }

    public GroupSendInfo getGroupSendInfo() {
        return groupSendInfo;
    }

    public boolean isGroupChat() {
        return conversation != null && conversation.isGroup();
    }

    public ConversationInputPanel getConversationInputPanel() {
        return inputPanel;
    }

    private boolean isGroupSend() {
        return groupSendInfo != null && !groupSendInfo.isEmpty();
    }

    private ChatActivity chatActivity() {
        return getActivity() instanceof ChatActivity ? (ChatActivity) getActivity() : null;
    }

    private void setupHeader() {
        ChatActivity activity = chatActivity();
        // Every optional bar is reset here first. The branches below then turn on only the bars
        // that apply to this chat.
        groupSendLayout.setVisibility(isGroupSend() ? View.VISIBLE : View.GONE);
        moshengLayout.setVisibility(View.GONE);
        layoutAnnouncement.setVisibility(View.GONE);
        groupHintText.setVisibility(View.GONE);
        inputPanel.setVisibility(View.VISIBLE);
        secretStatusView.setVisibility(conversation.isSecretChat() ? View.VISIBLE : View.GONE);
        // Called after the input panel is made visible, so a closed secret chat can hide it again.
        showSecretState();
        if (isGroupSend()) {
            titleUsers.setText(getString(R.string.recipients_format, String.valueOf(groupSendInfo.groupNumber())));
            reciveUsersName.setText(groupSendInfo.userNames());
            if (activity != null) {
                activity.setTitle(getString(R.string.group_assistant));
            }
            return;
        }
        if (activity != null) {
            activity.setTitle(conversation.title);
        }
        // Groups get a notice and permission check. A private chat other than the saved-messages
        // chat shows the user's status as subtitle and a stranger bar when the user is not a
        // contact.
        if (conversation.isGroup()) {
            setupGroup();
        } else if (!conversation.isMyFovChat()) {
            long userId = conversation.userId();
            UserInfo user = UserInfo.getUserInfo(userId);
            if (activity != null && user != null) {
                activity.setSubTitle(user.getUserStatusLable());
            }
            boolean stranger = !TelegramManager.getTelegramManager().getTgData().isMyContact(userId);
            moshengLayout.setVisibility(stranger ? View.VISIBLE : View.GONE);
        }
        showUnreadCounts();
    }

    private void setupGroup() {
        long chatId = conversation.id;
        TelegramManager.getTelegramManager().getGroupNotice(getContext(), chatId, new TgResultBlock<MessageInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, MessageInfo notice) {
                // Applies the notice only if the same chat is still shown and the views are still
                // bound.
                if (notice != null && conversation != null && conversation.id == chatId && tvNotification != null) {
                    // Uses the text content when present, otherwise the message's string form.
                    tvNotification.setText(notice.textTypeContent != null ? notice.textTypeContent : notice.toString());
                    layoutAnnouncement.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        });
        if (!conversation.isSuperGroup()) {
            return;
        }
        TelegramManager.getTelegramManager().getSuperGroupInfo(getContext(), conversation.superGroupId(), new TgResultBlock<SuperGroupInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, SuperGroupInfo info) {
                if (info == null || conversation == null || conversation.id != chatId || groupHintText == null) {
                    return;
                }
                messageViewModel.setSuperGroupInfo(info);
                ChatActivity activity = chatActivity();
                if (activity != null) {
                    activity.setSubTitle(conversation.getGroupCount(info));
                }
                // Sending is allowed for users who can edit group settings, when no permissions
                // are known, or when members may send. Otherwise the input is replaced by the ban
                // hint.
                boolean canSend = messageViewModel.canEditGroupSetting() || conversation.permissions == null
                        || conversation.permissions.can_send_messages;
                groupHintText.setText(R.string.all_ban_send_word);
                groupHintText.setVisibility(canSend ? View.GONE : View.VISIBLE);
                inputPanel.setVisibility(canSend ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        });
    }

    /** 私密会话：对方（或自己）关闭后显示已结束，不能再发 */
    private void showSecretState() {
        SecretChatInfo secret = conversation.isSecretChat()
                ? TelegramManager.getTelegramManager().secretChatInfo(conversation.secretChatId()) : null;
        // A chat missing from the secret-chat cache counts as open.
        boolean closed = secret != null && secret.isClosed();
        secretStatusText.setText(closed ? R.string.secret_chat_closed : R.string.private_text);
        if (closed) {
            inputPanel.setVisibility(View.GONE);
        }
    }

    /** 聊天背景：这个会话的，没有时用全部会话的 */
    private void showBackground() {
        ChatExCacheManager bg = ChatExCacheManager.getChatExCacheManager();
        // Background precedence is a bundled resource first, then a local file, then none.
        if (bg.chatBgIsFromMipmap(conversation.id)) {
            rootLinearLayout.setBackgroundResource(bg.chatMipmapBg(conversation.id));
        } else if (bg.chatBgIsFromLocalFile(conversation.id)) {
            rootLinearLayout.setBackground(Drawable.createFromPath(bg.chatLocalFileBg(conversation.id)));
        } else {
            rootLinearLayout.setBackground(null);
        }
    }

    private void showUnreadCounts() {
        // Each badge is shown only for a positive count. The text is set either way.
        unreadCountView.setVisibility(conversation.unread_count > 0 ? View.VISIBLE : View.GONE);
        unreadCountTextView.setText(String.valueOf(conversation.unread_count));
        unreadMentionCountView.setVisibility(conversation.unread_mention_count > 0 ? View.VISIBLE : View.GONE);
        unreadMentionCountTextView.setText(String.valueOf(conversation.unread_mention_count));
    }

    private void setupExts() {
        exts.clear();
        // Candidate extensions. Any for which filter returns true for this chat is left out.
        ConversationExt[] all = {new AlbumExt(), new CameraExt(), new FileExt(), new ContactExt(), new LocationExt(),
                new RedPacketExt(), new TransferExt()};
        for (ConversationExt ext : all) {
            if (!ext.filter(conversation)) {
                exts.add(ext);
            }
        }
        // Sorts by ascending priority. Each extension is then bound with its position, so the
        // panel order and the request-code index match.
        Collections.sort(exts, (a, b) -> a.priority() - b.priority());
        for (int i = 0; i < exts.size(); i++) {
            exts.get(i).onBind(this, messageViewModel, conversation, i);
        }
        inputPanel.setExts(exts, conversation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The high bits carry the extension position plus one. For example, 0x305 gives (0x305 >>
        // 8) - 1 = 2, so exts.get(2) handles it. Codes below 0x100 give -1 and go to super.
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < exts.size()) {
            exts.get(index).dispatchActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void saveDraft() {
        if (conversation == null || inputPanel == null || isGroupSend()) {
            return;
        }
        String draft = inputPanel.getEditText().getText().toString();
        // Writes and broadcasts only when the text changed, so the chat list refreshes only when
        // it has to.
        if (!draft.equals(ChatDraftManager.getInstance().getChatDraftContent(conversation.id))) {
            ChatDraftManager.getInstance().setChatDraftContent(conversation.id, draft);
            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Td_Chat_Changed, conversation));
        }
    }

    //endregion

    //region 历史

    private List<UiMessage> rows() {
        return adapter.getMessages();
    }

    /** 最新一页 */
    private void loadMessages() {
        long chatId = conversation.id;
        loading = true;
        // A from-id of 0 asks for the newest page.
        TelegramManager.getTelegramManager().fetchChatHistoryWithRetry(getContext(), chatId, 0, 0, PAGE_SIZE, 0, new TgResultBlock<List<MessageInfo>>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, List<MessageInfo> list) {
                loading = false;
                // loading is cleared first. A result for a chat that is no longer shown, or a null
                // list, is then ignored.
                if (conversation == null || conversation.id != chatId || list == null) {
                    return;
                }
                //先于历史到达的新消息留在后面
                List<UiMessage> arrived = new ArrayList<>(rows());
                rows().clear();
                rows().addAll(toRows(list));
                requestReactions(rows());
                for (UiMessage row : arrived) {
                    for (MessageInfo item : row.mediaItems()) {
                        addMessage(item, false);
                    }
                }
                // The whole list was replaced, so a full refresh is used instead of range updates.
                adapter.notifyDataSetChanged();
                scrollToBottom();
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                loading = false;
            }
        });
    }

    /** 往前翻一页，done 在加载完后执行 */
    private void loadOlderMessages(Runnable done) {
        // Uses the oldest positive id. When no message has a server id yet (result 0), there is
        // nothing to page from.
        long fromMessageId = oldestMessageId();
        if (loading || noMoreOld || fromMessageId == 0) {
            // Every early return stops the pull-down spinner, which would otherwise keep spinning.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        long chatId = conversation.id;
        loading = true;
        TelegramManager.getTelegramManager().fetchChatHistoryWithRetry(getContext(), chatId, fromMessageId, 0, PAGE_SIZE, 0, new TgResultBlock<List<MessageInfo>>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, List<MessageInfo> list) {
                loading = false;
                if (swipeRefreshLayout == null || conversation == null || conversation.id != chatId) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // The page is filtered against fromMessageId. An empty result marks the start of
                // history and ends older-page loading for this chat.
                List<MessageInfo> older = TelegramManager.getTelegramManager().filterOlderChatHistory(list, fromMessageId);
                if (older.isEmpty()) {
                    noMoreOld = true;
                    return;
                }
                List<UiMessage> olderRows = toRows(older);
                requestReactions(olderRows);
                // Prepends the rows and notifies only the inserted range, so the rows already
                // shown keep their positions.
                rows().addAll(0, olderRows);
                adapter.notifyItemRangeInserted(0, olderRows.size());
                // done runs only after rows were added, which scrollToMessagePositionById uses to
                // search again.
                if (done != null) {
                    done.run();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                loading = false;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /** 服务器给的是新的在前，列表要旧的在前，同一相册的合成一行 */
    private List<UiMessage> toRows(List<MessageInfo> newestFirst) {
        List<UiMessage> list = new ArrayList<>();
        // Walks the server list backwards to get oldest first. For example, ids [30, 29, 28]
        // become rows 28, 29, 30, with hidden messages dropped.
        for (int i = newestFirst.size() - 1; i >= 0; i--) {
            MessageInfo message = newestFirst.get(i);
            if (!message.isHiddenInConversationList()) {
                list.add(new UiMessage(message));
            }
        }
        return MessageAlbumHelper.collapse(list);
    }

    /** 从服务器取这些行还没取过的回应 */
    private void requestReactions(List<UiMessage> list) {
        List<Long> ids = new ArrayList<>();
        for (UiMessage row : list) {
            // Each row is flagged before the request, so it is asked for at most once. Pending
            // rows (id 0 or less) are left for later.
            if (!row.isRequestMessageReactions && row.message != null && row.message.id > 0) {
                row.isRequestMessageReactions = true;
                ids.add(row.message.id);
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        TelegramManager.getTelegramManager().getMessageReactions(getContext(), conversation.id, ids, new TgResultBlock<List<MessageReactionInfo>>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, List<MessageReactionInfo> infos) {
                if (infos != null) {
                    for (MessageReactionInfo info : infos) {
                        showReactions(info);
                    }
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        });
    }

    private void showReactions(MessageReactionInfo info) {
        if (conversation == null || recyclerView == null || info.getChatId() != conversation.id) {
            return;
        }
        // Reactions apply to the row that contains the message, which may be an album row.
        int index = indexOfMessage(info.messageId);
        if (index >= 0) {
            rows().get(index).reactions = info.reactionList;
            // Partial rebind with the same payload sendReaction uses, so only the reaction part of
            // the row is redrawn.
            adapter.notifyItemChanged(index, 667);
        }
    }

    private long oldestMessageId() {
        // Rows are oldest first, so the first positive id found is the oldest loaded server
        // message.
        for (UiMessage row : rows()) {
            for (MessageInfo item : row.mediaItems()) {
                if (item.id > 0) {
                    return item.id;
                }
            }
        }
        return 0;
    }

    private int indexOfMessage(long messageId) {
        for (int i = 0; i < rows().size(); i++) {
            if (rows().get(i).containsMessageId(messageId)) {
                return i;
            }
        }
        return -1;
    }

    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private boolean isAtBottom() {
        // Counts as at the bottom when the last or second-to-last row is visible. With 10 rows, a
        // last visible position of 8 or 9 qualifies.
        return layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2;
    }

    public void scrollToMessagePositionById(long messageId, boolean highlight) {
        int index = indexOfMessage(messageId);
        if (index < 0) {
            long oldest = oldestMessageId();
            // Loads an older page only when the target is older than anything loaded and more
            // history exists. The callback searches again, so the search continues page by page
            // until the row is found or the history ends.
            if (oldest != 0 && messageId < oldest && !noMoreOld) {
                loadOlderMessages(() -> scrollToMessagePositionById(messageId, highlight));
            }
            return;
        }
        focus(index, highlight);
    }

    private void focus(int index, boolean highlight) {
        layoutManager.scrollToPositionWithOffset(index, 0);
        if (highlight) {
            rows().get(index).isFocus = true;
            adapter.notifyItemChanged(index);
        }
    }

    public void showJumpToDateCalendar(long date) {
        if (rows().isEmpty() || getContext() == null) {
            return;
        }
        Calendar min = Calendar.getInstance();
        // Message dates are in seconds and Calendar uses milliseconds, hence the * 1000L. The
        // earliest loaded row is the lower limit of the picker.
        min.setTimeInMillis(rows().get(0).message.date * 1000L);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(date * 1000L);
        ChatHistoryCalendarDialog.show(getContext(), min, Calendar.getInstance(), current, (year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            // The picker's month is treated as 1-based and Calendar's as 0-based. The clear call
            // leaves the time at midnight, so start is that day's first second.
            picked.set(year, month - 1, day);
            long start = picked.getTimeInMillis() / 1000L;
            for (int i = 0; i < rows().size(); i++) {
                // Focuses the first row dated on or after the picked day. If every loaded row is
                // earlier, nothing moves.
                if (rows().get(i).message.date >= start) {
                    focus(i, true);
                    return;
                }
            }
        });
    }

    //endregion

    //region 实时消息

    public void onTgEvent(TgEvent event) {
        if (conversation == null || recyclerView == null) {
            return;
        }
        switch (event.event) {
            case EUser_Td_Chat_New_Message: {
                MessageInfo message = (MessageInfo) event.data;
                if (message.chat_id == conversation.id && !message.isHiddenInConversationList()) {
                    // The position is measured before adding, because the new row changes the item
                    // count.
                    boolean atBottom = isAtBottom();
                    addMessage(message, true);
                    // Own messages scroll into view. Incoming ones do so only if the user was
                    // already at the bottom.
                    if (message.isOutgoing() || atBottom) {
                        scrollToBottom();
                    }
                }
                break;
            }
            case EUser_Td_Chat_Send_Message_Success:
            case EUser_Td_Chat_Send_Message_Fail: {
                MessageInfo message = (MessageInfo) event.data;
                if (message.chat_id == conversation.id) {
                    // dataEx holds the pending message's id, which is replaced by the server
                    // result.
                    replaceMessage((Long) event.dataEx, message);
                }
                break;
            }
            case EUser_Td_Chat_Delete_Message:
                // event.data is the chat id and dataEx the list of deleted message ids.
                if ((Long) event.data == conversation.id) {
                    for (Long id : (List<Long>) event.dataEx) {
                        removeMessage(id);
                    }
                }
                break;
            case EUser_Td_Chat_OutMessage_Readed:
                if (((ChatInfo) event.data).id == conversation.id) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case EUser_Td_Message_Reactions_Changed:
                showReactions((MessageReactionInfo) event.data);
                break;
            case EUser_Td_Chat_Bg_Changed:
                // A change to the global background applies to every chat, including this one.
                if ((Long) event.data == conversation.id || (Long) event.data == ChatExCacheManager.CHAT_GLOBAL_ID) {
                    showBackground();
                }
                break;
            case EUser_Td_Chat_Changed:
                if (((ChatInfo) event.data).id == conversation.id && conversation.isSecretChat()) {
                    showSecretState();
                }
                break;
            case EUser_Td_Chat_Title_Changed:
                if (((ChatInfo) event.data).id == conversation.id && chatActivity() != null) {
                    chatActivity().setTitle(((ChatInfo) event.data).title);
                }
                break;
            case EUser_Td_Chat_At_Someone:
                // Only a pick made for this chat inserts a mention.
                if (event.dataEx instanceof Long && (Long) event.dataEx == conversation.id) {
                    insertMention((UserInfo) event.data);
                }
                break;
            case EUser_Td_UpdateContactInfo:
            case EUser_Td_Contact_Photo_Ok:
            case EUser_Td_Group_User_Nick_Name:
                // Profile changes can affect any sender row, so every row is partly rebound with
                // this payload.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), 666);
                break;
            case EUser_Td_Message_Photo_Ok:
            case EUser_Td_Message_Preview_Photo_Ok:
            case EUser_Td_Message_Video_Ok:
            case EUser_Td_Message_Animation_Ok:
            case EUser_Td_Message_Audio_Ok:
            case EUser_Td_Message_Voice_Ok:
            case EUser_Td_Message_Document_Ok:
                // Only the first row holding the downloaded file is updated.
                if (event.dataEx instanceof FileInfo) {
                    updateFile((FileInfo) event.dataEx);
                }
                break;
            default:
                break;
        }
    }

    private void addMessage(MessageInfo message, boolean notify) {
        // First tries a row the helper matches to this message. A duplicate or placeholder there
        // is replaced in place; otherwise the message is attached to that row.
        int index = MessageAlbumHelper.indexOfRowToReplace(rows(), message);
        if (index >= 0) {
            UiMessage row = rows().get(index);
            //同一条（或它待发送时的占位）换成新的
            MessageInfo same = MessageAlbumHelper.findDuplicate(row.mediaItems(), message);
            if (same == null || !MessageAlbumHelper.replaceMember(row, same.id, message)) {
                MessageAlbumHelper.attach(row, message);
            }
            if (notify) {
                adapter.notifyItemChanged(index);
            }
            return;
        }
        int last = rows().size() - 1;
        UiMessage lastRow = last >= 0 ? rows().get(last) : null;
        // Otherwise the message joins the last row when it belongs to the same album and the row
        // has fewer than MAX_ALBUM items; failing that, it starts a new row.
        if (lastRow != null && MessageAlbumHelper.sameAlbum(lastRow, message) && lastRow.mediaCount() < MessageAlbumHelper.MAX_ALBUM) {
            MessageAlbumHelper.attach(lastRow, message);
            if (notify) {
                adapter.notifyItemChanged(last);
            }
            return;
        }
        rows().add(new UiMessage(message));
        if (notify) {
            adapter.notifyItemInserted(rows().size() - 1);
        }
    }

    /** 待发送的消息换成服务器确认（或失败）后的那条 */
    private void replaceMessage(long oldMessageId, MessageInfo message) {
        int index = indexOfMessage(oldMessageId);
        if (index < 0) {
            // If the pending row is gone, the confirmed message is added like a new one, so it is
            // not lost.
            addMessage(message, true);
            return;
        }
        MessageAlbumHelper.replaceMember(rows().get(index), oldMessageId, message);
        adapter.notifyItemChanged(index);
    }

    private void removeMessage(long messageId) {
        int index = indexOfMessage(messageId);
        if (index < 0) {
            return;
        }
        UiMessage row = rows().get(index);
        // The row is dropped only when removing the message left it without items. Otherwise it is
        // redrawn with the members that remain.
        if (MessageAlbumHelper.removeMember(row, messageId) && (row.albumItems == null || row.message == null)) {
            rows().remove(index);
            adapter.notifyItemRemoved(index);
        } else {
            adapter.notifyItemChanged(index);
        }
    }

    private void updateFile(FileInfo file) {
        for (int i = 0; i < rows().size(); i++) {
            for (MessageInfo item : rows().get(i).mediaItems()) {
                // Stops at the first item that takes the file info, so one download updates one
                // row.
                if (item.updateFileInfo(file)) {
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /** 收到的消息显示出来就标为已读，同一轮的合成一次请求 */
    public void setReciveRead(MessageInfo message) {
        // Skips own, pending, other-chat and already-reported messages, and messages bound while
        // the page is not resumed. The add call both checks for and records a duplicate.
        if (message == null || message.isOutgoing() || message.id <= 0 || message.chat_id != conversation.id
                || !isResumed() || !viewedMessageIds.add(message.id)) {
            return;
        }
        toViewMessageIds.add(message.id);
        // Only the first id of a batch posts the flush. Ids bound in the same layout pass join it,
        // so five new rows become one viewMessages call with five ids.
        if (toViewMessageIds.size() == 1) {
            recyclerView.post(() -> {
                if (toViewMessageIds.isEmpty() || conversation == null) {
                    return;
                }
                // Sends a copy, because the list is cleared right after.
                TelegramManager.getTelegramManager().viewMessages(conversation.id, new ArrayList<>(toViewMessageIds));
                toViewMessageIds.clear();
            });
        }
    }

    public void requestPrefetchVisibleVideos() {
        if (prefetchPosted) {
            return;
        }
        prefetchPosted = true;
        recyclerView.post(() -> {
            prefetchPosted = false;
            if (layoutManager == null) {
                return;
            }
            // findFirstVisibleItemPosition returns -1 when nothing is laid out, and the i >= 0
            // check then skips the loop.
            for (int i = layoutManager.findFirstVisibleItemPosition(); i >= 0 && i <= layoutManager.findLastVisibleItemPosition(); i++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof VideoMessageContentViewHolder) {
                    ((VideoMessageContentViewHolder) holder).prefetchVideoFile();
                }
            }
        });
    }

    //endregion

    //region 发送

    private void sendText(String text, MessageInfo quoteMessage) {
        if (isGroupSend()) {
            // In group-send mode the text goes back to the activity as a local message instead of
            // being sent to a chat.
            LocalMessageInfo.setResultIntent(getActivity(), groupSendInfo,
                    LocalMessageInfo.buildTextLocalMessage(text, messageViewModel.getBurnAfterCountDown()));
            return;
        }
        if (!messageViewModel.canSendTextMsg(conversation, text)) {
            ToastUtils.showShort(R.string.all_ban_send_word);
            return;
        }
        List<TextEntity> entities = new ArrayList<>();
        // Each mention becomes an entity at its first occurrence. For "hi @Ann x" with {"@Ann":
        // 7}, offset 3 and length 4 give user 7. A mention edited out of the text gives no entity.
        for (Map.Entry<String, Long> mention : mentions.entrySet()) {
            int offset = text.indexOf(mention.getKey());
            if (offset >= 0) {
                entities.add(new TextEntity(mention.getKey().length(), offset, mention.getValue()));
            }
        }
        // Mentions belong to one message, so they are cleared whether or not any matched.
        mentions.clear();
        messageViewModel.sendTextMsg(conversation, text, quoteMessage != null ? quoteMessage.id : 0, entities.isEmpty() ? null : entities);
        // Clears the stored draft after sending, so the old text does not come back on the next
        // open.
        ChatDraftManager.getInstance().setChatDraftContent(conversation.id, "");
    }

    /** 选好了要 @ 的人：把输入框里刚打的 @ 换成 "@昵称 " */
    private void insertMention(UserInfo user) {
        if (user == null) {
            return;
        }
        EditText editText = inputPanel.getEditText();
        Editable text = editText.getText();
        String mention = "@" + user.displayName();
        // A negative selection (no cursor) is treated as 0. If the character before the cursor is
        // '@', it is replaced: "hi @" with the cursor at 4 becomes "hi @Ann ".
        int cursor = Math.max(editText.getSelectionStart(), 0);
        int start = cursor > 0 && text.charAt(cursor - 1) == '@' ? cursor - 1 : cursor;
        text.replace(start, cursor, mention + " ");
        mentions.put(mention, user.id);
        rootLinearLayout.showSoftkey(editText);
    }

    public void resendMessage(MessageInfo message) {
        // Removes the row first. A message that already has a server id is also deleted with
        // revoke before it is sent again as a new message.
        removeMessage(message.id);
        if (message.id > 0) {
            messageViewModel.deleteOrRevoke(message, true);
        }
        switch (message.messageType) {
            case MessageType_Text:
                messageViewModel.sendTextMsg(conversation, message.textTypeContent, message.reply_to_message_id,
                        message.content != null && message.content.text != null ? message.content.text.entities : null);
                break;
            case MessageType_Photo:
                messageViewModel.sendImgMsg(conversation, message.messagePhotoLocalPath(), null,
                        message.getMessagePhoto() != null ? message.getMessagePhoto().width : 0,
                        message.getMessagePhoto() != null ? message.getMessagePhoto().height : 0);
                break;
            case MessageType_Video:
                messageViewModel.sendVideoMsg(conversation, message.videoLocalPath(), message.getVideo().duration,
                        (int) message.getVideo().width, (int) message.getVideo().height);
                break;
            case MessageType_Document:
                messageViewModel.sendFileMessage(conversation, new File(message.content.document.localFilePath()));
                break;
            default:
                break;
        }
    }

    public void sendScreenshot() {
        AppConfigInfo config = AppConfigInfo.getAppConfigInfo();
        // Only private chats, outside group-send mode, and only when the app config turns
        // screenshot notices on.
        if (conversation == null || conversation.isGroup() || isGroupSend() || config == null || !config.enabled_screenshot_notification) {
            return;
        }
        String payload = "{\"userId\":" + UserInfo.getUserInfo().id + "}";
        messageViewModel.sendTextMsg(conversation, MessageInfo.getTextExMessage(payload, 3, 100));
    }

    /**
     * Toggles the user's reaction on a row. Any existing reaction by the user is removed first,
     * and a reaction left with no users is dropped. Tapping the same reaction again therefore
     * removes it, while tapping another one moves the user to it. For example, with the user on 2,
     * tapping 2 sends -1 and tapping 5 sends 5.
     */
    public void sendReaction(UiMessage message, int reactionId) {
        long me = UserInfo.getUserInfo().id;
        if (message.reactions == null) {
            message.reactions = new ArrayList<>();
        }
        MessageReaction mine = message.haveReactionByCurrentUserId();
        if (mine != null) {
            mine.removeUserId(me);
            if (Common.isEmpty(mine.userIds)) {
                message.reactions.remove(mine);
            }
        }
        if (mine == null || mine.reactionId != reactionId) {
            MessageReaction reaction = null;
            for (MessageReaction each : message.reactions) {
                if (each.reactionId == reactionId) {
                    reaction = each;
                }
            }
            if (reaction == null) {
                reaction = new MessageReaction(me, reactionId);
                message.reactions.add(reaction);
            }
            reaction.appendUserId(me);
        }
        MessageReaction now = message.haveReactionByCurrentUserId();
        // The row is updated locally first. The server then gets the current reaction, or -1 for
        // none, with no callback.
        TelegramManager.getTelegramManager().setMessageReaction(getContext(), conversation.id, message.message.id,
                now == null ? -1 : now.reactionId, null);
        int index = rows().indexOf(message);
        if (index >= 0) {
            adapter.notifyItemChanged(index, 667);
        }
    }

    //endregion

    //region 消息操作

    /** 删除前确认；勾选"撤回"时对方那边也删除 */
    public void deleteMessages(OnDeleteDialogListener listener) {
        // A one-element array holds the checkbox state, because the lambdas can only capture
        // effectively final variables.
        boolean[] revoke = {false};
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.confirm_delete_this_message)
                .setMultiChoiceItems(new String[]{getString(R.string.revoke_text)}, revoke, (dialog, which, isChecked) -> revoke[0] = isChecked)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.delete_text, (dialog, which) -> listener.onDeleteRevoke(revoke[0]))
                .show();
    }

    /** 收藏：转发到自己的收藏会话（和自己的私聊） */
    public void favMessageMode(List<UiMessage> messages) {
        // Album rows are flattened, so every item in them is forwarded.
        List<MessageInfo> list = new ArrayList<>();
        for (UiMessage message : messages) {
            list.addAll(message.mediaItems());
        }
        // A private chat with the user's own id is the saved-messages chat used as favourites.
        TelegramManager.getTelegramManager().createPrivateChat(getContext(), UserInfo.getUserInfo().id, new TgResultBlock<ChatInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, ChatInfo chat) {
                if (chat != null) {
                    TelegramManager.getTelegramManager().forwardMessages(getContext(), chat.id, list);
                    ToastUtils.showShort(R.string.collection_success);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                ToastUtils.showShort(R.string.request_error);
            }
        });
        // Multi-select ends right away, without waiting for the forward to finish.
        if (adapter.getMode() == ConversationMessageAdapter.MODE_CHECKABLE) {
            toggleConversationMode();
        }
    }

    /** 进入多选，先选中长按的那条 */
    public void toggleMultiMessageMode(UiMessage message) {
        adapter.setMode(ConversationMessageAdapter.MODE_CHECKABLE);
        // The long-pressed row starts out checked, so the action bar has something to act on.
        message.isChecked = true;
        inputPanel.closeConversationInputPanel();
        inputPanel.setVisibility(View.GONE);
        setupMultiMessageActions();
        multiMessageActionContainerLinearLayout.setVisibility(View.VISIBLE);
        if (chatActivity() != null) {
            chatActivity().changeCancleBtnVisiable(true);
        }
    }

    /** 退出多选 */
    public void toggleConversationMode() {
        if (adapter.getMode() != ConversationMessageAdapter.MODE_CHECKABLE) {
            return;
        }
        adapter.setMode(ConversationMessageAdapter.MODE_NORMAL);
        multiMessageActionContainerLinearLayout.setVisibility(View.GONE);
        inputPanel.setVisibility(View.VISIBLE);
        if (chatActivity() != null) {
            chatActivity().changeCancleBtnVisiable(false);
        }
    }

    private void setupMultiMessageActions() {
        multiMessageActionContainerLinearLayout.removeAllViews();
        MultiMessageAction[] actions = {new ForwardMessageAction(), new RevokeMessageAction(), new DeleteMultiMessageAction(), new CollectMessageAction()};
        for (MultiMessageAction action : actions) {
            // An action whose filter returns true for this chat gets no button.
            if (action.filter(conversation)) {
                continue;
            }
            action.onBind(this, conversation);
            ImageView button = new ImageView(getContext());
            button.setImageResource(action.iconResId());
            button.setContentDescription(action.title(getContext()));
            button.setOnClickListener(v -> {
                // The checked rows are read at click time. An action refuses to run when
                // checkActionEnable rejects them.
                List<UiMessage> checked = adapter.getCheckedMessages();
                if (!action.checkActionEnable(checked)) {
                    return;
                }
                // After the action runs, the page leaves multi-select. Actions that ask for
                // confirmation run only from the dialog's OK button.
                Runnable run = () -> {
                    action.onClick(checked);
                    toggleConversationMode();
                };
                if (action.confirm()) {
                    new AlertDialog.Builder(getContext())
                            .setMessage(action.confirmPrompt(getContext()))
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .setPositiveButton(R.string.dialog_ok, (dialog, which) -> run.run())
                            .show();
                } else {
                    run.run();
                }
            });
            // A width of 0 with weight 1 gives each button an equal share of the bar.
            multiMessageActionContainerLinearLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void onPortraitClick(UserInfo user) {
        if (user != null && getActivity() != null) {
            ContactDetailActivity.start(getActivity(), user);
        }
    }

    public void onRemiitedClick(long remittanceId) {
        TelegramManager.getTelegramManager().queryTransferMoney(getContext(), remittanceId, new TgResultBlock<RemittanceDetailInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, RemittanceDetailInfo detail) {
                if (detail != null && getContext() != null) {
                    TransferMoneyDetailActivity.start(getContext(), detail);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        });
    }

    public void toggleToCall() {
        UserInfo user = conversation != null ? UserInfo.getUserInfo(conversation.userId()) : null;
        if (user != null && getActivity() != null && !conversation.isGroup()) {
            CallManager.startC2CNewCall(getActivity(), user);
        }
    }

    public boolean onBackPressed() {
        // Returns true when the back press was used to leave multi-select, so the activity should
        // not close.
        if (adapter != null && adapter.getMode() == ConversationMessageAdapter.MODE_CHECKABLE) {
            toggleConversationMode();
            return true;
        }
        return false;
    }

    //endregion

    //region 页面上的点击

    boolean onTouch(View view, MotionEvent event) {
        // Pressing on the list closes the input panels. It returns false so that the touch still
        // reaches the list.
        if (event.getAction() == MotionEvent.ACTION_DOWN && inputPanel != null) {
            inputPanel.closeConversationInputPanel();
            rootLinearLayout.hideAttachedInput(true);
        }
        return false;
    }

    void onUnreadCountTextViewClick() {
        unreadCountView.setVisibility(View.GONE);
        for (int i = 0; i < rows().size(); i++) {
            MessageInfo message = rows().get(i).message;
            // Jumps to the first incoming message newer than the last read id. If none is loaded,
            // it scrolls to the bottom.
            if (!message.isOutgoing() && message.id > conversation.last_read_inbox_message_id) {
                focus(i, false);
                return;
            }
        }
        scrollToBottom();
    }

    void onUnreadMentionCountTextViewClick() {
        unreadMentionCountView.setVisibility(View.GONE);
        for (int i = 0; i < rows().size(); i++) {
            // Jumps to and highlights the first row flagged with an unread mention, or scrolls to
            // the bottom if none is loaded.
            if (rows().get(i).message.contains_unread_mention) {
                focus(i, true);
                return;
            }
        }
        scrollToBottom();
    }

    /** 陌生人：屏蔽 */
    void onPingbiUserBtnClick() {
        long userId = conversation.userId();
        TelegramManager.getTelegramManager().blockUser(getContext(), userId, true, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, TgResponse result) {
                // On success the stranger bar is hidden, if the view is still bound; on failure
                // the server's error text is shown.
                if (result.ok) {
                    ToastUtils.showShort(R.string.person_has_been_blocked);
                    if (moshengLayout != null) {
                        moshengLayout.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showShort(result.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                ToastUtils.showShort(R.string.request_error);
            }
        });
    }

    /** 陌生人：加为好友 */
    void onAddUserBtnClick() {
        UserInfo user = UserInfo.getUserInfo(conversation.userId());
        if (user == null) {
            return;
        }
        TelegramManager.getTelegramManager().addContact(getContext(), user, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, TgResponse result) {
                if (result.ok) {
                    if (moshengLayout != null) {
                        moshengLayout.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showShort(result.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                ToastUtils.showShort(R.string.request_error);
            }
        });
    }

    //endregion
}
