/*
 * Shows and edits the settings of one supergroup chat, receiving a ChatInfo through the intent and
 * rebuilding the screen from three async sources: the cached chat, the caller's membership status,
 * and the full group info plus its recent and administrator member lists. Each TelegramManager
 * callback stores its piece in a field and calls resetUI, which redraws everything from whatever
 * has arrived so far, so results may come back in any order. Permission checks read the stored
 * membership status, so edit controls stay hidden until that status is loaded. Clicks open other
 * screens, pop up a report/search/disband/leave menu, or send mute, disband and leave requests.
 */
package com.ja.openchat.ui.chat.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityGroupChatSettingsNewBinding;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.contact.ContactChooseActivity;
import com.ja.openchat.ui.contact.ContactDetailSingleActivity;
import com.ja.openchat.ui.contact.search.ChatHistorySearchActivity;
import com.ja.openchat.ui.me.PersonalDataFragment;
import com.ja.openchat.ui.message.adapter.SimpleFragmentPagerAdapter;
import com.ja.openchat.ui.report.ReportActivity;
import com.ja.openchat.viewmodels.GroupChatSettingNewViewModel;
import com.ja.openchat.viewmodels.GroupSettingViewModel;
import com.ja.openchat.views.menu.MenuHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;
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
 * Tabbed group details screen that also acts as the click listener for its own header, toolbar and
 * settings rows; the member tab fragments receive the chat at creation time.
 */
public class GroupChatSettingsNewActivity extends BaseActivity<ActivityGroupChatSettingsNewBinding, GroupChatSettingNewViewModel> implements View.OnClickListener{

    /**
     * Current chat; replaced by the cached ChatInfo from the manager's data store whenever
     * syncChatInfo finds one, so it can point to a different object than the intent supplied.
     */
    public ChatInfo chatInfo;
    /**
     * Pinned message used as the group notice; null until syncGroupNotice gets a non-null result.
     */
    private MessageInfo lastPinnedMsg;
    /**
     * Keeps the ChatInfo read from the intent, because chatInfo may later be swapped for the
     * cached object; clickMember reads id and permissions from this one.
     */
    public ChatInfo chatInfo2;
    /**
     * Request code passed to startActivityForResult by start.
     */
    public static final int Group_Chat_Settings_Request = 100;
    /**
     * Result code value one above the request code, giving 101.
     */
    public static final int Group_Chat_Settings_Result_To_Quit_Group =  Group_Chat_Settings_Request + 1;
    /**
     * Second view model, obtained with the default provider, whose live data receives the recent
     * member list.
     */
    private GroupSettingViewModel groupSettingViewModel;

    /**
     * Full group info holding the invite link and description; null until realRequestFullGroupInfo
     * succeeds.
     */
    public SuperGroupFullInfo super_groupFullInfo;
    /**
     * Basic group info whose status gives the caller's member state for every permission check;
     * null until checkUserChatState succeeds.
     */
    public SuperGroupInfo super_groupInfo;

    /**
     * Recent members from the last successful fetch, used for the online count and handed to the
     * invite and remove choosers.
     */
    private List<GroupMemberInfo> orgi_membersList = new ArrayList<>();
    /**
     * Administrators from the last successful fetch, handed to the manager add and remove
     * choosers.
     */
    private List<GroupMemberInfo> orgi_memberIsManagersList = new ArrayList<>();
    /**
     * True while a full info sync has been started in this resumed period; onResume skips another
     * sync while it is set and onPause clears it.
     */
    private boolean isRequestsyncFullGroupInfo = false;
    /**
     * Copy of the recent member list whose size is shown as the member total.
     */
    private List<GroupMemberInfo> groupMemberInfos = new ArrayList<GroupMemberInfo>();

    private int offset = 0;
    /**
     * Notice text with any leading mention removed; stays null until a pinned message is loaded,
     * and is passed as is to the notice editor and the edit screen.
     */
    private String annContentStr = null;
    private String summerContentStr = null;

    /**
     * Caller's nickname inside this group; when empty resetUI falls back to the account display
     * name.
     */
    private String groupUserNickName = null;

    /**
     * Launches the screen for a result with request code 100, putting the chat under the "chat"
     * extra that initView reads back.
     */
    public static void start(final Activity activity,ChatInfo chatInfo){
        Intent intent = new Intent();
        intent.setClass(activity,GroupChatSettingsNewActivity.class);
        intent.putExtra("chat",chatInfo);
        activity.startActivityForResult(intent,Group_Chat_Settings_Request);
    }

    /**
     * Reads the chat, styles the toolbar, starts the async loads and builds the six tabs; the
     * loads must start after setContext and after the second view model exists, since their
     * callbacks use both.
     */
    @Override
    public void initView() {
        super.initView();
        binding.toolbar.tvBarTitle.setText(getString(R.string.group_details));
        // Without an intent an empty ChatInfo is used, so the later calls read its default id.
        if (getIntent() != null) {
            chatInfo = getIntent().getParcelableExtra("chat");
        } else {
            chatInfo = new ChatInfo();
        }
        // Both fields point to the intent object here; syncChatInfo just below may move only
        // chatInfo to the cached copy.
        this.chatInfo2 = this.chatInfo;

        binding.headerImageView.setTextSize(20);

        viewModel.setContext(this, binding);
        groupSettingViewModel = ViewModelProviders.of(this).get(GroupSettingViewModel.class);


        //设置编辑按钮样式，去掉边框，背景透明
        binding.toolbar.tvOkRight.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_shape));
        binding.toolbar.tvOkRight.setTextColor(ContextCompat.getColor(this, R.color.nav_btn_bg));
        binding.toolbar.tvOkRight.setText(getString(R.string.edit_text));
        binding.toolbar.ivBarBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        // syncChatInfo runs synchronously and draws once from cached data; the next three calls
        // return through callbacks that each redraw.
        syncChatInfo();
        checkUserChatState();
        syncFullGroupInfo();
        // Loads the caller's group nickname for the nickname row.
        resetGroupNickName();

        // tabs: members, media, files, voice, links, GIF
        List<Fragment> fragments = new ArrayList<>();
        // Created after syncChatInfo, so each tab gets the cached chat when one was found; the
        // index picks the tab kind.
        fragments.add(GroupSettingChildFragment.newInstance(0, this.chatInfo));
        fragments.add(GroupSettingChildFragment.newInstance(1, this.chatInfo));
        fragments.add(GroupSettingChildFragment.newInstance(2, this.chatInfo));
        fragments.add(GroupSettingChildFragment.newInstance(3, this.chatInfo));
        fragments.add(GroupSettingChildFragment.newInstance(4, this.chatInfo));
        fragments.add(GroupSettingChildFragment.newInstance(5, this.chatInfo));
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(this
                .getSupportFragmentManager(), fragments,
                new String[]{getString(R.string.member_text),
                        getString(R.string.media_text),
                        getString(R.string.file_text),
                        getString(R.string.voice_text),
                        getString(R.string.link_text),
                        "GIF"});
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count, here 6, keeps every tab alive instead of recreating it
        // while swiping.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.tablayout.setupWithViewPager(binding.viewPager);
        binding.headerImageView.setOnClickListener(this);
        binding.addMemberBtn.setOnClickListener(this);
        binding.closeNotifyBtn.setOnClickListener(this);
        binding.searchMemberBtn.setOnClickListener(this);
        binding.moreHandleBtn.setOnClickListener(this);
        binding.shareLinkLayout.setOnClickListener(this);
        binding.qrImg.setOnClickListener(this);
        binding.groupAnnLayout.setOnClickListener(this);
        binding.groupSummaryLayout.setOnClickListener(this);
        binding.toolbar.tvOkRight.setOnClickListener(this);
        binding.groupNikyView.setOnClickListener(this);

        // A missing config hides both the share row and the QR icon; resetUI later also hides the
        // QR icon when no invite link is set.
        AppConfigInfo appConfigInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();
        if(appConfigInfo != null && appConfigInfo.can_see_share){
            binding.shareLinkLayout.setVisibility(View.VISIBLE);
        }else{
            binding.shareLinkLayout.setVisibility(View.GONE);
        }

        if(appConfigInfo != null && appConfigInfo.can_see_qr_code){
            binding.qrImg.setVisibility(View.VISIBLE);
        }else{
            binding.qrImg.setVisibility(View.GONE);
        }

    }

    public void resetMembersListUI(){

    }
    public void resetMamagerMembersListUI(){

    }

    /**
     * Redraws the whole screen from the current fields and is safe to call before any async data
     * arrives: missing values fall back to placeholder strings and edit controls stay hidden.
     */
    public void resetUI() {
        binding.groupName.setText(this.chatInfo.title);
        binding.headerImageView.showGroup(this.chatInfo, XPopupUtils.dp2px(this, (int) this.getResources().getDimension(R.dimen.x70)));
        // The button is activated when notifications are off, and its label then names the action
        // of turning them back on.
        binding.closeNotifyBtn.setActivated(this.chatInfo.default_disable_notification);
        binding.closeNotifyBtn.setText(this.getString(this.chatInfo.default_disable_notification ? R.string.open_notifiy : R.string.off_annocement));
        canEditGroupSetting();
        // Counts members whose cached UserInfo reports online; for example 150 recent members with
        // 12 of them online gives 150 and 12 in the status text.
        int onlines = 0;
        if(this.orgi_membersList != null && this.orgi_membersList.size()> 0) {
            for (GroupMemberInfo groupMemberInfo : this.orgi_membersList) {
                UserInfo userInfo = UserInfo.getUserInfo(groupMemberInfo.user_id);
                if (userInfo != null && userInfo.isOnline()) {
                    onlines += 1;
                }
            }
        }
        AppConfigInfo appConfigInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();
        // Hidden only when a config exists and explicitly turns the count off; with no config the
        // count is shown.
        if(appConfigInfo != null && appConfigInfo.shown_online_members == false){
            binding.groupMemberStatusStr.setVisibility(View.GONE);
        }else {
            binding.groupMemberStatusStr.setVisibility(View.VISIBLE);
            // The total is the size of the fetched list, not a separate group count, so it only
            // covers the members the recent fetch returned.
            binding.groupMemberStatusStr.setText(String.format(this.getString(R.string.total_online_desc_text), this.groupMemberInfos.size(), onlines));
        }

        // The QR icon needs both an invite link and the config flag; without a link the
        // placeholder text replaces the URL.
        if (this.super_groupFullInfo != null && !TextUtils.isEmpty(this.super_groupFullInfo.invite_link)) {
            binding.qrImg.setVisibility(appConfigInfo != null && appConfigInfo.can_see_qr_code ? View.VISIBLE : View.GONE);
            binding.shareUrl.setText(this.super_groupFullInfo.invite_link);
        }else{
            binding.qrImg.setVisibility(View.GONE);
            binding.shareUrl.setText(getString(R.string.group_link_not_set));
        }
        // The summary view's text also feeds the summary editor in onClick, so the placeholder is
        // what it receives when no description exists.
        if(super_groupFullInfo != null
                && TextUtils.isEmpty(super_groupFullInfo.group_description) == false ) {
            binding.summaryContent.setText(super_groupFullInfo.group_description);
        }
        else{

            binding.summaryContent.setText(getString(R.string.group_introduction_not_set));
        }

        // The arrows and the toolbar edit button follow the same edit right, so all stay hidden
        // until the membership status arrives.
        if (canEditGroupSetting()) {
            binding.summaryArrow.setVisibility(View.VISIBLE);
            binding.annContentArrow.setVisibility(View.VISIBLE);
            binding.toolbar.tvOkRight.setVisibility(View.VISIBLE);

        } else {
            binding.summaryArrow.setVisibility(View.GONE);
            binding.annContentArrow.setVisibility(View.GONE);
            binding.toolbar.tvOkRight.setVisibility(View.GONE);
        }

        // An empty stored nickname, including a null one from the member lookup, falls back to the
        // account display name.
        if(TextUtils.isEmpty(groupUserNickName)){
            binding.nickNameText.setText(UserInfo.getUserInfo().displayName());
        }else{
            binding.nickNameText.setText(groupUserNickName);
        }
    }

    /**
     * Stores a new group nickname and redraws so the nickname row shows it at once.
     */
    public void setGroupUserNickName(String groupUserNickName) {
        this.groupUserNickName = groupUserNickName;
        resetUI();
    }

    /**
     * Editors may always invite; others need can_invite_users in the current chat's permissions,
     * and null permissions mean no.
     */
    private boolean canInvideMember(){
        boolean can = canEditGroupSetting();
        if(can){
            return can;
        }
        else{
            if(this.chatInfo.permissions != null && this.chatInfo.permissions.can_invite_users){
                return true;
            }
        }
        return false;

    }

    /**
     * Routes clicks from the views registered in initView by view id; each branch reads the
     * current fields, so results depend on which async loads have finished.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_title:
                if (super_groupFullInfo != null && !TextUtils.isEmpty(super_groupFullInfo.invite_link)) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {

                        ClipData clip = ClipData.newPlainText("copyContent", super_groupFullInfo.invite_link);
                        clipboard.setPrimaryClip(clip);

                        ToastUtils.showShort(getString(R.string.copied_text));

                    }

                } else {
                    showErrorTip(this.getString(R.string.group_link_not_set_to_reset));
                }
                break;
            // Opens the invite link screen with the full info, which may still be null, and
            // whether the caller can edit.
            case R.id.share_link_layout:
                GroupInviteLinkActivity.start(this,chatInfo,super_groupFullInfo,canEditGroupSetting());
                break;
            // Builds the menu for each click so it reflects the current config and owner status;
            // ids instead of positions identify entries because optional entries shift positions.
            case R.id.more_handle_btn:
                // menu ids: 8 report, 9 find chat content, 10 disband group, 11 leave group
                MenuHelper menuHelper = new MenuHelper();
                AppConfigInfo appConfigInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();
                if(appConfigInfo != null && appConfigInfo.can_see_complaint){
                    menuHelper.addMenu(8,getString(R.string.complaint_text));
                }
                menuHelper.addMenu(9,getString(R.string.find_chat_content));
                // The owner is offered disbanding instead of leaving; isOwnerGroup is false until
                // the membership status loads, so leaving is shown until then.
                if(isOwnerGroup()){
                    menuHelper.addMenu(10,getString(R.string.disband_the_group));
                }else{
                    menuHelper.addMenu(11,getString(R.string.exit_group_chat));
                }

                new XPopup.Builder(this)
                        .atView(view)
                        .offsetY(0)
                        .hasShadowBg(false)
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .asAttachList(menuHelper.getTexts(), null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Maps the tapped position back to the id it was added
                                        // with.
                                        int id = menuHelper.getId(position);
                                        if(id == 8){

                                            ReportActivity.start(GroupChatSettingsNewActivity.this
                                                    ,GroupChatSettingsNewActivity.this.chatInfo.title
                                                    ,GroupChatSettingsNewActivity.this.chatInfo.superGroupId());
                                        }
                                        else if(id == 9) {
                                            ChatHistorySearchActivity.start(GroupChatSettingsNewActivity.this, chatInfo,
                                                    -1);
                                        }
                                        else if(id == 10) {
                                            deleteGroupConfirm();
                                        }
                                        else if(id == 11) {
                                            delAndLeftConfirm();
                                        }

                                    }
                                })
                        .show();
                break;
            // Opens the notice editor with the stripped notice text and the edit right.
            case R.id.group_ann_layout:
                ModifyFieldActivity.start_setGroupNotice(this,this.chatInfo.id,this.annContentStr,canEditGroupSetting());
                break;
            // Passes the summary text currently on screen rather than the stored description.
            case R.id.group_summary_layout:
                ModifyFieldActivity.start_setGroupSummary(this,this.chatInfo.id,binding.summaryContent.getText().toString(),canEditGroupSetting());
                break;
            // Sends both chat objects and both group info objects, either of which may still be
            // null, to the member list screen.
            case R.id.search_member_btn:
                Bundle bundle = new Bundle();
                bundle.putParcelable("chat",this.chatInfo);
                bundle.putParcelable("chat2",this.chatInfo2);
                bundle.putParcelable("super_groupInfo",this.super_groupInfo);
                bundle.putParcelable("SuperGroupFullInfo",this.super_groupFullInfo);
                startContainerActivity(MoreMemberActivity.class.getCanonicalName(),bundle);
                break;
            // Sends the mute toggle request; the button updates only after the request returns.
            case R.id.close_notify_btn:
                muteSwitchClick();
                break;
            // Passes the current members so the chooser knows who is already in the group.
            case R.id.add_member_btn:{
                    boolean can = this.canInvideMember();
                    if(can){
                        ContactChooseActivity.startWithInviteMember(this,this.chatInfo.id,this.orgi_membersList);
                    }else{
                        showErrorTip(this.getString(R.string.no_permission_invite_new_member));
                    }
                }
                break;
            case R.id.qr_img:
                viewModel.goQrcodeActivity(this.chatInfo,super_groupFullInfo);
                break;
            case R.id.group_niky_view:
                // A null nickname is sent as an empty string.
                ModifyFieldActivity.start_setGroupNickName(this,this.chatInfo.id,this.groupUserNickName == null?"":this.groupUserNickName);
                break;
            // Opens the edit screen with the stripped notice text, which may be null.
            case R.id.tv_ok_right:
                EditGroupChatActivity.start(this,this.annContentStr,this.chatInfo);
                break;
        }
    }

    /**
     * Asks for confirmation before disbanding; cancel only dismisses the dialog.
     */
    private void deleteGroupConfirm(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_tip).setMessage(this.getString(R.string.question_disband_group));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                deleteGroup();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Disbands by supergroup id, not chat id, with a progress indicator that each callback hides.
     */
    private void deleteGroup(){
        this.showProgress();
        // The failure message joins the generic error string with the server's error text.
        TelegramManager.getTelegramManager().deleteGroup(this, this.chatInfo.superGroupId(), new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> query, JsonObject result, TgResponse response) {
                hideProgress();
                if (!response.ok) {
                    showErrorTip(getString(R.string.request_error) + response.errString);
                } else {
                    // On success opens MainActivity; this screen is not finished here.
                    Intent intent = new Intent(GroupChatSettingsNewActivity.this
                            , MainActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> query) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });

    }

    /**
     * Asks to set the notification flag to the opposite of the cached value, for example off when
     * it is currently on.
     */
    private void muteSwitchClick() {
        showProgress();
        TelegramManager.getTelegramManager().toggleChatDisableNotification(this, this.chatInfo.id, this.chatInfo.default_disable_notification ? false : true, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> query, JsonObject result, TgResponse response) {
                hideProgress();
                if (!response.ok) {
                    showErrorTip(getString(R.string.request_error) + response.errString);
                    // The cached chat is unchanged after a failure, so redrawing restores the
                    // button to its previous state.
                    resetUI();
                } else {

                    // Reloads the cached chat, which resetUI then uses for the button label and
                    // state.
                    syncChatInfo();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> query) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
                resetUI();
            }
        });
    }

    /**
     * Asks for confirmation before leaving; cancel only dismisses the dialog.
     */
    private void delAndLeftConfirm(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_tip).setMessage(this.getString(R.string.leave_group_question));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                delAndLeft();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Leaves by chat id, unlike disbanding, which uses the supergroup id; success opens
     * MainActivity.
     */
    private void delAndLeft() {
        this.showProgress();
        TelegramManager.getTelegramManager().leaveGroup(this, this.chatInfo.id, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> query, JsonObject result, TgResponse response) {
                hideProgress();
                if (!response.ok) {
                    showErrorTip("退出群组失败，请稍后重试, " + response.errString);
                } else {

                    Intent intent = new Intent(GroupChatSettingsNewActivity.this
                            , MainActivity.class);
                    startActivity(intent);

                }
            }

            @Override
            public void onTimeout(Map<String, Object> query) {
                GroupChatSettingsNewActivity.this.hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    /**
     * Replaces chatInfo with the manager's cached entry for the same id when one exists, keeping
     * the old object otherwise, then redraws.
     */
    private void syncChatInfo(){
        if(this.chatInfo != null){
            ChatInfo chatInfo = TelegramManager.getTelegramManager().getTgData().chatInfo(this.chatInfo.id);
            if(chatInfo != null){
                this.chatInfo = chatInfo;
            }
        }
        resetUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles a tap on a member tile: add and remove tiles open the matching chooser, either the
     * manager or member variant, and real members open a profile screen.
     */
    public void clickMember(GroupMemberInfo groupMemberInfo, boolean isManager) {
        if(groupMemberInfo.isOptAdd()){
            if(isManager){
                ContactChooseActivity.startWithAddManager(GroupChatSettingsNewActivity.this,this.chatInfo.id,this.orgi_membersList,this.orgi_memberIsManagersList);
            }else {
                ContactChooseActivity.startWithInviteMember(GroupChatSettingsNewActivity.this,this.chatInfo.id,this.orgi_membersList);
            }
        }
        else if(groupMemberInfo.isOptDel()){
            // Removing managers only needs the manager list, while removing members also receives
            // the managers.
            if(isManager){
                ContactChooseActivity.startWithRemoveManager(GroupChatSettingsNewActivity.this,this.chatInfo.id,this.orgi_memberIsManagersList);
            }else {
                ContactChooseActivity.startWithRemoveMember(GroupChatSettingsNewActivity.this, this.chatInfo.id,this.orgi_membersList,this.orgi_memberIsManagersList);
            }
        }
        else{
            // Members not found among the cached contacts are ignored.
            UserInfo userInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(groupMemberInfo.user_id);
            if (userInfo == null) {
                return;
            }
            // Tapping yourself opens your own profile data instead of a contact page.
            if(groupMemberInfo.user_id == UserInfo.getUserInfo().id){
                startContainerActivity(PersonalDataFragment.class.getCanonicalName());
            }
            else{
                // Administrators and creators open the contact page with the chat id and admin
                // flag; everyone else goes to the plain contact page below.
                boolean isSuperOrAdmin = false;
                if(this.super_groupInfo != null && this.super_groupInfo.status != null){
                    TelegramManager.GroupMemberState memberState = this.super_groupInfo.status.getMemberState();
                    if(memberState == TelegramManager.GroupMemberState.GroupMemberState_Administrator
                            || memberState == TelegramManager.GroupMemberState.GroupMemberState_Creator){
                        isSuperOrAdmin = true;
                        ContactDetailSingleActivity.start(GroupChatSettingsNewActivity.this, userInfo,this.chatInfo2.id, isSuperOrAdmin);
                    }
                }
                boolean canwhisper = true;
                // Whisper is blocked when the intent chat has no permissions or bans it, and the
                // flag is passed inverted.
                if(this.chatInfo2.permissions == null || this.chatInfo2.permissions.banWhisper){
                    canwhisper = false;
                }
                // Skipped after the admin branch so only one contact page opens.
                if(!isSuperOrAdmin){
                    ContactDetailSingleActivity.start(GroupChatSettingsNewActivity.this, userInfo, !canwhisper);
                }

            }
        }
    }

    /**
     * Refreshes the notice each time the screen returns and reloads the full info only when no
     * sync has started since the last pause; on first display initView has already set the flag,
     * so no second request is made.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resetNoticeInfo();
        syncGroupNotice();
        if(!isRequestsyncFullGroupInfo){
            syncFullGroupInfo();
        }
    }

    /**
     * Fetches recent members with the arguments 0 and 200 and replaces both member lists from the
     * result.
     */
    public void getSuperMembers(){
        String filter = "supergroupMembersFilterRecent";
        TelegramManager.getTelegramManager().getSuperGroupMembers(this, this.chatInfo.id, this.chatInfo.superGroupId(), filter, null, 0, 200, new TgResultBlock<List<GroupMemberInfo>>() {
            @Override
            public void onResult(Map<String, Object> query, JsonObject result, List<GroupMemberInfo> memberList) {
                // A null list leaves the previous members in place; an empty list clears them.
                if (memberList != null) {
                    orgi_membersList.clear();
                    if(memberList.size() > 0){
                        orgi_membersList.addAll(memberList);
                    }
                    groupMemberInfos.clear();
                    groupMemberInfos.addAll(memberList);
                    // postValue hands the list to the live data whatever thread the callback runs
                    // on.
                    groupSettingViewModel.groupInfoLiveData().postValue(orgi_membersList);
                    resetMembersListUI();
                    resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> query) {

            }
        });
    }

    /**
     * Looks up the caller's own member entry to show their group nickname.
     */
    private void resetGroupNickName(){
        TelegramManager.getTelegramManager().getGroupMember(this,this.chatInfo.id,UserInfo.getUserInfo().id, new TgResultBlock<GroupMemberInfo>() {
            @Override
            public void onResult(Map<String, Object> query, JsonObject result, GroupMemberInfo info) {
                // No member entry means the display name is used; an entry with an empty nickname
                // is handled by resetUI's fallback.
                groupUserNickName = info == null?UserInfo.getUserInfo().displayName():info.nickname;
                resetUI();
            }

            @Override
            public void onTimeout(Map<String, Object> query) {

            }
        });
    }

    /**
     * Draws the notice row from the pinned message, or the not set text when none has loaded yet.
     */
    private void resetNoticeInfo(){
        if(this.lastPinnedMsg != null){
            String content = this.lastPinnedMsg.toString();
            // strip a leading "@all" mention from the notice text
            if(content.startsWith("@所有人 ")){
                // Removes five characters when the mention has a trailing space and four when it
                // does not; the longer form is checked first so the space is not left at the
                // start.
                content = content.substring(5);
            }else if(content.startsWith("@所有人")){
                content = content.substring(4);
            }
            // Only stored when a message exists, so the editors receive null when there is no
            // notice.
            this.annContentStr = content;
            binding.annContent.setText(content);
        }
        else{
            binding.annContent.setText(getString(R.string.not_set));
        }
    }

    /**
     * Fetches the pinned notice; a null result or a timeout keeps the previous notice.
     */
    private void syncGroupNotice(){
        TelegramManager.getTelegramManager().getGroupNotice(this, this.chatInfo.id, new TgResultBlock<MessageInfo>() {
            @Override
            public void onResult(Map<String, Object> query, JsonObject result, MessageInfo messageInfo) {
                if(messageInfo != null){
                    GroupChatSettingsNewActivity.this.lastPinnedMsg = messageInfo;
                    resetNoticeInfo();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> query) {

            }
        });
    }

    /**
     * Clearing the flag lets the next onResume run a fresh full info sync.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.isRequestsyncFullGroupInfo = false;

    }

    /**
     * Loads the basic group info whose status drives the edit, invite and owner checks, then
     * redraws.
     */
    private void checkUserChatState(){

        TelegramManager.getTelegramManager().getSuperGroupInfo(this, this.chatInfo.superGroupId(), new TgResultBlock<SuperGroupInfo>() {
            @Override
            public void onResult(Map<String, Object> query, JsonObject result, SuperGroupInfo superGroupInfo) {
                if(superGroupInfo != null){
                    super_groupInfo = superGroupInfo;
                    GroupChatSettingsNewActivity.this.resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> query) {

            }
        });
    }

    /**
     * Starts the full info chain: notice request, then full info, then both member lists.
     */
    private void syncFullGroupInfo(){
        this.isRequestsyncFullGroupInfo = true;
        // The notice response is not stored here; either result or a timeout moves on to the full
        // info request.
        TelegramManager.getTelegramManager().getGroupNotice(this, this.chatInfo.id, new TgResultBlock<MessageInfo>() {
            @Override
            public void onResult(Map<String, Object> query, JsonObject result, MessageInfo info) {
                realRequestFullGroupInfo();

            }

            @Override
            public void onTimeout(Map<String, Object> query) {
                realRequestFullGroupInfo();

            }
        });

    }

    /**
     * Stores the full info and redraws; both member fetches start only after this succeeds, so a
     * timeout or null result leaves the member lists empty.
     */
    private void realRequestFullGroupInfo(){
        TelegramManager.getTelegramManager().getSuperGroupFullInfo(this, this.chatInfo.superGroupId(), new TgResultBlock<SuperGroupFullInfo>() {
            @Override
            public void onResult(Map<String, Object> query, JsonObject result, SuperGroupFullInfo superGroupFullInfo) {
                if(superGroupFullInfo != null){
                    GroupChatSettingsNewActivity.this.super_groupFullInfo = superGroupFullInfo;
                    GroupChatSettingsNewActivity.this.resetUI();
                    getSuperMembers();
                    getSuperAdminMembers();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> query) {

            }
        });
    }

    /**
     * Same request as getSuperMembers with the administrators filter, replacing only the manager
     * list.
     */
    public void getSuperAdminMembers(){
        String filter = "supergroupMembersFilterAdministrators";
        TelegramManager.getTelegramManager().getSuperGroupMembers(this, this.chatInfo.id, this.chatInfo.superGroupId(), filter, null, 0, 200, new TgResultBlock<List<GroupMemberInfo>>() {
            @Override
            public void onResult(Map<String, Object> query, JsonObject result, List<GroupMemberInfo> memberList) {
                // A null list keeps the previous managers and an empty one clears them.
                if (memberList != null) {
                    orgi_memberIsManagersList.clear();
                    if(memberList.size() > 0){
                        orgi_memberIsManagersList.addAll(memberList);
                    }
                    resetMamagerMembersListUI();
                    resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> query) {

            }
        });
    }

    /**
     * Administrators can always edit; a creator only while still marked as a member, and every
     * other state or missing status gives false.
     */
    private boolean canEditGroupSetting(){
        boolean can = false;
        if(this.super_groupInfo != null && this.super_groupInfo.status != null) {
            TelegramManager.GroupMemberState memberState = this.super_groupInfo.status.getMemberState();
            switch (memberState) {
                case GroupMemberState_Administrator:
                    can = true;
                    break;
                // Falls into the break, so the creator case ends here without reaching any other
                // case.
                case GroupMemberState_Creator: {
                    if (this.super_groupInfo.status.is_member) {
                        can = true;
                    }
                }
                break;
            }

        }
        return can;
    }

    /**
     * Grants manager editing only to a creator who is still a member; false while the status is
     * unknown.
     */
    private boolean canEditGroupManagerSetting(){
        boolean can = false;
        if(this.super_groupInfo != null && this.super_groupInfo.status != null) {
            TelegramManager.GroupMemberState memberState = this.super_groupInfo.status.getMemberState();
            switch (memberState) {
                case GroupMemberState_Creator: {
                    if (this.super_groupInfo.status.is_member) {
                        can = true;
                    }
                }
                break;
            }

        }
        return can;
    }

    /**
     * Same rule as the manager check: a creator who is still a member; it picks disband over leave
     * in the menu.
     */
    private boolean isOwnerGroup(){
        boolean can = false;
        if(this.super_groupInfo != null && this.super_groupInfo.status != null) {
            TelegramManager.GroupMemberState memberState = this.super_groupInfo.status.getMemberState();
            switch (memberState) {
                case GroupMemberState_Creator: {
                    if (this.super_groupInfo.status.is_member) {
                        can = true;
                    }
                }
                break;
            }

        }
        return can;
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Builds the main view model through the app factory, unlike the default provider used for the
     * second one.
     */
    @Override
    public GroupChatSettingNewViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(this.getApplication())).get(GroupChatSettingNewViewModel.class);
    }

    /**
     * Layout that backs the generated binding type of this screen.
     */
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_group_chat_settings_new;
    }

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    @Override
    public int initVariableId() {
        return 3;
    }
}
