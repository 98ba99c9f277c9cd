/*
 * Applies chat and supergroup updates, delivered on the main thread through EventBus, to the
 * screen for editing group administrators. setContext must be called first with the screen and its
 * binding, because every branch reads the screen's fields directly. Title, permission and photo
 * events copy the changed fields only when the event carries the same ChatInfo instance the screen
 * holds. Supergroup info and full-info events are matched by supergroup id and trigger a redraw;
 * full info also reloads the members. Send-result events either finish setting the pinned group
 * notice or report that it failed.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ja.openchat.databinding.ActivityEditGroupManagerBinding;
import com.ja.openchat.ui.chat.group.EditGroupManagerActivity;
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

public class EditGroupManagerViewModel extends BaseViewModel {

    /**
     * Public, and set by setContext; every event branch below goes through it.
     */
    public EditGroupManagerActivity editGroupChatActivity;
    /**
     * Used only to post the delayed full-info update through the header image view.
     */
    private ActivityEditGroupManagerBinding binding;
    public EditGroupManagerViewModel(@NonNull Application application, BaseModel model) {
        super(application);
    }

    public void setContext(EditGroupManagerActivity editGroupChatActivity, ActivityEditGroupManagerBinding binding) {
        this.editGroupChatActivity = editGroupChatActivity;
        this.binding = binding;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        switch (event.event) {
            case EUser_Td_Chat_Title_Changed: {
                ChatInfo chatInfo = (ChatInfo) event.data;
                // Compared by reference, so only an event carrying the very ChatInfo object the
                // screen holds is applied.
                if (editGroupChatActivity.chatInfo == chatInfo){
                    editGroupChatActivity.chatInfo.title = chatInfo.title;
                    editGroupChatActivity.chatInfo.title_full_py = chatInfo.title_full_py;
                    editGroupChatActivity.resetUI();
                }
            }break;
            case EUser_Td_Chat_Permissions_Changed: {
                ChatInfo chatInfo = (ChatInfo) event.data;
                if (editGroupChatActivity.chatInfo == chatInfo) {
                    editGroupChatActivity.chatInfo.permissions = chatInfo.permissions;
                    editGroupChatActivity.resetUI();
                }
            }break;
            case EUser_Td_Chat_Photo_Changed:
            case EUser_Td_Group_Photo_Ok: {
                ChatInfo chat = (ChatInfo) event.data;
                if (editGroupChatActivity.chatInfo == chat) {
                    editGroupChatActivity.chatInfo.photo = chat.photo;
                    editGroupChatActivity.resetUI();
                }
            }break;
            case EUser_Td_Contact_Photo_Ok: {
                // A contact photo can belong to any listed manager, so the whole grid is refreshed
                // for every such event, whichever chat it came from.
                editGroupChatActivity.memberIsManagerGridAdapter.notifyDataSetChanged();
            }break;
            case EUser_Td_Group_Super_Info_Changed: {
                SuperGroupInfo groupInfo = (SuperGroupInfo) event.data;
                // The event's group id is compared with the supergroup id derived from the
                // screen's chat.
                if (groupInfo.id == editGroupChatActivity.chatInfo.superGroupId()) {
                    editGroupChatActivity.super_groupInfo = groupInfo;
                    editGroupChatActivity.resetMamagerMembersListUI();
                    editGroupChatActivity.resetUI();
                }
            }break;
            case EUser_Td_Group_Super_Full_Info_Changed: {
                // dataEx carries the group id as a boxed Long, which this cast unboxes.
                long groupId = (long) event.dataEx;
                SuperGroupFullInfo groupFullInfo = (SuperGroupFullInfo) event.data;
                if (groupId == editGroupChatActivity.chatInfo.superGroupId()){
                    // Posted to run about 100 ms later on the UI thread, with groupFullInfo
                    // captured now. At that point the full info is stored, the manager list and
                    // screen are redrawn, and both the member list and the admin list are
                    // requested again.
                    binding.headerImageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editGroupChatActivity.super_groupFullInfo = groupFullInfo;
                            editGroupChatActivity.resetMamagerMembersListUI();
                            editGroupChatActivity.resetUI();
                            editGroupChatActivity.getSuperMembers();
                            editGroupChatActivity.getSuperAdminMembers();
                        }
                    }, 100);

                }
            }break;
            case EUser_Td_Chat_Send_Message_Success:
            case EUser_Td_Chat_Send_Message_Fail: {
                MessageInfo messageInfo = (MessageInfo) event.data;
                // dataEx holds the client-side id the message had while it was being sent.
                // Matching it against the screen's pending message picks out the result of the
                // screen's own send.
                long clientId = (long) event.dataEx;
                if (messageInfo != null && editGroupChatActivity.sendingMsg != null && editGroupChatActivity.sendingMsg.id == clientId){
                    // On success, setGroupPinnedMessage_step2 continues with the server-assigned
                    // message id. Any other state shows a tip saying the group notice could not be
                    // set.
                    if(messageInfo.sendState() == TelegramManager.MessageSendState.MessageSendState_Success){
                        editGroupChatActivity.setGroupPinnedMessage_step2(messageInfo.id);
                    }else{
                        showErrorTip("群公告设置失败，请稍后重试");
                    }
                }
            }break;
        }
    }

}
