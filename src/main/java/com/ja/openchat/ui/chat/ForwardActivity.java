/*
 * Lets the user pick one or more destination chats or contacts and then sends a payload to them.
 * The payload is existing messages, a remote photo or video, an external file path, or external
 * text, all read from the launching intent. onDidCreate reads the payload, builds the list adapter
 * and the toolbar, and initList fills the list from the cached chat list; doSearch swaps in
 * filtered results as the user types. A tap sends at once in single mode or toggles a row in multi
 * mode. Each target goes through sendPosition, which may resolve supergroup details or a private
 * chat asynchronously before forward sends. The shared counters totalNum and tempNum let forward
 * detect the final send, whatever order the callbacks arrive in.
 */
package com.ja.openchat.ui.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityForwardBinding;
import com.ja.openchat.ui.chat.listener.OnContactSendListener;
import com.ja.openchat.viewmodels.ForwardViewModel;
import com.ja.openchat.views.CustomEditText;
import com.ja.openchat.views.PostContactDialog;
import com.ja.openchat.views.UserAvatarView;
import com.nanchen.compresshelper.CompressHelper;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.file.DocumentInfo;
import com.zy.openchat.core.model.group.GroupManagePermissionInfo;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.ForwardInfo;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.VideoParam;
import com.zy.openchat.core.model.photo.PhotoInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.video.VideoInfo;
import com.zy.openchat.util.AndroidBug5497Workaround;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.FileUtils;
import com.zy.openchat.util.MediaUtils;
import com.zy.openchat.util.UserTagHelper;
import com.zy.openchat.util.glide.GlideApp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

public class ForwardActivity extends BaseActivity<ActivityForwardBinding, ForwardViewModel> {

    /**
     * Intent extra key for an external file path; the related keys below carry external text, a
     * remote photo and a remote video. A non-empty path or text takes priority over any forwarded
     * messages.
     */
    public static final String BUNDLE_OUTER_PATH = "bundle_outer_path";

    public static final String BUNDLE_OUTER_TEXT = "bundle_outer_text";

    public static final String BUNDLE_REMOTE_PHOTO = "bundle_remote_photo";

    public static final String BUNDLE_REMOTE_VIDEO = "bundle_remote_video";

    /**
     * Created lazily on first use in sendPosition or forward. It holds the supergroup info and
     * does the permission checks that forward relies on.
     */
    private MessageViewModel messageViewModel;

    /**
     * True while multi-select mode is on. It decides whether rows show check marks, whether a tap
     * toggles or sends, and whether forward opens the chat on every send or only on the last one.
     */
    private boolean isMore = false;

    private BaseQuickAdapter<ForwardInfo, BaseViewHolder> mAdapter;

    /**
     * Messages to forward, from the "messages" list extra or, failing that, the single "message"
     * extra. It stays null when an external path or text was supplied.
     */
    private List<MessageInfo> messages;

    private String outerFilePath;

    private String outerText;

    /**
     * When non-zero, initList keeps only the chat with this id and doSearch does not add contact
     * results.
     */
    private long onlyChatId = 0;

    /**
     * Rows shown while a search key is active: localList followed by publicChatsList. The same
     * list instance is refilled on each search.
     */
    public List<ForwardInfo> searchTotalList = new ArrayList<>();

    /**
     * Contacts matching the search key that have no secret chat in localList.
     */
    private List<ForwardInfo> publicChatsList = new ArrayList<>();

    /**
     * Chats from mTotalList whose isMatch accepts the current search key.
     */
    private List<ForwardInfo> localList = new ArrayList<>();

    /**
     * Full chat list built by initList; shown again whenever the search key is emptied.
     */
    private List<ForwardInfo> mTotalList = new ArrayList<>();

    private PhotoInfo remotePhotoInfo;

    private VideoInfo remoteVideoInfo;

    /**
     * Number of targets selected for one multi-send, set before any send starts.
     */
    private int totalNum;

    /**
     * Count of forward calls made so far in the current batch; forward pre-increments it and
     * compares it with totalNum.
     */
    private int tempNum;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_forward;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public ForwardViewModel initViewModel() {
        // The view model comes from the app-wide factory, scoped to this activity.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(this.getApplication());
        return ViewModelProviders.of(this, factory).get(ForwardViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after the base class has finished its own data setup, so binding and viewModel are
        // ready here.
        onDidCreate();
    }

    protected void onDidCreate() {
        AndroidBug5497Workaround.assistActivity(this);
        Intent intent = getIntent();
        if (intent == null)
            finish();

        outerFilePath = intent.getStringExtra(BUNDLE_OUTER_PATH);
        outerText = intent.getStringExtra(BUNDLE_OUTER_TEXT);
        onlyChatId = intent.getLongExtra("only_chat_id", 0);

        // Messages are only read when neither an external path nor external text was given. Remote
        // photo or video is read only when there are also no messages. If nothing at all is found,
        // the activity finishes.
        if (TextUtils.isEmpty(outerFilePath) && TextUtils.isEmpty(outerText)) {
            messages = intent.getParcelableArrayListExtra("messages");
            // Falls back to the single "message" extra, wrapped in a one-element list, so later
            // code only ever deals with a list.
            if (messages == null || messages.isEmpty()) {
                MessageInfo message = intent.getParcelableExtra("message");
                if (message != null) {
                    messages = new ArrayList<>();
                    messages.add(message);
                }
            }

            if (Common.isEmpty(messages)) {
                remotePhotoInfo = getIntent().getParcelableExtra(BUNDLE_REMOTE_PHOTO);
                remoteVideoInfo = getIntent().getParcelableExtra(BUNDLE_REMOTE_VIDEO);
                if (remotePhotoInfo == null && remoteVideoInfo == null) {
                    finish();
                }
            }

        }

        // Each row is backed by either a chat or a bare contact. Group chats show the group avatar
        // and title. Private chats show the peer user looked up by userId(). Contact rows show the
        // user directly.
        mAdapter = new BaseQuickAdapter<ForwardInfo, BaseViewHolder>(R.layout.adapter_contact_list) {
            @Override
            protected void convert(BaseViewHolder helper, ForwardInfo item) {
                UserAvatarView userAvatarView = helper.getView(R.id.iv_icon);
                if (item.chatInfo != null) {

                    if (item.chatInfo.isGroup()) {
                        userAvatarView.showGroup(item.chatInfo);
                        helper.setText(R.id.iv_title, item.chatInfo.title);
                    } else {
                        userAvatarView.showUser(UserInfo.getUserInfo(item.chatInfo.userId()));
                        UserTagHelper.bind((TextView) helper.getView(R.id.iv_title), UserInfo.userDisplayName(item.chatInfo.userId()), item.chatInfo.userId());
                    }

                } else if (item.userInfo != null) {
                    userAvatarView.showUser(item.userInfo);
                    UserTagHelper.bind((TextView) helper.getView(R.id.iv_title), item.userInfo.displayName(), item.userInfo.id);
                }

                // The check mark is visible only in multi mode. Its selected state always mirrors
                // isSelect, so selections made earlier reappear when multi mode is turned on
                // again.
                View checkView = helper.getView(R.id.checkView);
                if (isMore) {
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    checkView.setVisibility(View.GONE);
                }

                checkView.setSelected(item.isSelect);
            }
        };
        viewModel.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // In multi mode a tap flips the row's isSelect and recounts all selections to
                // update the toolbar. For example, with 3 rows selected, the mode toggle hides and
                // the send button shows "发送(3)". At 0 the toggle returns and the send button
                // hides.
                if (isMore) {
                    List<ForwardInfo> mLists = (List<ForwardInfo>) adapter.getData();
                    mLists.get(position).isSelect = !mLists.get(position).isSelect;
                    mAdapter.notifyDataSetChanged();
                    int kk = 0;
                    for (int ii = 0; ii < mAdapter.getData().size(); ii++) {
                        if (mLists.get(ii).isSelect) {
                            kk++;
                        }
                    }

                    if (kk > 0) {
                        binding.toolbar.tvOkRight1.setVisibility(View.GONE);
                        binding.toolbar.tvOkRight.setVisibility(View.VISIBLE);
                        binding.toolbar.tvOkRight.setText("发送" + "(" + kk + ")");
                    } else {
                        binding.toolbar.tvOkRight1.setVisibility(View.VISIBLE);
                        binding.toolbar.tvOkRight.setVisibility(View.GONE);
                        binding.toolbar.tvOkRight.setText("发送");
                    }
                } else {
                    // In single mode a tap sends straight to that row's target.
                    ForwardInfo info = mAdapter.getItem(position);
                    sendPosition(info, true);
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(mAdapter);

        // Filtering runs after every edit, including deletions down to an empty field, which
        // restores the full list.
        binding.etSearch.setOnXTextChangeListener(new CustomEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                doSearch(s.toString());
            }
        });

        binding.toolbar.ivBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list is filled before the toolbar is configured, so searches and taps always act on
        // a populated adapter.
        initList();

        //多选仅在转发不含名片的消息时可用
        boolean canMultiSelect = true;
        if (messages != null && messages.size() == 1) {
            if (messages.get(0).messageType == TelegramManager.MessageType.MessageType_Contact) {
                canMultiSelect = false;
            }
        } else if (messages != null && messages.size() > 1) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).messageType == TelegramManager.MessageType.MessageType_Contact) {
                    canMultiSelect = false;
                }
            }
        } else {
            canMultiSelect = false;
        }
        binding.toolbar.tvBarTitle.setText(getString(R.string.choose_chat));
        isMore = false;
        if (canMultiSelect) {
            binding.toolbar.tvOkRight1.setText("多选");
            binding.toolbar.tvOkRight1.setVisibility(View.VISIBLE);
            binding.toolbar.tvOkRight.setText(getString(R.string.send_text));
            binding.toolbar.tvOkRight.setBackgroundResource(R.drawable.login_btn_bg_green_90);

        } else {
            binding.toolbar.tvOkRight1.setVisibility(View.GONE);
            binding.toolbar.tvOkRight.setVisibility(View.GONE);
        }

        binding.toolbar.tvOkRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splits the selected rows into supergroups (temp2) and everything else (temp).
                // totalNum is set before any send so forward can tell which call is the final one.
                // For example, 2 supergroups and 1 private chat give totalNum 3; supergroups are
                // dispatched first, then the others, with the last of temp passed true.
                List<ForwardInfo> mLists = mAdapter.getData();
                List<ForwardInfo> temp = new ArrayList<>();
                List<ForwardInfo> temp2 = new ArrayList<>();
                for (int ii = 0; ii < mLists.size(); ii++) {
                    ForwardInfo info = mLists.get(ii);
                    if (info.isSelect) {
                        if (info.chatInfo != null && info.chatInfo.isSuperGroup()) {
                            temp2.add(info);
                        } else {
                            temp.add(info);
                        }
                    }
                }

                totalNum = temp.size() + temp2.size();
                tempNum = 0;

                for (int ii = 0; ii < temp2.size(); ii++) {
                    ForwardInfo info = temp2.get(ii);
                    sendPosition(info, false);
                }

                for (int ii = 0; ii < temp.size(); ii++) {
                    ForwardInfo info = temp.get(ii);
                    if (ii == temp.size() - 1) {
                        sendPosition(info, true);
                    } else {
                        sendPosition(info, false);
                    }
                }
            }
        });

        binding.toolbar.tvOkRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering multi mode recounts rows already marked isSelect, so earlier selections
                // immediately show in the send button's count.
                if (!isMore) {//切换多选
                    isMore = true;
                    binding.toolbar.tvOkRight1.setText("单选");
                    binding.toolbar.tvBarTitle.setText("选择多个聊天");
                    if (mAdapter != null) {
                        int kk = 0;
                        for (int ii = 0; ii < mAdapter.getData().size(); ii++) {
                            if (mAdapter.getData().get(ii).isSelect) {
                                kk++;
                            }
                        }

                        if (kk > 0) {
                            binding.toolbar.tvOkRight1.setVisibility(View.GONE);
                            binding.toolbar.tvOkRight.setVisibility(View.VISIBLE);
                            binding.toolbar.tvOkRight.setText("发送" + "(" + kk + ")");
                        } else {
                            binding.toolbar.tvOkRight1.setVisibility(View.VISIBLE);
                            binding.toolbar.tvOkRight.setVisibility(View.GONE);
                            binding.toolbar.tvOkRight.setText("发送");
                        }
                    }
                } else {
                    // Leaving multi mode restores the toggle label and title; row isSelect flags
                    // are kept.
                    isMore = false;
                    binding.toolbar.tvOkRight1.setText("多选");
                    binding.toolbar.tvBarTitle.setText(getString(R.string.choose_chat));
                }

                if (mAdapter != null) {
                    // Rebinds every row so check marks appear or disappear with the new mode.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Resolves a selected row into a chat and forwards to it. Supergroups first load their
     * supergroup info and permissions. Other chats forward at once. Contact rows first create or
     * open a private chat with that user.
     */
    public void sendPosition(ForwardInfo info, boolean isLast) {
        if (info.chatInfo != null) {

            if (info.chatInfo.isSuperGroup()) {
                // The fetched supergroup info is stored on messageViewModel so the permission
                // checks in forward see it. On timeout the flow still continues, just without
                // fresh info.
                TelegramManager.getTelegramManager().getSuperGroupInfo(getBaseContext(), info.chatInfo.superGroupId(), new TgResultBlock<SuperGroupInfo>() {
                    @Override
                    public void onResult(Map<String, Object> payload, JsonObject object, SuperGroupInfo gifSettings) {
                        if (messageViewModel == null) {
                            messageViewModel = ViewModelProviders.of(ForwardActivity.this).get(MessageViewModel.class);
                        }

                        messageViewModel.setSuperGroupInfo(gifSettings);
                        goGroupForward(info, isLast);
                    }

                    @Override
                    public void onTimeout(Map<String, Object> payload) {
                        goGroupForward(info, isLast);
                    }
                });

            } else {
                forward(info.chatInfo, isLast);
            }

        } else if (info.userInfo != null) {
            // Opens a private chat with the contact and forwards only if a chat comes back. A null
            // chat or a timeout sends nothing.
            TelegramManager.getTelegramManager().createPrivateChat(getBaseContext(), info.userInfo.id, new TgResultBlock<ChatInfo>() {
                @Override
                public void onResult(Map<String, Object> payload, JsonObject object, ChatInfo chat) {
                    if (chat != null) {
                        forward(chat, isLast);
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> payload) {
                }
            });
        }
    }

    /**
     * Refreshes the chat's permissions before forwarding. The forward happens only in the result
     * callback; a timeout sends nothing.
     */
    private void goGroupForward(ForwardInfo info, boolean isLast) {
        TelegramManager.getTelegramManager().updateChatInfoChatPermession(this, info.chatInfo, false, new TgResultBlock<GroupManagePermissionInfo>() {
            @Override
            public void onResult(Map<String, Object> payload, JsonObject object, GroupManagePermissionInfo gifSettings) {
                forward(info.chatInfo, isLast);
            }

            @Override
            public void onTimeout(Map<String, Object> payload) {
            }
        });
    }

    /**
     * Reports whether localList already holds a secret chat with this user, matched by user id.
     * Only secret-chat rows are compared, so other chats with the same user do not hide the
     * contact entry. Null input or an empty localList returns false.
     */
    private boolean isLocalContainUser(UserInfo userInfo) {
        if (userInfo == null || localList.isEmpty()) {
            return false;
        }

        for (ForwardInfo info : localList) {
            if (info.chatInfo != null && info.chatInfo.isSecretChat()) {
                if (info.chatInfo.userId() == userInfo.id) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Both result lists are cleared on every call so stale matches never carry over. An empty key
     * restores mTotalList. Otherwise local chats are matched with isMatch and contacts come from
     * getMyContacts(key), and the two are merged by reloadChatList.
     */
    public void doSearch(String key) {
        publicChatsList.clear();
        localList.clear();
        if (TextUtils.isEmpty(key)) {
            mAdapter.setNewInstance(mTotalList);
        } else {
            for (ForwardInfo info : mTotalList) {
                if (info.chatInfo != null) {
                    if (info.chatInfo.isMatch(key)) {
                        localList.add(info);
                    }
                }
            }

            List<UserInfo> result = TelegramManager.getTelegramManager().getTgData().getMyContacts(key);
            if (result != null && result.size() > 0 && onlyChatId == 0) {
                for (UserInfo info : result) {
                    if (!isLocalContainUser(info)) {
                        publicChatsList.add(new ForwardInfo(info));
                    }
                }
            }

            reloadChatList();
        }
    }

    /**
     * Matching chats come first, then matching contacts.
     */
    private void reloadChatList() {
        searchTotalList.clear();
        searchTotalList.addAll(localList);
        searchTotalList.addAll(publicChatsList);
        mAdapter.setNewInstance(searchTotalList);
    }


    /**
     * Builds mTotalList from the cached chat list, drops the user's own chat, and applies the
     * onlyChatId filter or the visibility filter.
     */
    private void initList() {
        List<ChatInfo> listTemp = TelegramManager.getTelegramManager().getTgData().getChatList();
        if (listTemp != null && listTemp.size() > 0) {
            //由大到小排序
            Collections.sort(listTemp, (o1, o2) -> Long.compare(o2.modifyDate(), o1.modifyDate()));
            Collections.sort(listTemp, (o1, o2) -> Long.compare(o2.is_pinned ? 1 : 0, o1.is_pinned ? 1 : 0));


            //去自己的聊天对话
            for (ChatInfo temp : listTemp) {
                // Drops the non-group chat whose id equals the current user's id. The break is
                // required because removing during a for-each and then continuing would throw
                // ConcurrentModificationException.
                if (!temp.isGroup() && temp.id == UserInfo.getUserInfo().id) {
                    listTemp.remove(temp);
                    break;
                }
            }

            mTotalList.clear();
            for (ChatInfo temp : listTemp) {
                // With onlyChatId set, only that one chat is kept. Otherwise a chat is kept if it
                // has a last message, a non-zero order, or was cleared locally.
                if (onlyChatId != 0) {
                    if (onlyChatId == temp.id) {
                        mTotalList.add(new ForwardInfo(temp));
                    }
                } else {
                    if (temp.lastMessage != null || temp.order != 0 || temp.isClearedLocally) {
                        mTotalList.add(new ForwardInfo(temp));
                    }
                }


            }
        }
        // Set even when the cache is empty, so the adapter always holds the same mTotalList
        // instance that doSearch restores.
        mAdapter.setNewInstance(mTotalList);
    }

    /**
     * Sends the payload to one chat: messages first, then remote photo or video, then an external
     * file or text. After the send it may open the chat and close this screen.
     */
    public void forward(final ChatInfo chat, final boolean isLast) {
        if (messageViewModel == null) {
            messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        }

        // The counter decides which call is the final one, since supergroup and private-chat sends
        // finish asynchronously in any order. For example, with totalNum 3 only the third call
        // gets true. In single mode totalNum can be 0, so this stays false, but single mode opens
        // the chat anyway.
        boolean isLastSend = (++tempNum) == totalNum;
        if (!Common.isEmpty(messages)) {

            if (chat.isSuperGroup()) {
                // With permission, all messages are forwarded in one batch. A lone contact card is
                // the exception and goes through the confirmation dialog first.
                if (messageViewModel.canEditGroupSetting()) {//有发消息权限
                    if (messages != null && messages.size() == 1) {
                        MessageInfo messageInfo_ = messages.get(0);
                        if (messageInfo_.messageType == TelegramManager.MessageType.MessageType_Contact && messageInfo_.content != null && messageInfo_.content.contact != null) {
                            UserInfo userInfo = UserInfo.getUserInfo(messageInfo_.content.contact.user_id);
                            if (userInfo != null) {
                                // The dialog path returns early, so the chat opens only after the
                                // user confirms. A card with id <= 0 is sent as a new contact
                                // message; otherwise the stored messages are forwarded. Any text
                                // typed in the dialog follows as a separate message.
                                PostContactDialog.show(this, userInfo, new OnContactSendListener() {
                                    @Override
                                    public void toSend(String content) {
                                        if (messageInfo_.id <= 0) {//本地生成
                                            messageViewModel.sendContactMsg(chat, userInfo);
                                        } else {//服务器拉取
                                            TelegramManager.getTelegramManager().forwardMessages(ForwardActivity.this, chat.id, messages);
                                        }

                                        if (!TextUtils.isEmpty(content)) {
                                            messageViewModel.sendTextMsg(chat, content);
                                        }

                                        ChatActivity.startActivity(ForwardActivity.this, chat);
                                        finish();
                                    }
                                });
                                return;
                            }
                        }
                    }
                    TelegramManager.getTelegramManager().forwardMessages(this, chat.id, messages);

                } else {//无权限

                    // Without permission, each message is checked on its own. Text uses
                    // canSendTextMsg. Photo, audio, video, document, animation and voice notes use
                    // canSendMediaMsg. A contact card opens the confirmation dialog. Other types
                    // pass no branch and are not sent.
                    for (MessageInfo messageInfo : messages) {
                        boolean send_photo_video_type = false;
                        if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Text) {
                            if (messageViewModel.canSendTextMsg(chat, messageInfo.toString())) {
                                TelegramManager.getTelegramManager().forwardMessage(chat.id, messageInfo);
                            }
                        } else {
                            if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Photo ||
                                    messageInfo.messageType == TelegramManager.MessageType.MessageType_Audio ||
                                    messageInfo.messageType == TelegramManager.MessageType.MessageType_Video ||
                                    messageInfo.messageType == TelegramManager.MessageType.MessageType_Document ||
                                    messageInfo.messageType == TelegramManager.MessageType.MessageType_Animation ||
                                    messageInfo.messageType == TelegramManager.MessageType.MessageType_Voice_Note) {
                                send_photo_video_type = true;
                            }
                            if (!send_photo_video_type) {//特殊文本类消息需要特殊验证
                                if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Contact && messageInfo.content != null && messageInfo.content.contact != null) {
                                    UserInfo userInfo = UserInfo.getUserInfo(messageInfo.content.contact.user_id);
                                    if (userInfo != null) {
                                        PostContactDialog.show(ForwardActivity.this, userInfo, new OnContactSendListener() {
                                            @Override
                                            public void toSend(String content) {
                                                if (messageInfo.id <= 0) {//本地生成
                                                    messageViewModel.sendContactMsg(chat, userInfo);
                                                } else {//服务器拉取
                                                    TelegramManager.getTelegramManager().forwardMessage(chat.id, messageInfo);
                                                }

                                                if (!TextUtils.isEmpty(content)) {
                                                    messageViewModel.sendTextMsg(chat, content);
                                                }

                                                ChatActivity.startActivity(ForwardActivity.this, chat);
                                                finish();
                                            }
                                        });
                                        // Returning here leaves the loop, so messages after the
                                        // contact card in this batch are not handled in this call,
                                        // and the chat is opened from the dialog instead.
                                        return;
                                    }
                                }
                            } else {//发送媒体类型消息
                                if (messageViewModel.canSendMediaMsg(chat)) {
                                    if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Photo) {
                                        if (chat != null && chat.permissions != null) {
                                            // When QR-code images are banned, the photo's local
                                            // file is decoded and forwarded only if canSendQrImg
                                            // accepts the bitmap. A photo with no local path is
                                            // not forwarded.
                                            if (chat.permissions.banSendQRcode) {
                                                if (!TextUtils.isEmpty(messageInfo.messagePhotoLocalPath())) {
                                                    GlideApp.with(this)
                                                            .asBitmap()
                                                            .load(messageInfo.messagePhotoLocalPath())
                                                            .into(new SimpleTarget<Bitmap>() {
                                                                @Override
                                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                                    if (messageViewModel.canSendQrImg(chat, resource)) {
                                                                        TelegramManager.getTelegramManager().forwardMessage(chat.id, messageInfo);
                                                                    }
                                                                }
                                                            });
                                                }
                                            } else {
                                                TelegramManager.getTelegramManager().forwardMessage(chat.id, messageInfo);
                                            }
                                        } else {
                                            TelegramManager.getTelegramManager().forwardMessage(chat.id, messageInfo);
                                        }
                                    } else {
                                        TelegramManager.getTelegramManager().forwardMessage(chat.id, messageInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Chats that are not supergroups skip permission checks: a lone contact card goes
                // through the dialog, and anything else is forwarded in one batch.
                if (messages != null && messages.size() == 1) {
                    MessageInfo messageInfo_ = messages.get(0);
                    if (messageInfo_.messageType == TelegramManager.MessageType.MessageType_Contact && messageInfo_.content != null && messageInfo_.content.contact != null) {
                        UserInfo userInfo = UserInfo.getUserInfo(messageInfo_.content.contact.user_id);
                        if (userInfo != null) {
                            PostContactDialog.show(this, userInfo, new OnContactSendListener() {
                                @Override
                                public void toSend(String content) {
                                    if (messageInfo_.id <= 0) {//本地生成
                                        messageViewModel.sendContactMsg(chat, userInfo);
                                    } else {//服务器拉取
                                        TelegramManager.getTelegramManager().forwardMessages(ForwardActivity.this, chat.id, messages);
                                    }

                                    if (!TextUtils.isEmpty(content)) {
                                        messageViewModel.sendTextMsg(chat, content);
                                    }

                                    ChatActivity.startActivity(ForwardActivity.this, chat);
                                    finish();
                                }
                            });
                            return;
                        }
                    }
                }
                TelegramManager.getTelegramManager().forwardMessages(this, chat.id, messages);
            }

            // In multi mode only the final send opens a chat, so the user lands in the last target
            // rather than a stack of chats. This branch does not finish the activity.
            if (isMore) {
                if (isLastSend) {
                    ChatActivity.startActivity(ForwardActivity.this, chat);
                }
            } else {
                ChatActivity.startActivity(ForwardActivity.this, chat);
            }
        } else if (TextUtils.isEmpty(outerFilePath) && TextUtils.isEmpty(outerText)) {
            // Remote media: the photo takes priority over the video when both are present.
            if (remotePhotoInfo != null) {
                messageViewModel.sendRemotePhoto(chat, remotePhotoInfo);
                if (isMore) {
                    if (isLastSend) {
                        ChatActivity.startActivity(ForwardActivity.this, chat);
                        finish();
                    }
                } else {
                    ChatActivity.startActivity(ForwardActivity.this, chat);
                    finish();
                }
            } else if (remoteVideoInfo != null) {
                messageViewModel.sendVideoMsg(chat, remoteVideoInfo);
                if (isMore) {
                    if (isLastSend) {
                        ChatActivity.startActivity(ForwardActivity.this, chat);
                        finish();
                    }
                } else {
                    ChatActivity.startActivity(ForwardActivity.this, chat);
                    finish();
                }
            }
        } else {
            if (!TextUtils.isEmpty(outerFilePath)) {
                // Image files are compressed off the main thread to at most 1440 by 2880 while a
                // progress indicator is shown. The compressed file is then decoded on the main
                // thread to get its width and height for sendImgMsg.
                if (DocumentInfo.isImageFile(outerFilePath)) {
                    showProgress();
                    // Copy of isLastSend for the completion callback below.
                    final boolean finalIsLast = isLastSend;
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                            File compress = new CompressHelper.Builder(ForwardActivity.this).setMaxWidth(1440.0f).setMaxHeight(2880.0f).build().compressToFile(new File(outerFilePath));
                            String result = compress.getAbsolutePath();
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    })
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(final String path) throws Exception {
                                    // Glide is bound to the application context, so this load is
                                    // not cancelled when the completion action finishes the
                                    // activity.
                                    GlideApp.with(getApplicationContext())
                                            .asBitmap()
                                            .load(path)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    messageViewModel.sendImgMsg(chat, path, resource, resource.getWidth(), resource.getHeight());
                                                }
                                            });

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On a compression error the progress indicator is hidden and
                                    // no chat is opened; the activity stays open.
                                    hideProgress();
                                    throwable.printStackTrace();
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {
                                    // Runs once the compressed path is emitted, which may be
                                    // before the bitmap decode above has delivered the image.
                                    hideProgress();
                                    if (isMore) {
                                        if (finalIsLast) {
                                            ChatActivity.startActivity(ForwardActivity.this, chat);
                                            finish();
                                        }
                                    } else {
                                        ChatActivity.startActivity(ForwardActivity.this, chat);
                                        finish();
                                    }
                                }
                            });
                } else if (DocumentInfo.isVideoFile(outerFilePath)) {
                    // If the video parameters cannot be read, nothing is sent, but the chat is
                    // still opened and the screen closed.
                    VideoParam param = MediaUtils.getVideoParam(outerFilePath);
                    if (param != null) {
                        messageViewModel.sendVideoMsg(chat, outerFilePath, param.getDuration(), param.getWidth(), param.getHeight());
                    }
                    if (isMore) {
                        if (isLastSend) {
                            ChatActivity.startActivity(ForwardActivity.this, chat);
                            finish();
                        }
                    } else {
                        ChatActivity.startActivity(ForwardActivity.this, chat);
                        finish();
                    }
                } else {
                    File file = new File(outerFilePath);
                    // Files over 100 MiB (104,857,600 bytes) are rejected with a toast showing the
                    // readable limit. The return skips both sending and navigation, so the picker
                    // stays open.
                    if (file.length() > 100 * 1024 * 1024) {
                        ToastUtils.showShort(String.format(getString(R.string.file_size_max_warn), FileUtils.getReadableFileSize(100 * 1024 * 1024)));
                        return;
                    }
                    messageViewModel.sendFileMessage(chat, file);
                    if (isMore) {
                        if (isLastSend) {
                            ChatActivity.startActivity(ForwardActivity.this, chat);
                            finish();
                        }
                    } else {
                        ChatActivity.startActivity(ForwardActivity.this, chat);
                        finish();
                    }
                }
            } else {
                // Only external text is left at this point, since an external path would have been
                // handled above.
                messageViewModel.sendTextMsg(chat, outerText);
                if (isMore) {
                    if (isLastSend) {
                        ChatActivity.startActivity(ForwardActivity.this, chat);
                        finish();
                    }
                } else {
                    ChatActivity.startActivity(ForwardActivity.this, chat);
                    finish();
                }
            }

        }
    }
}
