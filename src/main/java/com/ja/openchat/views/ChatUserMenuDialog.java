/*
 * Shows a bottom menu for one user with a block/unblock toggle, an add-contact entry and a
 * delete-contact entry. When a user is given, onCreate binds the views and starts two asynchronous
 * lookups, one for organisation info and one for full user info. Each lookup stores its result in
 * a field and calls resetUI, which recomputes the toggle text and the entries' visibility from
 * whatever has arrived so far. Each action asks for confirmation in an AlertDialog before calling
 * TelegramManager, and a progress indicator covers each request until its result or timeout
 * callback runs.
 */
package com.ja.openchat.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.contact.OnContactChatInfoListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.OrgUserInfo;
import com.zy.openchat.core.model.user.UserFullInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.Map;

public class ChatUserMenuDialog extends BaseBottomDialog {
    /**
     * May be null. In that case onCreate starts no lookup, so resetUI is never triggered by a
     * callback and the block toggle gets no click handler.
     */
    private final UserInfo user;
    private final OnItemClickListner listner;
    private TextView blockedSwitch;
    /**
     * Null until syncUserFullInfo returns a result. blockSwitchClick treats null as not loaded
     * yet, and blockUser flips its is_blocked flag in place after a successful request.
     */
    private UserFullInfo userFullInfo;
    private TextView deleteLayout;
    private TextView addLayout;
    /**
     * Null until requestOrgUserInfo succeeds. canAddFriend reads it when the app config restricts
     * adding friends.
     */
    private OrgUserInfo orgUserInfo;
    private boolean toShowInvidePath;
    /**
     * When true, resetUI hides both the delete and add entries, whatever the contact state.
     */
    private boolean blockContact;
    /**
     * Its id, not user.id, is the id that the full-info lookup and the block request are sent for.
     */
    private ChatInfo mChatInfo;

    public ChatUserMenuDialog(Context context, UserInfo user, boolean blockContact, ChatInfo mChatInfo, OnItemClickListner listner) {
        super(context);
        this.user = user;
        this.blockContact = blockContact;
        this.listner = listner;
        this.mChatInfo = mChatInfo;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        blockedSwitch = findViewById(R.id.blockedSwitch);
        deleteLayout = findViewById(R.id.deleteLayout);
        addLayout = findViewById(R.id.addLayout);

        // Both requests run in parallel and may return in either order. resetUI overwrites rather
        // than adds state, so each arrival simply redraws the menu.
        if (user != null) {
            requestOrgUserInfo();
            syncUserFullInfo();
        }

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        deleteLayout.setOnClickListener(v -> clickDelete());
        addLayout.setOnClickListener(v -> clickAdd());
    }

    private void requestChatInfo(OnContactChatInfoListener listener) {
        if (user != null) {
            TelegramManager.getTelegramManager().createPrivateChat(getContext(), user.id, new TgResultBlock<ChatInfo>() {
                @Override
                public void onResult(Map<String, Object> data, JsonObject extra, ChatInfo chatInfo) {
                    if (chatInfo != null) {
                        listener.onResult(chatInfo);
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> data) {
                }
            });
        } else {
            listener.onResult(null);
        }
    }

    private void syncUserFullInfo() {
        // Fetches full info for the chat id. A null result or a timeout leaves the previous value
        // and the UI as they were.
        TelegramManager.getTelegramManager().requestContactFullInfo(getContext(), mChatInfo.id, new TgResultBlock<UserFullInfo>() {
            @Override
            public void onResult(Map<String, Object> data, JsonObject extra, UserFullInfo userFullInfo) {
                if (userFullInfo != null) {
                    ChatUserMenuDialog.this.userFullInfo = userFullInfo;
                    resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> data) {
            }
        });
    }

    /**
     * Rebuilds the menu from the loaded fields. It can be called repeatedly because each call
     * overwrites the text, the listener and the visibility instead of accumulating them.
     */
    public void resetUI() {
        // Without full info the toggle keeps its layout text, since the blocked state is still
        // unknown.
        if (userFullInfo != null) {
            blockedSwitch.setText(userFullInfo.is_blocked ? getContext().getString(R.string.remove_blacklist) : getContext().getString(R.string.join_black_list));
        }
        // The toggle gets its click handler only here, so it does nothing until the first resetUI
        // call. setOnClickListener replaces the previous handler, so repeated calls do not stack
        // handlers.
        blockedSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockSwitchClick();
            }
        });
        if (user != null) {
            // With blockContact set, both entries are hidden. Otherwise the delete entry stays
            // visible only for an existing contact, and for a non-contact the add entry is also
            // hidden when canAddFriend returns false.
            if (blockContact) {
                deleteLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.GONE);
            } else {
                deleteLayout.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.VISIBLE);

                if (user.is_contact) {
                    addLayout.setVisibility(View.GONE);
                } else {
                    if (!canAddFriend()) {
                        addLayout.setVisibility(View.GONE);
                    }
                    deleteLayout.setVisibility(View.GONE);
                }
            }
            addLayout.setVisibility(View.GONE);
        }
    }

    private void blockSwitchClick() {
        // The current blocked state is unknown here, so instead of confirming it redraws and
        // requests the info again. The user has to tap once more after the info loads.
        if (userFullInfo == null) {
            resetUI();
            syncUserFullInfo();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.dialog_title_tip)
                .setMessage(userFullInfo.is_blocked ? getContext().getString(R.string.remove_black_list_question) : getContext().getString(R.string.join_black_list_question));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                blockUser();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling redraws the menu so the toggle shows the unchanged state.
                dialog.dismiss();
                resetUI();
            }
        });
        builder.show();
    }

    private void blockUser() {
        showProgress();
        // Requests the opposite of the current state: if is_blocked is false, it sends true to
        // block.
        TelegramManager.getTelegramManager().blockUser(getContext(), mChatInfo.id, !userFullInfo.is_blocked, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> data, JsonObject extra, TgResponse tgResponse) {
                hideProgress();
                // On failure, the server's error text is appended to the generic message and the
                // blocked state is left as it was.
                if (!tgResponse.ok) {
                    showErrorTip(getContext().getString(R.string.request_error) + tgResponse.errString);
                    resetUI();
                } else {
                    // On success the local flag is flipped instead of being fetched again. The
                    // toggle text therefore switches, e.g. from join-blacklist to
                    // remove-blacklist, without another round trip.
                    userFullInfo.is_blocked = !userFullInfo.is_blocked;
                    resetUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> data) {
                hideProgress();
                showErrorTip(getContext().getString(R.string.request_error));
            }
        });
    }

    /**
     * Adding friends is allowed unless the app config exists and has onlyWhiteAddFriend set. In
     * that case only a user whose org info has loaded and is marked internal may be added.
     * Example: with onlyWhiteAddFriend true and orgUserInfo still null, the result is false, so
     * the add entry stays hidden at least until the org lookup returns.
     */
    private boolean canAddFriend() {
        AppConfigInfo info = AppConfigInfo.getAppConfigInfo();
        if (info != null) {
            if (info.onlyWhiteAddFriend) {
                if (orgUserInfo != null) {
                    return orgUserInfo.isInternal;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up organisation info for user.id and does nothing when user is null. A null result or
     * a timeout keeps the previous value.
     */
    public void requestOrgUserInfo() {
        if (user != null) {
            TelegramManager.getTelegramManager().requestOrgContactInfo(getContext(), user.id, new TgResultBlock<OrgUserInfo>() {
                @Override
                public void onResult(Map<String, Object> data, JsonObject extra, OrgUserInfo orgUserInfo) {
                    if (orgUserInfo != null) {
                        ChatUserMenuDialog.this.orgUserInfo = orgUserInfo;
                        resetUI();
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> data) {

                }
            });
        }
    }

    private void clickAdd() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.dialog_title_tip).setMessage(String.format(getContext().getString(R.string.want_add_somebody_as_friend), user.displayName()));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                doAddContact();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void doAddContact() {
        showProgress();
        // The whole user object is passed here, while deletion and the follow-up message use only
        // user.id.
        TelegramManager.getTelegramManager().addContact(getContext(), user, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> data, JsonObject extra, TgResponse tgResponse) {
                hideProgress();
                if (!tgResponse.ok) {
                    showErrorTip(getContext().getString(R.string.request_error) + tgResponse.errString);
                } else {
                    // The success message is shown through showErrorTip, the same tip that reports
                    // errors.
                    showErrorTip(String.format(getContext().getString(R.string.somebody_added_friends), user.displayName()));
                    // After a successful add, a be-friend message is sent to user.id. Its result
                    // and timeout are ignored, so a failure there goes unreported.
                    TelegramManager.getTelegramManager().sendBeFriendMessage(getContext(), user.id, new TgResultBlock<TgResponse>() {
                        @Override
                        public void onResult(Map<String, Object> data, JsonObject extra, TgResponse tgResponse) {

                        }

                        @Override
                        public void onTimeout(Map<String, Object> data) {

                        }
                    });
                }
            }

            @Override
            public void onTimeout(Map<String, Object> data) {
                hideProgress();
                showErrorTip(getContext().getString(R.string.request_error));
            }
        });
    }

    private void clickDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.dialog_title_tip).setMessage(String.format(getContext().getString(R.string.want_delete_friend), user.displayName()));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                doDeleteContact();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void doDeleteContact() {
        showProgress();
        TelegramManager.getTelegramManager().deleteContact(getContext(), user.id, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> data, JsonObject extra, TgResponse tgResponse) {
                hideProgress();
                if (!tgResponse.ok) {
                    showErrorTip(getContext().getString(R.string.request_error) + tgResponse.errString);
                } else {
                    showErrorTip(String.format(getContext().getString(R.string.removed_friends_list), user.displayName()));
                    // After removal it opens MainActivity, notifies the listener with position 0
                    // and no chat, then closes this menu. On failure or timeout the menu stays
                    // open.
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    getContext().startActivity(intent);
                    listner.clickPostion(0, null);
                    dismiss();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> data) {
                hideProgress();
                showErrorTip(getContext().getString(R.string.request_error));
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * 设置最大高度，可自由调节
     */
    @Override
    protected int getMaxHeight() {
        // Example: with an app height of 2000 px the cap is (int)(2000 × 0.98) = 1960 px; the cast
        // truncates any fraction.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .98f);
    }

    /**
     * 返回自定义弹窗的布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chat_user_menu_view;
    }

    /**
     * Callback for the owner of the menu. In this class only the delete flow calls it, passing 0
     * and null.
     */
    public interface OnItemClickListner {
        void clickPostion(int postion, ChatInfo chatInfo);
    }

}
