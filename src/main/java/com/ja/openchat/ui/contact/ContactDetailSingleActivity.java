/*
 * Shows the profile screen for one user, built from a UserInfo, an optional chat id and two flags
 * read from the launching intent. initView wires the views and then starts several independent
 * TelegramManager requests: organization info for the viewed and the logged-in user, the private
 * chat, the invite path, and the user's extra profile and posts. Most of these callbacks store
 * their result in a field and call resetUI, which derives every visibility and label from the
 * current field values, so responses may arrive in any order. mChatInfo is set only once
 * requestChatInfo resolves, and the full-info request and several click actions need it, so they
 * do nothing until it exists. Click handlers either open other screens or send block, mute, add
 * and delete requests, then repaint from updated state.
 */
package com.ja.openchat.ui.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityContactDetailSingleBinding;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.chat.ForwardActivity;
import com.ja.openchat.ui.chat.SettingBackgroudActivity;
import com.ja.openchat.ui.contact.search.ChatHistorySearchActivity;
import com.ja.openchat.ui.found.CircleDetailActivity;
import com.ja.openchat.ui.me.MyAlbumFragment;
import com.ja.openchat.ui.me.PersonalDataFragment;
import com.ja.openchat.ui.message.adapter.SimpleFragmentPagerAdapter;
import com.ja.openchat.ui.report.ReportActivity;
import com.ja.openchat.viewmodels.ContactDetailSingleViewModel;
import com.ja.openchat.views.AttachCopyPopupView;
import com.ja.openchat.views.ChatUserDialog;
import com.ja.openchat.views.ContactGroupSendDialog;
import com.ja.openchat.views.menu.MenuHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.circle.BlogListInfo;
import com.zy.openchat.core.model.circle.CircleVisibleType;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.group.GroupMemberInfo;
import com.zy.openchat.core.model.group.GroupSendInfo;
import com.zy.openchat.core.model.group.LocalMessageInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageContent;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.user.MobileContactInfo;
import com.zy.openchat.core.model.user.OrgUserInfo;
import com.zy.openchat.core.model.user.UserFullInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.user.UserMyInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.ContactUtils;
import com.zy.openchat.util.UserTagHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as its own click and long-click listener for the profile views. The fields below are filled
 * once from the intent in initView or later by asynchronous callbacks, and resetUI reads all of
 * them on every repaint.
 */
public class ContactDetailSingleActivity extends BaseActivity<ActivityContactDetailSingleBinding, ContactDetailSingleViewModel> implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The viewed user, taken from the "user" intent extra. When it is null, most requests and view
     * setup are skipped.
     */
    public UserInfo user;
    /**
     * Organization info for the viewed user. requestOrgUserInfo sets it only when a non-null
     * result arrives, and canAddFriend reads it when the add-friend whitelist is on.
     */
    private OrgUserInfo orgUserInfo;
    /**
     * Organization info for the logged-in user. getLoginOrgUserInfo stores whatever comes back,
     * including null.
     */
    private OrgUserInfo loginOrgUserInfo;
    /**
     * When true and chatId is non-zero, requestInvite looks up who invited this user into that
     * chat.
     */
    private boolean toShowInvidePath = false;
    /**
     * Text filled by resetInvidePath from the inviter lookup.
     */
    private String invidePath;
    /**
     * The private chat with the viewed user. It stays null until requestChatInfo delivers a chat,
     * and edit, mute, background, secret chat and group send all check it first.
     */
    private ChatInfo mChatInfo;
    /**
     * Extended user info. Only this field gives blockUser the current blocked state, and resetUI
     * reads it for the block label.
     */
    private UserFullInfo userFullInfo;

    /**
     * Chat id from the intent; 0 means none was given. A positive value lets requestChatInfo try
     * the local cache first, and requestInvite also uses it for the member lookup.
     */
    private long chatId = 0;

    private ContactDynamicGridAdapter adapter;

    /**
     * When true, the username is masked and the add and block rows are hidden.
     */
    private boolean blockContact = false;

    /**
     * Opens the screen with no chat id, no invite lookup and blockContact off.
     */
    public static void start(Activity activity, UserInfo user){
        start(activity, user, 0, false, false);
    }

    /**
     * Opens the screen for a user reached from a chat; toShowInvidePath enables the inviter lookup
     * in requestInvite.
     */
    public static void start(Activity activity, UserInfo user, long chatId, boolean toShowInvidePath){
        start(activity, user, chatId, toShowInvidePath, false);
    }

    /**
     * Opens the screen with only the blockContact flag set.
     */
    public static void start(Activity activity, UserInfo user, boolean blockContact){
        start(activity, user, 0, false, blockContact);
    }
    /**
     * All public overloads end here. The four extra keys must match the keys initView reads, or
     * the screen silently falls back to the defaults 0 and false.
     */
    private static void start(Activity activity, UserInfo user, long chatId, boolean toShowInvidePath, boolean blockContact){
        Intent intent = new Intent();
        intent.setClass(activity, ContactDetailSingleActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("chatId", chatId);
        intent.putExtra("toShowInvidePath", toShowInvidePath);
        intent.putExtra("blockContact", blockContact);
        activity.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_contact_detail_single;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public ContactDetailSingleViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(ContactDetailSingleViewModel.class);

    }

    /**
     * Long-pressing the name or username shows a copy popup above the pressed view, shifted right
     * by half its width. It returns false in every case, so the long press is never reported as
     * consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        // Without a user there is no text to copy.
        if(user == null){
            return false;
        }
        // For any view other than the two name fields, copyStr stays null and no popup is shown;
        // an empty username also shows nothing.
        String copyStr = null;
        switch (v.getId()){
            case R.id.nameText:
                copyStr = user.displayName();
                break;
            case R.id.userNameText:
                copyStr =user.username;
                break;
        }
        if(!TextUtils.isEmpty(copyStr)){
            new XPopup.Builder(this).hasShadowBg(false)
                    .atView(v)
                    .popupPosition(PopupPosition.Top)
                    .offsetX(v.getWidth() / 2)
                    .asCustom(new AttachCopyPopupView(this, copyStr))
                    .show();
        }
        return false;
    }

    /**
     * Reads the intent extras first, because every later step depends on user, chatId and the
     * flags. It then sets up the post list, starts the asynchronous requests, paints once from
     * intent data and wires the click targets.
     */
    @Override
    public void initView() {
        super.initView();
        viewModel.setContext(this);
        binding.toolbar.tvBarTitle.setText(getString(R.string.details_text));
        binding.toolbar.tvBarTitle.setText("");
        // Each extra falls back to 0 or false when absent, which matches the defaults of the
        // private start method.
        if(getIntent() != null){
            user = getIntent().getParcelableExtra("user");
            chatId = getIntent().getLongExtra("chatId", 0);
            toShowInvidePath = getIntent().getBooleanExtra("toShowInvidePath", false);
            blockContact = getIntent().getBooleanExtra("blockContact", false);
        }

        // The logged-in user's own profile goes to PersonalDataFragment instead, and this activity
        // is finished.
        if(user != null && user.id == UserInfo.getUserInfo().id){
            startContainerActivity(PersonalDataFragment.class.getCanonicalName());
            finish();
        }

        // Horizontal strip of the user's circle posts, filled by loadUserCircleInfo. Tapping a
        // post opens its detail screen by blog id.
        adapter = new ContactDynamicGridAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The qualified field reference is needed because the listener parameter named
                // adapter hides the field.
                BlogInfo blogInfo = ContactDetailSingleActivity.this.adapter.getItem(position);
                CircleDetailActivity.startDetail(ContactDetailSingleActivity.this, blogInfo.id);
            }
        });

        binding.headerImageView.setTextSize(27);

        // These four calls only start requests or read local data. resetUI runs here synchronously
        // so the screen shows the intent's user before any response arrives, and each callback
        // repaints again later.
        requestOrgUserInfo();
        getLoginOrgUserInfo();
        resetUI();
        requestInvite();
        // The edit button and the info row are wired only for accounts that are not deleted.
        // INVISIBLE keeps the edit button's space in the toolbar.
        if(user != null && !user.isDeleteAccount()){
            binding.toolbar.tvOkRight.setVisibility(View.INVISIBLE);
            binding.toolbar.tvOkRight.setBackgroundColor(getResources().getColor(R.color.white));
            binding.toolbar.tvOkRight.setTextColor(ContextCompat.getColor(this,R.color.nav_btn_bg));
            binding.toolbar.tvOkRight.setText(getString(R.string.edit_text));
            binding.toolbar.tvOkRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before the chat info has loaded do nothing, because the edit screen
                    // needs the chat.
                    if(mChatInfo != null){
                        EditUserProfileActivity.start(ContactDetailSingleActivity.this, user, mChatInfo, blockContact);
                    }
                }
            });

            // The info row opens a ChatUserDialog anchored to the post list. It is destroyed on
            // dismiss, and its item callback does nothing.
            binding.llInfo1.setOnClickListener(v -> {
                new XPopup.Builder(this).hasShadowBg(true).isDestroyOnDismiss(true).dismissOnTouchOutside(true).borderRadius(10).atView(binding.recyclerView)
                        .asCustom(new ChatUserDialog(this,user,blockContact, new ChatUserDialog.OnItemClickListner() {

                            @Override
                            public void clickPostion(int id,  ChatInfo chatInfo) {

                            }
                        })).show();
            });


        }
        binding.toolbar.ivBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tabs can only be built once a chat is known. initFragments also starts the full-info
        // request, so userFullInfo never arrives before mChatInfo. The final resetUI brings the
        // mute controls in line with the chat.
        requestChatInfo(new OnContactChatInfoListener() {
            @Override
            public void onResult(ChatInfo chatInfo) {
                mChatInfo = chatInfo;
                initFragments(mChatInfo);
                resetUI();    // 获取完chatinfo后再调用resetUI，刷新界面
            }
        });

        if(this.user != null){
            binding.userStatusStr.setText(this.user.getUserStatusLable());    //好友最后在线时间
        }
        binding.llSendGroup.setVisibility(View.GONE);
        binding.llSendGroup.setOnClickListener(this);
        binding.llChatHistory.setOnClickListener(this);
        binding.llChatBackground.setOnClickListener(this);
        // The check against the stored flag matters because resetUI calls setChecked with that
        // same flag. Programmatic updates therefore see equal values and send no request, and only
        // a user toggle that differs from the chat's state calls muteSwitchClick.
        binding.sbDarao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mChatInfo != null && isChecked != mChatInfo.default_disable_notification) {
                    muteSwitchClick();
                }
            }
        });
        binding.llSendToFriend.setVisibility(View.GONE);
        binding.llSendToFriend.setOnClickListener(this);
        binding.llChatSecret.setOnClickListener(this);
        binding.llChatMediaHistory.setOnClickListener(this);
        binding.llTousu.setOnClickListener(this);
        binding.addLayout.setOnClickListener(this);
        binding.sendMsgLayout.setOnClickListener(this);
        binding.moreHandleBtn.setOnClickListener(this);
        binding.muteVoiceBtn.setOnClickListener(this);
        binding.pingbiLayout.setOnClickListener(this);

        binding.nameText.setOnLongClickListener(this);
        binding.userNameText.setOnLongClickListener(this);

        binding.groupAnnLayout.setOnClickListener(this);
        // The album or blog entry is hidden only when a config exists and forbids blogs; with no
        // config it stays visible.
        AppConfigInfo appConfig = AppConfigInfo.getAppWithoutLoginConfigInfo();
        if(appConfig != null && !appConfig.can_see_blog){
            binding.groupAnnLayout.setVisibility(View.GONE);
        }
        // The secret-chat row and its divider start hidden here.
        binding.viewChatSecretLine.setVisibility(View.GONE);
        binding.llChatSecret.setVisibility(View.GONE);

        // For chat id 777000 the gender tag and intro are hidden and no profile or post requests
        // are made; every other id loads them.
        if (chatId == 777000){      //IM官方消息
            binding.sexTagIv.setVisibility(View.GONE);
            binding.userIntroView.setVisibility(View.GONE);
        } else {
            loadUserCircleInfo();
        }

        binding.tablayout.setVisibility(View.VISIBLE);
        binding.viewPager.setVisibility(View.VISIBLE);
        // The complaint row uses the opposite default to the blog entry: a missing config hides
        // it, and it is shown only when can_see_complaint is true.
        AppConfigInfo app = AppConfigInfo.getAppWithoutLoginConfigInfo();
        if(app != null && app.can_see_complaint){
            binding.llTousu.setVisibility(View.VISIBLE);
        }else {
            binding.llTousu.setVisibility(View.GONE);
        }
    }

    /**
     * Starts two independent requests: one for extended profile fields and one for recent circle
     * posts. Timeouts are ignored in both, so the views keep their layout defaults.
     */
    private void loadUserCircleInfo(){
        if(user == null){
            return;
        }
        TelegramManager.getTelegramManager().getUserInfoEx(this, user.id, new TgResultBlock<UserMyInfo>() {
            @Override
            public void onResult(Map<String, Object> resultDict, JsonObject resultData, UserMyInfo userInfo) {
                if(userInfo != null){
                    // Gender 0 picks the male icon; any other value picks the female icon.
                    binding.sexTagIv.setImageResource(userInfo.gender == 0 ? R.mipmap.nearby_man : R.mipmap.nearby_women);

                    binding.userAgeStr.setVisibility(View.VISIBLE);
                    // Age is computed from the birth value by Common.getAgeByBirth and placed into
                    // the age format string.
                    binding.userAgeStr.setText(String.format(getString(R.string.age_year_old), Common.getAgeByBirth(userInfo.birth)));

                    binding.userAddressStr.setVisibility(View.VISIBLE);
                    binding.userAddressStr.setText(userInfo.getAddress());
                }
            }

            @Override
            public void onTimeout(Map<String, Object> resultDict) {

            }
        });

        CircleVisibleType visibleType = new CircleVisibleType(user.id);
        // A null or empty post list leaves the adapter unchanged, so the strip keeps whatever it
        // already shows.
        TelegramManager.getTelegramManager().getCircleHistory(this, visibleType, 0, 3, new TgResultBlock<BlogListInfo>() {
            @Override
            public void onResult(Map<String, Object> resultDict, JsonObject resultData, BlogListInfo blogListInfo) {
                if(blogListInfo != null && !Common.isEmpty(blogListInfo.blogs)){
                    adapter.setNewInstance(blogListInfo.blogs);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> resultDict) {

            }
        });
    }

    /* 视频、图片下载完成通知（只处理图片和视频的更新）*/
    public void notifyMediaInfo(TelegramManager.EUser_TgEvent event, FileInfo fileInfo, String blogId) {
        // Called from outside with a finished download. It does nothing without a file, without a
        // blog id or while no posts are loaded.
        if (fileInfo == null || TextUtils.isEmpty(blogId) || Common.isEmpty(adapter.getData())) {
            return;
        }
        // Linear scan over the loaded posts. The numeric post id is turned into a string because
        // blogId arrives as a string.
        for (int i = 0; i < adapter.getData().size(); i++) {
            BlogInfo item = adapter.getItem(i);
            // Read before the update so the flag reflects the state before this file arrived.
            boolean downloadEnough = item.isVideoDownloadEnough();
            if (blogId.equals(String.valueOf(item.id))) {
                switch (event) {
                    case EUser_Td_Message_Photo_Ok:
                        item.updatePhotoFile(fileInfo);
                        break;
                    case EUser_Td_Message_Video_Ok:
                        item.updateVideoFile(fileInfo);
                        break;
                }
                // A video event for a post that already had enough video downloaded updates the
                // data but skips the redraw. For example, the first video event with
                // downloadEnough false redraws the row, while later events for the same post
                // return early. Photo events always redraw.
                if (event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Video_Ok && downloadEnough) {
                    // 视频
                    return;
                }
                adapter.notifyItemChanged(i);
                // Only the first post with a matching id is handled.
                return;
            }
        }
    }

    /**
     * Resolves the chat in up to three ways. A positive chatId is looked up in the local cache.
     * Failing that, when a user is known, a private chat is created or fetched; a null result or
     * timeout never calls the listener, so mChatInfo stays null. With neither, the listener
     * receives null.
     */
    private void requestChatInfo(OnContactChatInfoListener listener) {
        ChatInfo chatInfo = chatId > 0? TelegramManager.getTelegramManager().getTgData().chatInfo(chatId) : null;
        if(chatInfo != null){
            listener.onResult(chatInfo);
        }else if(this.user != null){
            TelegramManager.getTelegramManager().createPrivateChat(this, user.id, new TgResultBlock<ChatInfo>() {
                @Override
                public void onResult(Map<String, Object> resultDict, JsonObject resultData, ChatInfo chat) {
                    if (chat != null) {
                        listener.onResult(chat);
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> resultDict) {

                }
            });
        }else {
            // Reached only with no user and no cached chat. initFragments then gets null, and
            // syncUserFullInfo returns without a request.
            listener.onResult(chatInfo);
        }
    }

    /**
     * Builds six child pages with indexes 0 to 5. The title array below must keep the same order
     * as these indexes, or tabs get the wrong labels.
     */
    private void initFragments(ChatInfo chatInfo) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ContactDetailChildFragment.newInstance(0, chatInfo));
        fragments.add(ContactDetailChildFragment.newInstance(1, chatInfo));
        fragments.add(ContactDetailChildFragment.newInstance(2, chatInfo));
        fragments.add(ContactDetailChildFragment.newInstance(3, chatInfo));
        fragments.add(ContactDetailChildFragment.newInstance(4, chatInfo));
        fragments.add(ContactDetailChildFragment.newInstance(5, chatInfo));
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{getString(R.string.media_text), getString(R.string.file_text), getString(R.string.voice_text), getString(R.string.link_text), "GIF", getString(R.string.group_text)});
        binding.viewPager.setAdapter(adapter);
        // Keeping every page offscreen stops the six children from being destroyed and rebuilt
        // while swiping between tabs.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.tablayout.setupWithViewPager(binding.viewPager);

        // Full info is requested here because the request needs mChatInfo.id, which is known from
        // this point on.
        syncUserFullInfo();
    }

    /**
     * Repaints everything from current field values and can be called any number of times. It runs
     * at startup and after each async result, so every branch must cope with fields that are still
     * null.
     */
    public void resetUI() {
        if (this.user != null) {
            // The phone row comes from the local contact book entry for this user, and the number
            // is prefixed with "86" before formatting. With no entry or an empty number, the row
            // is hidden.
            MobileContactInfo mcinfo = ContactUtils.getIntance().getContactInfoByUserId(this.user.id);
            if (mcinfo != null && !TextUtils.isEmpty(mcinfo.phone_number)) {
                binding.userMobileValue.setText(Common.formatPhoneNumber("86"+mcinfo.phone_number));
                binding.userMobileLayout.setVisibility(View.VISIBLE);
            } else {
                binding.userMobileLayout.setVisibility(View.GONE);
            }
            binding.headerImageView.showUser(this.user);
            binding.headerImageView1.showUser(this.user);
            // With blockContact the username row is always shown, but with a masked value instead
            // of the real username.
            if (blockContact) {
                binding.userNameLayout.setVisibility(View.VISIBLE);
                binding.userNameText.setText(("@******"));
            } else {
                if (!StringUtils.isEmpty(this.user.username)) {
                    binding.userNameLayout.setVisibility(View.VISIBLE);
                    binding.userNameText.setText(("@" + this.user.username));
                } else {
                    binding.userNameLayout.setVisibility(View.GONE);
                    binding.userNameText.setText((" "));
                }
            }
            if (this.user.is_contact == true) {
                UserTagHelper.bind(binding.nameText, this.user.displayName(), this.user.id);    //显示用户标签
            } else {
                UserTagHelper.bind(binding.nameText, this.user.displayName(), this.user.id);
            }

            // A blocked contact can't be added or blocked again here. Send message is offered only
            // when the relationship is mutual.
            if (this.blockContact) {
                binding.addLayout.setVisibility(View.GONE);
                binding.pingbiLayout.setVisibility(View.GONE);
                binding.sendMsgLayout.setVisibility(this.user != null && this.user.isMutualFriend() ? View.VISIBLE : View.GONE);
            } else {
                binding.pingbiLayout.setVisibility(View.VISIBLE);
                binding.addLayout.setVisibility(View.VISIBLE);
                binding.sendMsgLayout.setVisibility(View.VISIBLE);

                // The mobile and username rows stay visible only for existing contacts, or when
                // adding is not allowed. For example, a non-contact while canAddFriend is true
                // gives showAccount false: both rows are hidden and the block row stays visible.
                boolean showAccount = false;
                if (this.user.is_contact) {  //如果点击的已经是好友了
                    binding.pingbiLayout.setVisibility(View.GONE);
                    binding.addLayout.setVisibility(View.GONE);
                    showAccount = true;
                }else {
                    if (!canAddFriend()) {   //没有权限加好友
                        binding.pingbiLayout.setVisibility(View.GONE);
                        binding.addLayout.setVisibility(View.GONE);
                        showAccount = true;
                    }
                }

                if (!showAccount) {
                    binding.userMobileLayout.setVisibility(View.GONE);
                    binding.userNameLayout.setVisibility(View.GONE);
                }
                canSendMsg();
            }
            binding.addLayout.setVisibility(View.GONE);
        }

        // Both mute controls mirror the chat's stored notification flag. They are only updated
        // once mChatInfo exists.
        if(mChatInfo != null){
            binding.muteVoiceBtn.setActivated(mChatInfo.default_disable_notification);
        }

        // The block label keeps its layout default until the full info arrives.
        if (userFullInfo != null) {
            binding.pingbiLayout.setText(userFullInfo.is_blocked? getString(R.string.person_has_been_blocked) : getString(R.string.block_this_person_text));
        }
        if(mChatInfo != null){
            binding.sbDarao.setChecked(mChatInfo.default_disable_notification);
        }

    }

    /**
     * Needs the chat because the request is keyed by chat id rather than user id. A null result or
     * timeout leaves userFullInfo as it was.
     */
    private void syncUserFullInfo() {
        if (mChatInfo == null) {
            return;
        }
        TelegramManager.getTelegramManager().requestContactFullInfo(this, mChatInfo.id, new TgResultBlock<UserFullInfo>() {
            @Override
            public void onResult(Map<String, Object> resultDict, JsonObject resultData, UserFullInfo info) {
                if (info != null) {
                    userFullInfo = info;
                    resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> resultDict) {

            }
        });
    }

    /**
     * Only a non-null result replaces orgUserInfo, so an earlier value survives a null response.
     */
    public void requestOrgUserInfo() {
        if (this.user != null) {
            TelegramManager.getTelegramManager().requestOrgContactInfo(this, this.user.id, new TgResultBlock<OrgUserInfo>() {
                @Override
                public void onResult(Map<String, Object> resultDict, JsonObject resultData, OrgUserInfo info) {
                    if (info != null) {
                        orgUserInfo = info;
                        resetUI();
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> resultDict) {

                }
            });
        }
    }

    /**
     * Toggles blocking by sending the opposite of the last known state. It does nothing until both
     * the chat and the full info are known. On success the local flag is flipped instead of
     * refetched; on failure or timeout the screen is repainted from the unchanged state.
     */
    private void blockUser() {
        if (mChatInfo == null || userFullInfo == null) {
            return;
        }
        showProgress();
        TelegramManager.getTelegramManager().blockUser(this, mChatInfo.id, !userFullInfo.is_blocked, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> resultDict, JsonObject resultData, TgResponse response) {
                hideProgress();
                if (!response.ok) {
                    showErrorTip(getString(R.string.request_error) + response.errString);
                    resetUI();
                } else {
                    userFullInfo.is_blocked = !userFullInfo.is_blocked;
                    resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> resultDict) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
                resetUI();
            }
        });
    }

    /**
     * Runs only when the screen was opened from a chat with the invite flag set. An inviter id of
     * 0 means no inviter is recorded and nothing happens. A cached contact is used directly;
     * otherwise the inviter is fetched.
     */
    private void requestInvite() {
        if (this.chatId != 0 && toShowInvidePath) {
            TelegramManager.getTelegramManager().getGroupMember(this, this.chatId, user.id, new TgResultBlock<GroupMemberInfo>() {
                @Override
                public void onResult(Map<String, Object> resultDict, JsonObject resultData, GroupMemberInfo info) {
                    if (info != null && info.inviter_user_id != 0) {
                        UserInfo inviterInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(info.inviter_user_id);
                        if (inviterInfo != null) {
                            resetInvidePath(inviterInfo);
                        } else {
                            requestInvideUserInfo(info.inviter_user_id);
                        }
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> resultDict) {

                }
            });
        }
    }

    /**
     * Fallback for an inviter missing from the local cache. A null result or timeout leaves
     * invidePath unset.
     */
    private void requestInvideUserInfo(long userId) {
        TelegramManager.getTelegramManager().requestContactInfo(this, userId, new TgResultBlock<UserInfo>() {
            @Override
            public void onResult(Map<String, Object> resultDict, JsonObject resultData, UserInfo info) {
                if (info != null) {
                    resetInvidePath(info);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> resultDict) {

            }
        });
    }

    /**
     * The logged-in user's organization info feeds canAddFriend. A null result is stored as well,
     * and the screen is repainted either way.
     */
    private void getLoginOrgUserInfo() {
        TelegramManager.getTelegramManager().requestOrgContactInfo(this, UserInfo.getUserInfo().id, new TgResultBlock<OrgUserInfo>() {
            @Override
            public void onResult(Map<String, Object> resultDict, JsonObject resultData, OrgUserInfo info) {
                loginOrgUserInfo = info;
                resetUI();
            }

            @Override
            public void onTimeout(Map<String, Object> resultDict) {

            }
        });
    }

    /**
     * Returns true for an internal logged-in user. Otherwise, when the whitelist-only config is
     * on, it returns true only if the viewed user's org info has loaded and is internal; with that
     * config off, it returns true. For example, a non-internal viewer with the whitelist on gets
     * false until orgUserInfo arrives with isInternal true.
     */
    private boolean canAddFriend() {

        if (loginOrgUserInfo != null && loginOrgUserInfo.isInternal) {
            return true;
        }

        // This reads getAppConfigInfo, unlike the other checks in this screen, which read
        // getAppWithoutLoginConfigInfo.
        AppConfigInfo appConfig = AppConfigInfo.getAppConfigInfo();
        if (appConfig != null && appConfig.onlyWhiteAddFriend) {
            if (this.orgUserInfo != null) {
                return this.orgUserInfo.isInternal;
            }
            return false;
        }
        return true;
    }

    /**
     * Without a user nothing can be sent; otherwise the user's own canSendMsg decides.
     */
    private boolean canSendMsg(){
        if (user != null) {
            return user.canSendMsg();
        }
        return false;
    }

    /**
     * Picks one of three texts: "you invited" when the inviter is the logged-in user, "joined via
     * link" when the user invited themselves, and otherwise the inviter's display name put into
     * the invited-by format.
     */
    private void resetInvidePath(UserInfo inviterInfo) {
        if (inviterInfo.id == UserInfo.getUserInfo().id) {
            invidePath = getString(R.string.you_invite_to_group);
        } else if (this.user != null && this.user.id == inviterInfo.id) {
            invidePath = getString(R.string.join_via_invite_link);
        } else {
            invidePath = String.format(getString(R.string.invited_join_group), inviterInfo.displayName());
        }
        resetUI();
    }

    /**
     * Asks for confirmation using the user's display name. Only the positive button sends the add
     * request; cancel just dismisses the dialog.
     */
    private void clickAdd() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.dialog_title_tip).setMessage(String.format(getString(R.string.want_add_somebody_as_friend),user.displayName()));
                builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        doAddContact();
                    }
                });
                builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
    }

    /**
     * On success it shows a toast and sends a be-friend message whose result and timeout are
     * ignored. A failed response shows its error string, and a timeout shows the generic error.
     */
    private void doAddContact() {
        showProgress();
        TelegramManager.getTelegramManager().addContact(this, this.user, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> resultDict, JsonObject resultData, TgResponse response) {
                hideProgress();
                if (!response.ok) {
                    showErrorTip(getString(R.string.request_error) + response.errString);
                }else{
                    ToastUtils.showShort(String.format(getString(R.string.somebody_added_friends), user.displayName()));
                    TelegramManager.getTelegramManager().sendBeFriendMessage(ContactDetailSingleActivity.this, user.id, new TgResultBlock<TgResponse>() {
                        @Override
                        public void onResult(Map<String, Object> resultDict, JsonObject resultData, TgResponse response) {

                        }

                        @Override
                        public void onTimeout(Map<String, Object> resultDict) {

                        }
                    });
                }
            }

            @Override
            public void onTimeout(Map<String, Object> resultDict) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    /**
     * Confirmation before deleting the contact, built the same way as clickAdd.
     */
    private void clickDelete() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_tip).setMessage(String.format(getString(R.string.want_delete_friend), user.displayName()));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                doDeleteContact();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Deletes by user id. Success only shows a toast, and failure or timeout shows an error tip.
     */
    private void doDeleteContact() {
        showProgress();
        TelegramManager.getTelegramManager().deleteContact(this, this.user.id, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> resultDict, JsonObject resultData, TgResponse response) {
                hideProgress();
                if (!response.ok) {
                    showErrorTip(getString(R.string.request_error) + response.errString);
                }else{
                    ToastUtils.showShort(String.format(getString(R.string.removed_friends_list),user.displayName()));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> resultDict) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }
    /**
     * Central handler for every view registered with setOnClickListener(this) in initView,
     * dispatched by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addLayout:
                if(this.user != null){
                    clickAdd();
                }
                break;
            case R.id.sendMsgLayout:
                // Sending requires the user's permission first. The private chat is then created
                // or fetched and the chat screen is opened; a null result or timeout does nothing.
                if(!canSendMsg()){
                    ToastUtils.showShort(getString(R.string.other_not_friend_first_add));
                    return;
                }
                if(this.user != null) {
                    TelegramManager.getTelegramManager().createPrivateChat(this, user.id, new TgResultBlock<ChatInfo>() {
                        @Override
                        public void onResult(Map<String, Object> resultDict, JsonObject resultData, ChatInfo chat) {
                            if (chat != null) {
                                ChatActivity.startActivity(ContactDetailSingleActivity.this, chat);
                            }
                        }

                        @Override
                        public void onTimeout(Map<String, Object> resultDict) {

                        }
                    });
                }
                break;
            case R.id.ll_chat_history:
                // Passes the current chat, which is still null if chat info has not loaded.
                ChatHistorySearchActivity.start(this, mChatInfo, -1);
                break;
            case R.id.ll_chat_media_history:
                ContactDetailMediaActivity.start(ContactDetailSingleActivity.this, user, chatId);
                break;
            // The overflow menu is built with MenuHelper so each position maps back to a fixed id
            // even when the complaint item is left out. For example, without it the entries are
            // ids 7 and 9, and position 1 resolves to id 9.
            case R.id.more_handle_btn:
                if (mChatInfo == null) {
                    return;
                }
                // Chat 777000 gets a menu that skips the canSendMsg checks.
                if (mChatInfo.id == 777000) {   //IM官方消息
                    MenuHelper menuHelper = new MenuHelper();
                    menuHelper.addMenu(7, getString(R.string.set_current_chat_bg));
                    AppConfigInfo app = AppConfigInfo.getAppWithoutLoginConfigInfo();
                    if(app != null && app.can_see_complaint){
                        menuHelper.addMenu(8, getString(R.string.complaint_text));
                    }
                    menuHelper.addMenu(9, getString(R.string.find_chat_content));

                    new XPopup.Builder(this)
                            .atView(view)
                            .offsetY(0)
                            .hasShadowBg(false)
                            .popupAnimation(PopupAnimation.NoAnimation) //NoAnimation: 没有动画
                            .asAttachList(menuHelper.getTexts(), null, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // Translates the tapped position into the id given to addMenu.
                                    switch (menuHelper.getId(position)) {
                                        case 7:
                                            if (mChatInfo != null) {
                                                SettingBackgroudActivity.start(ContactDetailSingleActivity.this, mChatInfo);
                                            }
                                            break;
                                        case 8:
                                            ReportActivity.start(ContactDetailSingleActivity.this, user.username, user.id);
                                            break;
                                        case 9:
                                            ChatHistorySearchActivity.start(ContactDetailSingleActivity.this, mChatInfo, -1);
                                            break;
                                    }
                                }
                            }).show();
                } else {
                    MenuHelper menuHelper = new MenuHelper();
                    AppConfigInfo appConfig = AppConfigInfo.getAppWithoutLoginConfigInfo();
                    menuHelper.addMenu(7, getString(R.string.set_current_chat_bg));
                    if(appConfig != null && appConfig.can_see_complaint){
                        menuHelper.addMenu(8, getString(R.string.complaint_text));
                    }
                    menuHelper.addMenu(9, getString(R.string.find_chat_content));
                    new XPopup.Builder(this)
                            .atView(view)
                            .offsetY(0)
                            .hasShadowBg(false)
                            .popupAnimation(PopupAnimation.NoAnimation) //NoAnimation: 没有动画
                            .asAttachList(menuHelper.getTexts(), null, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {

                                    // Only ids 7, 8 and 9 are added to this menu, so those are the
                                    // cases a tap can reach.
                                    switch (menuHelper.getId(position)) {
                                        case 4:
                                            if (user != null) {
                                                MessageInfo messageInfo = new MessageInfo();
                                                MessageContent messageContent = new MessageContent();
                                                MobileContactInfo mobileContactInfo = new MobileContactInfo();
                                                mobileContactInfo.first_name = user.first_name;
                                                mobileContactInfo.last_name = user.last_name;
                                                mobileContactInfo.user_id = user.id;
                                                mobileContactInfo.phone_number = user.phone_number;
                                                messageContent.contact = mobileContactInfo;
                                                messageInfo.content = messageContent;
                                                messageInfo.messageType = TelegramManager.MessageType.MessageType_Contact;
                                                Intent intent = new Intent(ContactDetailSingleActivity.this, ForwardActivity.class);
                                                intent.putExtra("message", messageInfo);
                                                startActivity(intent);
                                                finish();
                                            }
                                            break;
                                        case 5:
                                            if(!canSendMsg()){
                                                ToastUtils.showShort(getString(R.string.other_not_friend_first_add));
                                                return;
                                            }
                                            if (mChatInfo != null) {
                                                ContactChooseActivity.startWithCreateSuperGroup(ContactDetailSingleActivity.this, mChatInfo.id);
                                            }
                                            break;
                                        case 6:
                                            if(!canSendMsg()){
                                                ToastUtils.showShort(getString(R.string.other_not_friend_first_add));
                                                return;
                                            }
                                            startSecretChat();
                                            break;
                                        // Unlike the 777000 menu, setting a background here first
                                        // requires that the user can receive messages.
                                        case 7:
                                            if(!canSendMsg()){
                                                ToastUtils.showShort(getString(R.string.other_not_friend_first_add));
                                                return;
                                            }
                                            if (mChatInfo != null) {
                                                SettingBackgroudActivity.start(ContactDetailSingleActivity.this, mChatInfo);
                                            }
                                            break;
                                        case 8:
                                            ReportActivity.start(ContactDetailSingleActivity.this, user.username, user.id);
                                            break;
                                        case 9:
                                            ChatHistorySearchActivity.start(ContactDetailSingleActivity.this, mChatInfo, -1);
                                            break;
                                    }
                                }
                            }).show();
                }
                break;
            // Blocking needs userFullInfo; taps before it loads do nothing.
            case R.id.pingbiLayout:
                blockUser();
                break;
            // The mute button and the switch share muteSwitchClick, and resetUI keeps both in sync
            // afterwards.
            case R.id.mute_voice_btn:
                muteSwitchClick();
                break;
            case R.id.ll_tousu: {
                ReportActivity.start(ContactDetailSingleActivity.this, user.username, user.id);
                break;
            }
            // Builds a contact-card message from the user's name, id and phone, hands it together
            // with the user to ForwardActivity, and closes this screen.
            case R.id.ll_send_to_friend:
                if (user != null) {
                    MessageInfo messageInfo = new MessageInfo();
                    MessageContent messageContent = new MessageContent();
                    MobileContactInfo mobileContactInfo = new MobileContactInfo();
                    mobileContactInfo.first_name = user.first_name;
                    mobileContactInfo.last_name = user.last_name;
                    mobileContactInfo.user_id = user.id;
                    mobileContactInfo.phone_number = user.phone_number;
                    messageContent.contact = mobileContactInfo;
                    messageInfo.content = messageContent;
                    messageInfo.messageType = TelegramManager.MessageType.MessageType_Contact;
                    Intent intent = new Intent(ContactDetailSingleActivity.this, ForwardActivity.class);
                    intent.putExtra("message", messageInfo);
                    intent.putExtra("mUserInfo", user);
                    startActivity(intent);
                    finish();
                }
                break;
            // The secret-chat row is hidden in initView, but the same permission check still
            // guards it.
            case R.id.ll_chat_secret:
                if(!canSendMsg()){
                    ToastUtils.showShort(getString(R.string.other_not_friend_first_add));
                    return;
                }
                startSecretChat();
                break;
            // Group send needs both message permission and a loaded chat, because the dialog is
            // keyed by the chat id.
            case R.id.ll_send_group:
                if(!canSendMsg()){
                    ToastUtils.showShort(getString(R.string.other_not_friend_first_add));
                    return;
                }
                if (mChatInfo != null) {
                    createGroup();
                }
                break;
            case R.id.ll_chat_background:
                if(!canSendMsg()){
                    ToastUtils.showShort(getString(R.string.other_not_friend_first_add));
                    return;
                }
                if (mChatInfo != null) {
                    SettingBackgroudActivity.start(ContactDetailSingleActivity.this, mChatInfo);
                }
                break;
            // Opens the user's album through the view model, passing the viewed user's id under
            // the "userId" key.
            case R.id.group_ann_layout: {
                Bundle bundle = new Bundle();
                bundle.putLong("userId", user.id);
                viewModel.startContainerActivity(MyAlbumFragment.class.getCanonicalName(), bundle);
                break;
            }
        }
    }

    /**
     * Shows the group-send dialog over the whole screen, with keyboard lift and auto soft input
     * turned off. Callers check that mChatInfo is non-null before calling, because its id is read
     * here.
     */
    private void createGroup() {
        new XPopup.Builder(this).hasShadowBg(true).isDestroyOnDismiss(true).dismissOnTouchOutside(true).moveUpToKeyboard(false).autoOpenSoftInput(false).borderRadius(10).atView(binding.getRoot())
                .asCustom( new ContactGroupSendDialog(this, ContactChooseActivity.ContactChooseType.ContactChooseType_CreateSuperGroup,mChatInfo.id,new ContactGroupSendDialog.OnItemClickListner(){
                    @Override
                    public void clickPostion(LocalMessageInfo message, GroupSendInfo groupSendInfo) {

                    }
                })).show();
    }

    /**
     * Creates a secret chat with the user behind the private chat. Success opens that chat and
     * closes this screen; a null result or timeout shows the generic error.
     */
    private void startSecretChat() {
        if (mChatInfo == null) {
            return;
        }
        showProgress();
        TelegramManager.getTelegramManager().createNewSecretChat(this, mChatInfo.userId(), new TgResultBlock<ChatInfo>() {
            @Override
            public void onResult(Map<String, Object> resultDict, JsonObject resultData, ChatInfo info) {
                hideProgress();
                if (info != null) {
                    ChatActivity.startActivity(ContactDetailSingleActivity.this, info);
                    finish();
                }else{
                    showErrorTip(getString(R.string.request_error));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> resultDict) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    /**
     * Asks the server to set the opposite of the stored notification flag. On success the new
     * state is re-read from the cache by syncChatInfo. On failure or timeout, resetUI puts the
     * switch back to the stored value, and the listener guard prevents another request.
     */
    private void muteSwitchClick() {
        if(mChatInfo == null){
            return;
        }
        showProgress();
        TelegramManager.getTelegramManager().toggleChatDisableNotification(this, mChatInfo.id, !mChatInfo.default_disable_notification, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> resultDict, JsonObject resultData, TgResponse response) {
                hideProgress();
                if (!response.ok) {
                    showErrorTip(getString(R.string.request_error) + response.errString);
                    resetUI();
                }else{
                    syncChatInfo();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> resultDict) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
                resetUI();
            }
        });
    }

    /**
     * Re-reads the chat from the local cache after a change, keeping the old object when the cache
     * has none, and then repaints in every case.
     */
    private void syncChatInfo() {
        if(mChatInfo != null){
            ChatInfo info = TelegramManager.getTelegramManager().getTgData().chatInfo(mChatInfo.id);
            if(info != null){
                mChatInfo = info;
            }
        }
        resetUI();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

}
