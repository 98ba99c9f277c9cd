/*
 * Shows one tab of a group's settings screen, chosen by the "position" argument: tab 0 lists the
 * group's members, and any other tab pages through the chat's messages of one kind in a
 * three-column grid. newInstance stores the chat and tab index, and initDataAndEvent reads them
 * back and builds only the adapter that tab needs. Message pages come from requestChatData, which
 * passes the last loaded message id as the cursor for the next page. Download-complete TgEvents
 * and JsoupTaskEvents then patch the loaded items in place. The member list comes from an
 * activity-scoped view model through a forever observer that onDestroy removes.
 */
package com.ja.openchat.ui.chat.group;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.FileDisplayActivity;
import com.ja.openchat.ui.chat.MessageViewModel;
import com.ja.openchat.ui.chat.PreviewMediaActivity;
import com.ja.openchat.ui.chat.PreviewWebViewActivity;
import com.ja.openchat.ui.chat.audio.AudioPlayManager;
import com.ja.openchat.ui.chat.audio.IAudioPlayListener;
import com.ja.openchat.ui.chat.group.adapter.GroupSettingChildAdapter;
import com.ja.openchat.ui.chat.group.adapter.GroupSettingOfMembersAdapter;
import com.ja.openchat.viewmodels.GroupSettingViewModel;
import com.ja.openchat.views.AppFileReaderView;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.file.DocumentInfo;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.file.FileTaskInfo;
import com.zy.openchat.core.model.group.GroupMemberInfo;
import com.zy.openchat.core.model.group.JsoupTaskEvent;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.SearchMessagesFilter;
import com.zy.openchat.util.Common;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSettingChildFragment extends SettingFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Member list adapter; it stays null on message tabs, which is what lets onTgEvent skip avatar
     * refreshes there.
     */
    private GroupSettingOfMembersAdapter groupSettingOfMembersAdapter;
    /**
     * Kept in a field because it is registered with observeForever and has to be removed by the
     * same reference in onDestroy.
     */
    private Observer<List<GroupMemberInfo>> groupMembersObserver;
    private GroupSettingViewModel groupSettingViewModel;
    /**
     * Tab index: 0 is members, and the click handler treats 1 as media, 2 as documents, 3 as audio
     * and 4 as links, with any other value falling back to media preview.
     */
    private int pageIndex = 0;
    private GroupSettingChildAdapter messageAdapter;
    private ChatInfo conversation;
    /**
     * Paging cursor holding the id of the last message loaded; while it is 0 the next result
     * replaces the adapter data instead of being appended.
     */
    private long mFocusMessageId = 0;
    /**
     * Page size, passed as the limit of every message search.
     */
    private static final int MESSAGE_LOAD_AROUND = 50;

    /**
     * The "chat" and "position" keys written here must match the keys read in initDataAndEvent.
     */
    public static GroupSettingChildFragment newInstance(int index, ChatInfo chatInfo) {
        GroupSettingChildFragment fragment = new GroupSettingChildFragment();
        Bundle args = new Bundle();
        args.putParcelable("chat", chatInfo);
        args.putInt("position", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_group_setting_child;
    }

    @Override
    protected void initDataAndEvent(Bundle savedInstanceState) {
        // With no arguments, pageIndex stays 0 and conversation stays null, so the members tab is
        // built, which never reads conversation.
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("position");
            conversation = getArguments().getParcelable("chat");
        }
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        if (pageIndex == 0) {
            wrapperMembers();
        } else {
            wrapperMessages();
        }
    }

    @Override
    protected boolean isHaveEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread because it modifies adapter items and refreshes the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsoupEvent(JsoupTaskEvent event) {
        //加载连接消息的词条
        if (pageIndex != 4) {
            return;
        }
        // Ignores events that carry no URL or no parsed document, since there would be nothing to
        // match or attach.
        if (event == null || TextUtils.isEmpty(event.url) || event.documentInfo == null) {
            return;
        }
        if (messageAdapter == null || messageAdapter.getData() == null) {
            return;
        }
        for (MessageInfo item : messageAdapter.getData()) {
            // Every message whose normalized link equals the event URL gets the document, so
            // several rows may change, hence the full refresh below.
            if (event.url.equals(JsoupTaskCallback.checkUrl(item.textTypeContent))) {
                item.setHtmlDocumentInfo(event.documentInfo);
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTgEvent(TgEvent event) {
        if (event == null) return;
        switch (event.event) {
            // An avatar download finished, but the event does not say which member row it belongs
            // to, so the whole list is redrawn.
            case EUser_Td_Contact_Photo_Ok:
                if (groupSettingOfMembersAdapter != null) {
                    groupSettingOfMembersAdapter.notifyDataSetChanged();
                }
                break;
            case EUser_Td_Message_Photo_Ok:
            case EUser_Td_Message_Preview_Photo_Ok:
            case EUser_Td_Message_Video_Ok:
            case EUser_Td_Message_Document_Ok:
            case EUser_Td_Message_Animation_Ok:
            case EUser_Td_Message_Audio_Ok:
            case EUser_Td_Message_Voice_Ok:
                try {
                    // The messageAdapter check keeps the members tab, where conversation may be
                    // null, from reaching conversation.id below.
                    if (messageAdapter != null && event.data instanceof FileTaskInfo && event.dataEx instanceof FileInfo) {
                        FileInfo fileInfo = (FileInfo) event.dataEx;
                        FileTaskInfo fileTaskInfo = (FileTaskInfo) event.data;
                        String messageID = fileTaskInfo.id;
                        // The task id has the form "chatId_messageId", the same format used when
                        // the click handler starts a download; for example "12_345" splits into
                        // chat "12" and message 345.
                        if (!TextUtils.isEmpty(messageID) && messageID.contains("_")) {
                            String[] args = messageID.split("_");
                            // Downloads that belong to other chats are ignored.
                            if (args.length >= 2 && args[0].equals(String.valueOf(conversation.id))) {
                                for (int i = 0; i < messageAdapter.getData().size(); i++) {
                                    MessageInfo item = messageAdapter.getItem(i);
                                    // A non-numeric message part makes parseLong throw, which the
                                    // catch below logs.
                                    if (item.id == Long.parseLong(args[1])) {
                                        switch (event.event) {
                                            case EUser_Td_Message_Photo_Ok:
                                                item.updateMessagePhotoFile(fileInfo);
                                                break;
                                            case EUser_Td_Message_Preview_Photo_Ok:
                                                item.updatePreviewPhotoFile(fileInfo);
                                                break;
                                            case EUser_Td_Message_Video_Ok:
                                                item.updateVideoFile(fileInfo);
                                                break;
                                            case EUser_Td_Message_Document_Ok:
                                                item.updateDocumentFile(fileInfo);
                                                break;
                                            case EUser_Td_Message_Animation_Ok:
                                                item.updateAnimationFile(fileInfo);
                                                break;
                                            case EUser_Td_Message_Audio_Ok:
                                            case EUser_Td_Message_Voice_Ok:
                                                item.updateAudioFile(fileInfo);
                                                break;
                                        }
                                        // Only the first row with this message id is updated and
                                        // redrawn, then the search stops.
                                        messageAdapter.notifyItemChanged(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * 多媒体数据
     */
    private void requestChatData(long fromMessageId) {
        // The search filter is derived from pageIndex - 1, so tab 1 uses filter index 0. Each call
        // asks for up to MESSAGE_LOAD_AROUND messages starting at fromMessageId.
        TelegramManager.getTelegramManager().searchChatMessages(getContext(), conversation.id, SearchMessagesFilter.attachUserHome(pageIndex - 1), fromMessageId, null, 0, MESSAGE_LOAD_AROUND, new TgResultBlock<List<MessageInfo>>() {
            @Override
            public void onResult(Map<String, Object> addition, JsonObject error, List<MessageInfo> item) {
                if (item != null && item.size() > 0) {
                    // The last returned message becomes the cursor for the next load-more request.
                    mFocusMessageId = item.get(item.size() - 1).id;
                    // A cursor of 0 marks the first page, so it replaces the current data; later
                    // pages are appended.
                    if (fromMessageId == 0) {
                        messageAdapter.setNewData(item);
                    } else {
                        messageAdapter.addData(item);
                    }
                    messageAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    // A null or empty page ends paging for good, and the true argument tells the
                    // load-more module to hide its footer.
                    messageAdapter.getLoadMoreModule().loadMoreEnd(true);
                }

            }

            @Override
            public void onTimeout(Map<String, Object> addition) {
                //请求超时没有数据返回
                messageAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
        });
    }

    private boolean isMatch(MessageInfo info) {
        if (pageIndex == 1) {
            return info.messageType == TelegramManager.MessageType.MessageType_Photo
                    || info.messageType == TelegramManager.MessageType.MessageType_Video;
        } else if (pageIndex == 2) {
            return info.messageType == TelegramManager.MessageType.MessageType_Document;
        } else if (pageIndex == 3) {
            return info.messageType == TelegramManager.MessageType.MessageType_Audio;
        } else if (pageIndex == 4) {
            //本地匹配的链接字符串
            return info.messageType == TelegramManager.MessageType.MessageType_Text && MessageViewModel.isLinkString(info.textTypeContent);
        }
        return info.messageType == TelegramManager.MessageType.MessageType_Animation;
    }

    private void wrapperMessages() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        messageAdapter = new GroupSettingChildAdapter();
        recyclerView.setAdapter(messageAdapter);
        // The empty view is shown while the adapter holds no items, including before the first
        // page arrives.
        messageAdapter.setEmptyView(R.layout.status_center_empty_view_wrap);
        messageAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // The load-more module calls this when the list is scrolled to its end, and it continues
        // from the stored cursor.
        messageAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestChatData(mFocusMessageId);
            }
        });
        // Each tab opens its items in a different way, so this handler branches on pageIndex.
        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MessageInfo info = messageAdapter.getItem(position);
                if (pageIndex == 1) {
                    PreviewMediaActivity.previewMedia(getContext(), messageAdapter.getData(), position);
                } else if (pageIndex == 2) {
                    if (info.content == null || info.content.document == null) {
                        return;
                    }
                    DocumentInfo documentInfo = info.content.document;
                    // If the document is not on disk yet, a download starts under the id
                    // "chatId_messageId" and the method returns; the Document_Ok event later
                    // updates the row, and the user has to tap again to open the file.
                    if (!documentInfo.isFileDownloaded()) {
                        //没有下载
                        ToastUtils.showShort(getString(R.string.file_downloading_text));
                        TelegramManager.getTelegramManager().downloadFile(info.chat_id + "_" + info.id, documentInfo.document.id, 0l, TelegramManager.FileType.FileType_Message_Document);
                        return;
                    }
                    // Documents whose file names look like images or videos open in the media
                    // previewer; any other document opens in the file viewer with a type taken
                    // from its name.
                    if (DocumentInfo.isImageFile(documentInfo.file_name) || DocumentInfo.isVideoFile(documentInfo.file_name)) {
                        PreviewMediaActivity.previewImage(getContext(), info);
                    } else {
                        String type = AppFileReaderView.getFileType(documentInfo.file_name);
                        //预览文件
                        FileDisplayActivity.startActivity(getContext(), documentInfo.localFilePath(), type);
                    }
                } else if (pageIndex == 3) {
                    // Same pattern as documents: start the audio download, show a toast, and wait
                    // for a later tap.
                    if (!info.isAudioFileDownloaded()) {
                        //没有下载语音消息文件
                        TelegramManager.getTelegramManager().downloadFile(info.chat_id + "_" + info.id, info.getAudioFileId(), 0l, TelegramManager.FileType.FileType_Message_Audio);
                        ToastUtils.showShort(getString(R.string.file_downloading_text));
                        return;
                    }
                    File filePath = new File(info.audioLocalPath());
                    playAudio(info, filePath);
                } else if (pageIndex == 4) {
                    // Opens the first link in the message text after normalizing it with checkUrl,
                    // the same normalization onJsoupEvent matches against.
                    String url = JsoupTaskCallback.checkUrl(MessageViewModel.firstLink(info.textTypeContent));
                    PreviewWebViewActivity.loadUrl(getContext(), "", url);
                } else {
                    PreviewMediaActivity.previewMedia(getContext(), messageAdapter.getData(), position);
                }
            }
        });
        // First load; the cursor is still 0, so the result replaces the adapter data.
        requestChatData(mFocusMessageId);
    }

    private void playAudio(MessageInfo info, File file) {
        // Plays the downloaded local file through the shared player, passing the application
        // context instead of the fragment's.
        Uri uri = Uri.fromFile(file);
        AudioPlayManager.getInstance().startPlay(App.getInstanse(), uri, new IAudioPlayListener() {
            @Override
            public void onStart(Uri playUri, int duration) {

            }

            @Override
            public void onProgress(Uri playUri, int progress, int currentPosition, int duration) {

            }

            @Override
            public void onStop(Uri playUri) {
                if (uri.equals(playUri)) {
                }
            }

            @Override
            public void onComplete(Uri playUri) {
                if (uri.equals(playUri)) {
                }
            }
        });
    }

    private void wrapperMembers() {
        // The view model is scoped to the host activity, so the member list is shared with the
        // activity rather than owned by this fragment.
        groupSettingViewModel = ViewModelProviders.of(getActivity()).get(GroupSettingViewModel.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        groupSettingOfMembersAdapter = new GroupSettingOfMembersAdapter();
        groupSettingOfMembersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GroupMemberInfo item = groupSettingOfMembersAdapter.getItem(position);
                // Member clicks are forwarded only when the host activity is
                // GroupChatSettingsNewActivity; under any other host a click does nothing.
                if (item != null && getActivity() != null && getActivity() instanceof GroupChatSettingsNewActivity) {
                    ((GroupChatSettingsNewActivity) getActivity()).clickMember(item, false);
                }
            }
        });
        recyclerView.setAdapter(groupSettingOfMembersAdapter);
        groupSettingOfMembersAdapter.setEmptyView(R.layout.status_center_empty_view_wrap);
        groupMembersObserver = new Observer<List<GroupMemberInfo>>() {
            @Override
            public void onChanged(List<GroupMemberInfo> groupMembers) {
                //按角色排序：群主、管理员在前
                if (!Common.isEmpty(groupMembers)) {
                    // Collections.sort reorders the same list object the LiveData delivered, not a
                    // copy.
                    Collections.sort(groupMembers, new Comparator<GroupMemberInfo>() {
                        @Override
                        public int compare(GroupMemberInfo o1, GroupMemberInfo o2) {
                            // Ranks are creator 2, manager 1 and everyone else 0, and o2Level -
                            // o1Level sorts them from high to low. For example, a manager (1)
                            // compared with a creator (2) gives 1, so the creator comes first. The
                            // sort is stable, so members with the same rank keep their incoming
                            // order.
                            int o1Level = 0;
                            int o2Level = 0;
                            if (o1.isCreatorRole()) {
                                o1Level = 2;
                            } else if (o1.isManagerRole()) {
                                o1Level = 1;
                            }
                            if (o2.isCreatorRole()) {
                                o2Level = 2;
                            } else if (o2.isManagerRole()) {
                                o2Level = 1;
                            }
                            return o2Level - o1Level;
                        }
                    });
                }
                // Null or empty lists are passed on unsorted, which shows the empty view.
                groupSettingOfMembersAdapter.setNewData(groupMembers);
            }
        };
        // observeForever is not tied to any lifecycle, so the observer keeps firing until
        // onDestroy removes it.
        groupSettingViewModel.groupInfoLiveData().observeForever(groupMembersObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are set only on the members tab, so message tabs skip the removal.
        if (groupMembersObserver != null && groupSettingViewModel != null) {
            groupSettingViewModel.groupInfoLiveData().removeObserver(groupMembersObserver);
        }
    }
}
