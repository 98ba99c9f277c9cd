/*
 * Keeps the group-editing screen in step with chat events by writing incoming data onto its
 * EditGroupChatActivity and asking it to redraw. The view model holds no group state itself: chat
 * info, supergroup info, full info and the pending announcement message all live on the activity,
 * and the handler only checks that an event concerns that activity's chat before touching it.
 * setContext must supply both the activity and the binding before any event is delivered, because
 * every branch reads them directly.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import com.ja.openchat.databinding.ActivityEditGroupChatBinding;
import com.ja.openchat.ui.chat.group.EditGroupChatActivity;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.group.SuperGroupFullInfo;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditGroupViewModel extends BaseViewModel {
    /**
     * Used only as a view to post the delayed full-info refresh onto the main thread.
     */
    private ActivityEditGroupChatBinding binding;
    public EditGroupChatActivity editGroupChatActivity;
    
    public EditGroupViewModel(Application application, BaseModel model) {
        super(application);
    }

    /**
     * Must run before the first event reaches onTgEvent.
     */
    public void setContext(EditGroupChatActivity editGroupChatActivity, ActivityEditGroupChatBinding binding) {
        this.editGroupChatActivity = editGroupChatActivity;
        this.binding = binding;
    }

    /**
     * Runs on the main thread, so each branch may touch adapters and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent tgEvent) {
        switch (tgEvent.event) {
            case EUser_Td_Contact_Photo_Ok:
                // The event does not say which member's photo arrived, so the whole manager grid
                // is rebound.
                editGroupChatActivity.memberIsManagerGridAdapter.notifyDataSetChanged();
                break;
            case EUser_Td_Chat_Photo_Changed:
                {
                    ChatInfo chatChanged = (ChatInfo) tgEvent.data;
                    // Reference comparison: the event must carry the very ChatInfo object the
                    // activity holds, so an equal but separate instance for the same chat is
                    // ignored.
                    if(editGroupChatActivity.chatInfo == chatChanged) {
                        editGroupChatActivity.chatInfo.photo = chatChanged.photo;
                        editGroupChatActivity.resetUI();
                    }
                }
                break;
            case EUser_Td_Chat_Title_Changed:
            {
                ChatInfo chatChanged = (ChatInfo) tgEvent.data;
                if(editGroupChatActivity.chatInfo == chatChanged) {
                    editGroupChatActivity.chatInfo.title = chatChanged.title;
                    editGroupChatActivity.chatInfo.title_full_py = chatChanged.title_full_py;
                    editGroupChatActivity.resetUI();
                }
            }
            break;
            case EUser_Td_Chat_Permissions_Changed:
            {
                ChatInfo chatChanged = (ChatInfo) tgEvent.data;
                if(editGroupChatActivity.chatInfo == chatChanged) {
                    editGroupChatActivity.chatInfo.permissions = chatChanged.permissions;
                    editGroupChatActivity.resetUI();
                }
            }
            break;
            case EUser_Td_Group_Super_Info_Changed:
            {
                SuperGroupInfo superGroupInfo = (SuperGroupInfo) tgEvent.data;
                // Supergroup updates are matched by id value rather than by reference, then both
                // the manager list and the header are rebuilt from the new info.
                if(superGroupInfo.id == editGroupChatActivity.chatInfo.superGroupId()) {
                    editGroupChatActivity.super_groupInfo = superGroupInfo;
                    editGroupChatActivity.resetMamagerMembersListUI();
                    editGroupChatActivity.resetUI();
                }
            }
            break;
            case EUser_Td_Group_Super_Full_Info_Changed:
            {
                // For this event the group id comes in dataEx and the full info in data.
                long groupId = (long) tgEvent.dataEx;
                SuperGroupFullInfo superGroupFullInfo = (SuperGroupFullInfo) tgEvent.data;
                if(groupId == editGroupChatActivity.chatInfo.superGroupId()) {
                    // The store, both resets and both member fetches run 100 ms later on the main
                    // thread, so the fetches see the new full info already in place.
                    binding.headerImageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editGroupChatActivity.super_groupFullInfo = superGroupFullInfo;
                            editGroupChatActivity.resetMamagerMembersListUI();
                            editGroupChatActivity.resetUI();
                            editGroupChatActivity.getSuperMembers();
                            editGroupChatActivity.getSuperAdminMembers();
                        }
                    }, 100);
                }
            }
            break;
            case EUser_Td_Group_Photo_Ok:
                {
                    ChatInfo groupPhotoInfo = (ChatInfo) tgEvent.data;
                    if(editGroupChatActivity.chatInfo == groupPhotoInfo) {
                        editGroupChatActivity.chatInfo.photo = groupPhotoInfo.photo;
                        editGroupChatActivity.resetUI();
                    }
                }
                break;
            case EUser_Td_Chat_Send_Message_Success:
            case EUser_Td_Chat_Send_Message_Fail:
                {
                    MessageInfo messageInfo = (MessageInfo) tgEvent.data;
                    long chatId = (long) tgEvent.dataEx;
                    // Acts only when a message came back and the activity has a pending sendingMsg
                    // whose id equals the long in dataEx; sends from other chats or with nothing
                    // pending are ignored.
                    if(messageInfo != null && editGroupChatActivity.sendingMsg != null && editGroupChatActivity.sendingMsg.id == chatId) {
                        if(messageInfo.sendState() == TelegramManager.MessageSendState.MessageSendState_Success) {
                            // The second pinning step needs the id the sent message ends up with,
                            // so it can only start once the send has succeeded.
                            editGroupChatActivity.setGroupPinnedMessage_step2(messageInfo.id);
                        }else {
                            // Any send state other than success shows an error tip saying the
                            // group announcement could not be set.
                            showErrorTip("群公告设置失败，请稍后重试");
                        }
                    }
                }
                break;
        }
    }
}
