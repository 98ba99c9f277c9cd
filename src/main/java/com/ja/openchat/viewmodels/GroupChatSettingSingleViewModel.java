/*
 * Keeps a group-settings screen in step with chat events. EventBus delivers TgEvent objects on the
 * main thread, and each matching case copies the new data onto the activity's fields and asks the
 * activity to redraw. setContext must be called with the activity and its binding before any event
 * arrives, because every handler dereferences them. goQrcodeActivity is the one outward action: it
 * opens the QR-code screen with the current chat and supergroup data.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ja.openchat.databinding.ActivityGroupChatSettingsSingleBinding;
import com.ja.openchat.ui.chat.group.GroupChatSettingsSingleActivity;
import com.ja.openchat.ui.me.QrCodeFragment;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.group.GroupUserInfo;
import com.zy.openchat.core.model.group.SuperGroupFullInfo;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatSettingSingleViewModel extends BaseViewModel {

    /**
     * Activity whose chatInfo, super_groupInfo and super_groupFullInfo fields the handlers
     * overwrite before calling its reset and fetch methods.
     */
    private GroupChatSettingsSingleActivity groupChatSettingsNewActivity;
    /**
     * Only its groupName view is used, as the handler that posts the delayed supergroup refresh.
     */
    private ActivityGroupChatSettingsSingleBinding binding;

    public GroupChatSettingSingleViewModel(@NonNull Application application, BaseModel baseModel) {
        super(application);
    }

    /**
     * Runs on the main thread because each case touches views through the activity; event types
     * with no case are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        switch (event.event) {
            case EUser_Td_Group_Photo_Ok:
            case EUser_Td_Chat_Photo_Changed: {
                ChatInfo chatInfo = (ChatInfo) event.data;
                // The update runs only when the event carries the very same ChatInfo instance the
                // activity holds, compared by reference rather than by id.
                if (groupChatSettingsNewActivity.chatInfo == chatInfo) {
                    groupChatSettingsNewActivity.chatInfo.photo = chatInfo.photo;
                    groupChatSettingsNewActivity.resetUI();
                }
            }
            break;
            case EUser_Td_Chat_Title_Changed: {
                ChatInfo chatInfo = (ChatInfo) event.data;
                if (groupChatSettingsNewActivity.chatInfo == chatInfo) {
                    groupChatSettingsNewActivity.chatInfo.title = chatInfo.title;
                    groupChatSettingsNewActivity.chatInfo.title_full_py = chatInfo.title_full_py;
                    groupChatSettingsNewActivity.resetUI();
                }
            }
            break;
            case EUser_Td_Chat_Permissions_Changed: {
                ChatInfo chatInfo = (ChatInfo) event.data;
                if (groupChatSettingsNewActivity.chatInfo == chatInfo) {
                    groupChatSettingsNewActivity.chatInfo.permissions = chatInfo.permissions;
                    // The member list is rebuilt before the rest of the screen because permissions
                    // feed into what that list shows.
                    groupChatSettingsNewActivity.resetMembersListUI();
                    groupChatSettingsNewActivity.resetUI();
                }
            }
            break;
            case EUser_Td_Group_Super_Full_Info_Changed: {
                // dataEx holds the supergroup id and data holds the full info; the match uses the
                // id returned by chatInfo.superGroupId().
                long superGroupId = (long) event.dataEx;
                SuperGroupFullInfo superGroupFullInfo = (SuperGroupFullInfo) event.data;
                if (superGroupId == groupChatSettingsNewActivity.chatInfo.superGroupId()) {
                    // The work is posted 100 ms later on the groupName view, so it runs on the
                    // main thread after this handler returns. The full info is stored first so the
                    // redraws and member queries that follow read the new value.
                    binding.groupName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            groupChatSettingsNewActivity.super_groupFullInfo = superGroupFullInfo;
                            groupChatSettingsNewActivity.resetMembersListUI();
                            groupChatSettingsNewActivity.resetMamagerMembersListUI();
                            groupChatSettingsNewActivity.resetUI();
                            groupChatSettingsNewActivity.getSuperMembers();
                            groupChatSettingsNewActivity.getSuperAdminMembers();
                            groupChatSettingsNewActivity.getTotalSuperMembers();
                        }
                    }, 100);
                }
            }
            break;
            case EUser_Td_Group_Super_Info_Changed: {
                SuperGroupInfo superGroupInfo = (SuperGroupInfo) event.data;
                // Matched by the id inside the SuperGroupInfo itself, unlike the full-info case,
                // which takes the id from dataEx.
                if (superGroupInfo.id == groupChatSettingsNewActivity.chatInfo.superGroupId()) {
                    groupChatSettingsNewActivity.super_groupInfo = superGroupInfo;
                    groupChatSettingsNewActivity.resetMembersListUI();
                    groupChatSettingsNewActivity.resetMamagerMembersListUI();
                    groupChatSettingsNewActivity.resetUI();
                }
            }
            break;
            case EUser_Td_Group_User_Nick_Name:
                // Only GroupUserInfo payloads are handled, and only a change to the signed-in
                // user's own nickname (id from UserInfo.getUserInfo()) reaches the screen.
                if (null != event.data && event.data instanceof GroupUserInfo) {
                    GroupUserInfo groupUserInfo = (GroupUserInfo) event.data;
                    if(groupUserInfo.userId == UserInfo.getUserInfo().id){
                        groupChatSettingsNewActivity.setGroupUserNickName(groupUserInfo.nickname);
                    }
                }
                break;
        }
    }

    public void setContext(GroupChatSettingsSingleActivity groupChatSettingsNewActivity, ActivityGroupChatSettingsSingleBinding groupChatSettingsBinding) {
        this.groupChatSettingsNewActivity = groupChatSettingsNewActivity;
        this.binding = groupChatSettingsBinding;
    }

    /**
     * Both objects go in as Parcelables under the keys "chatInfo" and "super_groupFullInfo", which
     * the fragment must read back by the same names. The fragment is launched inside a container
     * activity by its canonical class name.
     */
    public void goQrcodeActivity(ChatInfo chatInfo, SuperGroupFullInfo super_groupFullInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("chatInfo", chatInfo);
        bundle.putParcelable("super_groupFullInfo", super_groupFullInfo);
        startContainerActivity(QrCodeFragment.class.getCanonicalName(),bundle);
    }
}
