/*
 * Shows an editing screen for one contact, with a remark field, a blacklist toggle and add or
 * delete contact rows, and sends each change through the TelegramManager singleton, whose
 * TgResultBlock callbacks report the result. initView reads the extras written by start and then
 * fires two independent requests, syncUserFullInfo and requestOrgUserInfo. Their callbacks store
 * userFullInfo and orgUserInfo and call resetUI, so the replies can arrive in either order.
 * resetUI redraws everything from the current fields and runs again after each reply, after a
 * block toggle and on a cancelled block dialog. Block, add and delete each ask for confirmation in
 * an AlertDialog before any request is sent.
 */
package com.ja.openchat.ui.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityEditUserProfileBinding;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.viewmodels.EditUserProfileViewModel;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.OrgUserInfo;
import com.zy.openchat.core.model.user.UserFullInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.apache.commons.lang3.StringUtils;

public class EditUserProfileActivity extends BaseActivity<ActivityEditUserProfileBinding, EditUserProfileViewModel> implements View.OnClickListener {
    /**
     * Contact being edited, read from the "user" extra; when it is null, add and delete clicks do
     * nothing and the nickname save uses chatInfo.userId() instead.
     */
    public UserInfo user;
    /**
     * Never null once initView has run; its id is the key for both the full-info request and the
     * block request.
     */
    private ChatInfo chatInfo;
    /**
     * Set only by a non-null reply to requestOrgUserInfo; while it is null, canAddFriend denies
     * under the white-list rule and the remark field stays empty.
     */
    private OrgUserInfo orgUserInfo;
    /**
     * Source of the blocked flag; while it is null, blockSwitchClick re-requests it instead of
     * opening the dialog.
     */
    private UserFullInfo userFullInfo;
    /**
     * When true, resetUI hides both the add row and the delete row whatever the contact state.
     */
    private boolean blockContact = false;
    private boolean isCompleteSave = false;
    private boolean isCompleteSet = false;
    /**
     * Writes the keys "chat", "user" and "blockContact", which initView reads back under the same
     * names.
     */
    public static void start(Activity activity, UserInfo user, ChatInfo chat, boolean blockContact) {
        Intent intent = new Intent();
        intent.setClass(activity, EditUserProfileActivity.class);
        intent.putExtra("chat", chat);
        intent.putExtra("user", user);
        intent.putExtra("blockContact", blockContact);
        activity.startActivity(intent);

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_edit_user_profile;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public EditUserProfileViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(this.getApplication());
        // Uses the app-wide factory; ViewModelProviders returns the same instance for this
        // activity across configuration changes.
        return ViewModelProviders.of(this, factory).get(EditUserProfileViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        // Extras must be read first, because resetUI and both requests below depend on user,
        // chatInfo and blockContact.
        if (this.getIntent() != null) {
            user = this.getIntent().getParcelableExtra("user");
            chatInfo = this.getIntent().getParcelableExtra("chat");
            blockContact = this.getIntent().getBooleanExtra("blockContact", false);
        }
        // An empty ChatInfo keeps the chatInfo.id reads in syncUserFullInfo and blockUser from
        // throwing when no chat extra was passed.
        if (chatInfo == null) {
            chatInfo = new ChatInfo();
        }
        binding.deleteLayout.setOnClickListener(this);
        binding.addLayout.setOnClickListener(this);
        binding.headerImageView.setTextSize(27);

        binding.toolbar.tvBarTitle.setText(getString(R.string.edit_text));
        binding.toolbar.tvOkRight.setVisibility(View.VISIBLE);
        binding.toolbar.tvOkRight.setBackground(ContextCompat.getDrawable(this, R.drawable.transparent_shape)); // 设置右边文本背景
        binding.toolbar.tvOkRight.setTextColor(ContextCompat.getColor(this, R.color.nav_btn_bg)); // 设置右边文本颜色
        binding.toolbar.tvOkRight.setText(getString(R.string.finish_text)); // 修改右边文本值
        binding.toolbar.tvOkRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCompleteSave = false;
                isCompleteSet = false;
                // For a known non-contact the remark row is hidden, so nothing is sent and the
                // screen stays open; for a contact, or when user is null, the remark text is
                // saved.
                if (user != null && !user.is_contact) {
                    isCompleteSave = true;
                } else {
                    saveUserNickname(binding.etRemark.getText().toString());
                }

            }
        });
        binding.toolbar.ivBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditUserProfileActivity.this.finish();
            }
        });
        // Both requests start only after the view model has its context; each reply triggers its
        // own resetUI.
        viewModel.setContext(this);
        syncUserFullInfo();
        requestOrgUserInfo();
    }

    /**
     * Reads only the current field values, so it can run any number of times; a reply that has not
     * arrived yet just leaves its part of the UI at the previous state.
     */
    public void resetUI() {
        // Until full info arrives the blocked label keeps its layout default text.
        if (userFullInfo != null) {
            binding.blockedSwitch.setText(getString(userFullInfo.is_blocked ? R.string.remove_blacklist : R.string.join_black_list));
        }
        // setOnClickListener replaces the earlier listener, so repeated calls do not stack
        // handlers.
        binding.blockedSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockSwitchClick();
            }
        });
        if (user != null) {
            binding.headerImageView.showUser(user);
            // The remark row appears only for an existing contact, which matches the finish button
            // saving only in that case.
            binding.remarkLayout.setVisibility(user.is_contact ? View.VISIBLE : View.GONE);

            if (blockContact) {
                binding.deleteLayout.setVisibility(View.GONE);
                binding.addLayout.setVisibility(View.GONE);
            } else {
                binding.deleteLayout.setVisibility(View.VISIBLE);
                binding.addLayout.setVisibility(View.VISIBLE);
                // Outside blockContact mode a contact gets the delete row and a non-contact gets
                // the add row, the latter further gated by canAddFriend.
                if (user.is_contact) {
                    binding.addLayout.setVisibility(View.GONE);
                } else {
                    if (!canAddFriend()) {
                        binding.addLayout.setVisibility(View.GONE);
                    }
                    binding.deleteLayout.setVisibility(View.GONE);
                }
            }
            binding.addLayout.setVisibility(View.GONE);
            // The field shows user.displayName() only when it differs from the organisation name;
            // for example, org "Alice" and user "Ally" gives "Ally". Equal names, a missing org
            // reply or a non-contact all clear the field.
            if (user.is_contact) {
                if (orgUserInfo != null) {
                    if (!orgUserInfo.displayName().equals(user.displayName())) {
                        binding.etRemark.setText(user.displayName());
                    } else {
                        binding.etRemark.setText("");
                    }
                } else {
                    binding.etRemark.setText("");
                }
            } else {
                binding.etRemark.setText("");
            }

        }
    }

    /**
     * Allows by default; only when the config exists and onlyWhiteAddFriend is set does it require
     * orgUserInfo.isInternal, so a missing org reply counts as not allowed.
     */
    private boolean canAddFriend() {
        AppConfigInfo configInfo = AppConfigInfo.getAppConfigInfo();
        boolean allowAddFriend = true;
        if (configInfo != null) {
            if (configInfo.onlyWhiteAddFriend) {
                allowAddFriend = orgUserInfo != null ? orgUserInfo.isInternal : false;
            }
        }
        return allowAddFriend;
    }

    private void saveUserNickname(String remark) {
        // With no user extra, the id comes from the chat passed in.
        long userId = user == null ? chatInfo.userId() : user.id;
        String nickname = remark;
        // isEmpty is true for both null and "", so a null remark is sent as an empty string.
        if (StringUtils.isEmpty(nickname)) {
            nickname = "";
        }

        showProgress();
        TelegramManager.getTelegramManager().setContactNickName(this, userId, nickname, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> reqObject, JsonObject respObject, TgResponse tgResponse) {
                hideProgress();
                // Only a confirmed save closes the screen; on failure the server's error text is
                // appended to the tip and the user can try again.
                if (tgResponse.ok) {
                    EditUserProfileActivity.this.finish();
                } else {
                    showErrorTip(getString(R.string.request_error) + tgResponse.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> reqObject) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }


    private void blockSwitchClick() {
        // Without full info the current blocked state is unknown, so it redraws and asks again
        // instead of guessing which way to toggle.
        if (userFullInfo == null) {
            resetUI();
            syncUserFullInfo();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_tip)
                .setMessage(getString(userFullInfo.is_blocked ? R.string.remove_black_list_question : R.string.join_black_list_question));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming sends the opposite of the current blocked flag.
                blockUser();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel redraws so the label matches the unchanged flag.
                resetUI();
            }
        });
        builder.show();
    }

    private void blockUser() {
        showProgress();
        // The local flag flips only after the server confirms; for example, is_blocked false sends
        // true, and on ok the flag becomes true and resetUI shows the remove_blacklist label.
        TelegramManager.getTelegramManager().blockUser(this, chatInfo.id,
                !userFullInfo.is_blocked, new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> reqObject, JsonObject respObject, TgResponse tgResponse) {
                        hideProgress();
                        if (!tgResponse.ok) {
                            showErrorTip(getString(R.string.request_error) + tgResponse.errString);
                            // On failure is_blocked is unchanged, so the redraw keeps the old
                            // label.
                            resetUI();
                        } else {
                            userFullInfo.is_blocked = !userFullInfo.is_blocked;
                            isCompleteSet = true;
                            resetUI();
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> reqObject) {
                        // A timeout shows the tip but neither redraws nor changes the flag.
                        hideProgress();
                        showErrorTip(getString(R.string.request_error));
                    }
                });
    }

    private void syncUserFullInfo() {
        TelegramManager.getTelegramManager().requestContactFullInfo(this, chatInfo.id,
                new TgResultBlock<UserFullInfo>() {
                    @Override
                    public void onResult(Map<String, Object> reqObject, JsonObject respObject, UserFullInfo fullInfo) {
                        // A null reply or a timeout leaves userFullInfo as it was, so the blocked
                        // switch keeps waiting for data.
                        if (fullInfo != null) {
                            userFullInfo = fullInfo;
                            resetUI();
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> reqObject) {
                    }
                });
    }

    public void requestOrgUserInfo() {
        // Skipped with no user, so orgUserInfo then stays null for the rest of this screen.
        if (user != null) {
            TelegramManager.getTelegramManager().requestOrgContactInfo(
                    this, user.id, new TgResultBlock<OrgUserInfo>() {
                        @Override
                        public void onResult(Map<String, Object> reqObject, JsonObject respObject, OrgUserInfo orgUserInfo_) {
                            if (orgUserInfo_ != null) {
                                orgUserInfo = orgUserInfo_;
                                resetUI();
                            }
                        }

                        @Override
                        public void onTimeout(Map<String, Object> reqObject) {

                        }
                    }
            );
        }
    }


    @Override
    public void onClick(View v) {
        // Both rows require user, because the dialogs and requests read its display name and id.
        switch (v.getId()) {
            case R.id.addLayout:
                if (user != null) {
                    clickAdd();
                }
                break;
            case R.id.deleteLayout:
                if (user != null) {
                    clickDelete();
                }
                break;
        }
    }

    /**
     * Only the OK button continues to doAddContact; cancel just dismisses.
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

    private void doAddContact() {
        showProgress();
        TelegramManager.getTelegramManager().addContact(this, user,
                new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> reqObject, JsonObject respObject, TgResponse tgResponse) {
                        hideProgress();
                        if (!tgResponse.ok) {
                            showErrorTip(getString(R.string.request_error) + tgResponse.errString);
                        } else {
                            // After a successful add a follow-up message is sent to the new
                            // contact, and its result is ignored; the screen is neither redrawn
                            // nor closed.
                            showErrorTip(String.format(getString(R.string.somebody_added_friends), user.displayName()));
                            TelegramManager.getTelegramManager().sendBeFriendMessage(
                                    EditUserProfileActivity.this, user.id, new TgResultBlock<TgResponse>() {
                                        @Override
                                        public void onResult(Map<String, Object> reqObject, JsonObject respObject, TgResponse tgResponse) {

                                        }

                                        @Override
                                        public void onTimeout(Map<String, Object> reqObject) {

                                        }
                                    }
                            );
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> reqObject) {
                        hideProgress();
                        showErrorTip(getString(R.string.request_error));
                    }
                }
        );
    }

    /**
     * Only the OK button continues to doDeleteContact; cancel just dismisses.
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

    private void doDeleteContact() {
        showProgress();
        TelegramManager.getTelegramManager().deleteContact(this, user.id,
                new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> reqObject, JsonObject respObject, TgResponse tgResponse) {
                        hideProgress();
                        if (!tgResponse.ok) {
                            showErrorTip(getString(R.string.request_error) + tgResponse.errString);
                        } else {
                            // On success the removal tip is shown and MainActivity is opened on
                            // top; this activity is not finished here.
                            showErrorTip(String.format(getString(R.string.removed_friends_list), user.displayName()));
                            startActivity(new Intent(EditUserProfileActivity.this, MainActivity.class));
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> reqObject) {
                        hideProgress();
                        showErrorTip(getString(R.string.request_error));
                    }
                }
        );
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

}
