/*
 * Shows one tab of a group's settings screen: tab 0 lists the group members, and every other tab
 * shows a paged, three-column grid of the chat's messages filtered by type. newInstance stores the
 * chat and tab index as arguments, and initDataAndEvent reads them to build one of the two lists.
 * The member list follows an activity-scoped GroupSettingViewModel. The message grid pulls history
 * from TelegramManager page by page, using focusMessageId as the shared cursor between
 * requestChatData and the adapter's load-more callback.
 */
package com.ja.openchat.ui.chat.group;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentListBinding;
import com.ja.openchat.ui.chat.FileDisplayActivity;
import com.ja.openchat.ui.chat.MessageViewModel;
import com.ja.openchat.ui.chat.PreviewMediaActivity;
import com.ja.openchat.ui.chat.PreviewWebViewActivity;
import com.ja.openchat.ui.chat.audio.AudioPlayManager;
import com.ja.openchat.ui.chat.audio.IAudioPlayListener;
import com.ja.openchat.ui.chat.group.adapter.GroupSettingChildAdapter;
import com.ja.openchat.ui.chat.group.adapter.GroupSettingOfMembersAdapter;
import com.ja.openchat.viewmodels.GroupSettingChildViewModel;
import com.ja.openchat.viewmodels.GroupSettingViewModel;
import com.ja.openchat.views.AppFileReaderView;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.file.DocumentInfo;
import com.zy.openchat.core.model.group.GroupMemberInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;

public class GroupSettingChildFragmentNew extends BaseFragment<FragmentListBinding, GroupSettingChildViewModel> {
    /**
     * Number of messages asked for in each history request; filtering happens afterwards, so one
     * page can add fewer items than this, or none.
     */
    private static final int MESSAGE_LOAD_AROUND = 50;

    private GroupSettingViewModel groupSettingViewModel;

    private ChatInfo conversation;

    private GroupSettingChildAdapter messageAdapter;

    /**
     * Tab selector read from the arguments: 0 members, 1 photos and videos, 2 documents, 3 audio,
     * 4 text containing a link, any other value animations.
     */
    public int pageIndex = 0;

    /**
     * Paging cursor passed to getChatMessageList; it starts at 0 and, after each non-empty reply,
     * takes the id of the first message in the returned array.
     */
    private long focusMessageId = 0;

    private GroupSettingOfMembersAdapter groupSettingOfMembersAdapter;

    private Observer<List<GroupMemberInfo>> groupMembersObserver;

    /**
     * The "chat" and "position" keys must match the ones read in initDataAndEvent.
     */
    public static GroupSettingChildFragmentNew newInstance(int pageIndex, ChatInfo conversation) {
        GroupSettingChildFragmentNew fragment = new GroupSettingChildFragmentNew();
        Bundle args = new Bundle();
        args.putParcelable("chat", conversation);
        args.putInt("position", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // The view model must receive the fragment before initDataAndEvent, because
        // wrapperMessages and wrapperMembers hand adapters to it.
        viewModel.setFragment(this);
        initDataAndEvent();
    }

    protected void initDataAndEvent() {
        //从Activity传过来的参数
        if (getArguments() != null) {
            // Without arguments pageIndex stays 0, so the members tab is built and conversation
            // stays null.
            pageIndex = getArguments().getInt("position");
            conversation = getArguments().getParcelable("chat");
        }

        if (pageIndex == 0) {
            wrapperMembers();
        } else {
            wrapperMessages();
        }
    }

    /**
     * Fetches the next page of history from focusMessageId, keeps only the messages of this tab's
     * type, and updates the adapter's load-more state; any reply without messages, or a timeout,
     * ends paging.
     */
    private void requestChatData() {
        TelegramManager.getTelegramManager().getChatMessageList(getContext(), conversation.id, focusMessageId, 0, MESSAGE_LOAD_AROUND, new TgResultBlock<List<MessageInfo>>() {
            @Override
            public void onResult(Map<String, Object> cmd, JsonObject updateError, List<MessageInfo> arr) {
                if (arr != null && arr.size() > 0) {
                    List<MessageInfo> newData = new ArrayList<>();
                    // Each match is inserted at the front, so the returned order is reversed: a
                    // reply [A, B, C] that all match becomes [C, B, A].
                    for (MessageInfo temp : arr) {
                        if (isMatch(temp))
                            newData.add(0, temp);
                    }
                    focusMessageId = arr.get(0).id;
                    // The list is replaced only when the new cursor is 0; any other cursor appends
                    // the page below the current items.
                    if (focusMessageId == 0) {
                        messageAdapter.setNewData(newData);
                    } else {
                        messageAdapter.addData(newData);
                    }
                    messageAdapter.getLoadMoreModule().loadMoreComplete();
                    // A page with no matches at all triggers the next request at once, so this
                    // repeats until a page has a match or the server returns no messages.
                    if (newData.size() == 0) {
                        requestChatData();
                    }
                } else {
                    messageAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
            @Override
            public void onTimeout(Map<String, Object> cmd) {
                messageAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });
    }

    /**
     * Decides from pageIndex whether a message belongs in this tab; tab 4 also requires the text
     * to pass MessageViewModel.isLinkString, and tab 0 or an unknown index falls through to
     * animations.
     */
    private boolean isMatch(MessageInfo messageInfo) {
        if (pageIndex == 1)
            return messageInfo.messageType == TelegramManager.MessageType.MessageType_Photo ||messageInfo.messageType == TelegramManager.MessageType.MessageType_Video  ;
        else if (pageIndex == 2)
            return messageInfo.messageType == TelegramManager.MessageType.MessageType_Document;
        else if (pageIndex == 3)
            return messageInfo.messageType == TelegramManager.MessageType.MessageType_Audio;
        else if (pageIndex == 4)
            return messageInfo.messageType == TelegramManager.MessageType.MessageType_Text && MessageViewModel.isLinkString(messageInfo.textTypeContent);
        return messageInfo.messageType == TelegramManager.MessageType.MessageType_Animation;
    }

    private void wrapperMessages() {
        // Every message tab uses the same three-column grid, whatever the media type.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        messageAdapter = new GroupSettingChildAdapter();
        binding.recyclerView.setAdapter(messageAdapter);
        viewModel.setAdapter(conversation, messageAdapter);

        // Load-more calls requestChatData, which continues from the cursor left by the previous
        // page.
        messageAdapter.getLoadMoreModule().setEnableLoadMore(true);
        messageAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestChatData();
            }
        });

        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens the tapped item in a way that depends on the tab type.
                MessageInfo item = messageAdapter.getItem(position);
                if (pageIndex == 1) {
                    PreviewMediaActivity.previewMedia(getContext(), messageAdapter.getData(), position);
                } else if (pageIndex == 2) {
                    if (item.content != null && item.content.document != null) {
                        DocumentInfo document = item.content.document;
                        // When the document is not local yet, a download is started under the key
                        // "chatId_messageId" and the tap ends there; the user has to tap again
                        // once the file is present.
                        if (!document.isFileDownloaded()) {
                            ToastUtils.showShort(getString(R.string.file_downloading_text));
                            TelegramManager.getTelegramManager().downloadFile(item.chat_id + "_" +item.id , document.document.id, 0, TelegramManager.FileType.FileType_Message_Document);
                            return;
                        }
                        // The type is judged from the file name: image or video names open in the
                        // media preview, and anything else opens in the file viewer with a type
                        // derived from the name.
                        if (DocumentInfo.isImageFile(document.file_name) || DocumentInfo.isVideoFile(document.file_name)) {
                            PreviewMediaActivity.previewImage(getContext(), item);
                        } else {
                            String type = AppFileReaderView.getFileType(document.file_name);
                            FileDisplayActivity.startActivity(getContext(), document.localFilePath(), type);
                        }
                    }
                } else if (pageIndex == 3) {
                    // Audio follows the same download-first rule as documents; only a downloaded
                    // file reaches playAudio.
                    if (!item.isAudioFileDownloaded()) {
                        TelegramManager.getTelegramManager().downloadFile(item.chat_id + "_" +item.id, item.getAudioFileId(), 0, TelegramManager.FileType.FileType_Message_Audio);
                        ToastUtils.showShort(getString(R.string.file_downloading_text));
                        return;
                    }
                    File file = new File(item.audioLocalPath());
                    playAudio(item, file);
                } else if (pageIndex == 4) {
                    String url = JsoupTaskCallback.checkUrl(MessageViewModel.firstLink(item.textTypeContent));
                    PreviewWebViewActivity.loadUrl(getContext(), "", url);
                } else {
                    PreviewMediaActivity.previewMedia(getContext(), messageAdapter.getData(), position);
                }
            }
        });

        // Loads the first page straight away, with the cursor still at 0.
        requestChatData();
    }

    /**
     * Turns the local audio file into a file Uri and hands it to the AudioPlayManager singleton
     * with the application context; the listener does not update this fragment's list.
     */
    private void playAudio(MessageInfo messageInfo, File file) {
        Uri uri = Uri.fromFile(file);
        AudioPlayManager.getInstance().startPlay(App.getInstanse(), uri, new IAudioPlayListener() {
            @Override
            public void onStart(Uri playingUri, int position) {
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
            public void onProgress(Uri uri, int progress, int total, int percent) {
            }
        });
    }

    private void wrapperMembers() {
        // Scoped to the host activity, so the members list comes from the same view model instance
        // that the activity uses.
        groupSettingViewModel = ViewModelProviders.of(getActivity()).get(GroupSettingViewModel.class);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        groupSettingOfMembersAdapter = new GroupSettingOfMembersAdapter();
        groupSettingOfMembersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GroupMemberInfo item = groupSettingOfMembersAdapter.getItem(position);
                if (item != null) {
                    // Taps are passed on only when the host is GroupChatSettingsNewActivity; in
                    // any other host they are ignored.
                    if (getActivity() != null && getActivity() instanceof GroupChatSettingsNewActivity)
                        ((GroupChatSettingsNewActivity) getActivity()).clickMember(item,false);
                }
            }
        });
        binding.recyclerView.setAdapter(groupSettingOfMembersAdapter);
        viewModel.setgroupSettingOfMembersAdapter(groupSettingOfMembersAdapter);
        groupMembersObserver = new Observer<List<GroupMemberInfo>>() {
            @Override
            public void onChanged(List<GroupMemberInfo> groupMemberInfos) {
                groupSettingOfMembersAdapter.setNewData(groupMemberInfos);
            }
        };
        // observeForever is not tied to a lifecycle, so the observer stays registered until
        // onDestroy removes it.
        groupSettingViewModel.groupInfoLiveData().observeForever(groupMembersObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are set only on the members tab; on the message tabs they stay null and
        // nothing is removed.
        if (groupMembersObserver != null) {
            if (groupSettingViewModel != null) {
                groupSettingViewModel.groupInfoLiveData().removeObserver(groupMembersObserver);
            }
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_list;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
