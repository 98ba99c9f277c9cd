/*
 * Shows one tab of a chat's shared content. Page indexes below 5 page through the chat's message
 * history and keep only messages of one kind; the last page lists groups shared with the contact's
 * user. The chat and page index from newInstance are read in initDataAndEvent, which builds either
 * the message grid or the group list, wires load-more to the matching request method and fires the
 * first request. Paging state is kept in fields (focusMessageId for history, offset_chat_id for
 * groups), and each reply appends to the adapter and marks load-more complete or ended. On the
 * link page, link previews arrive as events and are attached to the matching loaded messages.
 */
package com.ja.openchat.ui.contact;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentContactDetailListBinding;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.chat.FileDisplayActivity;
import com.ja.openchat.ui.chat.MessageViewModel;
import com.ja.openchat.ui.chat.PreviewMediaActivity;
import com.ja.openchat.ui.chat.PreviewWebViewActivity;
import com.ja.openchat.ui.chat.audio.AudioPlayManager;
import com.ja.openchat.ui.chat.audio.IAudioPlayListener;
import com.ja.openchat.ui.chat.group.JsoupTaskCallback;
import com.ja.openchat.ui.chat.group.adapter.GroupSettingChildAdapter;
import com.ja.openchat.viewmodels.ContactDetailChildViewModel;
import com.ja.openchat.views.AppFileReaderView;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.contact.ChatsInfo;
import com.zy.openchat.core.model.file.DocumentInfo;
import com.zy.openchat.core.model.group.JsoupTaskEvent;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactDetailChildFragment extends BaseFragment<FragmentContactDetailListBinding, ContactDetailChildViewModel> {

    /**
     * Tab position; it selects the filter in isMatch, the tap action, and whether messages or
     * groups are shown.
     */
    private int pageIndex = 0;
    private ChatInfo conversation;
    /**
     * Id of the last message in the previous history batch, used as the start of the next request;
     * 0 before the first request.
     */
    private long focusMessageId = 0;
    /**
     * Last chat id of the previous groups-in-common reply, sent as the offset for the next page.
     */
    private long offset_chat_id = 0;
    /**
     * Page size for the groups request; a reply with fewer ids than this ends load-more in
     * reloadListUI.
     */
    private int LIMIT = 20;
    private GroupCommonAdapter mGroupCommonAdapter;
    private List<ChatInfo> chatInfos;
    /**
     * Number of messages fetched per history call before filtering, so one load can show anywhere
     * from 0 to 50 matching items.
     */
    private static final int MESSAGE_LOAD_AROUND = 50;

    /**
     * Arguments are stored under "chat" and "position" and read back under the same keys in
     * initDataAndEvent.
     */
    public static ContactDetailChildFragment newInstance(int pagerIndex, ChatInfo chatInfo) {
        ContactDetailChildFragment fragment = new ContactDetailChildFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("chat", chatInfo);
        bundle.putInt("position", pagerIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_contact_detail_list;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    protected boolean isHaveEventBus() {
        return true;
    }

    /**
     * Without arguments, pageIndex stays 0 and conversation stays null.
     */
    protected void initDataAndEvent() {

        if (getArguments() != null) {
            pageIndex = getArguments().getInt("position");
            conversation = getArguments().getParcelable("chat");
        }
        // Pages 0-4 list filtered messages, page 5 lists groups in common
        if (pageIndex < 5) {
            wrapperMessages();
        } else {
            wrapperGroup();
        }
    }

    @Override
    public void initView() {
        super.initView();
        initDataAndEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

     /**
      * Requests up to LIMIT groups shared with the conversation's user, starting after
      * offsetChatId. Each returned id is then looked up on its own; those replies arrive
      * separately, so a shared map counts them and reloadListUI runs once, after every id has
      * answered. A null reply goes straight to reloadListUI with no data, which ends load-more.
      */
     private void requestGroups(final long offsetChatId) {
        if (conversation == null) {
            return;
        }
        TelegramManager.getTelegramManager().getGroupsInCommon(getContext(), conversation.userId(), offsetChatId, LIMIT, new TgResultBlock<ChatsInfo>() {
            @Override
            public void onResult(Map<String, Object> data, JsonObject requestJson, ChatsInfo response) {
                if (response != null) {
                    final List<Long> contactChatIds = response.chat_ids;
                    if (contactChatIds != null && contactChatIds.size() > 0) {
                        // The offset advances here, before the per-chat lookups finish, so the
                        // next load-more continues after this page.
                        offset_chat_id = contactChatIds.get(contactChatIds.size() - 1);
                        // Keyed by chat id, so its size reaches the id count only when every
                        // lookup has answered; with 3 ids, the third callback makes the size 3 and
                        // triggers the reload.
                        final HashMap<Long, ChatInfo> hashMap = new HashMap<>();
                        for (final Long chatId : contactChatIds) {
                            TelegramManager.getTelegramManager().requestChatInfoByChatId(getContext(), chatId, new TgResultBlock<ChatInfo>() {
                                @Override
                                public void onResult(Map<String, Object> data, JsonObject requestJson, ChatInfo result) {
                                    hashMap.put(chatId, result);
                                    if (hashMap.size() == contactChatIds.size()) {
                                        reloadListUI(hashMap, offsetChatId);
                                    }
                                }

                                @Override
                                public void onTimeout(Map<String, Object> request) {
                                    // A timed-out lookup is stored as null so the count still
                                    // completes; reloadListUI skips null values.
                                    hashMap.put(chatId, null);
                                    if (hashMap.size() == contactChatIds.size()) {
                                        reloadListUI(hashMap, offsetChatId);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    reloadListUI(null, offsetChatId);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> data) {

            }
        });
    }

     /**
      * Builds the vertical group list for the last page. chatInfos is the adapter's own list, so
      * reloadListUI edits it in place and then notifies. The first call passes offset 0, which
      * reloadListUI treats as a fresh list.
      */
     private void wrapperGroup() {
        chatInfos = new ArrayList<>();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mGroupCommonAdapter = new GroupCommonAdapter(chatInfos);
        binding.recyclerView.setAdapter(mGroupCommonAdapter);
        mGroupCommonAdapter.setEmptyView(R.layout.status_center_empty_view_wrap);
        mGroupCommonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChatActivity.startActivity(getActivity(), mGroupCommonAdapter.getItem(position));
            }
        });
        mGroupCommonAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mGroupCommonAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestGroups(offset_chat_id);
            }
         });
         requestGroups(offset_chat_id);
    }

    /**
     * An offset of 0 marks the first page, so earlier entries are cleared; later pages append.
     * Only non-null supergroups are added, in HashMap iteration order rather than reply order.
     */
    private void reloadListUI(final HashMap<Long, ChatInfo> hashMap, long offsetChatId) {
        if (chatInfos == null) {
            chatInfos = new ArrayList<>();
        } else if (offsetChatId == 0) {
            chatInfos.clear();
        }
        if (hashMap != null && hashMap.size() > 0) {
            for (Long key : hashMap.keySet()) {
                ChatInfo value = hashMap.get(key);
                if (value != null && value.isSuperGroup()) {
                    chatInfos.add(value);
                }
            }
            // The size check counts all returned ids, including ones dropped by the supergroup
            // filter. With LIMIT 20 and 12 ids returned, load-more ends; with 20, more may load.
            if (hashMap.size() < LIMIT) {
                mGroupCommonAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mGroupCommonAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            mGroupCommonAdapter.getLoadMoreModule().loadMoreEnd();
        }
        mGroupCommonAdapter.notifyDataSetChanged();
    }

    /**
     * Used by pages 0 to 4; on the group page it stays null, which onJsoupEvent checks before use.
     */
    private GroupSettingChildAdapter messageAdapter;

    /**
     * Acts only on the link page. Each loaded message's text is normalised through checkUrl, and
     * every message whose link equals the event url gets the fetched document info; the whole list
     * is then redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsoupEvent(JsoupTaskEvent jsoupTaskEvent) {
        if (pageIndex == 3 && jsoupTaskEvent != null) {
            if (!TextUtils.isEmpty(jsoupTaskEvent.url) && jsoupTaskEvent.documentInfo != null) {
                if (messageAdapter != null && messageAdapter.getData() != null) {
                    for (MessageInfo messageInfo : messageAdapter.getData()) {
                        String checkUrl = JsoupTaskCallback.checkUrl(messageInfo.textTypeContent);
                        if (jsoupTaskEvent.url.equals(checkUrl)) {
                            messageInfo.setHtmlDocumentInfo(jsoupTaskEvent.documentInfo);
                        }
                    }
                    messageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Fetches MESSAGE_LOAD_AROUND messages of the conversation starting at focusMessageId and
     * keeps those that pass isMatch. focusMessageId then moves to the last message of the reply,
     * so the next call continues from there. A null or empty reply, or a timeout, ends load-more.
     */
    private void requestChatData() {
        TelegramManager.getTelegramManager().getChatMessageList(getContext(), conversation.id, focusMessageId, 0, MESSAGE_LOAD_AROUND, new TgResultBlock<List<MessageInfo>>() {
            @Override
            public void onResult(Map<String, Object> data, JsonObject requestJson, List<MessageInfo> response) {
                if (response != null && response.size() > 0) {
                    List<MessageInfo> matchedList = new ArrayList<>();
                    for (MessageInfo messageInfo : response) {
                        if (isMatch(messageInfo)) {
                            // Inserting at index 0 reverses the batch: a reply [A, B, C] that all
                            // match becomes [C, B, A].
                            matchedList.add(0, messageInfo);
                        }
                    }
                    focusMessageId = response.get(response.size() - 1).id;
                    if (focusMessageId == 0) {
                        messageAdapter.setNewData(matchedList);
                    } else {
                        messageAdapter.addData(matchedList);
                    }
                    messageAdapter.getLoadMoreModule().loadMoreComplete();
                    // A batch with no matches adds nothing visible, so the next batch is requested
                    // at once from the advanced focusMessageId, repeating until something matches
                    // or the history runs out.
                    if (matchedList.size() == 0) {
                        requestChatData();
                    }
                } else {
                    messageAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                messageAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });
    }

    /**
     * Page 0 keeps photos and videos, 1 documents, 2 audio, 3 text messages that isLinkString
     * accepts, and any other index animations. It is only reached from pages 0 to 4, so the last
     * branch serves page 4.
     */
    private boolean isMatch(MessageInfo messageInfo) {
        if (pageIndex == 0) {
            return messageInfo.messageType == TelegramManager.MessageType.MessageType_Photo
                    || messageInfo.messageType == TelegramManager.MessageType.MessageType_Video;
        } else if (pageIndex == 1) {
            return messageInfo.messageType == TelegramManager.MessageType.MessageType_Document;
        } else if (pageIndex == 2) {
            return messageInfo.messageType == TelegramManager.MessageType.MessageType_Audio;
        } else if (pageIndex == 3) {
            return messageInfo.messageType == TelegramManager.MessageType.MessageType_Text && MessageViewModel.isLinkString(messageInfo.textTypeContent);
        } else {
            return messageInfo.messageType == TelegramManager.MessageType.MessageType_Animation;
        }
    }

    /**
     * Builds a three-column grid and hands the adapter and chat to the view model. Both load-more
     * and the first load go through requestChatData. Taps are handled per page below.
     */
    private void wrapperMessages() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        messageAdapter = new GroupSettingChildAdapter();
        binding.recyclerView.setAdapter(messageAdapter);
        viewModel.setAdapter(conversation, messageAdapter);
        messageAdapter.setEmptyView(R.layout.status_center_empty_view_wrap);
        messageAdapter.getLoadMoreModule().setEnableLoadMore(true);
        messageAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestChatData();
            }
        });
        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageInfo messageInfo = messageAdapter.getItem(position);
                if (pageIndex == 0) {
                    // The whole loaded list and the tapped position are passed so the previewer
                    // can move between the other loaded items.
                    PreviewMediaActivity.previewMedia(getContext(), messageAdapter.getData(), position);
                } else if (pageIndex == 1) {
                    if (messageInfo.content != null && messageInfo.content.document != null) {
                        DocumentInfo documentInfo = messageInfo.content.document;
                        // An undownloaded document starts a download keyed "chatId_messageId"
                        // (chat 100, message 7 gives "100_7") and shows a toast; nothing opens on
                        // this tap.
                        if (!documentInfo.isFileDownloaded()) {
                            ToastUtils.showShort(getString(R.string.file_downloading_text));
                            TelegramManager.getTelegramManager().downloadFile(messageInfo.chat_id + "_" + messageInfo.id,
                                    documentInfo.document.id, 0, TelegramManager.FileType.FileType_Message_Document);
                        } else {
                            // Downloaded files whose names look like images or videos open in the
                            // media previewer; any other file opens in FileDisplayActivity with
                            // the suffix taken from its name.
                            if (DocumentInfo.isImageFile(documentInfo.file_name) || DocumentInfo.isVideoFile(documentInfo.file_name)) {
                                PreviewMediaActivity.previewImage(getContext(), messageInfo);
                            } else {
                                String fileSuffix = AppFileReaderView.getFileType(documentInfo.file_name);
                                FileDisplayActivity.startActivity(getContext(), documentInfo.localFilePath(), fileSuffix);
                            }
                        }
                    }
                } else if (pageIndex == 2) {
                    // Audio follows the same rule: the first tap on an undownloaded item starts
                    // its download, and a tap after download plays the local file.
                    if (!messageInfo.isAudioFileDownloaded()) {
                        TelegramManager.getTelegramManager().downloadFile(messageInfo.chat_id + "_" + messageInfo.id,
                                messageInfo.getAudioFileId(), 0, TelegramManager.FileType.FileType_Message_Audio);
                        ToastUtils.showShort(getString(R.string.file_downloading_text));
                    } else {
                        File file = new File(messageInfo.audioLocalPath());
                        playAudio(messageInfo, file);
                    }
                } else if (pageIndex == 3) {
                    // The message's first link, normalised by checkUrl, opens in the in-app web
                    // view with an empty title.
                    String url = JsoupTaskCallback.checkUrl(MessageViewModel.firstLink(messageInfo.textTypeContent));
                    PreviewWebViewActivity.loadUrl(getContext(), "", url);
                } else {
                    PreviewMediaActivity.previewMedia(getContext(), messageAdapter.getData(), position);
                }
            }
        });
        requestChatData();
    }

    /**
     * Plays a local file through the shared AudioPlayManager using the application context taken
     * from App.getInstanse() rather than the fragment's context.
     */
    private void playAudio(MessageInfo messageInfo, File file) {
        final Uri uri = Uri.fromFile(file);
        AudioPlayManager.getInstance().startPlay(App.getInstanse(), uri, new IAudioPlayListener() {
            @Override
            public void onStart(Uri playingUri, int receivedPosition) {
                uri.equals(playingUri);
            }

            @Override
            public void onStop(Uri playingUri) {
                uri.equals(playingUri);
            }

            @Override
            public void onComplete(Uri playingUri) {
                uri.equals(playingUri);
            }

            @Override
            public void onProgress(Uri playingUri, int position, int plays, int currentPosition) {

            }
        });
    }
}
