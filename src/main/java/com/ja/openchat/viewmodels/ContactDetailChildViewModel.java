/*
 * Routes finished media downloads and contact-photo updates into the adapters of a contact or
 * group detail screen. A caller first hands over the chat and its message adapter through
 * setAdapter, and can also pass a members adapter. onTgEvent then parses each download task id as
 * chatId_messageId and finds the matching message in the message adapter. It hands that message
 * the new file info through the update method for its media kind and refreshes that one row.
 * Contact-photo events redraw the whole members list.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ja.openchat.ui.chat.group.adapter.GroupSettingChildAdapter;
import com.ja.openchat.ui.chat.group.adapter.GroupSettingOfMembersAdapter;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.file.FileTaskInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ContactDetailChildViewModel extends BaseViewModel {

    /**
     * Set by setAdapter together with conversation. Both stay null until then, and media events
     * are ignored while this adapter is null.
     */
    private GroupSettingChildAdapter messageAdapter;
    private ChatInfo conversation;

    private GroupSettingOfMembersAdapter groupSettingOfMembersAdapter;

    public ContactDetailChildViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Null events are dropped. This method carries no subscriber annotation, so it runs only when
     * a caller invokes it.
     */
    public void onTgEvent(TgEvent event) {
        if (event == null) {
            return;
        }
        switch (event.event) {
            case EUser_Td_Message_Photo_Ok:
            case EUser_Td_Message_Preview_Photo_Ok:
            case EUser_Td_Message_Video_Ok:
            case EUser_Td_Message_Document_Ok:
            case EUser_Td_Message_Animation_Ok:
            case EUser_Td_Message_Audio_Ok:
            case EUser_Td_Message_Voice_Ok: {
                try {
                    // Events whose payloads are not a FileTaskInfo plus FileInfo pair are skipped
                    // rather than cast.
                    if (messageAdapter != null && (event.data instanceof FileTaskInfo) && (event.dataEx instanceof FileInfo)) {
                        FileInfo info = (FileInfo) event.dataEx;
                        String id = ((FileTaskInfo) event.data).id;

                        // The task id is read as chatId_messageId. For example, "12_345" splits
                        // into ["12","345"]: the first part is compared with the conversation id
                        // and the second is parsed as the message id.
                        if (!TextUtils.isEmpty(id) && id.contains("_")) {
                            String[] ss = id.split("_");
                            if (ss.length >= 2) {
                                // Only downloads that belong to the conversation given to
                                // setAdapter are applied.
                                if (ss[0].equals(String.valueOf(conversation.id))) {
                                        // Scans the adapter's items in order, updates the first
                                        // message whose id matches, then stops.
                                        for (int j = 0; j < messageAdapter.getItemCount(); j++) {
                                            MessageInfo msg = messageAdapter.getItem(j);
                                            // A non-numeric second part makes parseLong throw
                                            // NumberFormatException. The catch below prints it and
                                            // the event is otherwise ignored.
                                            if (msg.id == Long.parseLong(ss[1])) {
                                                switch (event.event) {
                                                    case EUser_Td_Message_Photo_Ok: {
                                                        msg.updateMessagePhotoFile(info);
                                                    }break;
                                                    case EUser_Td_Message_Preview_Photo_Ok: {
                                                        msg.updatePreviewPhotoFile(info);
                                                    }break;
                                                    case EUser_Td_Message_Video_Ok: {
                                                        msg.updateVideoFile(info);
                                                    }break;
                                                    case EUser_Td_Message_Document_Ok: {
                                                        msg.updateDocumentFile(info);
                                                    }break;
                                                    case EUser_Td_Message_Animation_Ok: {
                                                        msg.updateAnimationFile(info);
                                                    }break;
                                                    // Both audio and voice events end up here, since
                                                    // they are the only remaining cases.
                                                    default: {
                                                        msg.updateAudioFile(info);
                                                    }break;
                                                }
                                                // Redraws only the changed row, not the whole list.
                                                messageAdapter.notifyItemChanged(j);
                                                break;
                                            }
                                        }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }break;
            // A contact photo may appear in any member cell, so the whole members list is
            // refreshed. Nothing happens if no members adapter was set.
            case EUser_Td_Contact_Photo_Ok:{
                if (groupSettingOfMembersAdapter != null) {
                    groupSettingOfMembersAdapter.notifyDataSetChanged();
                }
            }break;
        }
    }


    public void setAdapter(ChatInfo conversation, GroupSettingChildAdapter messageAdapter) {
        this.conversation = conversation;
        this.messageAdapter = messageAdapter;
    }

    public void setgroupSettingOfMembersAdapter(GroupSettingOfMembersAdapter g){
        groupSettingOfMembersAdapter = g;
    }
}
