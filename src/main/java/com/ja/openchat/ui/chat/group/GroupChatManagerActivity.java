/*
 * Shows and changes a group's posting and management rules through switches, plus entry points to
 * the ban list and the sensitive-word editor. initView takes the chat from the intent, prefers the
 * cached copy and draws every switch from `chatInfo.permissions`. onResume then re-fetches the
 * group info, the full info and the management permissions, and each result redraws through
 * resetUI. A switch change edits a parcel copy of the permissions and sends it. Only a successful
 * reply in ResponseBlock installs the copy; resetUI then puts every switch back in line with
 * whatever permissions are held.
 */
package com.ja.openchat.ui.chat.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProviders;

import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityGroupManagerBinding;
import com.ja.openchat.viewmodels.GroupChatManagerViewModel;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.group.ChatInviteLink;
import com.zy.openchat.core.model.group.GroupManagePermissionInfo;
import com.zy.openchat.core.model.group.SuperGroupFullInfo;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.ChatPermissions;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 群管理：全员禁言、禁言名单、禁发图片/链接/二维码、敏感词及其处理、成员邀请、邀请链接入群、禁止私聊
 */
public class GroupChatManagerActivity extends BaseActivity<ActivityGroupManagerBinding, GroupChatManagerViewModel>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The group being managed. Its `permissions` object is what every switch is drawn from, and it
     * is replaced only after the server accepts a change.
     */
    public ChatInfo chatInfo;
    public SuperGroupInfo mSuperGroupInfo;
    /**
     * Read only for its `invite_link`, which decides whether the invite-link switch is on; while
     * it is null that switch shows off.
     */
    private SuperGroupFullInfo mSuperGroupFullInfo;
    /** resetUI 改开关状态时不当作用户操作 */
    private boolean isResetting = false;

    /**
     * The chat travels as a parcelable under the key "chat", which initView reads back.
     */
    public static void start(Activity activity, ChatInfo chatInfo) {
        Intent intent = new Intent(activity, GroupChatManagerActivity.class);
        intent.putExtra("chat", chatInfo);
        activity.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_group_manager;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public GroupChatManagerViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(GroupChatManagerViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        chatInfo = getIntent().getParcelableExtra("chat");
        // Without a chat there is nothing to manage, so the screen closes before any binding or
        // request touches it.
        if (chatInfo == null) {
            finish();
            return;
        }
        // A cached ChatInfo for the same id takes precedence over the copy carried in the intent.
        ChatInfo local = TelegramManager.getTelegramManager().getTgData().chatInfo(chatInfo.id);
        if (local != null) {
            chatInfo = local;
        }
        // resetUI and copyPermissions both dereference `permissions`, so an empty object stands in
        // for a chat that has none.
        if (chatInfo.permissions == null) {
            chatInfo.permissions = new ChatPermissions();
        }
        viewModel.setContext(this, binding);
        binding.toolbar.tvBarTitle.setText("群管理");
        binding.toolbar.ivBarBack.setOnClickListener(this);
        // 公开群需要群用户名，这里不提供设置
        binding.llSetPublicGroup.setVisibility(View.GONE);
        binding.banListLayout.setOnClickListener(this);
        binding.minganciLayout.setOnClickListener(this);
        // All nine switches share one listener, and onCheckedChanged tells them apart by view id.
        CompoundButton[] switches = {binding.banAllSwitch, binding.bandSendImgSwitch, binding.bandLinkSwitch,
                binding.bandQrCodeSwitch, binding.bandMGCOutSwitch, binding.bandMGCOutHintSwitch, binding.canInviteSwitch,
                binding.inviteLinkJoinChatSwitch, binding.blockMsgSwitch};
        for (CompoundButton button : switches) {
            button.setOnCheckedChangeListener(this);
        }
        // The first draw uses only locally held data; the server copies arrive later, from
        // onResume.
        resetUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards the path where initView found no chat and called finish.
        if (chatInfo == null) {
            return;
        }
        // This runs on every resume, so changes made on the ban-list or sensitive-word screens
        // show up when the user comes back.
        TelegramManager.getTelegramManager().getSuperGroupInfo(this, chatInfo.superGroupId(), new TgResultBlock<SuperGroupInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, SuperGroupInfo info) {
                if (info != null) {
                    mSuperGroupInfo = info;
                    resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        });
        syncFullInfo();
        syncManagePermission(false);
    }

    private void syncFullInfo() {
        // Also called after the invite link is created or disabled, because the switch state is
        // read from the refreshed `invite_link`.
        TelegramManager.getTelegramManager().getSuperGroupFullInfo(this, chatInfo.superGroupId(), new TgResultBlock<SuperGroupFullInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, SuperGroupFullInfo info) {
                if (info != null) {
                    mSuperGroupFullInfo = info;
                    resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        });
    }

    private void syncManagePermission(boolean notify) {
        // The result object is ignored and the screen is redrawn from `chatInfo.permissions`.
        // `notify` is false here and true after a successful management change in ResponseBlock.
        TelegramManager.getTelegramManager().updateChatInfoChatPermession(this, chatInfo, notify, new TgResultBlock<GroupManagePermissionInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, GroupManagePermissionInfo info) {
                resetUI();
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        });
    }

    public void resetUI() {
        ChatPermissions permissions = chatInfo.permissions;
        // The flag must wrap every setChecked below; otherwise each redraw would send a new
        // request for the value it just displayed.
        isResetting = true;
        // Some switches are "ban" switches while the fields are "can" flags, so their values are
        // inverted. For example, `can_send_messages` = false shows "ban all" as on.
        binding.banAllSwitch.setChecked(!permissions.can_send_messages);
        binding.bandSendImgSwitch.setChecked(!permissions.can_send_media_messages);
        binding.canInviteSwitch.setChecked(permissions.can_invite_users);
        binding.bandLinkSwitch.setChecked(permissions.banSendWebLink);
        binding.bandQrCodeSwitch.setChecked(permissions.banSendQRcode);
        binding.bandMGCOutSwitch.setChecked(permissions.kickWhoSendKeyword);
        binding.bandMGCOutHintSwitch.setChecked(permissions.showKickMessage);
        binding.blockMsgSwitch.setChecked(permissions.banWhisper);
        // The switch is on only when full info has loaded and holds a non-empty invite link.
        binding.inviteLinkJoinChatSwitch.setChecked(mSuperGroupFullInfo != null && !TextUtils.isEmpty(mSuperGroupFullInfo.invite_link));
        isResetting = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.banListLayout:
                GroupRestrictedListActivity.start(this, chatInfo);
                break;
            case R.id.minganciLayout:
                // Keywords are passed to the editor as one comma-joined string; ["a","b"] becomes
                // "a,b", and a null list becomes "".
                ModifyFieldActivity.start_setGroupSensitiveWord(this, chatInfo.id,
                        chatInfo.permissions.keywords == null ? "" : TextUtils.join(",", chatInfo.permissions.keywords));
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Ignores changes made by resetUI itself.
        if (isResetting) {
            return;
        }
        // Works on a copy so that a failed or timed-out request leaves `chatInfo.permissions`
        // untouched, and the later resetUI restores the switch.
        ChatPermissions permissions = copyPermissions();
        switch (button.getId()) {
            // The first three cases are standard chat permissions sent through setChatPermissions;
            // the five cases after them are group-management flags sent through
            // setManagePermission.
            case R.id.banAllSwitch:
                permissions.can_send_messages = !checked;
                setChatPermissions(permissions);
                break;
            case R.id.bandSendImgSwitch:
                permissions.can_send_media_messages = !checked;
                setChatPermissions(permissions);
                break;
            case R.id.canInviteSwitch:
                permissions.can_invite_users = checked;
                setChatPermissions(permissions);
                break;
            case R.id.bandLinkSwitch:
                permissions.banSendWebLink = checked;
                setManagePermission(permissions);
                break;
            case R.id.bandQrCodeSwitch:
                permissions.banSendQRcode = checked;
                setManagePermission(permissions);
                break;
            case R.id.bandMGCOutSwitch:
                permissions.kickWhoSendKeyword = checked;
                setManagePermission(permissions);
                break;
            case R.id.bandMGCOutHintSwitch:
                permissions.showKickMessage = checked;
                setManagePermission(permissions);
                break;
            case R.id.blockMsgSwitch:
                permissions.banWhisper = checked;
                setManagePermission(permissions);
                break;
            // The invite link is not a permission field; it is created or disabled on the server,
            // so the copy goes unused here.
            case R.id.inviteLinkJoinChatSwitch:
                setInviteLinkEnabled(checked);
                break;
        }
    }

    /** 改的是副本，设置成功后才换上 */
    private ChatPermissions copyPermissions() {
        Parcel parcel = Parcel.obtain();
        // The copy is produced by ChatPermissions' own parcel write and read, so it holds exactly
        // the fields that code serialises.
        chatInfo.permissions.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of the data just written.
        parcel.setDataPosition(0);
        ChatPermissions copy = ChatPermissions.CREATOR.createFromParcel(parcel);
        // Returns the Parcel to the shared pool once the copy has been built.
        parcel.recycle();
        return copy;
    }

    private void setChatPermissions(ChatPermissions permissions) {
        showProgress();
        // Passing false means a success only installs the new permissions, with no management
        // re-fetch.
        TelegramManager.getTelegramManager().setChatPermissions(this, chatInfo.id, permissions, new ResponseBlock(permissions, false));
    }

    private void setManagePermission(ChatPermissions permissions) {
        // The request carries the whole set of management fields, including the unchanged keyword
        // settings, so one call states the complete configuration.
        GroupManagePermissionInfo info = new GroupManagePermissionInfo();
        info.chatId = chatInfo.id;
        info.banWhisper = permissions.banWhisper;
        info.banSendWebLink = permissions.banSendWebLink;
        info.banSendQRcode = permissions.banSendQRcode;
        info.banSendKeyword = permissions.banSendKeyword;
        info.keywords = permissions.keywords;
        info.kickWhoSendKeyword = permissions.kickWhoSendKeyword;
        info.showKickMessage = permissions.showKickMessage;
        showProgress();
        // Passing true makes a successful reply also re-fetch management permissions with notify
        // on.
        TelegramManager.getTelegramManager().setGroupManagePermission(this, info, new ResponseBlock(permissions, true));
    }

    private void setInviteLinkEnabled(boolean enabled) {
        showProgress();
        if (enabled) {
            TelegramManager.getTelegramManager().generateChatInviteLink(this, chatInfo.id, new TgResultBlock<ChatInviteLink>() {
                @Override
                public void onResult(Map<String, Object> request, JsonObject response, ChatInviteLink link) {
                    hideProgress();
                    // On a null link an error is shown, but the full info is still refreshed, so
                    // the switch ends up matching the server either way.
                    if (link == null) {
                        showErrorTip(getString(R.string.request_error));
                    }
                    syncFullInfo();
                }

                @Override
                public void onTimeout(Map<String, Object> request) {
                    hideProgress();
                    showErrorTip(getString(R.string.request_error));
                    // A timeout leaves full info unchanged, so resetUI flips the switch back to
                    // its previous state.
                    resetUI();
                }
            });
        } else {
            TelegramManager.getTelegramManager().disableInviteLink(this, chatInfo.id, new TgResultBlock<TgResponse>() {
                @Override
                public void onResult(Map<String, Object> request, JsonObject response, TgResponse tgResponse) {
                    hideProgress();
                    // The failure text appends the server's `errString` to the generic
                    // request-error message.
                    if (!tgResponse.ok) {
                        showErrorTip(getString(R.string.request_error) + tgResponse.errString);
                    }
                    syncFullInfo();
                }

                @Override
                public void onTimeout(Map<String, Object> request) {
                    hideProgress();
                    showErrorTip(getString(R.string.request_error));
                    resetUI();
                }
            });
        }
    }

    /** 设置结果：成功后换上新权限（管理权限再重取并通知其它界面），失败时开关恢复原状 */
    private class ResponseBlock implements TgResultBlock<TgResponse> {
        /**
         * The edited copy, installed into chatInfo only when the reply is ok.
         */
        private final ChatPermissions permissions;
        /**
         * True for the five management flags, false for the three chat permissions.
         */
        private final boolean managePermission;

        ResponseBlock(ChatPermissions permissions, boolean managePermission) {
            this.permissions = permissions;
            this.managePermission = managePermission;
        }

        @Override
        public void onResult(Map<String, Object> request, JsonObject response, TgResponse tgResponse) {
            hideProgress();
            if (!tgResponse.ok) {
                showErrorTip(getString(R.string.request_error) + tgResponse.errString);
            } else {
                // The copy replaces the old object wholesale, so later copyPermissions calls start
                // from the accepted values.
                chatInfo.permissions = permissions;
                if (managePermission) {
                    syncManagePermission(true);
                }
            }
            // Runs on success and on failure alike: after a failure, the unchanged permissions
            // turn the tapped switch back.
            resetUI();
        }

        @Override
        public void onTimeout(Map<String, Object> request) {
            hideProgress();
            showErrorTip(getString(R.string.request_error));
            // No new permissions are installed, so this redraw undoes the tap.
            resetUI();
        }
    }
}
