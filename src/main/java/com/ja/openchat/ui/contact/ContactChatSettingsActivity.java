/*
 * Settings screen for a one-to-one chat. initView reads the chat from the intent, routes every row
 * and switch to onClick, shows cached data through syncChatInfo, and requests the contact's full
 * info to learn the block state. Mute, pin and block taps send a request with a ResponseBlock that
 * hides the progress dialog, reports failure, then reloads the chat from local data and redraws,
 * so after each reply or timeout the switches show stored state rather than the tapped state.
 * Other rows open the profile, group creation, forwarding, background or report screens, or a
 * dialog that asks before clearing history.
 */
package com.ja.openchat.ui.contact;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityContactChatSettingsBinding;
import com.ja.openchat.ui.chat.ForwardActivity;
import com.ja.openchat.ui.chat.SettingBackgroudActivity;
import com.ja.openchat.ui.report.ReportActivity;
import com.ja.openchat.viewmodels.ContactChatSettingViewModel;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageContent;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.user.MobileContactInfo;
import com.zy.openchat.core.model.user.UserFullInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 单聊的聊天设置：对方资料、发起群聊、消息免打扰、置顶、推荐给朋友、聊天背景、加入黑名单、投诉、清空聊天记录。
 * 参数 chat（ChatInfo）
 */
public class ContactChatSettingsActivity extends BaseActivity<ActivityContactChatSettingsBinding, ContactChatSettingViewModel>
        implements View.OnClickListener {

    /**
     * Replaced by the locally stored copy on each syncChatInfo, so the mute and pin flags reflect
     * the latest stored data.
     */
    public ChatInfo chatInfo;
    /**
     * Null until the full-info request returns; until then the block switch shows unchecked and
     * tapping it only redraws.
     */
    private UserFullInfo userFullInfo;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_contact_chat_settings;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public ContactChatSettingViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(ContactChatSettingViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        chatInfo = getIntent().getParcelableExtra("chat");
        // Without a chat nothing on this screen has an id to act on, so it closes at once.
        if (chatInfo == null) {
            finish();
            return;
        }
        viewModel.setContext(this);
        binding.toolbar.tvBarTitle.setText(getString(R.string.set_up_text));
        binding.toolbar.ivBarBack.setOnClickListener(this);
        binding.headerImageView.setTextSize(20);
        binding.systemRoleText.setVisibility(View.GONE);
        binding.infoLayout.setOnClickListener(this);
        binding.createGroupLayout.setOnClickListener(this);
        binding.muteSwitch.setOnClickListener(this);
        binding.topSwitch.setOnClickListener(this);
        binding.recommendLayout.setOnClickListener(this);
        binding.backgroundLayout.setOnClickListener(this);
        binding.blockedSwitch.setOnClickListener(this);
        binding.reportLayout.setOnClickListener(this);
        binding.cleanMsgLayout.setOnClickListener(this);
        // Draws cached state at once; the full-info request below fills in the block switch later.
        syncChatInfo();
        TelegramManager.getTelegramManager().requestContactFullInfo(this, chatInfo.userId(), new TgResultBlock<UserFullInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, UserFullInfo info) {
                // A null result leaves the current state unchanged.
                if (info != null) {
                    userFullInfo = info;
                    resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        });
    }

    private UserInfo user() {
        return UserInfo.getUserInfo(chatInfo.userId());
    }

    public void resetUI() {
        UserInfo user = user();
        if (user != null) {
            binding.headerImageView.showUser(user);
            binding.nameText.setText(user.displayName());
            binding.userNameText.setText(TextUtils.isEmpty(user.username) ? "" : "@" + user.username);
        } else {
            // When the user is not loaded, only a name derived from the user id is set, and the
            // avatar and username stay as they were.
            binding.nameText.setText(UserInfo.userDisplayName(chatInfo.userId()));
        }
        binding.muteSwitch.setChecked(chatInfo.default_disable_notification);
        binding.topSwitch.setChecked(chatInfo.is_pinned);
        binding.blockedSwitch.setChecked(userFullInfo != null && userFullInfo.is_blocked);
    }

    private void syncChatInfo() {
        // Keeps the current object when the chat is not in local data.
        ChatInfo local = TelegramManager.getTelegramManager().getTgData().chatInfo(chatInfo.id);
        if (local != null) {
            chatInfo = local;
        }
        resetUI();
    }

    @Override
    public void onClick(View v) {
        UserInfo user = user();
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.infoLayout:
                if (user != null) {
                    ContactDetailActivity.start(this, user);
                }
                break;
            case R.id.createGroupLayout:
                ContactChooseActivity.startWithCreateSuperGroup(this, chatInfo.userId());
                break;
            case R.id.muteSwitch:
                // The requested value is the opposite of the stored flag, not the switch's checked
                // state, and the switch is reset from stored data when the response arrives.
                TelegramManager.getTelegramManager().toggleChatDisableNotification(this, chatInfo.id,
                        !chatInfo.default_disable_notification, new ResponseBlock());
                showProgress();
                break;
            case R.id.topSwitch:
                TelegramManager.getTelegramManager().toggleChatIsPinned(this, chatInfo.id, !chatInfo.is_pinned, new ResponseBlock());
                showProgress();
                break;
            case R.id.recommendLayout:
                if (user != null) {
                    recommend(user);
                }
                break;
            case R.id.backgroundLayout:
                SettingBackgroudActivity.start(this, chatInfo);
                break;
            case R.id.blockedSwitch:
                // Block state is unknown until full info arrives, so the tap is undone by
                // redrawing.
                if (userFullInfo == null) {
                    resetUI();
                    return;
                }
                final boolean block = !userFullInfo.is_blocked;
                showProgress();
                TelegramManager.getTelegramManager().blockUser(this, chatInfo.userId(), block, new ResponseBlock() {
                    @Override
                    public void onResult(Map<String, Object> request, JsonObject response, TgResponse tgResponse) {
                        if (tgResponse.ok) {
                            // The new block state is stored before super.onResult redraws, so the
                            // switch shows it; on failure the old value stays.
                            userFullInfo.is_blocked = block;
                        }
                        super.onResult(request, response, tgResponse);
                    }
                });
                break;
            case R.id.reportLayout:
                // An empty username is passed when the user is not loaded; the user id is passed
                // either way.
                ReportActivity.start(this, user != null ? user.username : "", chatInfo.userId());
                break;
            case R.id.cleanMsgLayout:
                // History is cleared only after the user confirms in this dialog.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_title_tip)
                        .setMessage(R.string.clear_chat_history_question)
                        .setPositiveButton(R.string.dialog_ok, (dialog, which) -> clearHistory())
                        .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> dialog.dismiss())
                        .show();
                break;
        }
    }

    /** 把对方的名片转发给其他人 */
    private void recommend(UserInfo user) {
        // Builds a contact-type message in memory from the user's name, id and phone and hands it
        // to ForwardActivity under the key message.
        MobileContactInfo contactInfo = new MobileContactInfo();
        contactInfo.first_name = user.first_name;
        contactInfo.last_name = user.last_name;
        contactInfo.user_id = user.id;
        contactInfo.phone_number = user.phone_number;
        MessageContent messageContent = new MessageContent();
        messageContent.contact = contactInfo;
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.content = messageContent;
        messageInfo.messageType = TelegramManager.MessageType.MessageType_Contact;
        Intent intent = new Intent(this, ForwardActivity.class);
        intent.putExtra("message", messageInfo);
        startActivity(intent);
    }

    private void clearHistory() {
        showProgress();
        TelegramManager.getTelegramManager().deleteChatHistory(this, chatInfo.id, false, new ResponseBlock() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, TgResponse tgResponse) {
                // The success toast appears only when the reply is ok; failures get
                // ResponseBlock's error tip instead.
                if (tgResponse.ok) {
                    ToastUtils.showShort(getString(R.string.chat_histor_cleared));
                }
                super.onResult(request, response, tgResponse);
            }
        });
    }

    /** 请求结束：关掉进度，失败提示，再按最新状态刷新 */
    private class ResponseBlock implements TgResultBlock<TgResponse> {
        @Override
        public void onResult(Map<String, Object> request, JsonObject response, TgResponse tgResponse) {
            hideProgress();
            if (!tgResponse.ok) {
                // The server's error text is appended to the generic request error message.
                showErrorTip(getString(R.string.request_error) + tgResponse.errString);
            }
            syncChatInfo();
        }

        @Override
        public void onTimeout(Map<String, Object> request) {
            // A timeout redraws from current data without reloading the chat, which puts the
            // tapped switch back to its stored value.
            hideProgress();
            showErrorTip(getString(R.string.request_error));
            resetUI();
        }
    }
}
