/*
 * Keeps the message and member lists of a group-settings tab current as background work finishes.
 * Link previews arrive as JsoupTaskEvent and are attached to every message whose text yields the
 * same URL. File downloads arrive through onTgEvent and update the one message named by the task
 * id, and contact photo changes redraw the member list. setAdapter,
 * setgroupSettingOfMembersAdapter and setFragment supply this shared state and should run before
 * events flow, because the preview handler reads the fragment's pageIndex first.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ja.openchat.ui.chat.group.GroupSettingChildFragmentNew;
import com.ja.openchat.ui.chat.group.JsoupTaskCallback;
import com.ja.openchat.ui.chat.group.adapter.GroupSettingChildAdapter;
import com.ja.openchat.ui.chat.group.adapter.GroupSettingOfMembersAdapter;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.file.FileTaskInfo;
import com.zy.openchat.core.model.group.JsoupTaskEvent;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSettingChildViewModel extends BaseViewModel {

    /**
     * Chat whose id is compared with the first part of each file task id.
     */
    private ChatInfo conversation;
    /**
     * Holds this tab's MessageInfo items; both handlers update those items in place and then
     * notify this adapter.
     */
    private GroupSettingChildAdapter messageAdapter;
    private GroupSettingOfMembersAdapter groupSettingOfMembersAdapter;
    /**
     * Fragment whose pageIndex decides whether link previews are applied.
     */
    private GroupSettingChildFragmentNew groupSettingChildFragment;

    public GroupSettingChildViewModel(@NonNull Application application) {
        super(application);
    }

    public GroupSettingChildViewModel(@NonNull Application application, BaseModel baseModel) {
        super(application, baseModel);
    }

    public void setAdapter(ChatInfo conversation, GroupSettingChildAdapter messageAdapter) {
        this.conversation = conversation;
        this.messageAdapter = messageAdapter;
    }

    public void setgroupSettingOfMembersAdapter(GroupSettingOfMembersAdapter messageMenu) {
        this.groupSettingOfMembersAdapter = messageMenu;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsoupEvent(JsoupTaskEvent jsoupTaskEvent) {
        // Previews are applied only when the fragment is on page index 4; on any other page the
        // event is dropped.
        if (groupSettingChildFragment.pageIndex == 4) {
            if (null != jsoupTaskEvent && !TextUtils.isEmpty(jsoupTaskEvent.url) && null != jsoupTaskEvent.documentInfo) {
                if (null != messageAdapter && null != messageAdapter.getData()) {
                    // Every message is checked, so several messages sharing one link all receive
                    // the same document info, and a single notifyDataSetChanged after the loop
                    // redraws them together.
                    for (MessageInfo messageInfo : messageAdapter.getData()) {
                        // The message text goes through JsoupTaskCallback.checkUrl, and the result
                        // is compared with the event URL by calling equals on the event side,
                        // whose url was checked as non-empty above.
                        if (jsoupTaskEvent.url.equals(JsoupTaskCallback.checkUrl(messageInfo.textTypeContent))) {
                            messageInfo.setHtmlDocumentInfo(jsoupTaskEvent.documentInfo);
                        }
                    }
                    messageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Null events are ignored; only download-complete events and contact photo changes are acted
     * on.
     */
    public void onTgEvent(TgEvent event) {
        if (event == null)
            return;

        switch (event.event) {
            case EUser_Td_Message_Animation_Ok:
            case EUser_Td_Message_Audio_Ok:
            case EUser_Td_Message_Voice_Ok:
            case EUser_Td_Message_Document_Ok:
            case EUser_Td_Message_Video_Ok:
            case EUser_Td_Message_Preview_Photo_Ok:
            case EUser_Td_Message_Photo_Ok: {
                try {
                    // The task must arrive as data and the downloaded FileInfo as dataEx; any
                    // other payload shape is skipped.
                    if (messageAdapter != null && event.data instanceof FileTaskInfo && event.dataEx instanceof FileInfo) {
                        FileInfo fileInfo = ((FileInfo) event.dataEx);
                        FileTaskInfo fileTaskInfo = (FileTaskInfo) event.data;

                        // task id is "<chatId>_<messageId>"
                        String idstr = fileTaskInfo.id;
                        // Example: id "123_456" splits into ["123","456"]. The chat matches when
                        // conversation.id is 123, and the message with id 456 is updated. Any
                        // parts after the second, as in "123_456_7", are ignored.
                        if (!TextUtils.isEmpty(idstr) && idstr.contains("_")) {
                            String[] ids = idstr.split("_");
                            if (ids.length >= 2) {
                                if (ids[0].equals(String.valueOf(conversation.id))) {
                                    for (int i = 0; i < messageAdapter.getData().size(); i++) {
                                        MessageInfo messageInfo = messageAdapter.getItem(i);
                                        // parseLong runs for each item and throws
                                        // NumberFormatException if the second part is not a
                                        // number; the catch below takes it.
                                        if (messageInfo.id == Long.parseLong(ids[1])) {
                                            // Audio and voice share updateAudioFile; each other
                                            // event type has its own update method on MessageInfo.
                                            switch (event.event) {
                                                case EUser_Td_Message_Photo_Ok:
                                                    messageInfo.updateMessagePhotoFile(fileInfo);
                                                    break;
                                                case EUser_Td_Message_Preview_Photo_Ok:
                                                    messageInfo.updatePreviewPhotoFile(fileInfo);
                                                    break;
                                                case EUser_Td_Message_Video_Ok:
                                                    messageInfo.updateVideoFile(fileInfo);
                                                    break;
                                                case EUser_Td_Message_Document_Ok:
                                                    messageInfo.updateDocumentFile(fileInfo);
                                                    break;
                                                case EUser_Td_Message_Animation_Ok:
                                                    messageInfo.updateAnimationFile(fileInfo);
                                                    break;
                                                case EUser_Td_Message_Audio_Ok:
                                                case EUser_Td_Message_Voice_Ok:
                                                    messageInfo.updateAudioFile(fileInfo);
                                                    break;
                                            }
                                            // Only the matched row is redrawn, and the loop stops
                                            // at the first message with that id.
                                            messageAdapter.notifyItemChanged(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing or updating is printed and the event is dropped;
                    // changes made before the failure stay in place.
                    e.printStackTrace();
                }
            }
            break;
            // The whole members list is redrawn, but only once its adapter has been set.
            case EUser_Td_Contact_Photo_Ok: {
                if (groupSettingOfMembersAdapter != null)
                    groupSettingOfMembersAdapter.notifyDataSetChanged();
            }
            break;
        }
    }

    public void setFragment(GroupSettingChildFragmentNew groupSettingChildFragmentNew) {
        this.groupSettingChildFragment = groupSettingChildFragmentNew;
    }

}
