/*
 * Keeps the group manager screen in step with TgEvent updates. setContext hands over the activity
 * and its binding. When super-group info changes for the group the activity shows, the handler
 * stores the new info on the activity and asks it to redraw. Events of any other kind are ignored.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ja.openchat.databinding.ActivityGroupManagerBinding;
import com.ja.openchat.ui.chat.group.GroupChatManagerActivity;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.group.SuperGroupInfo;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatManagerViewModel extends BaseViewModel {
    /**
     * Stored by setContext and dereferenced in onTgEvent, so setContext must run before any event
     * reaches this subscriber.
     */
    private GroupChatManagerActivity editGroupChatActivity;
    private ActivityGroupManagerBinding binding;

    public GroupChatManagerViewModel(@NonNull Application application, BaseModel baseModel) {
        super(application);
    }

    public void setContext(GroupChatManagerActivity editGroupChatActivity, ActivityGroupManagerBinding binding) {
        this.editGroupChatActivity = editGroupChatActivity;
        this.binding = binding;
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so resetUI can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        switch (event.event) {
            case EUser_Td_Group_Super_Info_Changed: {
                if (event.data != null && event.data instanceof SuperGroupInfo) {
                    SuperGroupInfo superGroupInfo = (SuperGroupInfo) event.data;
                    // Updates only when the event's super-group id matches the activity's chat; a
                    // null chatInfo skips the update.
                    if (this.editGroupChatActivity.chatInfo != null && this.editGroupChatActivity.chatInfo.superGroupId() == superGroupInfo.id) {
                        this.editGroupChatActivity.mSuperGroupInfo = superGroupInfo;
                        this.editGroupChatActivity.resetUI();
                    }
                }
                break;
            }
        }
    }
}
