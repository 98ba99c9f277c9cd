/*
 * Runs the group details screen: group name, avatar, notice, summary, invite link, the user's
 * group nickname, mute state, admins, member counts, and six tabbed lists below. initView first
 * draws from the cached chat. It then starts asynchronous requests for the caller's role, the full
 * group info and the caller's nickname, and onResume re-reads the notice. Each callback stores its
 * result in a field and calls resetUI, which recomputes the whole screen from those fields. The
 * full-info callback in turn starts the member, admin and all-member loads. Edit rights come from
 * `super_groupInfo.status`; until that arrives, the user is treated as an ordinary member.
 */
package com.ja.openchat.ui.chat.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityGroupChatSettingsSingleBinding;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.chat.group.adapter.MemberGridAdapter;
import com.ja.openchat.ui.contact.ContactChooseActivity;
import com.ja.openchat.ui.contact.ContactDetailSingleActivity;
import com.ja.openchat.ui.contact.search.ChatHistorySearchActivity;
import com.ja.openchat.ui.me.PersonalDataFragment;
import com.ja.openchat.ui.message.adapter.SimpleFragmentPagerAdapter;
import com.ja.openchat.ui.report.ReportActivity;
import com.ja.openchat.viewmodels.GroupChatSettingSingleViewModel;
import com.ja.openchat.viewmodels.GroupSettingViewModel;
import com.ja.openchat.views.menu.MenuHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.group.GroupMemberInfo;
import com.zy.openchat.core.model.group.SuperGroupFullInfo;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 群组详情（单页版）：群资料、公告、简介、邀请链接、群昵称、管理员、免打扰、查找聊天记录、投诉、退出或解散，
 * 下方按标签列出成员、媒体、文件、语音、链接、GIF
 */
public class GroupChatSettingsSingleActivity extends BaseActivity<ActivityGroupChatSettingsSingleBinding, GroupChatSettingSingleViewModel>
        implements View.OnClickListener {

    /**
     * Page size for every member request. loadTotalMembers also uses it to decide whether another
     * page may exist.
     */
    private static final int PAGE_SIZE = 200;

    public ChatInfo chatInfo;
    public SuperGroupFullInfo super_groupFullInfo;
    public SuperGroupInfo super_groupInfo;

    private GroupSettingViewModel groupSettingViewModel;
    private MemberGridAdapter managerGridAdapter;
    /**
     * First page of recent members, handed to the member tab, the invite and remove-member
     * pickers, and the member screen.
     */
    private final List<GroupMemberInfo> orgi_membersList = new ArrayList<>();
    /**
     * Full admin list as returned, used for the admin count and the admin pickers.
     */
    private final List<GroupMemberInfo> orgi_memberIsManagersList = new ArrayList<>();
    /**
     * What the admin grid actually displays: a capped slice of the admins plus, for the owner, add
     * and remove tiles.
     */
    private final List<GroupMemberInfo> memberIsManagersList = new ArrayList<>();
    /** 全部成员，用来数在线人数 */
    private final List<GroupMemberInfo> groupMemberInfos = new ArrayList<>();
    /**
     * Null until the notice loads; it is only read when the notice or edit screens are opened.
     */
    private String annContentStr = null;
    /**
     * Null until resetGroupNickName answers; while empty, resetUI shows the account's display
     * name.
     */
    private String groupUserNickName = null;

    /**
     * Started for a result with the request code GroupChatSettingsNewActivity uses, so the caller
     * handles both screens' results the same way.
     */
    public static void start(final Activity activity, ChatInfo chatInfo) {
        Intent intent = new Intent(activity, GroupChatSettingsSingleActivity.class);
        intent.putExtra("chat", chatInfo);
        activity.startActivityForResult(intent, GroupChatSettingsNewActivity.Group_Chat_Settings_Request);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_group_chat_settings_single;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public GroupChatSettingSingleViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(GroupChatSettingSingleViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        chatInfo = getIntent().getParcelableExtra("chat");
        // An empty ChatInfo is substituted rather than closing the screen, so later lookups run
        // with its default id.
        if (chatInfo == null) {
            chatInfo = new ChatInfo();
        }
        viewModel.setContext(this, binding);
        // Obtained from the activity's ViewModelProvider without the app factory;
        // resetMembersListUI posts to it.
        groupSettingViewModel = ViewModelProviders.of(this).get(GroupSettingViewModel.class);

        binding.toolbar.tvBarTitle.setText(getString(R.string.group_details));
        binding.toolbar.tvOkRight.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_shape));
        binding.toolbar.tvOkRight.setTextColor(ContextCompat.getColor(this, R.color.nav_btn_bg));
        binding.toolbar.tvOkRight.setText(getString(R.string.edit_text));
        binding.toolbar.ivBarBack.setOnClickListener(v -> finish());
        binding.headerImageView.setTextSize(20);
        binding.chatSecretTipText.setVisibility(View.GONE);

        // Five columns; with the 15-tile cap in resetMamagerMembersListUI, the admin grid shows at
        // most three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        binding.managerRecyclerView.setLayoutManager(layoutManager);
        managerGridAdapter = new MemberGridAdapter(R.layout.adapter_grid_member, memberIsManagersList);
        // Tiles are looked up in the display list, so a tap can land on the add or remove tile as
        // well as on an admin.
        managerGridAdapter.setOnItemClickListener((adapter, view, position) -> clickMember(memberIsManagersList.get(position), true));
        binding.managerRecyclerView.setAdapter(managerGridAdapter);

        // tabs: members, media, files, voice, links, GIF
        List<Fragment> fragments = new ArrayList<>();
        // Tab indexes 0 to 5 follow the title order below, so index 1 is the media page that the
        // media row jumps to.
        for (int i = 0; i < 6; i++) {
            fragments.add(GroupSettingChildFragment.newInstance(i, chatInfo));
        }
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{getString(R.string.member_text), getString(R.string.media_text), getString(R.string.file_text),
                        getString(R.string.voice_text), getString(R.string.link_text), "GIF"});
        binding.viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so all six pages stay alive.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.tablayout.setupWithViewPager(binding.viewPager);

        View[] clickViews = {binding.toolbar.tvOkRight, binding.llGroupName, binding.llGroupNotice, binding.groupAnnLayout,
                binding.groupSummaryLayout, binding.groupSummaryLayout1, binding.llGroupMedia, binding.llSearch, binding.llChatHistory,
                binding.llGroupSettings, binding.groupMember, binding.shareLinkLayout, binding.shareLinkLayout1, binding.shareTitle,
                binding.shareTitle1, binding.qrImg, binding.groupNikyView, binding.groupNikyView1, binding.sbDarao,
                binding.closeNotifyBtn, binding.llTousu, binding.llGroupLogout, binding.addMemberBtn, binding.searchMemberBtn,
                binding.moreHandleBtn};
        for (View view : clickViews) {
            view.setOnClickListener(this);
        }

        AppConfigInfo appConfigInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();
        // Share rows, the complaint row and the QR icon are hidden when the config is missing,
        // since each check needs a non-null config.
        boolean canSeeShare = appConfigInfo != null && appConfigInfo.can_see_share;
        binding.shareLinkLayout.setVisibility(canSeeShare ? View.VISIBLE : View.GONE);
        binding.shareLinkLayout1.setVisibility(canSeeShare ? View.VISIBLE : View.GONE);
        binding.llTousu.setVisibility(appConfigInfo != null && appConfigInfo.can_see_complaint ? View.VISIBLE : View.GONE);

        // Order matters: syncChatInfo draws immediately from the cache after the grid and tabs
        // exist. The three fetches then redraw as each reply comes in.
        syncChatInfo();
        checkUserChatState();
        syncFullGroupInfo();
        resetGroupNickName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a notice edited on another screen is current when the user
        // returns.
        syncGroupNotice();
    }

    public void resetUI() {
        // Computed once per redraw; it gates the name arrow, the summary and notice arrows, the
        // edit button and the group-management row.
        boolean canEdit = canEditGroupSetting();
        binding.groupName.setText(chatInfo.title);
        binding.headerImageView.showGroup(chatInfo, XPopupUtils.dp2px(this, (int) getResources().getDimension(R.dimen.x70)));
        binding.ivGroupNameArrow.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        binding.summaryArrow.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        binding.annContentArrow.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        binding.toolbar.tvOkRight.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        binding.llGroupSettings.setVisibility(canEdit ? View.VISIBLE : View.GONE);

        // The switch and the button both show the same `default_disable_notification` flag, and
        // the button text names the action that flag allows.
        binding.sbDarao.setChecked(chatInfo.default_disable_notification);
        binding.closeNotifyBtn.setActivated(chatInfo.default_disable_notification);
        binding.closeNotifyBtn.setText(getString(chatInfo.default_disable_notification ? R.string.open_notifiy : R.string.off_annocement));

        // Counts loaded members whose cached UserInfo reports online; members with no cached user
        // are not counted.
        int onlines = 0;
        for (GroupMemberInfo member : groupMemberInfos) {
            UserInfo userInfo = UserInfo.getUserInfo(member.user_id);
            if (userInfo != null && userInfo.isOnline()) {
                onlines += 1;
            }
        }
        AppConfigInfo appConfigInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();
        // The line is hidden only when a config exists and turns this off; a missing config still
        // shows it.
        if (appConfigInfo != null && !appConfigInfo.shown_online_members) {
            binding.groupMemberStatusStr.setVisibility(View.GONE);
        } else {
            binding.groupMemberStatusStr.setVisibility(View.VISIBLE);
            // Server `member_count` is preferred; before full info arrives, the size of the loaded
            // member list is used. For example, 350 members with 12 online fills the format with
            // 350 and 12.
            int total = super_groupFullInfo != null ? super_groupFullInfo.member_count : groupMemberInfos.size();
            binding.groupMemberStatusStr.setText(String.format(getString(R.string.total_online_desc_text), total, onlines));
        }

        boolean hasLink = super_groupFullInfo != null && !TextUtils.isEmpty(super_groupFullInfo.invite_link);
        String link = hasLink ? super_groupFullInfo.invite_link : getString(R.string.group_link_not_set);
        binding.shareUrl.setText(link);
        binding.shareUrl1.setText(link);
        // The QR icon needs both a non-empty link and a config that allows it.
        binding.qrImg.setVisibility(hasLink && appConfigInfo != null && appConfigInfo.can_see_qr_code ? View.VISIBLE : View.GONE);

        // The count comes from the full admin list, not the capped grid, so 20 admins shows 20
        // even when fewer tiles appear.
        binding.managerListNum.setText(String.valueOf(orgi_memberIsManagersList.size()));
        binding.nickNameText.setText(TextUtils.isEmpty(groupUserNickName) ? UserInfo.getUserInfo().displayName() : groupUserNickName);
    }

    /** 成员标签页的数据 */
    public void resetMembersListUI() {
        // Posts a fresh copy of the list, so later clear and addAll calls on the field do not
        // change what was posted.
        groupSettingViewModel.groupInfoLiveData().postValue(new ArrayList<>(orgi_membersList));
    }

    /** 管理员宫格：群主可以增删管理员 */
    public void resetMamagerMembersListUI() {
        // Rebuilt from scratch on each call, so repeated calls never stack up duplicate tiles.
        memberIsManagersList.clear();
        // The owner gets 13 admins plus add and remove tiles, others get 15 admins, so the grid
        // never passes 15 tiles. For example, 20 admins as owner show 13 plus 2 tiles.
        int max = canEditGroupManagerSetting() ? 13 : 15;
        for (int i = 0; i < orgi_memberIsManagersList.size() && i < max; i++) {
            memberIsManagersList.add(orgi_memberIsManagersList.get(i));
        }
        if (canEditGroupManagerSetting()) {
            memberIsManagersList.add(GroupMemberInfo.optAdd());
            memberIsManagersList.add(GroupMemberInfo.optDel());
        }
        managerGridAdapter.notifyDataSetChanged();
    }

    /**
     * Lets code outside this class set the nickname and redraw.
     */
    public void setGroupUserNickName(String groupUserNickName) {
        this.groupUserNickName = groupUserNickName;
        resetUI();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok_right:
                EditGroupChatActivity.start(this, annContentStr, chatInfo);
                break;
            case R.id.ll_group_name:
                // Non-editors can tap the name row, but nothing opens for them.
                if (canEditGroupSetting()) {
                    ModifyFieldActivity.start_setGroupName(this, chatInfo.id, chatInfo.title);
                }
                break;
            case R.id.ll_group_notice:
            case R.id.group_ann_layout:
                // The last argument opens the editor in edit mode for editors and in read-only
                // mode for others; the summary case below does the same.
                ModifyFieldActivity.start_setGroupNotice(this, chatInfo.id, annContentStr, canEditGroupSetting());
                break;
            case R.id.group_summary_layout:
            case R.id.group_summary_layout_1:
                ModifyFieldActivity.start_setGroupSummary(this, chatInfo.id,
                        super_groupFullInfo == null ? "" : super_groupFullInfo.group_description, canEditGroupSetting());
                break;
            case R.id.ll_group_media:
                binding.viewPager.setCurrentItem(1);
                break;
            case R.id.ll_search:
            case R.id.ll_chat_history:
                ChatHistorySearchActivity.start(this, chatInfo, -1);
                break;
            case R.id.ll_group_settings:
                GroupChatManagerActivity.start(this, chatInfo);
                break;
            case R.id.group_member:
            case R.id.search_member_btn:
                // The chat goes under both "chat" and "chat2", and either group info may still be
                // null if its request has not answered.
                Bundle bundle = new Bundle();
                bundle.putParcelable("chat", chatInfo);
                bundle.putParcelable("chat2", chatInfo);
                bundle.putParcelable("super_groupInfo", super_groupInfo);
                bundle.putParcelable("SuperGroupFullInfo", super_groupFullInfo);
                startContainerActivity(MoreMemberActivity.class.getCanonicalName(), bundle);
                break;
            case R.id.share_link_layout:
            case R.id.share_link_layout_1:
                GroupInviteLinkActivity.start(this, chatInfo, super_groupFullInfo, canEditGroupSetting());
                break;
            case R.id.share_title:
            case R.id.share_title_1:
                copyInviteLink();
                break;
            case R.id.qr_img:
                viewModel.goQrcodeActivity(chatInfo, super_groupFullInfo);
                break;
            case R.id.group_niky_view:
            case R.id.group_niky_view_1:
                ModifyFieldActivity.start_setGroupNickName(this, chatInfo.id, groupUserNickName == null ? "" : groupUserNickName);
                break;
            case R.id.sb_darao:
            case R.id.close_notify_btn:
                muteSwitchClick();
                break;
            case R.id.ll_tousu:
                ReportActivity.start(this, chatInfo.title, chatInfo.superGroupId());
                break;
            case R.id.ll_group_logout:
                // The owner is offered disbanding, anyone else leaving; both need confirmation
                // first.
                if (isOwnerGroup()) {
                    confirm(getString(R.string.question_disband_group), this::deleteGroup);
                } else {
                    confirm(getString(R.string.leave_group_question), this::delAndLeft);
                }
                break;
            case R.id.add_member_btn:
                // Admins, a creator who is still a member, or members whose chat permissions allow
                // inviting may open the picker.
                if (canInvideMember()) {
                    ContactChooseActivity.startWithInviteMember(this, chatInfo.id, orgi_membersList);
                } else {
                    showErrorTip(getString(R.string.no_permission_invite_new_member));
                }
                break;
            case R.id.more_handle_btn:
                showMoreMenu(view);
                break;
        }
    }

    private void showMoreMenu(View view) {
        // menu ids: 9 find chat content, 10 disband group, 11 leave group
        MenuHelper menuHelper = new MenuHelper();
        // Entries are added in role-dependent order, so the handler maps the tapped position back
        // to its id instead of trusting the position.
        menuHelper.addMenu(9, getString(R.string.find_chat_content), MenuHelper.INVALID_RES_ID);
        if (isOwnerGroup()) {
            menuHelper.addMenu(10, getString(R.string.disband_the_group), MenuHelper.INVALID_RES_ID);
        } else {
            menuHelper.addMenu(11, getString(R.string.exit_group_chat), MenuHelper.INVALID_RES_ID);
        }
        new XPopup.Builder(this)
                .atView(view)
                .offsetY(0)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asAttachList(menuHelper.getTexts(), null, (position, text) -> {
                    int id = menuHelper.getId(position);
                    if (id == 9) {
                        ChatHistorySearchActivity.start(this, chatInfo, -1);
                    } else if (id == 10) {
                        confirm(getString(R.string.question_disband_group), this::deleteGroup);
                    } else if (id == 11) {
                        confirm(getString(R.string.leave_group_question), this::delAndLeft);
                    }
                })
                .show();
    }

    private void copyInviteLink() {
        // Nothing is copied while full info is missing or the link is empty.
        if (super_groupFullInfo == null || TextUtils.isEmpty(super_groupFullInfo.invite_link)) {
            showErrorTip(getString(R.string.group_link_not_set_to_reset));
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clipboard label is fixed; only the link text matters to whatever pastes it.
            clipboard.setPrimaryClip(ClipData.newPlainText("copyContent", super_groupFullInfo.invite_link));
            ToastUtils.showShort(getString(R.string.copied_text));
        }
    }

    /**
     * The action runs only on the positive button; cancel just dismisses.
     */
    private void confirm(String message, Runnable action) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_tip)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> action.run())
                .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void deleteGroup() {
        showProgress();
        // Disbanding is addressed by supergroup id, while leaving below uses the chat id.
        TelegramManager.getTelegramManager().deleteGroup(this, chatInfo.superGroupId(), new BackToMainBlock());
    }

    private void delAndLeft() {
        showProgress();
        TelegramManager.getTelegramManager().leaveGroup(this, chatInfo.id, new BackToMainBlock());
    }

    /** 解散或退出后回到主界面 */
    private class BackToMainBlock implements TgResultBlock<TgResponse> {
        @Override
        public void onResult(Map<String, Object> request, JsonObject response, TgResponse tgResponse) {
            // On failure the server's `errString` is shown; on success MainActivity is started and
            // this activity is not finished here.
            hideProgress();
            if (!tgResponse.ok) {
                showErrorTip(getString(R.string.request_error) + tgResponse.errString);
            } else {
                startActivity(new Intent(GroupChatSettingsSingleActivity.this, MainActivity.class));
            }
        }

        @Override
        public void onTimeout(Map<String, Object> request) {
            hideProgress();
            showErrorTip(getString(R.string.request_error));
        }
    }

    private void muteSwitchClick() {
        showProgress();
        // Sends the opposite of the current flag, so each tap toggles the server state.
        TelegramManager.getTelegramManager().toggleChatDisableNotification(this, chatInfo.id, !chatInfo.default_disable_notification,
                new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> request, JsonObject response, TgResponse tgResponse) {
                        hideProgress();
                        if (!tgResponse.ok) {
                            showErrorTip(getString(R.string.request_error) + tgResponse.errString);
                        }
                        // Runs after success or failure and redraws from the cached chat, so the
                        // controls show whatever state is stored rather than what the tap
                        // suggested.
                        syncChatInfo();
                    }

                    @Override
                    public void onTimeout(Map<String, Object> request) {
                        hideProgress();
                        showErrorTip(getString(R.string.request_error));
                        // On timeout the unchanged chatInfo is redrawn, which reverts the tapped
                        // controls.
                        resetUI();
                    }
                });
    }

    private void clickMember(GroupMemberInfo groupMemberInfo, boolean isManager) {
        // Add and remove tiles are placeholders made by GroupMemberInfo, not real users.
        // `isManager` picks between the admin and member variants of each picker.
        if (groupMemberInfo.isOptAdd()) {
            if (isManager) {
                ContactChooseActivity.startWithAddManager(this, chatInfo.id, orgi_membersList, orgi_memberIsManagersList);
            } else {
                ContactChooseActivity.startWithInviteMember(this, chatInfo.id, orgi_membersList);
            }
            return;
        }
        if (groupMemberInfo.isOptDel()) {
            if (isManager) {
                ContactChooseActivity.startWithRemoveManager(this, chatInfo.id, orgi_memberIsManagersList);
            } else {
                ContactChooseActivity.startWithRemoveMember(this, chatInfo.id, orgi_membersList, orgi_memberIsManagersList);
            }
            return;
        }
        // Tapping oneself opens the personal data screen instead of a contact page.
        if (groupMemberInfo.user_id == UserInfo.getUserInfo().id) {
            startContainerActivity(PersonalDataFragment.class.getCanonicalName());
            return;
        }
        // Only users found in the local contact cache open a detail page; anyone else is ignored.
        UserInfo userInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(groupMemberInfo.user_id);
        if (userInfo == null) {
            return;
        }
        if (canEditGroupSetting()) {
            ContactDetailSingleActivity.start(this, userInfo, chatInfo.id, true);
        } else {
            // Non-editors get a flag that is true when permissions are missing or private messages
            // are banned.
            ContactDetailSingleActivity.start(this, userInfo, chatInfo.permissions == null || chatInfo.permissions.banWhisper);
        }
    }

    private void syncChatInfo() {
        // Keeps the current object when the cache has nothing for this id, then redraws either
        // way.
        ChatInfo local = TelegramManager.getTelegramManager().getTgData().chatInfo(chatInfo.id);
        if (local != null) {
            chatInfo = local;
        }
        resetUI();
    }

    private void checkUserChatState() {
        TelegramManager.getTelegramManager().getSuperGroupInfo(this, chatInfo.superGroupId(), new TgResultBlock<SuperGroupInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, SuperGroupInfo superGroupInfo) {
                if (superGroupInfo != null) {
                    super_groupInfo = superGroupInfo;
                    // The grid is rebuilt because owner status changes both the tile cap and the
                    // add and remove tiles.
                    resetMamagerMembersListUI();
                    resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        });
    }

    private void syncFullGroupInfo() {
        TelegramManager.getTelegramManager().getSuperGroupFullInfo(this, chatInfo.superGroupId(), new TgResultBlock<SuperGroupFullInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, SuperGroupFullInfo superGroupFullInfo) {
                if (superGroupFullInfo != null) {
                    super_groupFullInfo = superGroupFullInfo;
                    resetUI();
                    // The three member loads start only after full info arrives, so a failed or
                    // timed-out full-info request leaves every member list empty.
                    getSuperMembers();
                    getSuperAdminMembers();
                    getTotalSuperMembers();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        });
    }

    private void syncGroupNotice() {
        TelegramManager.getTelegramManager().getGroupNotice(this, chatInfo.id, new TgResultBlock<MessageInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, MessageInfo messageInfo) {
                if (messageInfo != null) {
                    // No resetUI follows, because the notice text is shown only on screens opened
                    // from clicks.
                    String content = messageInfo.toString();
                    // strip a leading "@all" mention from the notice text
                    if (content.startsWith("@所有人 ")) {
                        // "@所有人 " is five characters and "@所有人" is four, so the longer,
                        // space-ending form is checked first and each substring drops exactly the
                        // prefix.
                        content = content.substring(5);
                    } else if (content.startsWith("@所有人")) {
                        content = content.substring(4);
                    }
                    annContentStr = content;
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        });
    }

    private void resetGroupNickName() {
        TelegramManager.getTelegramManager().getGroupMember(this, chatInfo.id, UserInfo.getUserInfo().id, new TgResultBlock<GroupMemberInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, GroupMemberInfo info) {
                // A null member reply falls back to the account's display name rather than leaving
                // the field null.
                groupUserNickName = info == null ? UserInfo.getUserInfo().displayName() : info.nickname;
                resetUI();
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        });
    }

    /** 最近的成员，给成员标签页 */
    public void getSuperMembers() {
        // Loads only the first 200 recent members, for the member tab and the pickers.
        TelegramManager.getTelegramManager().getSuperGroupMembers(this, chatInfo.id, chatInfo.superGroupId(), "supergroupMembersFilterRecent",
                null, 0, PAGE_SIZE, new TgResultBlock<List<GroupMemberInfo>>() {
                    @Override
                    public void onResult(Map<String, Object> request, JsonObject response, List<GroupMemberInfo> memberList) {
                        if (memberList != null) {
                            orgi_membersList.clear();
                            orgi_membersList.addAll(memberList);
                            resetMembersListUI();
                            resetUI();
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> request) {
                    }
                });
    }

    public void getSuperAdminMembers() {
        // Loads up to 200 admins, replacing the previous list only when a reply arrives.
        TelegramManager.getTelegramManager().getSuperGroupMembers(this, chatInfo.id, chatInfo.superGroupId(), "supergroupMembersFilterAdministrators",
                null, 0, PAGE_SIZE, new TgResultBlock<List<GroupMemberInfo>>() {
                    @Override
                    public void onResult(Map<String, Object> request, JsonObject response, List<GroupMemberInfo> memberList) {
                        if (memberList != null) {
                            orgi_memberIsManagersList.clear();
                            orgi_memberIsManagersList.addAll(memberList);
                            resetMamagerMembersListUI();
                            resetUI();
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> request) {
                    }
                });
    }

    /** 全部成员（分页取完），用来统计在线人数 */
    public void getTotalSuperMembers() {
        // Starts at offset 0 with a fresh accumulator that every recursive call shares.
        loadTotalMembers(0, new ArrayList<>());
    }

    private void loadTotalMembers(int offset, List<GroupMemberInfo> loaded) {
        TelegramManager.getTelegramManager().getSuperGroupMembers(this, chatInfo.id, chatInfo.superGroupId(), "supergroupMembersFilterRecent",
                null, offset, PAGE_SIZE, new TgResultBlock<List<GroupMemberInfo>>() {
                    @Override
                    public void onResult(Map<String, Object> request, JsonObject response, List<GroupMemberInfo> memberList) {
                        // A null page abandons the load, and groupMemberInfos keeps its previous
                        // contents.
                        if (memberList == null) {
                            return;
                        }
                        loaded.addAll(memberList);
                        // A full page may mean more members, so the next request starts after it.
                        // For example, 450 members load as 200 at offset 0, 200 at offset 200,
                        // then 50 at 400, which stops. With exactly 400, a final empty page ends
                        // it.
                        if (memberList.size() >= PAGE_SIZE) {
                            loadTotalMembers(offset + memberList.size(), loaded);
                        } else {
                            // The shared list is replaced only once all pages are in, so the
                            // online count never sees a partial load.
                            groupMemberInfos.clear();
                            groupMemberInfos.addAll(loaded);
                            resetUI();
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> request) {
                    }
                });
    }

    private boolean canInvideMember() {
        // Editors can always invite; others depend on the chat's `can_invite_users` permission.
        return canEditGroupSetting() || (chatInfo.permissions != null && chatInfo.permissions.can_invite_users);
    }

    private boolean canEditGroupSetting() {
        // False until the role has loaded or when status is missing.
        if (super_groupInfo != null && super_groupInfo.status != null) {
            TelegramManager.GroupMemberState memberState = super_groupInfo.status.getMemberState();
            if (memberState == TelegramManager.GroupMemberState.GroupMemberState_Administrator) {
                return true;
            }
            if (memberState == TelegramManager.GroupMemberState.GroupMemberState_Creator) {
                // A creator counts only while still a member; admins pass with no membership
                // check.
                return super_groupInfo.status.is_member;
            }
        }
        return false;
    }

    private boolean canEditGroupManagerSetting() {
        return isOwnerGroup();
    }

    private boolean isOwnerGroup() {
        // Owner means creator status while still a member; disbanding and admin-grid editing
        // depend on it.
        return super_groupInfo != null && super_groupInfo.status != null
                && super_groupInfo.status.getMemberState() == TelegramManager.GroupMemberState.GroupMemberState_Creator
                && super_groupInfo.status.is_member;
    }
}
