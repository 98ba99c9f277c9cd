/*
 * Hosts one chat screen around a ConversationFragment and drives the toolbar above it. The
 * launching intent supplies either a ChatInfo or a GroupSendInfo, and initView passes both to the
 * fragment as arguments. The activity tells TelegramManager when a chat is opened or closed
 * through handleChat, and records the current chat id in onResume, onNewIntent and onDestroy. The
 * conversation field is shared by the toolbar handlers, the action panel (search, clear, mute,
 * delete) and screenshot handling, and onNewIntent replaces it when a different chat arrives.
 * While the screen is resumed, detected screenshots are forwarded to the fragment's
 * sendScreenshot.
 */
package com.ja.openchat.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityChatBinding;
import com.ja.openchat.ui.OuterShareActivity;
import com.ja.openchat.ui.chat.group.GroupChatSettingsNewActivity;
import com.ja.openchat.ui.chat.group.GroupChatSettingsSingleActivity;
import com.ja.openchat.ui.contact.ContactChatSettingsActivity;
import com.ja.openchat.ui.contact.search.ChatHistorySearchActivity;
import com.ja.openchat.viewmodels.ChatViewmodel;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.group.GroupSendInfo;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.ScreenShotListenManager;
import com.zy.openchat.util.ScreenshotListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

public class ChatActivity extends BaseActivity<ActivityChatBinding, ChatViewmodel> implements ScreenShotListenManager.OnScreenShotListener {
    /**
     * Created in registerScreenShotListener, started in onResume and stopped in onPause and
     * onDestroy, so detection runs only while the screen is in the foreground.
     */
    private ScreenshotListener screenShotListenManager;
    /**
     * The chat being shown. It comes from the "conversation" extra or is built from groupSendInfo,
     * is replaced in onNewIntent, and stays null if the intent carries neither.
     */
    private ChatInfo conversation;
    /**
     * Non-null and non-empty only when the screen was started through the GroupSendInfo overload.
     * In that mode the avatar buttons, the grey subtitle and the detail screen are all suppressed.
     */
    private GroupSendInfo groupSendInfo = null;
    private ConversationFragment conversationFragment;

    @Override
    public void setStatusBar() {
        // Light status bar icons are only honoured from API 23, so older devices get a black bar
        // to keep their light icons readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BarUtils.setStatusBarColor(this, Color.WHITE);
        } else {
            BarUtils.setStatusBarColor(this, Color.BLACK);
        }

        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_chat;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public ChatViewmodel initViewModel() {
        // Built through the app factory and scoped to this activity, so the same instance survives
        // configuration changes.
        ChatViewmodel chatViewmodel = ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(ChatViewmodel.class);
        return chatViewmodel;
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
     * context such as an application or service context, hence the check.
     */
    public static void startActivity(Context context, ChatInfo conversation) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conversation", conversation);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Does nothing for a null or empty GroupSendInfo. Otherwise the caller receives the result
     * under requestCode.
     */
    public static void startActivity(Activity aty, GroupSendInfo userSendInfo, int requestCode) {
        if (userSendInfo == null || userSendInfo.isEmpty()) {
            return;
        }
        Intent intent = new Intent(aty, ChatActivity.class);
        intent.putExtra("userInfos", userSendInfo);
        if (!(aty instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        aty.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        super.initView();

        OuterShareActivity.isStartMain = true;
        conversation = (ChatInfo) getIntent().getParcelableExtra("conversation");
        // The "userInfos" extra is only present when started through the GroupSendInfo overload;
        // otherwise groupSendInfo stays null.
        if (getIntent().getSerializableExtra("userInfos") != null) {
            groupSendInfo = (GroupSendInfo) getIntent().getSerializableExtra("userInfos");
        }

        binding.toolbar.ivBarRight.setVisibility(View.GONE);
        // In normal mode the second avatar button is shown. In GroupSendInfo mode a chat is
        // synthesised with buildChat if none was passed, and both avatar buttons are hidden so the
        // action panel cannot be opened.
        if (groupSendInfo == null || groupSendInfo.isEmpty()) {
            binding.toolbar.userAvatarRight1.setVisibility(View.VISIBLE);
        } else {
            if (conversation == null) {
                conversation = groupSendInfo.buildChat();
            }
            binding.toolbar.userAvatarRight.setVisibility(View.GONE);
            binding.toolbar.userAvatarRight1.setVisibility(View.GONE);
        }

        binding.toolbar.ivBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This is the cancel button (its text is set below); its visibility is switched by
        // changeCancleBtnVisiable.
        binding.toolbar.tvOkRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (conversationFragment != null) {
                    conversationFragment.toggleConversationMode();
                }
            }
        });
        // Both avatar buttons open the same action panel, and only once a conversation exists.
        binding.toolbar.userAvatarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (conversation != null) {
                    toggleActionPanel();
                }
            }
        });
        binding.toolbar.userAvatarRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (conversation != null) {
                    toggleActionPanel();
                }
            }
        });
        binding.toolbar.ivBarRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (conversationFragment != null) {
                    conversationFragment.toggleToCall();
                }
            }
        });

        // One listener is shared by the title and every subtitle view, so a tap anywhere in the
        // title area opens the settings screen.
        View.OnClickListener openDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openConversationDetail();
            }
        };
        binding.toolbar.tvBarTitle.setOnClickListener(openDetailListener);
        binding.toolbar.tvBarBottomLayout.setOnClickListener(openDetailListener);
        binding.toolbar.tvBarBottomTitle.setOnClickListener(openDetailListener);
        binding.toolbar.tvBarBottomBlueTitle.setOnClickListener(openDetailListener);

        binding.toolbar.tvOkRight.setText(getString(R.string.cancle_text));
        // The fragment gets the same two values as the intent so it sees the same mode. commit()
        // is asynchronous, so the view model receives the fragment before it is attached.
        conversationFragment = new ConversationFragment();
        handleChat(true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("conversation", conversation);
        bundle.putSerializable("userInfos", groupSendInfo);
        conversationFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.containerFrameLayout, conversationFragment, "content").commit();
        viewModel.setConversationFragment(conversationFragment);

        // The badge starts from the cached total and is updated later through setChatUnReadNum.
        setChatUnReadNum(UserInfo.getUserInfo().msgUnreadTotalCount);
        handleTitleBtns();
        registerScreenShotListener();
        initActionPanelListeners();
    }

    /**
     * Reports the chat as opened (true) or closed (false). It does nothing without a conversation,
     * and both result and timeout are ignored.
     */
    private void handleChat(boolean openChat) {
        if (conversation == null) {
            return;
        }
        long chat_id = conversation.id;
        TelegramManager.getTelegramManager().handleChat(this, chat_id, openChat, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> functionObj, JsonObject paramsObj, TgResponse result) {

            }

            @Override
            public void onTimeout(Map<String, Object> functionObj) {

            }
        });
    }

    /**
     * Favourites chats hide all right-side buttons. Groups show the group avatar. Private and
     * secret chats show the user avatar when the user is cached, otherwise they only ask
     * getUserSimpleInfo and leave the avatar unchanged. The call button ends up hidden in every
     * branch.
     */
    private void handleTitleBtns() {
        if (conversation != null) {
            if (conversation.isMyFovChat()) {
                binding.toolbar.userAvatarRight.setVisibility(View.GONE);
                binding.toolbar.userAvatarRight1.setVisibility(View.GONE);
                binding.toolbar.ivBarRight1.setVisibility(View.GONE);
            } else {
                if (conversation.isGroup()) {
                    binding.toolbar.userAvatarRight.showGroup(conversation);
                } else if (conversation.isPrivateChat() || conversation.isSecretChat()) {
                    UserInfo userInfo = UserInfo.getUserInfo(conversation.userId());
                    if (userInfo != null) {
                        binding.toolbar.userAvatarRight.showUser(userInfo);
                    } else {
                        TelegramManager.getTelegramManager().getUserSimpleInfo(conversation.userId());
                    }
                }
                //隐藏通话按钮
                binding.toolbar.ivBarRight1.setVisibility(View.GONE);
            }

            if (conversation.isSecretChat()) {
                // Secret chats get the icon_private drawable to the right of the title with 5dp
                // padding. Other chats clear it, so a chat switched in through onNewIntent does
                // not keep the previous icon.
                binding.toolbar.tvBarTitle.setCompoundDrawablePadding(XPopupUtils.dp2px(this, 5));
                binding.toolbar.tvBarTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.mipmap.icon_private), null);
            } else {
                binding.toolbar.tvBarTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * Zero or negative hides the badge; for example 12 shows the text "12".
     */
    public void setChatUnReadNum(long num) {
        if (num > 0)  {
            binding.toolbar.unreadNumText.setVisibility(View.VISIBLE);
            binding.toolbar.unreadNumText.setText(String.valueOf(num));
        } else {
            binding.toolbar.unreadNumText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShot(String path) {
        if (conversationFragment != null)
            conversationFragment.sendScreenshot();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (conversation != null) {
            // Set on every resume so the current chat is known again after returning from another
            // screen; onDestroy resets it to 0.
            TelegramManager.getTelegramManager().getTgData().setCurChatId(conversation.id);
        }

        if (screenShotListenManager != null)
            screenShotListenManager.startListening();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (screenShotListenManager != null)
            screenShotListenManager.stopListening();
    }

    /**
     * An empty value hides the grey line but leaves the blue one unchanged. A non-empty value
     * shows the grey line and hides the blue one. In GroupSendInfo mode the grey line ends up
     * hidden either way.
     */
    public void setSubTitle(String subTitle) {
        if (TextUtils.isEmpty(subTitle)) {
            binding.toolbar.tvBarBottomTitle.setVisibility(View.GONE);
        } else {
            binding.toolbar.tvBarBottomTitle.setText(subTitle);
            binding.toolbar.tvBarBottomTitle.setVisibility(View.VISIBLE);
            binding.toolbar.tvBarBottomBlueTitle.setVisibility(View.GONE);
        }

        if (groupSendInfo != null && !groupSendInfo.isEmpty()) {
            binding.toolbar.tvBarBottomTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The blue and grey lines are swapped. An empty value hides the blue line and shows the grey
     * one again, whatever setSubTitle last set.
     */
    public void setInputSubTitle(String subTitle) {
        if (TextUtils.isEmpty(subTitle)) {
            binding.toolbar.tvBarBottomBlueTitle.setVisibility(View.GONE);
            binding.toolbar.tvBarBottomTitle.setVisibility(View.VISIBLE);
        } else {
            binding.toolbar.tvBarBottomBlueTitle.setText(subTitle);
            binding.toolbar.tvBarBottomBlueTitle.setVisibility(View.VISIBLE);
            binding.toolbar.tvBarBottomTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy: the chat is reported closed and the current chat id is
        // cleared to 0.
        handleChat(false);
        TelegramManager.getTelegramManager().getTgData().setCurChatId(0);

        if (screenShotListenManager != null)
            screenShotListenManager.stopListening();
    }

    @Override
    public void setTitle(CharSequence title) {
        binding.toolbar.tvBarTitle.setText(title);
    }

    public void setRightTitle(String tips) {
        if (TextUtils.isEmpty(tips)) {
            binding.toolbar.tvBarRightTitle.setVisibility(View.GONE);
        } else {
            binding.toolbar.tvBarRightTitle.setText(tips);
            binding.toolbar.tvBarRightTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换操作面板显示/隐藏
     */
    private void toggleActionPanel() {
        // The panel and its overlay always change together. The mute label is refreshed on each
        // opening because the mute callback updates the field but not the label. A muted chat
        // shows the resume text, an unmuted one shows the pause text.
        if (binding.llChatActionPanel != null) {
            if (binding.llChatActionPanel.getVisibility() == View.VISIBLE) {
                binding.llChatActionPanel.setVisibility(View.GONE);
                if (binding.vActionPanelOverlay != null) {
                    binding.vActionPanelOverlay.setVisibility(View.GONE);
                }
            } else {
                binding.llChatActionPanel.setVisibility(View.VISIBLE);
                if (binding.vActionPanelOverlay != null) {
                    binding.vActionPanelOverlay.setVisibility(View.VISIBLE);
                }
                // 更新静音按钮文字
                if (conversation != null) {
                    binding.tvActionMute.setText(conversation.default_disable_notification ? "取消暂停" : "暂停消息通知");
                    binding.ivActionMute.setActivated(conversation.default_disable_notification);
                }
            }
        }
    }

    /**
     * 初始化操作面板监听器
     */
    private void initActionPanelListeners() {
        // 遮罩层点击关闭面板
        if (binding.vActionPanelOverlay != null) {
            // The overlay is visible only while the panel is, so tapping it always closes the
            // panel.
            binding.vActionPanelOverlay.setOnClickListener(view -> toggleActionPanel());
        }

        // The clear, mute and delete rows are wired only inside this check, so they are taken to
        // exist whenever the search row does.
        if (binding.llActionSearch != null) {
            // 查找
            binding.llActionSearch.setOnClickListener(view -> {
                // Each action closes the panel first so it is not left open behind the next screen
                // or dialog.
                toggleActionPanel();
                ChatHistorySearchActivity.start(this, conversation, -1);
            });

            // 清空聊天
            binding.llActionClearHistory.setOnClickListener(view -> {
                toggleActionPanel();
                showProgress();
                // Passes false where performDeleteHistory passes true. On success only the local
                // isClearedLocally flag is set and the screen stays open.
                TelegramManager.getTelegramManager().deleteChatHistory(this, conversation.id, false, new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> functionObj, JsonObject paramsObj, TgResponse result) {
                        hideProgress();
                        if (result.ok) {
                            conversation.isClearedLocally = true;
                            ToastUtils.showShort(getString(R.string.chat_histor_cleared));
                        } else {
                            showErrorTip(getString(R.string.request_error) + result.errString);
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> functionObj) {
                        hideProgress();
                        showErrorTip(getString(R.string.request_error));
                    }
                });
            });

            // 暂停消息
            binding.llActionMute.setOnClickListener(view -> {
                toggleActionPanel();
                showProgress();
                // The target state is captured before the request, and the field changes only on
                // success. After a failure the next panel opening still shows the old label.
                boolean disable = !conversation.default_disable_notification;
                TelegramManager.getTelegramManager().toggleChatDisableNotification(this, conversation.id, disable, new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> functionObj, JsonObject paramsObj, TgResponse result) {
                        hideProgress();
                        if (result.ok) {
                            conversation.default_disable_notification = disable;
                        } else {
                            showErrorTip(getString(R.string.request_error) + result.errString);
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> functionObj) {
                        hideProgress();
                        showErrorTip(getString(R.string.request_error));
                    }
                });
            });

            // 删除聊天
            binding.llActionDelete.setOnClickListener(view -> {
                toggleActionPanel();
                // Confirmation step: only the positive button continues to doRealDeleteChat;
                // cancel just dismisses.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.dialog_title_tip).setMessage(getString(R.string.delete_msg_question));
                builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    doRealDeleteChat();
                });
                builder.setNegativeButton(R.string.dialog_cancel, (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.show();
            });
        }
    }

    /**
     * The path depends on the chat kind. A secret chat is closed first, then its history is
     * deleted whether the close returned or timed out. For a supergroup, its info is fetched. If
     * the info has a username, the user leaves the group and the screen finishes on success. With
     * no username, or on timeout, the history is deleted instead. Other chats go straight to
     * history deletion. The progress shown here is hidden by whichever final callback runs.
     */
    private void doRealDeleteChat() {
        showProgress();
        if (conversation.isSecretChat()) {
            TelegramManager.getTelegramManager().closeSecretChat(this, conversation.secretChatId(), new TgResultBlock<TgResponse>() {
                @Override
                public void onResult(Map<String, Object> functionObj, JsonObject paramsObj, TgResponse result) {
                    performDeleteHistory();
                }

                @Override
                public void onTimeout(Map<String, Object> functionObj) {
                    performDeleteHistory();
                }
            });
        } else if (conversation.isSuperGroup()) {
            TelegramManager.getTelegramManager().getSuperGroupInfo(this, conversation.superGroupId(), new TgResultBlock<SuperGroupInfo>() {
                @Override
                public void onResult(Map<String, Object> functionObj, JsonObject paramsObj, SuperGroupInfo sgi) {
                    if (sgi != null && !TextUtils.isEmpty(sgi.username)) {
                        // 执行离开群组操作
                        TelegramManager.getTelegramManager().leaveGroup(ChatActivity.this, conversation.id, new TgResultBlock<TgResponse>() {
                            @Override
                            public void onResult(Map<String, Object> functionObj, JsonObject paramsObj, TgResponse result) {
                                hideProgress();
                                if (result.ok) {
                                    finish();
                                } else {
                                    showErrorTip(getString(R.string.request_error) + result.errString);
                                }
                            }

                            @Override
                            public void onTimeout(Map<String, Object> functionObj) {
                                hideProgress();
                                showErrorTip(getString(R.string.request_error));
                            }
                        });
                    } else {
                        performDeleteHistory();
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> functionObj) {
                    performDeleteHistory();
                }
            });
        } else {
            performDeleteHistory();
        }
    }

    private void performDeleteHistory() {
        // Passes true, unlike the clear action. On success the screen finishes, since the chat is
        // gone.
        TelegramManager.getTelegramManager().deleteChatHistory(this, conversation.id, true, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> functionObj, JsonObject paramsObj, TgResponse result) {
                hideProgress();
                if (result.ok) {
                    finish();
                } else {
                    showErrorTip(getString(R.string.request_error) + result.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> functionObj) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    /**
     * Back first closes an open action panel, then lets the fragment consume it, and only then
     * performs the default back.
     */
    @Override
    public void onBackPressed() {
        // 如果操作面板打开，先关闭面板
        if (binding.llChatActionPanel != null && binding.llChatActionPanel.getVisibility() == View.VISIBLE) {
            toggleActionPanel();
            return;
        }
        if (!conversationFragment.onBackPressed())
            super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChatInfo newConversation = intent.getParcelableExtra("conversation");
        // Same chat: nothing is rebuilt. A non-zero messageId scrolls to that message after 500
        // ms, giving the view time to settle. A messageId of 0 means no jump.
        if (newConversation != null && conversation != null && newConversation.id == conversation.id) {
            final long messageId = intent.getLongExtra("messageId", 0);
            if (messageId != 0 && conversationFragment != null) {
                binding.containerFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Guards the case where the view binding is gone by the time the delayed
                        // task runs.
                        if (binding.containerFrameLayout == null) {
                            return;
                        }
                        conversationFragment.scrollToMessagePositionById(messageId, true);
                    }
                }, 500);
            }

            return;
        }

        // A different chat: the old one is reported closed before the swap. A null new
        // conversation finishes the screen instead of showing an empty chat.
        handleChat(false);
        conversation = newConversation;
        if (conversation != null && conversationFragment != null) {
            handleChat(true);
            TelegramManager.getTelegramManager().getTgData().setCurChatId(conversation.id);
            conversationFragment.setupConversation(conversation);
            handleTitleBtns();
        } else {
            finish();
        }
    }

    /**
     * isChange true shows the cancel button and hides the second avatar. isChange false shows that
     * avatar only in a normal non-favourites chat. For non-group chats the call button is always
     * hidden.
     */
    public void changeCancleBtnVisiable(boolean isChange) {
        binding.toolbar.tvOkRight.setVisibility(isChange?View.VISIBLE:View.GONE);
        binding.toolbar.ivBarRight.setVisibility(View.GONE);
        boolean showAvatar = !isChange && (groupSendInfo == null || groupSendInfo.isEmpty())
                && (conversation == null || !conversation.isMyFovChat());
        binding.toolbar.userAvatarRight1.setVisibility(showAvatar ? View.VISIBLE : View.GONE);
        if(conversation != null && !conversation.isGroup()) {
            binding.toolbar.ivBarRight1.setVisibility(View.GONE);
        }
    }

    /**
     * The listener forwards to onShot. On API 23 and up, listening starts here only if storage
     * permission is already granted; otherwise permission is requested with code 0. onResume also
     * calls startListening, so listening begins on the first resume in either case.
     */
    private void registerScreenShotListener() {
        screenShotListenManager = new ScreenshotListener() {
            @Override
            public void onScreenshotDetected(String path) {
                onShot(path);
            }
        };

        if (Build.VERSION.SDK_INT > 22) {
            List<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                screenShotListenManager.startListening();
            }

            if (permissions.size() == 0) {
                return;
            }
            ActivityCompat.requestPermissions(this,
                    permissions.toArray(new String[permissions.size()]), 0);

        } else {
            screenShotListenManager.startListening();
        }
    }

    public void goProfileActivity() {
        // Delegates to the view model, which owns the navigation.
        viewModel.goProfileActivity();
    }

    /**
     * Does nothing in GroupSendInfo mode. Groups open the single or the new group settings screen
     * depending on can_see_group_setting in the no-login app config. Non-favourites private chats
     * open contact settings with the "chat" extra. Secret and favourites chats open nothing.
     */
    private void openConversationDetail() {
        if (conversation != null) {
            if (groupSendInfo != null && !groupSendInfo.isEmpty()) {
                return;
            }
            if (conversation.isGroup()) {
                AppConfigInfo configInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();
                if (configInfo != null && configInfo.can_see_group_setting) {
                    GroupChatSettingsSingleActivity.start(this, conversation);
                } else {
                    GroupChatSettingsNewActivity.start(this, conversation);
                }
            } else if (conversation.isPrivateChat() && !conversation.isMyFovChat()) {
                startActivity(new Intent(this, ContactChatSettingsActivity.class).putExtra("chat", conversation));
            }
        }
    }
}
