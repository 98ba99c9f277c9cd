/*
 * Shows and edits a supergroup's settings screen: avatar, name, pinned notice, announcement,
 * summary and a grid of administrators. initView loads the chat from the intent and the local
 * cache, then starts async requests: one for the caller's supergroup status, and one notice
 * request whose reply triggers the full-info request, which then fetches recent members and
 * administrators. Each callback stores its result in fields and redraws through resetUI or
 * resetMamagerMembersListUI. Permission checks read the caller's status from super_groupInfo, so
 * they return false until that reply arrives. Saving runs a name request and a two-step pin
 * request in parallel, and the screen closes only when both report success.
 */
package com.ja.openchat.ui.chat.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityEditGroupManagerBinding;
import com.ja.openchat.ui.chat.group.adapter.MemberGridAdapter;
import com.ja.openchat.ui.contact.ContactChooseActivity;
import com.ja.openchat.ui.contact.ContactDetailSingleActivity;
import com.ja.openchat.ui.me.PersonalDataFragment;
import com.ja.openchat.viewmodels.EditGroupManagerViewModel;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.group.GroupMemberInfo;
import com.zy.openchat.core.model.group.SuperGroupFullInfo;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.apache.commons.lang3.StringUtils;

public class EditGroupManagerActivity extends BaseActivity<ActivityEditGroupManagerBinding, EditGroupManagerViewModel> implements View.OnClickListener {

    /**
     * Announcement text from the launching intent, forwarded unchanged to the announcement editor.
     */
    private String annContentStr = null;
    private String noticeTextStr = null;

    /**
     * Latest pinned message returned by syncGroupNotice; resetNoticeInfo reads it to fill the
     * notice field.
     */
    private MessageInfo lastPinnedMsg;

    /**
     * Extras are stored under "chat" and "announcement", the same keys initView reads back.
     */
    public static void start(Activity activity, String annStr, ChatInfo chatInfo) {
        Intent intent = new Intent();
        intent.setClass(activity, EditGroupManagerActivity.class);
        intent.putExtra("chat", chatInfo);
        intent.putExtra("announcement", annStr);
        activity.startActivity(intent);
    }

    public ChatInfo chatInfo;
    /**
     * Full member list from the most recent "recent" members reply, capped at 200 by that request;
     * it is passed to the member choosers.
     */
    private List<GroupMemberInfo> orgi_membersList = new ArrayList<>();
    private List<GroupMemberInfo> membersList = new ArrayList<>();
    /**
     * Full administrator list from the most recent administrators reply; the grid shows a trimmed
     * copy of it.
     */
    private List<GroupMemberInfo> orgi_memberIsManagersList = new ArrayList<>();
    public SuperGroupInfo super_groupInfo;
    public SuperGroupFullInfo super_groupFullInfo;
    /**
     * List backing the administrator grid, rebuilt in place by resetMamagerMembersListUI and
     * followed by notifyDataSetChanged.
     */
    private List<GroupMemberInfo> memberIsManagersList = new ArrayList<>();
    public MemberGridAdapter memberIsManagerGridAdapter;
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_edit_group_manager;
    }

    @Override
    public int initVariableId() {
        // data binding variable id of the view model
        return 3;
    }

    @Override
    public EditGroupManagerViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(EditGroupManagerViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        // The title is set from a literal string rather than a string resource.
        binding.toolbar.tvBarTitle.setText("管理");
        binding.toolbar.tvOkRight.setText(getString(R.string.finish_text));
        binding.toolbar.tvOkRight.setVisibility(View.INVISIBLE);
        binding.toolbar.tvOkRight.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_shape));
        binding.toolbar.tvOkRight.setTextColor(ContextCompat.getColor(this, R.color.nav_btn_bg));

        // Without an intent, an empty ChatInfo is used so later reads of chatInfo.id do not hit a
        // null reference.
        if ( getIntent() != null ) {
            chatInfo = getIntent().getParcelableExtra("chat");
            annContentStr = getIntent().getStringExtra("announcement");
        } else {
            chatInfo = new ChatInfo();
        }

        binding.headerImageView.setTextSize(20);

        viewModel.setContext(this, binding);

        binding.toolbar.ivBarBack.setOnClickListener(this);
        binding.userAvatarLayout.setOnClickListener(this);
        binding.managerLayout.setOnClickListener(this);
        binding.noticeText.setOnClickListener(this);
        binding.nameLayout.setOnClickListener(this);
        binding.groupNoticeLayout.setOnClickListener(this);
        binding.toolbar.tvOkRight.setOnClickListener(this);
        binding.groupAnnLayout.setOnClickListener(this);
        binding.groupAnnTitle.setOnClickListener(this);
        binding.annContent.setOnClickListener(this);
        // The grid and adapter are created before any fetch, so that resetMamagerMembersListUI
        // always has an adapter to notify.
        memberListUI();
        syncChatInfo();
        checkUserChatState();
        // This sets isRequestsyncFullGroupInfo, so the onResume that follows creation does not
        // request the full info a second time.
        syncFullGroupInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.nameLayout:
                ModifyFieldActivity.start_setGroupName(this, chatInfo.id,
                        binding.nameText.getText().toString());
                break;
            case R.id.managerLayout:
                GroupChatManagerActivity.start(this, chatInfo);
                break;
            case R.id.group_ann_layout:
            case R.id.group_ann_title:
            case R.id.ann_content:
                ModifyFieldActivity.start_setGroupNotice(this, chatInfo.id, annContentStr, true);
                break;
            case R.id.group_notice_layout:
            case R.id.noticeText:
                ModifyFieldActivity.start_setGroupSummary(this, chatInfo.id, noticeTextStr, true);
                break;
            case R.id.tv_ok_right:
                // An empty name field stops the save here with a toast, before either request is
                // sent.
                if ( TextUtils.isEmpty(binding.nameText.getText()) ) {
                    ToastUtils.showShort(getString(R.string.input_group_name));
                    return;
                }
                // Both completion flags are cleared first; each request's success callback sets
                // its own flag, and whichever finishes second closes the screen.
                isCompleteSave = false;
                isCompleteSet = false;
                saveGroupName(binding.nameText.getText().toString());
                setGroupPinnedMessage_step1(binding.noticeText.getText().toString());
                break;
            case R.id.user_avatar_layout:
                // Only an administrator, or a creator who is still a member, may change the
                // avatar; otherwise the tap does nothing.
                if ( !canEditGroupSetting() ) {
                    return;
                }
                MediaUtils.choosePhoto(this, true);
                break;
            default:
                break;
        }

    }

    /**
     * Redraws only the header image and name from chatInfo, so every fetch callback that calls
     * this also resets the name field to chatInfo.title.
     */
    public void resetUI() {
        binding.headerImageView.showGroup(chatInfo);
        binding.nameText.setText(chatInfo.title);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The cached pinned message is redrawn right away, and syncGroupNotice refreshes it
        // afterward.
        resetNoticeInfo();
        syncGroupNotice();
        // The flag is true only on the resume right after initView started a request; onPause
        // clears it, so each later return to this screen fetches the full info again.
        if ( !isRequestsyncFullGroupInfo ) {
            syncFullGroupInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRequestsyncFullGroupInfo = false;
    }

    /**
     * The refreshed message is stored only when it is non-null, so a failed or empty reply keeps
     * the previous notice on screen; timeouts are ignored.
     */
    private void syncGroupNotice() {
        TelegramManager.getTelegramManager().getGroupNotice(this,
                chatInfo.id, new TgResultBlock<MessageInfo>() {
                    @Override
                    public void onResult(Map<String, Object> data, JsonObject errorInfo, MessageInfo obj) {
                        if ( obj != null ) {
                            lastPinnedMsg = obj;
                            resetNoticeInfo();
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> data) {

                    }
                });
    }

    private void resetNoticeInfo() {
        if ( lastPinnedMsg != null ) {
            String msg = lastPinnedMsg.toString();
            if ( msg.startsWith("@所有人 ")) {
                msg = msg.substring(5);
            } else if ( msg.startsWith("@所有人")) {
                msg = msg.substring(4);
            }
            binding.noticeText.setText(msg);
        }
    }

    /**
     * If the local cache holds a copy of this chat, that copy replaces the one from the intent.
     * Either way the screen is redrawn.
     */
    private void syncChatInfo() {
        if ( chatInfo != null ) {
            ChatInfo ci = TelegramManager
                    .getTelegramManager().getTgData().chatInfo(chatInfo.id);
            if ( ci != null ) {
                chatInfo = ci;
            }
        }

        resetUI();
    }

    private void memberListUI(){
        // Five columns; resetMamagerMembersListUI keeps at most 15 tiles, which fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.managerRecyclerView.setLayoutManager(layoutManager);
        memberIsManagerGridAdapter = new MemberGridAdapter(R.layout.adapter_grid_member, memberIsManagersList);
        binding.managerRecyclerView.setAdapter(memberIsManagerGridAdapter);

        memberIsManagerGridAdapter.setOnItemClickListener((adapter, view, position) -> {
            clickMember(memberIsManagersList.get(position), true);
        });
    }

    /**
     * isManager decides whether the add and remove tiles open the administrator chooser or the
     * member chooser. The chooser receives the full orgi_ lists, not the trimmed grid list.
     */
    private void clickMember(GroupMemberInfo groupMemberInfo, boolean isManager) {
        if (groupMemberInfo.isOptAdd()) {
                if ( isManager ) {
                    ContactChooseActivity.startWithAddManager(this, chatInfo.id, orgi_membersList, orgi_memberIsManagersList);
                } else {
                    ContactChooseActivity.startWithInviteMember(this,chatInfo.id, orgi_membersList);
                }
            return;
        }

        if (groupMemberInfo.isOptDel()) {
            if ( isManager ) {
                ContactChooseActivity.startWithRemoveManager(this, chatInfo.id, orgi_memberIsManagersList);
            } else {
                ContactChooseActivity.startWithRemoveMember(this, chatInfo.id, orgi_membersList, orgi_memberIsManagersList);
            }

            return;
        }

        UserInfo userInfo = TelegramManager.
                getTelegramManager().getTgData().contactInfo(groupMemberInfo.user_id);

        // Members missing from the local contact cache are ignored when tapped.
        if ( userInfo == null )
            return;

        // Tapping your own tile opens your profile page instead of a contact page.
        if (groupMemberInfo.user_id == UserInfo.getUserInfo().id) {
            startContainerActivity(PersonalDataFragment.class.getCanonicalName());
        } else {
            // Administrators and creators open the contact with the chat id and true. Anyone else,
            // or an unknown status, passes true when the chat has no permissions object or when
            // banWhisper is set.
            if (super_groupInfo != null && super_groupInfo.status != null) {
                TelegramManager.GroupMemberState state = super_groupInfo.status.getMemberState();
                if (state == TelegramManager.GroupMemberState.GroupMemberState_Administrator ||
                        state == TelegramManager.GroupMemberState.GroupMemberState_Creator ) {
                    ContactDetailSingleActivity.start(this, userInfo, chatInfo.id, true );
                } else {
                    ContactDetailSingleActivity.start(this, userInfo, chatInfo.permissions == null ||
                        chatInfo.permissions.banWhisper );
                }
            } else {
                ContactDetailSingleActivity.start(this, userInfo, chatInfo.permissions == null ||
                    chatInfo.permissions.banWhisper );
            }
        }
    }

    /**
     * Fetches the caller's supergroup record. super_groupInfo.status drives every permission check
     * in this class, and until it arrives those checks return false.
     */
    private void checkUserChatState() {
        TelegramManager.getTelegramManager().getSuperGroupInfo(this,
                chatInfo.superGroupId(), new TgResultBlock<SuperGroupInfo>() {
                    @Override
                    public void onResult(Map<String, Object> data, JsonObject errorInfo, SuperGroupInfo obj) {
                        if ( obj != null) {
                            super_groupInfo = obj;
                            resetUI();
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> data) {

                    }
                });
    }

    private boolean isRequestsyncFullGroupInfo = false;
    /**
     * Requests the group notice first and discards its result. The full-info request starts in
     * either callback, on reply or on timeout, so a timed-out notice request does not block it.
     */
    private void syncFullGroupInfo() {
        isRequestsyncFullGroupInfo = true;

        TelegramManager.getTelegramManager().getGroupNotice(this,
                chatInfo.id, new TgResultBlock<MessageInfo>() {
                    @Override
                    public void onResult(Map<String, Object> data, JsonObject errorInfo, MessageInfo obj) {
                        realRequestFullGroupInfo();
                    }

                    @Override
                    public void onTimeout(Map<String, Object> data) {
                        realRequestFullGroupInfo();
                    }
                });
    }

    /**
     * Only a non-null full-info reply goes on to fetch members and administrators. The two member
     * requests run at the same time and may finish in either order.
     */
    private void realRequestFullGroupInfo() {
        TelegramManager.getTelegramManager().getSuperGroupFullInfo(this, chatInfo.superGroupId(),
                new TgResultBlock<SuperGroupFullInfo>() {
                    @Override
                    public void onResult(Map<String, Object> data, JsonObject errorInfo, SuperGroupFullInfo obj) {
                        if ( obj != null) {
                            super_groupFullInfo = obj;
                            resetUI();
                            getSuperMembers();
                            getSuperAdminMembers();
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> data) {

                    }
                });
    }

    /**
     * A creator who is still a member gets add and remove tiles, so real entries are capped at 13.
     * For example, with 20 administrators a creator sees 13 plus 2 tiles and anyone else sees 15,
     * so the grid always fits in 15 tiles.
     */
    public void resetMamagerMembersListUI() {
        memberIsManagersList.clear();

        // leave room for the add/remove buttons when they are shown
        int c = canEditGroupManagerSetting() ? 13 : 15;

        for (int i=0; i<orgi_memberIsManagersList.size() && i<c; i++) {
            memberIsManagersList.add(orgi_memberIsManagersList.get(i));
        }
        // This recomputes the permission, so a status that arrives later changes the tiles only on
        // the next rebuild.
        if (canEditGroupManagerSetting()) {
            memberIsManagersList.add(GroupMemberInfo.optAdd());
            memberIsManagersList.add(GroupMemberInfo.optDel());
        }
        memberIsManagerGridAdapter.notifyDataSetChanged();
    }


    /**
     * Requests up to 200 recent members starting at offset 0. A null reply keeps the old list,
     * while an empty list clears it.
     */
    public void getSuperMembers() {
        TelegramManager.getTelegramManager().getSuperGroupMembers(this,
                chatInfo.id,
                chatInfo.superGroupId(),
                "supergroupMembersFilterRecent",
                null,0,200, new TgResultBlock<List<GroupMemberInfo>>() {
                    @Override
                    public void onResult(Map<String, Object> data, JsonObject errorInfo, List<GroupMemberInfo> obj) {
                        if ( obj != null) {
                            orgi_membersList.clear();
                            if (obj.size()>0) {
                                orgi_membersList.addAll(obj);
                            }
                            resetUI();
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> data) {

                    }
                });
    }

    /**
     * Same paging as getSuperMembers, but with the administrators filter. A successful reply also
     * rebuilds the grid.
     */
    public void getSuperAdminMembers() {
        TelegramManager.getTelegramManager().getSuperGroupMembers(this,
                chatInfo.id,
                chatInfo.superGroupId(),
                "supergroupMembersFilterAdministrators",
                null,0,200, new TgResultBlock<List<GroupMemberInfo>>() {
                    @Override
                    public void onResult(Map<String, Object> data, JsonObject errorInfo, List<GroupMemberInfo> obj) {
                        if ( obj != null) {
                            orgi_memberIsManagersList.clear();
                            if (obj.size()>0) {
                                orgi_memberIsManagersList.addAll(obj);
                            }
                            resetMamagerMembersListUI();
                            resetUI();
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> data) {

                    }
                });
    }

    /**
     * Administrators and member creators may always invite. Other users may invite only when the
     * chat's default permissions allow it.
     */
    private boolean canInvideMember() {
        boolean admin = canEditGroupSetting();
        if ( admin ) {
            return admin;
        }

        return chatInfo.permissions != null && chatInfo.permissions.can_invite_users;
    }

    /**
     * A creator who is no longer a member gets false, while an administrator gets true whatever
     * its is_member flag says.
     */
    private boolean canEditGroupSetting() {
        if ( super_groupInfo != null && super_groupInfo.status != null) {
            TelegramManager.GroupMemberState state = super_groupInfo.status.getMemberState();
            if (state == TelegramManager.GroupMemberState.GroupMemberState_Administrator ) {
                return true;
            }else if (state == TelegramManager.GroupMemberState.GroupMemberState_Creator) {
                return super_groupInfo.status.is_member;
            }
        }
        return false;
    }

    /**
     * Only a creator who is still a member may manage administrators, and this decides whether the
     * grid shows the add and remove tiles.
     */
    private boolean canEditGroupManagerSetting() {
        if ( super_groupInfo != null && super_groupInfo.status != null) {
            TelegramManager.GroupMemberState state = super_groupInfo.status.getMemberState();
            if (state == TelegramManager.GroupMemberState.GroupMemberState_Creator) {
                return super_groupInfo.status.is_member;
            }
        }
        return false;
    }

    private boolean isOwnerGroup() {
        if ( super_groupInfo != null && super_groupInfo.status != null) {
            TelegramManager.GroupMemberState state = super_groupInfo.status.getMemberState();
            if (state == TelegramManager.GroupMemberState.GroupMemberState_Creator) {
                return super_groupInfo.status.is_member;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MediaUtils turns the picker result into file paths; only the first chosen image becomes
        // the new avatar.
        List<String> albumData = MediaUtils.getResultAlbumData(this, requestCode, resultCode, data);
        if(albumData != null && albumData.size() > 0){
            changeGroupHeader(albumData.get(0));
        }
    }


    private void changeGroupHeader(String file) {
        showProgress();
        // The progress indicator is hidden in both callbacks; success needs no UI change here, and
        // a failure shows the server error text.
        TelegramManager.getTelegramManager().setGroupPhoto(this, chatInfo.id, file, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> data, JsonObject errorInfo, TgResponse obj) {
                hideProgress();
                if ( !obj.ok ) {
                    showErrorTip(getString(R.string.request_error) + obj.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> data) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });

    }

    /**
     * Completion flags for the two save requests, both reset on each save tap; finish() runs only
     * when both are true.
     */
    private boolean isCompleteSave = false;
    private boolean isCompleteSet = false;
    private void saveGroupName(String name) {
        // An empty name returns without setting isCompleteSave, so this save cannot close the
        // screen.
        if (StringUtils.isEmpty(name)) {
            return;
        }

        showProgress();
        TelegramManager.getTelegramManager().setGroupName(this, chatInfo.id, name, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> data, JsonObject errorInfo, TgResponse obj) {
                hideProgress();
                if ( obj.ok ) {
                    isCompleteSave = true;

                    if ( isCompleteSave && isCompleteSet ) {
                        finish();
                    }

                } else {
                    showErrorTip(getString(R.string.request_error)  + obj.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> data) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }



   /**
    * An empty notice counts as done immediately, so only the name request decides when the screen
    * closes. Otherwise the text is sent with the mention prefix that resetNoticeInfo later
    * removes.
    */
   private void setGroupPinnedMessage_step1(String text) {
       if ( StringUtils.isEmpty(text) ) {
           isCompleteSet = true;
           return;
       }

       String msg = String.format("%s%s", "@所有人 ", text);
       showProgress();
       TelegramManager.getTelegramManager().sendPinTextMessage(this,
               chatInfo.id, msg, new TgResultBlock<MessageInfo>() {
                   @Override
                   public void onResult(Map<String, Object> data, JsonObject errorInfo, MessageInfo obj) {
                       if ( obj != null ) {
                           // A message that was sent successfully moves on to step 2, which pins
                           // it by id. The progress indicator stays up until step 2's callback.
                           if ( obj.sendState() == TelegramManager.MessageSendState.MessageSendState_Success    ) {
                                setGroupPinnedMessage_step2(obj.id);
                           } else if ( obj.sendState() == TelegramManager.MessageSendState.MessageSendState_Pending ) {
                               hideProgress();
                               sendingMsg = obj;
                           } else {
                               hideProgress();
                               showErrorTip(getString(R.string.request_error));
                           }
                       } else {
                           hideProgress();
                           showErrorTip(getString(R.string.request_error));
                       }
                   }

                   @Override
                   public void onTimeout(Map<String, Object> data) {
                       hideProgress();
                       showErrorTip(getString(R.string.request_error));
                   }
               });
    }

    /**
     * Pin message still pending after step 1, kept so it can be identified once its send
     * completes.
     */
    public MessageInfo sendingMsg;

    /**
     * Pins the given message id as the group notice. On success it sets isCompleteSet and closes
     * the screen if the name save has already finished.
     */
    public void setGroupPinnedMessage_step2(long messageId) {
        TelegramManager.getTelegramManager().setGroupNotice(this, chatInfo.id, messageId, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> data, JsonObject errorInfo, TgResponse obj) {
                hideProgress();
                if ( !obj.ok ) {
                    // The failure text is a literal string and is followed by the server's error
                    // text.
                    showErrorTip("群公告设置失败，请稍后重试, " + obj.errString);
                } else {
                    isCompleteSet = true;
                    if ( isCompleteSave && isCompleteSet ) {
                        finish();
                    }
                }
            }

            @Override
            public void onTimeout(Map<String, Object> data) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

}
