/*
 * Shows a profile page for another user. It reads the user, an optional chat id and two flags from
 * the launching Intent, then fills a header, a row of action buttons and a tab pager of per-chat
 * lists. Most data arrives through asynchronous TelegramManager callbacks: the organization
 * records of both users, the private chat, the full user info, profile extras and recent posts.
 * Each callback stores its result in a field and calls resetUI, which redraws from whatever fields
 * are set so far. The pager and the full-info request wait for a ChatInfo, because the child
 * fragments and the block, mute and menu actions all key on that chat's id.
 */
package com.ja.openchat.ui.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityContactDetailNewBinding;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.chat.ForwardActivity;
import com.ja.openchat.ui.chat.SettingBackgroudActivity;
import com.ja.openchat.ui.contact.search.ChatHistorySearchActivity;
import com.ja.openchat.ui.found.CircleDetailActivity;
import com.ja.openchat.ui.me.MyAlbumFragment;
import com.ja.openchat.ui.me.PersonalDataFragment;
import com.ja.openchat.ui.message.adapter.SimpleFragmentPagerAdapter;
import com.ja.openchat.ui.report.ReportActivity;
import com.ja.openchat.viewmodels.ContactDetailViewModel;
import com.ja.openchat.views.AttachCopyPopupView;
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
 * Click and long-click handling live on the activity itself. The view ids registered in initView
 * decide which branch of onClick or onLongClick runs.
 */
public class ContactDetailActivity extends BaseActivity<ActivityContactDetailNewBinding, ContactDetailViewModel>
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The user being shown, read from the "user" extra in initView. It stays null when the extra
     * is absent, which is why most methods test it before use.
     */
    public UserInfo user;

    /**
     * Text describing how the user joined chat chatId, built by resetInvidePath. It is only
     * requested when toShowInvidePath is true and chatId is non-zero.
     */
    private String invidePath;
    private boolean toShowInvidePath = false;
    /**
     * Optional chat id from the Intent, where 0 means none. requestChatInfo only consults the
     * cache for positive values and otherwise resolves the chat from the user id.
     */
    private long chatId = 0;
    /**
     * When true, resetUI masks the username as @******, hides the add and block buttons, and shows
     * the send button only for mutual friends. The flag is also handed on to the edit screen.
     */
    private boolean blockContact = false;
    /**
     * Horizontal list of up to three posts loaded by loadUserCircleInfo. notifyMediaInfo patches
     * its items as their media finishes downloading.
     */
    private ContactDynamicGridAdapter adapter;
    /**
     * Chat with this user, or null until requestChatInfo reports back. The edit, mute, block and
     * more-menu actions do nothing while it is null.
     */
    private ChatInfo mChatInfo;

    /**
     * Filled by syncUserFullInfo. Its is_blocked flag drives the block button text and the value
     * blockUser sends, and blockUser flips it locally on success.
     */
    private UserFullInfo userFullInfo;

    /**
     * Organization record of the logged-in user. An internal record makes canAddFriend return true
     * regardless of app config.
     */
    private OrgUserInfo loginOrgUserInfo;
    /**
     * Organization record of the shown user. For contacts it supplies the displayed name, and
     * under a whitelist-only config it decides canAddFriend.
     */
    private OrgUserInfo orgUserInfo;

    /**
     * Opens the page with chat id 0 and both flags false, so the chat is resolved from the user id
     * alone.
     */
    public static void start(Activity activity, UserInfo user) {
        start(activity, user, 0L, false, false);
    }

    /**
     * A non-zero chatId combined with toShowInvidePath true makes requestInvite look up who
     * invited the user into that chat.
     */
    public static void start(Activity activity, UserInfo user, long chatId, boolean toShowInvidePath) {
        start(activity, user, chatId, toShowInvidePath, false);
    }

    /**
     * Opens the page in the masked mode described at blockContact, with no chat id.
     */
    public static void start(Activity activity, UserInfo user, boolean blockContact) {
        start(activity, user, 0L, false, blockContact);
    }

    /**
     * Every public overload funnels here. The extra keys must match those read back in initView,
     * and the user travels as a Parcelable, which is how initView retrieves it.
     */
    private static void start(Activity activity, UserInfo user, long chatId, boolean toShowInvidePath, boolean blockContact) {

        Intent intent = new Intent();
        intent.setClass(activity, ContactDetailActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("chatId", chatId);
        intent.putExtra("toShowInvidePath", toShowInvidePath);
        intent.putExtra("blockContact", blockContact);
        activity.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_contact_detail_new;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public ContactDetailViewModel initViewModel() {
        // The view model comes from the app's shared factory and is scoped to this activity.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(ContactDetailViewModel.class);
    }


    /**
     * Shows a copy popup for the name or username view. It returns false on every path, so the
     * long click is never reported as consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (user == null) {
            return false;
        }
        String str = null;
        switch (v.getId()) {
            case R.id.nameText:
                str = user.displayName();
                break;
            case R.id.userNameText:
                str = user.username;
                break;
            default:
                break;
        }

        // Empty text shows no popup. This covers a missing username, a blank display name, and any
        // other view id.
        if (!TextUtils.isEmpty(str)) {
            XPopup.Builder builder = new XPopup.Builder(ContactDetailActivity.this);
            // Offsetting by half the view's width shifts the popup toward the view's middle; a
            // 200-pixel-wide name view gives an offset of 100.
            builder.hasShadowBg(false).atView(v)
                    .popupPosition(PopupPosition.Top)
                    .offsetX(v.getWidth() / 2)
                    .asCustom(new AttachCopyPopupView(ContactDetailActivity.this, str))
                    .show();
        }
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        viewModel.setContext(this);
        binding.toolbar.tvBarTitle.setText(getString(R.string.details_text));
        // Extras are read before anything else uses user or chatId. Missing extras leave user
        // null, chatId 0 and both flags false.
        if (getIntent() != null) {
            user = getIntent().getParcelableExtra("user");
            chatId = getIntent().getLongExtra("chatId", 0);
            toShowInvidePath = getIntent().getBooleanExtra("toShowInvidePath", false);
            blockContact = getIntent().getBooleanExtra("blockContact", false);
        }

        // Opening the logged-in account's own id starts the personal data screen instead and
        // finishes this page.
        if (user != null && user.id == UserInfo.getUserInfo().id) {
            //是自己
            startContainerActivity(PersonalDataFragment.class.getCanonicalName());
            finish();
        }


        // Tapping a post in the horizontal list opens its detail page by the post id.
        adapter = new ContactDynamicGridAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                BlogInfo blogInfo = adapter.getItem(position);
                CircleDetailActivity.startDetail(ContactDetailActivity.this, blogInfo.id);
            }
        });
        binding.headerImageView.setTextSize(27);
        // The two organization lookups and the invite lookup run asynchronously. resetUI runs
        // right after, so the page first shows only what the Intent provided, and each reply
        // redraws it later.
        requestOrgUserInfo();
        getLoginOrgUserInfo();

        resetUI();


        requestInvite();

        // The edit button appears only for accounts that are not deleted. Its click does nothing
        // until mChatInfo has loaded.
        if (user != null && !user.isDeleteAccount()) {
            binding.toolbar.tvOkRight.setVisibility(View.VISIBLE);
            binding.toolbar.tvOkRight.setBackgroundColor(getResources().getColor(R.color.white));
            binding.toolbar.tvOkRight.setTextColor(ContextCompat.getColor(this, R.color.nav_btn_bg));
            binding.toolbar.tvOkRight.setText(getString(R.string.edit_text));
            binding.toolbar.tvOkRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mChatInfo != null) {
                        EditUserProfileActivity.start(ContactDetailActivity.this, user, mChatInfo, blockContact);
                    }
                }
            });

        }


        binding.toolbar.ivBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        //load data

        requestChatInfo(new OnContactChatInfoListener() {
            @Override
            public void onResult(ChatInfo chatInfo) {
                // mChatInfo must be assigned before initFragments. initFragments ends with
                // syncUserFullInfo, which returns early while mChatInfo is null.
                mChatInfo = chatInfo;
                initFragments(mChatInfo);
                resetUI();
            }
        });

        if (user != null) {
            binding.userStatusStr.setText(user.getUserStatusLable());
        }

        // All these views share the activity as listener, and onClick and onLongClick branch on
        // the view id.
        binding.addLayout.setOnClickListener(this);
        binding.sendMsgLayout.setOnClickListener(this);
        binding.moreHandleBtn.setOnClickListener(this);
        binding.muteVoiceBtn.setOnClickListener(this);
        binding.pingbiLayout.setOnClickListener(this);

        binding.nameText.setOnLongClickListener(this);
        binding.userNameText.setOnLongClickListener(this);
        binding.groupAnnLayout.setOnClickListener(this);

        // The posts entry is hidden only when a pre-login config exists and forbids seeing blogs.
        // With no config it stays visible.
        AppConfigInfo appConfigInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();
        if (appConfigInfo != null && !appConfigInfo.can_see_blog) {
            binding.groupAnnLayout.setVisibility(View.GONE);
        }

        // For chat id 777000 the gender tag and intro view are hidden and no profile extras or
        // posts are requested. Any other chat id, including 0, loads them.
        if (chatId == 777000) {
            //隐藏普通朋友的一些UI，替换成是官方的
            binding.sexTagIv.setVisibility(View.GONE);
            binding.userIntroView.setVisibility(View.GONE);
        } else {
            loadUserCircleInfo();
        }


        binding.tablayout.setVisibility(View.VISIBLE);
        binding.viewPager.setVisibility(View.VISIBLE);
    }


    /**
     * Sends two independent requests for the shown user. The extended profile fills the gender
     * icon, age and address, and the first page of posts fills the list. Timeouts are ignored,
     * leaving those views unchanged.
     */
    private void loadUserCircleInfo() {
        if (user == null) {
            return;
        }
        TelegramManager.getTelegramManager().getUserInfoEx(this, user.id, new TgResultBlock<UserMyInfo>() {
            @Override
            public void onResult(Map<String, Object> config, JsonObject extra, UserMyInfo data) {
                if (data != null) {
                    // Gender 0 selects the man icon, and any other value selects the woman icon.
                    binding.sexTagIv.setImageResource(data.gender == 0 ? R.mipmap.nearby_man : R.mipmap.nearby_women);
                    binding.userAgeStr.setVisibility(View.VISIBLE);
                    // Common.getAgeByBirth turns the birth value into an age, which is formatted
                    // into the localized age string.
                    String ageStr = String.format(getString(R.string.age_year_old), Common.getAgeByBirth(data.birth));
                    binding.userAgeStr.setText(ageStr);
                    binding.userAddressStr.setVisibility(View.VISIBLE);
                    binding.userAddressStr.setText(data.getAddress());
                }
            }

            @Override
            public void onTimeout(Map<String, Object> config) {

            }
        });

        // Asks for posts visible from this user's circle, starting at offset 0 with a limit of 3,
        // which matches the small horizontal strip.
        TelegramManager.getTelegramManager().getCircleHistory(this, new CircleVisibleType(user.id), 0,
                3, new TgResultBlock<BlogListInfo>() {

                    @Override
                    public void onResult(Map<String, Object> config, JsonObject extra, BlogListInfo data) {
                        if (data != null) {
                            // A null or empty post list keeps whatever the adapter already holds
                            // rather than clearing it.
                            if (!Common.isEmpty(data.blogs)) {
                                adapter.setNewInstance(data.blogs);
                            }
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> config) {
                    }
                });
    }

    /**
     * Handles a finished media download for one post. It finds the item whose id matches
     * blogIdStr, stores the file on it and refreshes that row. It returns early when the file or
     * id is missing, or when the list is empty.
     */
    public void notifyMediaInfo(TelegramManager.EUser_TgEvent event, FileInfo fileInfo, String blogIdStr) {
        if (fileInfo == null || TextUtils.isEmpty(blogIdStr)) {
            return;
        }
        if (Common.isEmpty(adapter.getData())) {
            return;
        }

        for (int i = 0; i < adapter.getData().size(); i++) {
            BlogInfo blogInfo = adapter.getItem(i);
            // Read before the file is stored, so it reflects the state before this event. If the
            // video was already downloaded enough, a video event updates the data without
            // redrawing the row.
            boolean isDownloadEngouh = blogInfo.isVideoDownloadEnough();
            // Ids are compared as text, so post id 42 matches blogIdStr "42". The first match ends
            // the method.
            if (blogIdStr.equals(String.valueOf(blogInfo.id))) {
                //找到了
                switch (event) {
                    case EUser_Td_Message_Photo_Ok:
                        blogInfo.updatePhotoFile(fileInfo);
                        break;
                    case EUser_Td_Message_Video_Ok:
                        blogInfo.updateVideoFile(fileInfo);
                        break;
                    default:
                        break;
                }
                if (event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Video_Ok && isDownloadEngouh) {
                    //不需要设置更新UI
                    return;
                }
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }


    /**
     * Resolves the chat in order: the cached chat for a positive chatId, then a private chat
     * created or fetched for the user, then null when there is no user. The listener may run
     * before this method returns, and a failed or timed-out creation never calls it.
     */
    private void requestChatInfo(OnContactChatInfoListener listener) {
        ChatInfo chatInfo = null;
        if (chatId > 0) {
            chatInfo = TelegramManager.getTelegramManager().getTgData().chatInfo(chatId);
        }
        if (chatInfo != null) {
            listener.onResult(chatInfo);
            return;
        }

        if (user != null) {
            TelegramManager.getTelegramManager()
                    .createPrivateChat(this, user.id,
                            new TgResultBlock<ChatInfo>() {
                                @Override
                                public void onResult(Map<String, Object> config, JsonObject extra, ChatInfo data) {
                                    if (data != null) {
                                        listener.onResult(data);
                                    }
                                }

                                @Override
                                public void onTimeout(Map<String, Object> config) {
                                }
                            });
            return;
        }
        // Reached only with no user and no cached chat, so the listener receives null and the
        // pager is built without a chat.
        listener.onResult(chatInfo);
    }

    /**
     * Builds six tabs, each a ContactDetailChildFragment for index 0 to 5 over the same chat. The
     * title array is positional (media, file, voice, link, GIF, group), so it must keep the
     * fragment list's length and order.
     */
    private void initFragments(ChatInfo chatInfo) {
        // 添加Fragment
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ContactDetailChildFragment.newInstance(0, chatInfo));
        fragments.add(ContactDetailChildFragment.newInstance(1, chatInfo));
        fragments.add(ContactDetailChildFragment.newInstance(2, chatInfo));
        fragments.add(ContactDetailChildFragment.newInstance(3, chatInfo));
        fragments.add(ContactDetailChildFragment.newInstance(4, chatInfo));
        fragments.add(ContactDetailChildFragment.newInstance(5, chatInfo));

        // 初始化适配器
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{getString(R.string.media_text), getString(R.string.file_text), getString(R.string.voice_text), getString(R.string.link_text), "GIF", getString(R.string.group_text)});
        // 设置适配器
        binding.viewPager.setAdapter(adapter);
        // Setting the limit to the page count keeps all six pages in memory, so switching tabs
        // does not recreate them.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        // 将TabLayout关联到ViewPager
        binding.tablayout.setupWithViewPager(binding.viewPager);


        // Full info is requested only here, after the chat is known, because it is looked up by
        // the chat id.
        syncUserFullInfo();
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }


    /**
     * Requests the full info by chat id rather than user id. A null reply or timeout keeps the
     * previous userFullInfo and skips the redraw.
     */
    private void syncUserFullInfo() {
        if (mChatInfo == null) {
            return;
        }
        TelegramManager.getTelegramManager().requestContactFullInfo(this, mChatInfo.id, new TgResultBlock<UserFullInfo>() {
            @Override
            public void onResult(Map<String, Object> config, JsonObject extra, UserFullInfo data) {
                if (data != null) {
                    userFullInfo = data;
                    resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> config) {

            }
        });
    }


    /**
     * Redraws the page from the current fields and may be called repeatedly as each async result
     * arrives. Each section checks its own source for null, so partial data produces a partial
     * page.
     */
    public void resetUI() {
        if (user != null) {
            // The phone row is shown only when the local contact book has a number for this user.
            // The stored number is prefixed with "86" before formatting, so a stored 12345 is
            // formatted from "8612345".
            MobileContactInfo contactInfo = ContactUtils.getIntance().getContactInfoByUserId(user.id);
            if (contactInfo != null && !TextUtils.isEmpty(contactInfo.phone_number)) {
                String mobileFormat = Common.formatPhoneNumber("86" + contactInfo.phone_number);
                binding.userMobileValue.setText(mobileFormat);
                binding.userMobileLayout.setVisibility(View.VISIBLE);
            } else {
                binding.userMobileLayout.setVisibility(View.GONE);
            }
            binding.headerImageView.showUser(user);
            // In masked mode the username row is always visible but never reveals the real name.
            if (blockContact) {
                binding.userNameLayout.setVisibility(View.VISIBLE);
                binding.userNameText.setText("@******");
            } else {
                if (!StringUtils.isEmpty(user.username)) {
                    binding.userNameLayout.setVisibility(View.VISIBLE);
                    binding.userNameText.setText("@" + user.username);
                } else {
                    binding.userNameLayout.setVisibility(View.GONE);
                    binding.userNameText.setText(" ");
                }
            }

            // Contacts with a loaded organization record show the organization display name.
            // Everyone else shows the user's own display name, and the tag helper receives the
            // user id either way.
            if (user.is_contact) {
                if (orgUserInfo != null) {
                    UserTagHelper.bind(binding.nameText,  orgUserInfo.displayName(), user.id);
                    if (orgUserInfo.displayName().equals(user.displayName())) {
                    } else {
                    }
                } else {
                    UserTagHelper.bind(binding.nameText, user.displayName(), user.id);
                }
            } else {
                UserTagHelper.bind(binding.nameText, user.displayName(), user.id);
            }

            // In masked mode add and block are hidden, and messaging is offered only when the user
            // is a mutual friend.
            if (blockContact) {
                binding.addLayout.setVisibility(View.GONE);
                binding.pingbiLayout.setVisibility(View.GONE);
                binding.sendMsgLayout.setVisibility(user == null || !user.isMutualFriend() ? View.GONE : View.VISIBLE);
            } else {
                binding.pingbiLayout.setVisibility(View.VISIBLE);
                binding.addLayout.setVisibility(View.VISIBLE);
                binding.sendMsgLayout.setVisibility(View.VISIBLE);
                // Starts with all three actions visible. For a contact, or when canAddFriend says
                // no, add and block are hidden; in the remaining case (a non-contact that may be
                // added) the phone and username rows are hidden instead.
                boolean hasMobileNumber = false;
                if (user.is_contact) {
                    hasMobileNumber = true;
                    binding.pingbiLayout.setVisibility(View.GONE);
                    binding.addLayout.setVisibility(View.GONE);
                } else if (!canAddFriend()) {
                    hasMobileNumber = true;
                    binding.pingbiLayout.setVisibility(View.GONE);
                    binding.addLayout.setVisibility(View.GONE);
                }

                if (!hasMobileNumber) {
                    binding.userMobileLayout.setVisibility(View.GONE);
                    binding.userNameLayout.setVisibility(View.GONE);
                }

                canSendMsg();
            }
            binding.addLayout.setVisibility(View.GONE);
        }

        // The mute button's activated state mirrors the chat's default_disable_notification.
        if (mChatInfo != null) {
            binding.muteVoiceBtn.setActivated(mChatInfo.default_disable_notification);
        }

        // The block button text reflects the current is_blocked value and only updates once full
        // info is known.
        if (userFullInfo != null) {
            binding.pingbiLayout.setText(getString(userFullInfo.is_blocked ? R.string.person_has_been_blocked : R.string.block_this_person_text));
        }
    }

    /**
     * Stores the record only when it is non-null, so a null reply keeps the name taken from
     * UserInfo.
     */
    public void requestOrgUserInfo() {
        if (user != null) {
            TelegramManager.getTelegramManager().requestOrgContactInfo(this, user.id, new TgResultBlock<OrgUserInfo>() {
                @Override
                public void onResult(Map<String, Object> config, JsonObject extra, OrgUserInfo data) {
                    if (data != null) {
                        orgUserInfo = data;
                        resetUI();
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> config) {
                }
            });
        }
    }

    /**
     * Toggles blocking by sending the opposite of the known is_blocked. On success the local flag
     * is flipped without refetching. It does nothing until both the chat and the full info have
     * loaded.
     */
    private void blockUser() {
        if (mChatInfo == null || userFullInfo == null) {
            return;
        }
        showProgress();
        TelegramManager.getTelegramManager().blockUser(this, mChatInfo.id, !userFullInfo.is_blocked, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> config, JsonObject extra, TgResponse data) {
                hideProgress();
                if (!data.ok) {
                    showErrorTip(getString(R.string.request_error) + data.errString);
                    resetUI();
                } else {
                    userFullInfo.is_blocked = !userFullInfo.is_blocked;
                    resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> config) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
                resetUI();
            }
        });
    }


    /**
     * Looks up the user's membership in chat chatId to find who invited them; an inviter id of 0
     * ends the lookup. A cached contact is used directly, otherwise the inviter is fetched through
     * requestInvideUserInfo.
     */
    private void requestInvite() {
        if (chatId != 0 && toShowInvidePath) {
            TelegramManager.getTelegramManager()
                    .getGroupMember(this, chatId, user.id,
                            new TgResultBlock<GroupMemberInfo>() {
                                @Override
                                public void onResult(Map<String, Object> config, JsonObject extra, GroupMemberInfo data) {
                                    if (data != null) {
                                        if (data.inviter_user_id != 0) {
                                            UserInfo inviteUserInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(data.inviter_user_id);
                                            if (inviteUserInfo != null) {
                                                resetInvidePath(inviteUserInfo);
                                            } else {
                                                requestInvideUserInfo(data.inviter_user_id);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onTimeout(Map<String, Object> config) {
                                }
                            });
        }
    }

    /**
     * Fetches the inviter from the server when the cache missed. A null reply or timeout leaves
     * invidePath unset.
     */
    private void requestInvideUserInfo(long userid) {
        TelegramManager.getTelegramManager().requestContactInfo(this, userid, new TgResultBlock<UserInfo>() {
            @Override
            public void onResult(Map<String, Object> config, JsonObject extra, UserInfo data) {
                if (data != null) {
                    resetInvidePath(data);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> config) {
            }
        });
    }

    /**
     * Unlike requestOrgUserInfo, this stores a null reply too, which clears loginOrgUserInfo and
     * can change canAddFriend on the next redraw.
     */
    private void getLoginOrgUserInfo() {
        TelegramManager.getTelegramManager().requestOrgContactInfo(this, UserInfo.getUserInfo().id, new TgResultBlock<OrgUserInfo>() {
            @Override
            public void onResult(Map<String, Object> config, JsonObject extra, OrgUserInfo data) {
                loginOrgUserInfo = data;
                resetUI();
            }

            @Override
            public void onTimeout(Map<String, Object> config) {
            }
        });
    }

    /**
     * Checks run in order. An internal logged-in user may always add. Otherwise a whitelist-only
     * config requires the target to be internal, and yields false while orgUserInfo is unknown.
     * With no config or the flag off, adding is allowed. Example: external viewer,
     * onlyWhiteAddFriend true, target record not loaded yet gives false.
     */
    private boolean canAddFriend() {
        if (loginOrgUserInfo != null && loginOrgUserInfo.isInternal) {
            return true;
        }

        AppConfigInfo appConfigInfo = AppConfigInfo.getAppConfigInfo();
        if (appConfigInfo != null && appConfigInfo.onlyWhiteAddFriend) {
            if (orgUserInfo != null) {
                return orgUserInfo.isInternal;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Defers to the user's own rule and returns false when there is no user. The click handlers
     * use it to gate messaging.
     */
    private boolean canSendMsg() {
        if (user != null) {
            return user.canSendMsg();
        }
        return false;
    }

    /**
     * Picks one of three texts: the logged-in user invited them, they invited themselves (which
     * means they joined via link), or someone else invited them, named by display name.
     */
    private void resetInvidePath(UserInfo inviteUserInfo) {
        if (inviteUserInfo.id == UserInfo.getUserInfo().id) {
            invidePath = getString(R.string.you_invite_to_group);
        } else if (user != null && (user.id == inviteUserInfo.id)) {
            invidePath = getString(R.string.join_via_invite_link);
        } else {
            invidePath = String.format(getString(R.string.invited_join_group), inviteUserInfo.displayName());
        }
        resetUI();
    }

    /**
     * Asks for confirmation before adding. Only the positive button proceeds to doAddContact.
     */
    private void clickAdd() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_tip)
                .setMessage(String.format(getString(R.string.want_add_somebody_as_friend), user.displayName()));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doAddContact();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * On success it shows a toast and sends a befriend message to the user, ignoring that result.
     * The page is not redrawn here, so is_contact-based buttons keep their current state.
     */
    private void doAddContact() {
        showProgress();
        TelegramManager.getTelegramManager()
                .addContact(this, user, new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> config, JsonObject extra, TgResponse data) {
                        hideProgress();
                        if (!data.ok) {
                            showErrorTip(getString(R.string.request_error) + data.errString);
                        } else {
                            ToastUtils.showShort(String.format(getString(R.string.somebody_added_friends), user.displayName()));

                            TelegramManager.getTelegramManager().sendBeFriendMessage(ContactDetailActivity.this, user.id, new TgResultBlock<TgResponse>() {
                                @Override
                                public void onResult(Map<String, Object> config, JsonObject extra, TgResponse data) {

                                }

                                @Override
                                public void onTimeout(Map<String, Object> config) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> config) {
                        hideProgress();
                        showErrorTip(getString(R.string.request_error));
                    }
                });
    }

    /**
     * Asks for confirmation before deleting, mirroring clickAdd. Only the positive button reaches
     * doDeleteContact.
     */
    private void clickDelete() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_tip)
                .setMessage(String.format(getString(R.string.want_delete_friend), user.displayName()));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doDeleteContact();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Removes the user from contacts and reports the outcome with a toast or an error tip. It does
     * not redraw the page.
     */
    private void doDeleteContact() {
        showProgress();

        TelegramManager.getTelegramManager()
                .deleteContact(this, user.id, new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> config, JsonObject extra, TgResponse data) {
                        hideProgress();
                        if (!data.ok) {
                            showErrorTip(getString(R.string.request_error) + data.errString);
                        } else {
                            String tipStr = String.format(getString(R.string.removed_friends_list), user.displayName());
                            ToastUtils.showShort(tipStr);
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> config) {
                        hideProgress();
                        showErrorTip(getString(R.string.request_error));
                    }
                });
    }

    /**
     * Dispatches on the view id. Add needs a user, send needs canSendMsg, and the mute, block and
     * menu actions need mChatInfo, each checked in its own branch or helper.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addLayout:
                if (user != null) {
                    clickAdd();
                }
                break;
            case R.id.pingbiLayout:
                blockUser();
                break;
            case R.id.sendMsgLayout:
                // Users that may not be messaged get a prompt to add them first, and no chat is
                // created.
                if (!canSendMsg()) {
                    ToastUtils.showShort(getString(R.string.other_not_friend_first_add));
                    return;
                }

                // Fetches or creates the private chat again rather than reusing mChatInfo, and
                // opens it only when a chat comes back.
                if (user != null) {
                    TelegramManager.getTelegramManager()
                            .createPrivateChat(this, user.id,
                                    new TgResultBlock<ChatInfo>() {
                                        @Override
                                        public void onResult(Map<String, Object> config, JsonObject extra, ChatInfo data) {
                                            if (data != null) {
                                                ChatActivity.startActivity(ContactDetailActivity.this, data);
                                            }
                                        }

                                        @Override
                                        public void onTimeout(Map<String, Object> config) {
                                        }
                                    });
                }
                break;

            case R.id.mute_voice_btn:
                muteSwitchClick();
                break;

            // Opens the user's album in a container screen, passing the user id under "userId".
            case R.id.group_ann_layout: {
                Bundle bundle = new Bundle();
                bundle.putLong("userId", user.id);
                viewModel.startContainerActivity(MyAlbumFragment.class.getCanonicalName(), bundle);
                break;
            }

            // MenuHelper records an id for each entry and maps the tapped position back to it. A
            // hidden complaint entry therefore shifts later positions without breaking the switch.
            case R.id.more_handle_btn: {
                if (mChatInfo == null) {
                    return;
                }

                String[] texts;
                OnSelectListener onSelectListener;
                // Both branches list chat background (7), complaint (8, only when the pre-login
                // config allows it) and history search (9). In the other branch, opening the
                // background screen also requires canSendMsg.
                if (mChatInfo.id == 777000) {
                    MenuHelper helper = new MenuHelper();
                    helper.addMenu(7, getString(R.string.set_current_chat_bg));
                    AppConfigInfo appWithoutLoginConfigInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();
                    if (appWithoutLoginConfigInfo != null && appWithoutLoginConfigInfo.can_see_complaint) {
                        helper.addMenu(8, getString(R.string.complaint_text));
                    }
                    helper.addMenu(9, getString(R.string.find_chat_content));

                    texts = helper.getTexts();
                    onSelectListener = new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            switch (helper.getId(position)) {
                                case 7:
                                    if (mChatInfo != null) {
                                        SettingBackgroudActivity.start(ContactDetailActivity.this, mChatInfo);
                                    }
                                    break;
                                case 8:
                                    ReportActivity.start(ContactDetailActivity.this, user.username, user.id);
                                    break;
                                case 9:
                                    // -1 is passed straight to the search screen along with the
                                    // chat.
                                    ChatHistorySearchActivity.start(ContactDetailActivity.this, mChatInfo, -1);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                } else {
                    MenuHelper helper = new MenuHelper();
                    AppConfigInfo appWithoutLoginConfigInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();
                    helper.addMenu(7, getString(R.string.set_current_chat_bg));
                    if (appWithoutLoginConfigInfo != null && appWithoutLoginConfigInfo.can_see_complaint) {
                        helper.addMenu(8, getString(R.string.complaint_text));
                    }
                    helper.addMenu(9, getString(R.string.find_chat_content));

                    texts = helper.getTexts();

                    onSelectListener = new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            switch (helper.getId(position)) {
                                case 5: // 新建群聊
                                    if (!canSendMsg()) {
                                        ToastUtils.showShort(getString(R.string.other_not_friend_first_add));
                                        return;
                                    } else {
                                        if (mChatInfo != null) {
                                            ContactChooseActivity.startWithCreateSuperGroup(ContactDetailActivity.this, mChatInfo.id);
                                        }
                                    }
                                    break;
                                case 6: //创建私密聊天
                                    if (!canSendMsg()) {
                                        ToastUtils.showShort(getString(R.string.other_not_friend_first_add));
                                        return;
                                    } else {
                                        startSecretChat();
                                    }
                                    break;
                                case 7:
                                    if (!canSendMsg()) {
                                        ToastUtils.showShort(getString(R.string.other_not_friend_first_add));
                                        return;
                                    } else {
                                        if (mChatInfo != null) {
                                            SettingBackgroudActivity.start(ContactDetailActivity.this, mChatInfo);
                                        }
                                    }
                                    break;
                                case 4:
                                    if (user != null) {
                                        MessageInfo messageInfo = new MessageInfo();
                                        MessageContent messageContent = new MessageContent();
                                        MobileContactInfo contactInfo = new MobileContactInfo();
                                        contactInfo.first_name = user.first_name;
                                        contactInfo.last_name = user.last_name;
                                        contactInfo.user_id = user.id;
                                        contactInfo.phone_number = user.phone_number;
                                        messageContent.contact = contactInfo;
                                        messageInfo.content = messageContent;
                                        messageInfo.messageType = TelegramManager.MessageType.MessageType_Contact;
                                        Intent intent = new Intent(ContactDetailActivity.this, ForwardActivity.class);
                                        intent.putExtra("message", messageInfo);
                                        startActivity(intent);

                                        finish();
                                    }
                                    break;
                                case 8:
                                    ReportActivity.start(ContactDetailActivity.this, user.username, user.id);
                                    break;
                                case 9:
                                    ChatHistorySearchActivity.start(ContactDetailActivity.this, mChatInfo, -1);
                                    break;
                            }
                        }
                    };
                }

                // The list attaches to the tapped button with no shadow or animation. Its entries
                // come from whichever branch built texts and onSelectListener.
                new XPopup.Builder(this).atView(v).offsetY(0).hasShadowBg(false)
                        .popupAnimation(PopupAnimation.NoAnimation).asAttachList(
                                texts, null, onSelectListener).show();
                break;
            }

        }
    }

    /**
     * Creates a secret chat with the chat's user id. On success it opens that chat and closes this
     * page; a null reply or timeout shows an error.
     */
    private void startSecretChat() {
        if (mChatInfo == null) {
            return;
        }
        showProgress();
        TelegramManager.getTelegramManager().createNewSecretChat(this,
                mChatInfo.userId(),
                new TgResultBlock<ChatInfo>() {
                    @Override
                    public void onResult(Map<String, Object> config, JsonObject extra, ChatInfo data) {
                        hideProgress();
                        if (data != null) {
                            ChatActivity.startActivity(ContactDetailActivity.this, data);
                            finish();
                        } else {
                            showErrorTip(getString(R.string.request_error));
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> config) {
                        hideProgress();
                        showErrorTip(getString(R.string.request_error));
                    }
                });
    }

    /**
     * Sends the inverse of the chat's default_disable_notification. On success it re-reads the
     * chat from the cache so the button shows the new value; on error or timeout it redraws with
     * the old value.
     */
    private void muteSwitchClick() {
        if (mChatInfo == null) {
            return;
        }
        showProgress();
        TelegramManager.getTelegramManager().toggleChatDisableNotification(this, mChatInfo.id,
                !mChatInfo.default_disable_notification,
                new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> config, JsonObject extra, TgResponse data) {
                        hideProgress();
                        if (!data.ok) {
                            showErrorTip(getString(R.string.request_error) + data.errString);
                            resetUI();
                        } else {
                            syncChatInfo();
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> config) {
                        hideProgress();
                        showErrorTip(getString(R.string.request_error));
                        resetUI();
                    }
                });
    }

    /**
     * Replaces mChatInfo with the cached chat of the same id when one exists, then redraws. A
     * cache miss keeps the old object.
     */
    private void syncChatInfo() {
        if (mChatInfo != null) {
            ChatInfo chatInfo = TelegramManager.getTelegramManager().getTgData().chatInfo(mChatInfo.id);
            if (chatInfo != null) {
                mChatInfo = chatInfo;
            }
        }
        resetUI();
    }


}
