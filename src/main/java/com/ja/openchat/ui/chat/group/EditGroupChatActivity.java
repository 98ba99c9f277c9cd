/*
 * Screen for editing a supergroup's settings: avatar, name, pinned group notice and the
 * administrator grid. Opened through start with a chat and announcement text, it refreshes
 * chatInfo from the local cache. It then asks TelegramManager for the user's status, the pinned
 * notice and the full group info, and the full info in turn triggers the recent-member and
 * administrator fetches. Most result callbacks write into activity fields and redraw through
 * resetUI or the grid adapter. Permission checks read super_groupInfo, and saving runs the name
 * update and the pinned-notice update side by side, closing the screen only once both flags report
 * success.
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
import com.ja.openchat.databinding.ActivityEditGroupChatBinding;
import com.ja.openchat.ui.chat.group.adapter.MemberGridAdapter;
import com.ja.openchat.ui.contact.ContactChooseActivity;
import com.ja.openchat.ui.contact.ContactDetailSingleActivity;
import com.ja.openchat.ui.me.PersonalDataFragment;
import com.ja.openchat.viewmodels.EditGroupViewModel;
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

/**
 * Implements OnClickListener itself so one onClick switch handles every tappable view registered
 * in initView.
 */
public class EditGroupChatActivity extends BaseActivity<ActivityEditGroupChatBinding, EditGroupViewModel> implements View.OnClickListener {
    /**
     * The chat being edited; taken from the "chat" extra, then replaced by the cached copy in
     * syncChatInfo when one exists.
     */
    public ChatInfo chatInfo;
    /**
     * The current user's supergroup record, filled asynchronously by checkUserChatState; while it
     * is null every permission helper returns false.
     */
    public SuperGroupInfo super_groupInfo;
    public SuperGroupFullInfo super_groupFullInfo;
    /**
     * Announcement text from the launch intent, handed to the notice editor when an announcement
     * view is tapped.
     */
    private String annContentStr = null;
    private String noticeTextStr = null;

    /**
     * Packs the chat as a parcelable under "chat" and the announcement under "announcement", the
     * two keys initView reads back.
     */
    public static void start(Activity context, String announcement, ChatInfo chatInfo) {
        Intent intent = new Intent();
        intent.setClass(context, EditGroupChatActivity.class);
        intent.putExtra("chat", chatInfo);
        intent.putExtra("announcement", announcement);
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_edit_group_chat;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public EditGroupViewModel initViewModel() {
        // The view model comes from the app-wide factory and is scoped to this activity.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        EditGroupViewModel viewModel = ViewModelProviders.of(this, factory).get(EditGroupViewModel.class);
        return viewModel;
    }

    @Override
    public void initView() {
        super.initView();
        binding.toolbar.tvBarTitle.setText(getString(R.string.edit_group));
        binding.toolbar.tvOkRight.setText(getString(R.string.finish_text));
        binding.toolbar.tvOkRight.setVisibility(View.VISIBLE);
        binding.toolbar.tvOkRight.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_shape));
        binding.toolbar.tvOkRight.setTextColor(ContextCompat.getColor(this, R.color.nav_btn_bg));

        if (getIntent() != null) {
            chatInfo = getIntent().getParcelableExtra("chat");
            annContentStr = getIntent().getStringExtra("announcement");
        } else {
            chatInfo = new ChatInfo();
        }
        binding.headerImageView.setTextSize(20);

        viewModel.setContext(this, binding);

        //绑定点击事件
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

        // The grid and its adapter must exist before any fetch, because getSuperAdminMembers ends
        // in resetMamagerMembersListUI, which notifies memberIsManagerGridAdapter.
        memberListUI();
        syncChatInfo();
        checkUserChatState();  //this.super_groupInfo
        // syncFullGroupInfo sets isRequestsyncFullGroupInfo, so the onResume that follows creation
        // skips a second full fetch.
        syncFullGroupInfo(); //这个和super_groupFullInfo有关
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back: {
                this.finish();
            }
            break;
            case R.id.user_avatar_layout: {
                // Only administrators, or a creator who is still a member, may pick a new avatar;
                // the chosen image comes back through onActivityResult.
                if (canEditGroupSetting())
                    MediaUtils.choosePhoto(this, true);
            }
            break;
            case R.id.managerLayout: {
                GroupChatManagerActivity.start(this, chatInfo);
            }
            break;
            case R.id.nameLayout: { //编辑群名称
                ModifyFieldActivity.start_setGroupName(this, chatInfo.id, binding.nameText.getText().toString());
            }
            break;
            case R.id.group_notice_layout:
            case R.id.noticeText: {
                ModifyFieldActivity.start_setGroupSummary(this, chatInfo.id, noticeTextStr, true);
            }
            break;
            case R.id.ann_content:
            case R.id.group_ann_layout:
            case R.id.group_ann_title: {
                ModifyFieldActivity.start_setGroupNotice(this, chatInfo.id, annContentStr, true);
            }
            break;
            case R.id.tv_ok_right: {  //保存修改信息
                // An empty name blocks saving entirely, so neither request is sent.
                if (TextUtils.isEmpty(binding.nameText.getText())) {
                    ToastUtils.showShort(getString(R.string.input_group_name));
                    return;
                }

                // Both flags are cleared before either request starts because each success
                // callback finishes the activity only when both are true;
                // setGroupPinnedMessage_step1 may set its flag at once when the notice is
                // unchanged, and then only the name callback is awaited.
                isCompleteSave = false;
                isCompleteSet = false;
                saveGroupName(binding.nameText.getText().toString());
                setGroupPinnedMessage_step1(binding.noticeText.getText().toString());
            }
            break;
            default: {
                return;
            }
        }
    }

    /**
     * Set after the name update succeeds; isCompleteSet below is set once the notice is unchanged
     * or has been pinned.
     */
    private boolean isCompleteSave = false;
    private boolean isCompleteSet = false;

    /**
     * Redraws avatar and title from chatInfo; many callbacks call it after updating fields.
     */
    public void resetUI() {
        binding.headerImageView.showGroup(chatInfo);
        binding.nameText.setText(chatInfo.title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the last known pinned message first, then refetches it so changes made in
        // the notice editor show up.
        resetNoticeInfo();
        syncGroupNotice();

        // Full info is refetched only when no request was made since the last pause; onPause
        // clears the flag, so returning from a child screen reloads admins and members.
        if (!isRequestsyncFullGroupInfo) {
            syncFullGroupInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRequestsyncFullGroupInfo = false;
    }

    //获取群公告
    private void syncGroupNotice() {
        // The fetched pinned message is cached in lastPinnedMsg; a null result leaves the previous
        // message and the displayed text unchanged.
        TelegramManager.getTelegramManager().getGroupNotice(this, chatInfo.id, new TgResultBlock<MessageInfo>() {
            @Override
            public void onResult(Map<String, Object> requestObj, JsonObject jsonObject, MessageInfo msg) {
                if (msg != null) {
                    lastPinnedMsg = msg;
                    resetNoticeInfo();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> requestObj) {
            }
        });
    }

    private MessageInfo lastPinnedMsg;
    private String pinnedSummaryStr = null;

    private void resetNoticeInfo() {
        if (lastPinnedMsg != null) {
            String summary = lastPinnedMsg.toString();
            if (summary.startsWith("@所有人 ")) {
                summary = summary.substring(5);
            } else if (summary.startsWith("@所有人")) {
                summary = summary.substring(4);
            }
            pinnedSummaryStr = summary;
            binding.noticeText.setText(summary);
        } else
            binding.noticeText.setText("");
    }

    /**
     * Prefers the locally cached ChatInfo with the same id so title and avatar are current,
     * falling back to the intent's copy when the cache has none.
     */
    private void syncChatInfo() {
        if (chatInfo != null) {
            ChatInfo info = TelegramManager.getTelegramManager().getTgData().chatInfo(chatInfo.id);
            if (info != null) {
                chatInfo = info;
            }
        }

        resetUI();
    }

    /**
     * Adapter for the administrator grid, bound to memberIsManagersList, which
     * resetMamagerMembersListUI rebuilds in place.
     */
    public MemberGridAdapter memberIsManagerGridAdapter;
    /**
     * The orgi_ lists hold server results as fetched and are passed to the contact chooser; the
     * other lists hold what is displayed.
     */
    private List<GroupMemberInfo> orgi_membersList = new ArrayList<>(); //原始数据
    private List<GroupMemberInfo> membersList = new ArrayList<>(); //处理后数据
    private List<GroupMemberInfo> orgi_memberIsManagersList = new ArrayList<>(); //原始数据
    private List<GroupMemberInfo> memberIsManagersList = new ArrayList<>(); //处理后数据

    private void memberListUI() {
        //显示管理人员
        {
            // Five columns, so the at most 15 tiles built by resetMamagerMembersListUI fill up to
            // three rows.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            binding.managerRecyclerView.setLayoutManager(layoutManager);
            memberIsManagerGridAdapter = new MemberGridAdapter(R.layout.adapter_grid_member, memberIsManagersList);
            binding.managerRecyclerView.setAdapter(memberIsManagerGridAdapter);
            memberIsManagerGridAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Positions index memberIsManagersList, which can include the add and remove
                // tiles, so clickMember has to recognise them.
                clickMember(memberIsManagersList.get(position), true);
            });
        }
    }

    /**
     * Add and remove tiles (isOptAdd, isOptDel) open the contact chooser in add or remove mode,
     * for managers or plain members depending on isManager; any other tile opens a profile, and
     * members missing from the local contact cache are ignored.
     */
    private void clickMember(GroupMemberInfo info, boolean isManager) {
        if (info.isOptAdd()) {
            if (isManager)
                ContactChooseActivity.startWithAddManager(this, chatInfo.id, orgi_membersList, orgi_memberIsManagersList);
            else
                ContactChooseActivity.startWithInviteMember(this, chatInfo.id, orgi_membersList);
        } else if (info.isOptDel()) {
            if (isManager)
                ContactChooseActivity.startWithRemoveManager(this, chatInfo.id, orgi_memberIsManagersList);
            else
                ContactChooseActivity.startWithRemoveMember(this, chatInfo.id, orgi_membersList, orgi_memberIsManagersList);
        } else {
            UserInfo userInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(info.user_id);
            if (userInfo == null)
                return;

            // Tapping yourself opens your own personal data page instead of a contact card.
            if (info.user_id == UserInfo.getUserInfo().id) {
                startContainerActivity(PersonalDataFragment.class.getCanonicalName());
            } else {
                //大群如果禁止私信，则打开禁止私信的联系人信息界面
                //大群如果允许私信，则打开联系人详情界面
                if (super_groupInfo != null && super_groupInfo.status != null) {
                    TelegramManager.GroupMemberState groupMemberState = super_groupInfo.status.getMemberState();
                    // Administrators and creators get the detail screen tied to this chat id with
                    // the flag true; everyone else gets banWhisper as the flag, treated as true
                    // when the chat has no permissions object.
                    if (groupMemberState == TelegramManager.GroupMemberState.GroupMemberState_Administrator || groupMemberState == TelegramManager.GroupMemberState.GroupMemberState_Creator) {
                        ContactDetailSingleActivity.start(this, userInfo, chatInfo.id, true);
                    } else {
                        ContactDetailSingleActivity.start(this, userInfo, chatInfo.permissions == null || chatInfo.permissions.banWhisper);
                    }
                } else {
                    ContactDetailSingleActivity.start(this, userInfo, chatInfo.permissions == null || chatInfo.permissions.banWhisper);
                }
            }
        }
    }

    /**
     * Fetches the user's status in the supergroup for the permission helpers and clickMember; a
     * timeout leaves super_groupInfo null.
     */
    private void checkUserChatState() {
        //检查当前用户对于该super群访问信息
        TelegramManager.getTelegramManager().getSuperGroupInfo(this, chatInfo.superGroupId(), new TgResultBlock<SuperGroupInfo>() {
            @Override
            public void onResult(Map<String, Object> requestObj, JsonObject jsonObject, SuperGroupInfo info) {
                if (info != null) {
                    super_groupInfo = info;
                    //检查群昵称
                    resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> requestObj) {
            }
        });
    }

    /**
     * True from the moment syncFullGroupInfo starts until the next onPause.
     */
    private boolean isRequestsyncFullGroupInfo = false;

    private void syncFullGroupInfo() {  //同步和管理相关的数据
        isRequestsyncFullGroupInfo = true;

        //---step1:获取群公告
        TelegramManager.getTelegramManager().getGroupNotice(this, chatInfo.id, new TgResultBlock<MessageInfo>() {
            @Override
            public void onResult(Map<String, Object> requestObj, JsonObject jsonObject, MessageInfo msg) {
                realRequestFullGroupInfo();
            }

            @Override
            public void onTimeout(Map<String, Object> requestObj) {
                realRequestFullGroupInfo();
            }
        });
    }

    private void realRequestFullGroupInfo() {
        //---step2:获取超级群信息
        TelegramManager.getTelegramManager().getSuperGroupFullInfo(this, chatInfo.superGroupId(), new TgResultBlock<SuperGroupFullInfo>() {
            @Override
            public void onResult(Map<String, Object> requestObj, JsonObject jsonObject, SuperGroupFullInfo info) {
                if (info != null) {
                    super_groupFullInfo = info;
                    resetUI();

                    getSuperMembers();
                    getSuperAdminMembers();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> requestObj) {
            }
        });
    }

    /**
     * Rebuilds the displayed admin list from orgi_memberIsManagersList with a cap of 15 tiles in
     * all: for a creator still in the group two slots go to the add and remove tiles, so 20 admins
     * give 13 admins plus 2 buttons, while anyone else sees the first 15 admins and no buttons.
     */
    public void resetMamagerMembersListUI() {
        memberIsManagersList.clear();

        //构造显示的列表
        int maxShow = 15; //可以看到15个
        if (canEditGroupManagerSetting())
            maxShow = 15 - 2;

        for (int i = 0; i < orgi_memberIsManagersList.size() && i < maxShow; ++i) {
            memberIsManagersList.add(orgi_memberIsManagersList.get(i));
        }
        //有权限时，添加增删按钮
        if (canEditGroupManagerSetting()) {
            // The buttons are appended after the admins so they come last in the grid.
            GroupMemberInfo optAddMember = GroupMemberInfo.optAdd();
            memberIsManagersList.add(optAddMember);
            GroupMemberInfo optDelMember = GroupMemberInfo.optDel();
            memberIsManagersList.add(optDelMember);
        }

        //更新UI
        memberIsManagerGridAdapter.notifyDataSetChanged();
    }

    //获取普通最近成员
    public void getSuperMembers() {
        // Uses the recent-members filter; a null list keeps the old data, an empty one clears it.
        // The result only refreshes orgi_membersList, which the chooser receives; no grid is
        // rebuilt from it here.
        TelegramManager.getTelegramManager().getSuperGroupMembers(this, chatInfo.id, chatInfo.superGroupId(), "supergroupMembersFilterRecent", null, 0, 200, new TgResultBlock<List<GroupMemberInfo>>() {
            @Override
            public void onResult(Map<String, Object> requestObj, JsonObject jsonObject, List<GroupMemberInfo> list) {
                if (list != null) {
                    //读取数据并更新UI
                    orgi_membersList.clear();
                    if (list.size() > 0) {
                        orgi_membersList.addAll(list);
                    }
                    resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> requestObj) {
            }
        });
    }

    //获取所有管理员成员
    public void getSuperAdminMembers() {
        // Uses the administrators filter; after replacing orgi_memberIsManagersList the displayed
        // grid is rebuilt with the permission-dependent cap.
        TelegramManager.getTelegramManager().getSuperGroupMembers(this, chatInfo.id, chatInfo.superGroupId(), "supergroupMembersFilterAdministrators", null, 0, 200, new TgResultBlock<List<GroupMemberInfo>>() {
            @Override
            public void onResult(Map<String, Object> requestObj, JsonObject jsonObject, List<GroupMemberInfo> list) {
                if (list != null) {
                    //读取数据并更新UI
                    orgi_memberIsManagersList.clear();
                    if (list.size() > 0) {
                        orgi_memberIsManagersList.addAll(list);
                    }

                    //以下是为了重新设置memberIsManagersList
                    {
                        resetMamagerMembersListUI();
                    }

                    resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> requestObj) {
            }
        });
    }

    //当前用户可以主动邀请其他用户进群
    private boolean canInvideMember() {
        // Administrators and member creators can always invite; others fall back to
        // chatInfo.permissions.can_invite_users, or false when permissions is null.
        boolean can_invite_users = canEditGroupSetting();
        if (can_invite_users)
            return can_invite_users;
        else {
            if (chatInfo.permissions != null) {
                can_invite_users = chatInfo.permissions.can_invite_users;
            }
        }
        return can_invite_users;
    }

    //当前用户可以编辑该群设置(是管理员或群主)
    private boolean canEditGroupSetting() {
        // Administrators qualify regardless of is_member; a creator qualifies only while is_member
        // is true, otherwise the switch breaks and false is returned.
        if (super_groupInfo != null && super_groupInfo.status != null) {
            switch (super_groupInfo.status.getMemberState()) {
                case GroupMemberState_Administrator:
                    return true;
                case GroupMemberState_Creator: {
                    if (super_groupInfo.status.is_member) //是群主&&自己在群里
                        return true;
                }
                break;
            }
        }
        return false;
    }

    //当前用户可以编辑群管理员
    private boolean canEditGroupManagerSetting() {
        // Stricter than canEditGroupSetting: only a creator who is still a member qualifies,
        // administrators get false.
        if (super_groupInfo != null && super_groupInfo.status != null) {
            switch (super_groupInfo.status.getMemberState()) {
                case GroupMemberState_Creator: {
                    if (super_groupInfo.status.is_member) //是群主&&自己在群里
                        return true;
                }
                break;
            }
        }
        return false;
    }

    //是否自己群主
    private boolean isOwnerGroup() {
        // Same test as canEditGroupManagerSetting.
        if (super_groupInfo != null && super_groupInfo.status != null) {
            switch (super_groupInfo.status.getMemberState()) {
                case GroupMemberState_Creator: {
                    if (super_groupInfo.status.is_member) //是群主&&自己在群里
                        return true;
                }
                break;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected image becomes the new group photo; a null or empty result
        // changes nothing.
        List<String> albumFiles = MediaUtils.getResultAlbumData(this, requestCode, resultCode, data);
        if (albumFiles != null && albumFiles.size() > 0) {
            String path = albumFiles.get(0);
            changeGroupHeader(path);
        }
    }

    /**
     * Holds the pinned-notice message while its send state is still pending in
     * setGroupPinnedMessage_step1.
     */
    public MessageInfo sendingMsg;

    private void changeGroupHeader(String localPath) {
        showProgress();
        // The photo is uploaded from the local path; success only hides the progress, and the
        // avatar is not redrawn here.
        TelegramManager.getTelegramManager().setGroupPhoto(this, chatInfo.id, localPath, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> requestObj, JsonObject jsonObject, TgResponse msg) {
                hideProgress();
                if (!msg.ok) {
                    showErrorTip(getString(R.string.request_error) + msg.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> requestObj) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    /**
     * Sends the name even if unchanged; on success it marks isCompleteSave and closes the screen
     * if the notice step is already done, while a failure shows an error and leaves the flag
     * false.
     */
    private void saveGroupName(String newGroupName) {
        if (StringUtils.isEmpty(newGroupName)) {
            return;
        }

        showProgress();
        TelegramManager.getTelegramManager().setGroupName(this, chatInfo.id, newGroupName, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> requestObj, JsonObject jsonObject, TgResponse msg) {
                hideProgress();
                if (msg.ok) {
                    isCompleteSave = true;
                    if (isCompleteSave && isCompleteSet)
                        finish();
                } else {
                    showErrorTip(getString(R.string.request_error) + msg.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> requestObj) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    private void setGroupPinnedMessage_step1(String summary) {
        // An empty or unchanged notice needs no request, so the step counts as done at once; the
        // comparison is against the prefix-stripped text kept by resetNoticeInfo.
        if (StringUtils.isEmpty(summary) || summary.equals(pinnedSummaryStr)) {
            isCompleteSet = true;
            return;
        }

        // The prefix is added back so the pinned message carries it; resetNoticeInfo strips it
        // again for display.
        summary = String.format("%s%s", "@所有人 ", summary);

        showProgress();
        TelegramManager.getTelegramManager().sendPinTextMessage(this, chatInfo.id, summary, new TgResultBlock<MessageInfo>() {
            @Override
            public void onResult(Map<String, Object> requestObj, JsonObject jsonObject, MessageInfo msg) {
                if (msg != null) {
                    // Only a message already in the success state is pinned at once; a pending one
                    // is stored in sendingMsg with the progress hidden and no pin, and any other
                    // state or a null message shows an error.
                    if (msg.sendState() == TelegramManager.MessageSendState.MessageSendState_Success) {
                        setGroupPinnedMessage_step2(msg.id);
                    } else if (msg.sendState() == TelegramManager.MessageSendState.MessageSendState_Pending) {
                        hideProgress();
                        sendingMsg = msg;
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
            public void onTimeout(Map<String, Object> requestObj) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    /**
     * Pins the sent message by id as the group notice; on success it sets isCompleteSet and
     * finishes if the name save has also succeeded.
     */
    public void setGroupPinnedMessage_step2(long messageId) {
        TelegramManager.getTelegramManager().setGroupNotice(this, chatInfo.id, messageId, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> requestObj, JsonObject jsonObject, TgResponse msg) {
                hideProgress();
                if (msg.ok) {
                    isCompleteSet = true;
                    if (isCompleteSave && isCompleteSet)
                        finish();
                } else {
                    showErrorTip("群公告设置失败，请稍后重试, " + msg.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> requestObj) {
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
