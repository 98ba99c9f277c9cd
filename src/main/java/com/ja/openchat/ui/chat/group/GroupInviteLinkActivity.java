/*
 * Shows a group's invite link and lets the user copy, share, regenerate or disable it. The link
 * lives in the invite_link field of superGroupFullInfo, and every part of the screen reads it from
 * there. Regenerating writes the new link into that field, and disabling writes an empty string.
 * Both then call resetUi, which redraws the text from the field. Copy and share read the same
 * field and show an error tip instead when it is empty. The regenerate and disable buttons appear
 * only when the caller passes the edit flag.
 */
package com.ja.openchat.ui.chat.group;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityGroupInviteLinkBinding;
import com.ja.openchat.viewmodels.GroupInviteLinkViewModel;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.group.ChatInviteLink;
import com.zy.openchat.core.model.group.SuperGroupFullInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.util.share.GoShare;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

public class GroupInviteLinkActivity extends BaseActivity<ActivityGroupInviteLinkBinding, GroupInviteLinkViewModel> implements View.OnClickListener {
    private ChatInfo chatInfo;
    private SuperGroupFullInfo superGroupFullInfo;
    private boolean canEditGroupSetting;

    /**
     * Puts the chat, the full supergroup info and the edit flag into the intent under the keys
     * that initView reads back; the two parcelables are required or the screen closes at once.
     */
    public static void start(Activity activity, ChatInfo chatInfo, SuperGroupFullInfo superGroupFullInfo, boolean canEditGroupSetting) {
        Intent intent = new Intent();
        intent.setClass(activity, GroupInviteLinkActivity.class);
        intent.putExtra("chat", chatInfo);
        intent.putExtra("superGroupFullInfo", superGroupFullInfo);
        intent.putExtra("canEditGroupSetting", canEditGroupSetting);
        activity.startActivity(intent);
    }

    @Override
    public GroupInviteLinkViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(this.getApplication())).get(GroupInviteLinkViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_group_invite_link;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();
        binding.toolbar.tvBarTitle.setText(getString(R.string.group_invitation_link));
        // Closes the screen before any listener is set if either parcelable extra is missing, so
        // later code can use chatInfo.id and superGroupFullInfo without null checks.
        if (getIntent() == null || getIntent().getParcelableExtra("superGroupFullInfo") == null ||getIntent().getParcelableExtra("chat") == null) {
            finish();
        } else {
            chatInfo = getIntent().getParcelableExtra("chat");
            superGroupFullInfo = getIntent().getParcelableExtra("superGroupFullInfo");
            canEditGroupSetting = getIntent().getBooleanExtra("canEditGroupSetting", false);
            binding.toolbar.ivBarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            binding.copyLinkBtn.setOnClickListener(this);
            binding.resetLinkBtn.setOnClickListener(this);
            binding.shareLinkBtn.setOnClickListener(this);
            binding.cleanLinkBtn.setOnClickListener(this);
            // Hides the two buttons that change the link unless the edit flag was true; a missing
            // flag defaults to false.
            binding.resetLinkBtn.setVisibility(canEditGroupSetting ? View.VISIBLE : View.GONE);
            binding.cleanLinkBtn.setVisibility(canEditGroupSetting ? View.VISIBLE : View.GONE);
            resetUi();
        }
    }

    /**
     * Requests a new invite link and copies it into superGroupFullInfo only when a ChatInviteLink
     * comes back. resetUi runs either way, so a null result redraws the old link. No progress is
     * shown here, and a timeout does nothing.
     */
    private void genrateLink() {
        TelegramManager.getTelegramManager().generateChatInviteLink(this, chatInfo.id, new TgResultBlock<ChatInviteLink>() {
            @Override
            public void onResult(Map<String, Object> result, JsonObject extra, ChatInviteLink info) {
                if (info != null) {
                    superGroupFullInfo.invite_link = info.invite_link;
                }
                resetUi();
            }

            @Override
            public void onTimeout(Map<String, Object> result) {

            }
        });
    }

    /**
     * Disables the link behind a progress indicator that is hidden on both result and timeout; the
     * stored link is cleared only when the response reports ok.
     */
    private void cleanLink() {
        showProgress();
        TelegramManager.getTelegramManager().disableInviteLink(this, chatInfo.id, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> result, JsonObject extra, TgResponse info) {
                hideProgress();
                if (info != null && info.ok) {
                    superGroupFullInfo.invite_link = "";
                }
                resetUi();
            }

            @Override
            public void onTimeout(Map<String, Object> result) {
                hideProgress();
            }
        });
    }

    private void resetUi() {
        // A null info object or an empty link shows a placeholder string instead of a link.
        if (superGroupFullInfo == null || TextUtils.isEmpty(superGroupFullInfo.invite_link)) {
            binding.inviteLinkText.setText(getString(R.string.reset_invite_link));
        } else {
            // Sets the text through post rather than directly, so setAdaptiveText runs later on
            // the main thread's queue; the field is read at that moment, so the text shows its
            // latest value.
            binding.inviteLinkText.post(new Runnable() {
                @Override
                public void run() {
                    binding.inviteLinkText.setAdaptiveText(superGroupFullInfo.invite_link);
                }
            });
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_link_btn:
                // Copying needs a non-empty link; otherwise an error tip is shown and the
                // clipboard is untouched.
                if (superGroupFullInfo == null || TextUtils.isEmpty(superGroupFullInfo.invite_link)) {
                    showErrorTip(getString(R.string.group_link_not_set_to_reset));
                } else {
                    ClipboardManager mClipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    // If no clipboard service is available, nothing is copied and no toast
                    // appears.
                    if (mClipboardManager != null) {
                        mClipboardManager.setPrimaryClip(ClipData.newPlainText("copyContent", superGroupFullInfo.invite_link));
                        ToastUtils.showShort(getString(R.string.copied_text));
                    }
                }
                break;
            case R.id.reset_link_btn:
                genrateLink();
                break;
            case R.id.share_link_btn:
                // Sharing also needs chatInfo, because the message text contains the chat title.
                if (superGroupFullInfo == null || TextUtils.isEmpty(superGroupFullInfo.invite_link) || chatInfo == null) {
                    showErrorTip(getString(R.string.group_link_not_set_to_reset));
                } else {
                    // The file-provider authority is the app's package name plus a fixed suffix.
                    // The shared content is the formatted join prompt with the chat title,
                    // followed directly by the link.
                    new GoShare.FShareBuilder(this, App.getInstanse().getPackageName() + ".utilcode.fileprovider")
                            .setShareSubject(getResources().getString(R.string.app_name))
                            .setTopTitle(getString(R.string.group_invitation))
                            .setShareContent(String.format(getString(R.string.click_join_group), chatInfo.title) + superGroupFullInfo.invite_link)
                            .build()
                            .shareByCustom();
                }
                break;
            case R.id.clean_link_btn:
                cleanLink();
            default:
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
