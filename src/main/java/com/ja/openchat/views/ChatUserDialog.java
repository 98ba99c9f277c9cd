/*
 * Shows a bottom-sheet profile for one user, with actions to edit the remark name, send a message
 * and add the user as a contact. While it is being built, it starts several asynchronous
 * TelegramManager requests: the user's org contact info, which can replace the header name; a
 * private chat, stored in mChatInfo and needed before the nickname can be edited; and, when opened
 * from a contact card, whether adding this contact is allowed. The visibility of the send and add
 * rows decides whether the bottom bar shows, so refreshBottomBar is called after every change to
 * either row. Adding a contact asks for confirmation, calls addContact, sends a befriend message
 * and then dismisses.
 */
package com.ja.openchat.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.contact.OnContactChatInfoListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.OrgUserInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.UserTagHelper;

import java.util.Map;

public class ChatUserDialog extends BaseBottomDialog {
    /**
     * Private chat with the user, set asynchronously by requestChatInfo; while it is null the
     * nickname row only shows an error toast.
     */
    private ChatInfo mChatInfo;
    private final UserInfo user;
    private UserAvatarView avatarView;
    private boolean blockContact;
    private boolean fromContactCard;
    /**
     * orgUserInfo is filled by requestOrgUserInfo for the shown user and loginOrgUserInfo by
     * getLoginOrgUserInfo for the logged-in user; canAddFriend reads both, and each stays null
     * until its reply arrives.
     */
    private OrgUserInfo orgUserInfo , loginOrgUserInfo;
    private TextView headerName;
    private final OnItemClickListner listner;
    private boolean toShowInvidePath = false;
    /**
     * Passes fromContactCard as false, so loadAddContactButton always hides the add-contact row
     * for dialogs built this way.
     */
    public ChatUserDialog(Context context, UserInfo user, boolean block, OnItemClickListner listner) {
        this(context, user, block, false, listner);
    }

    public ChatUserDialog(Context context, UserInfo user, boolean block, boolean fromContactCard, OnItemClickListner listner) {
        super(context);
        this.user = user;
        this.blockContact = block;
        this.fromContactCard = fromContactCard;
        this.listner = listner;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // headerName must be assigned before requestOrgUserInfo runs, because that request's
        // callback writes the org display name into it.
        avatarView = (UserAvatarView) this.findViewById(R.id.header_image_view);
        headerName = (TextView) this.findViewById(R.id.user_name);
        TextView tv_user_num = findViewById(R.id.tv_user_num);
        LinearLayout ll_nickname = findViewById(R.id.ll_nickname);

        if (user != null) {
            requestOrgUserInfo();
            avatarView.showUser(user);
            // Sets the initial name; if the org info reply arrives later, it overwrites this with
            // the org display name.
            UserTagHelper.bind(headerName, user.displayName(), user.id);
            tv_user_num.setText("");
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Editing needs the private chat from requestChatInfo, so a tap made before that reply
        // arrives is rejected with a toast.
        ll_nickname.setOnClickListener(v -> {
            if (mChatInfo == null) {
                com.blankj.utilcode.util.ToastUtils.showShort("数据异常，请重新打开界面");
                return;
            }
            new XPopup.Builder(getContext())
                    .hasShadowBg(true)
                    .isDestroyOnDismiss(true)  //对于只使用一次的弹窗，推荐设置这个
                    .dismissOnTouchOutside(true)
                    .moveUpToKeyboard(false)
                    .borderRadius(10)
                    .atView(ll_nickname)
                    .asCustom(new ChatUserModifyDialog(getContext(), user, mChatInfo, pos -> {
                        headerName.setText(pos);
                        // Writes the new name into the UserInfo object passed in, so the caller's
                        // object also sees the change, not just this header.
                        user.first_name = pos;
                    })).show();
        });

        this.findViewById(R.id.ll_add_contact).setOnClickListener(v -> {
            clickAdd();
        });

        this.findViewById(R.id.ll_send_message).setOnClickListener(v -> {
            // Checked before any request, so a user who fails canSendMsg never triggers chat
            // creation.
            if (!canSendMsg())  {
                com.blankj.utilcode.util.ToastUtils.showShort(getContext().getString(R.string.other_not_friend_first_add));
                return;
            }

            if (user != null) {
                // Creates or fetches the private chat and opens ChatActivity; the dialog's context
                // must be an Activity for this cast. On timeout nothing happens and the dialog
                // stays open.
                TelegramManager.getTelegramManager().createPrivateChat(getContext(), user.id, new TgResultBlock<ChatInfo>() {
                    @Override
                    public void onResult(Map<String, Object> reqParam, JsonObject response, ChatInfo result) {
                        if (result != null) {
                            ChatActivity.startActivity((Activity) getContext(), result);
                            dismiss();
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> reqParam) {

                    }
                });
            } else {
                com.blankj.utilcode.util.ToastUtils.showShort("数据异常");
            }
        });

        // Only a non-null chat reaches this listener, so a failed lookup leaves mChatInfo null.
        requestChatInfo(new OnContactChatInfoListener() {
            @Override
            public void onResult(ChatInfo result) {
                mChatInfo = result;
            }
        });

        // setUI decides the send row first; loadAddContactButton then decides the add row, and its
        // asynchronous reply can show the bottom bar again later.
        setUI();

        loadAddContactButton();
    }

    /**
     * Checks the user's own contact flags first, then the local contact list; any exception from
     * the lookup counts as "not a contact".
     */
    private boolean alreadyContact() {
        if (user == null) {
            return false;
        }
        if (user.is_contact || user.is_mutual_contact) {
            return true;
        }

        try {
            return TelegramManager.getTelegramManager().getTgData().isMyContact(user.id);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 仅在从名片打开且对方还不是联系人时，按服务端返回结果决定是否显示“添加到通讯录”，否则隐藏
     */
    private void loadAddContactButton() {
        View addContactLayout = findViewById(R.id.ll_add_contact);
        if (addContactLayout == null) {
            return;
        }

        // A dialog not opened from a contact card, or one with no user, never offers add-contact;
        // because of this, clickAdd can call user.displayName() without a null check.
        if (!fromContactCard || user == null) {
            addContactLayout.setVisibility(View.GONE);
            refreshBottomBar();
            return;
        }

        if (alreadyContact()) {
            addContactLayout.setVisibility(View.GONE);
            refreshBottomBar();
            return;
        }

        // A null reply or false hides the row; on timeout the row keeps the visibility it already
        // had.
        TelegramManager.getTelegramManager().getUserAddContactEnabled(getContext(), user.id, new TgResultBlock<Boolean>() {
            @Override
            public void onResult(Map<String, Object> reqParam, JsonObject response, Boolean enabled) {
                addContactLayout.setVisibility(enabled != null && enabled ? View.VISIBLE : View.GONE);
                refreshBottomBar();
            }

            @Override
            public void onTimeout(Map<String, Object> reqParam) {
            }
        });
    }

    /**
     * Shows the bottom bar only when the send row or the add row is visible. For example, a
     * blocked user who is not a mutual friend, opened from a chat rather than a card, has both
     * rows gone, so the bar is hidden.
     */
    private void refreshBottomBar() {
        View bottomLayout = findViewById(R.id.ll_bottom);
        if (bottomLayout == null) {
            return;
        }

        View sendMessageLayout = findViewById(R.id.ll_send_message);
        View addContactLayout = findViewById(R.id.ll_add_contact);

        boolean canSendMessage = sendMessageLayout != null && sendMessageLayout.getVisibility() == View.VISIBLE;
        boolean canShowAddContact = addContactLayout != null && addContactLayout.getVisibility() == View.VISIBLE;
        bottomLayout.setVisibility(canSendMessage || canShowAddContact ? View.VISIBLE : View.GONE);
    }

    /**
     * With no user this is false, so the send button only shows the "add friend first" toast.
     */
    private boolean canSendMsg() {
        if (this.user != null) {
            return this.user.canSendMsg();
        }
        return false;
    }

    private boolean isMutualFriend() {
        if (this.user != null) {
            return this.user.isMutualFriend();
        }
        return false;
    }

    /**
     * With a null user the listener is called at once with null; otherwise only a non-null chat is
     * forwarded, and a timeout calls nothing.
     */
    private void requestChatInfo(OnContactChatInfoListener listener) {
        if (user != null) {
            TelegramManager.getTelegramManager().createPrivateChat(getContext(), user.id, new TgResultBlock<ChatInfo>() {
                @Override
                public void onResult(Map<String, Object> reqParam, JsonObject response, ChatInfo result) {
                    if (result != null) {
                        listener.onResult(result);
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> reqParam) {

                }
            });
        } else {
            listener.onResult(null);
        }

    }

    private void setUI() {
        View ll_nickname = findViewById(R.id.ll_nickname);
        View line = findViewById(R.id.line);
        if (ll_nickname != null) {
            ll_nickname.setVisibility(View.VISIBLE);
        }
        if (line != null) {
            line.setVisibility(View.VISIBLE);
        }

        View sendMessageLayout = findViewById(R.id.ll_send_message);
        if (sendMessageLayout != null) {
            // The send row is visible unless the contact is blocked; a blocked contact still gets
            // it when mutual. For example, block=true with mutual=false gives GONE, and
            // block=false gives VISIBLE.
            sendMessageLayout.setVisibility(!blockContact || isMutualFriend() ? View.VISIBLE : View.GONE);
        }
        refreshBottomBar();
    }

    private void getLoginOrgUserInfo() {
        // Looks up org info for the logged-in user through UserInfo.getUserInfo(), not for the
        // shown user.
        TelegramManager.getTelegramManager().requestOrgContactInfo(getContext(), UserInfo.getUserInfo().id, new TgResultBlock<OrgUserInfo>() {
            @Override
            public void onResult(Map<String, Object> reqParam, JsonObject response, OrgUserInfo result) {
                loginOrgUserInfo = result;
            }

            @Override
            public void onTimeout(Map<String, Object> reqParam) {

            }
        });
    }

    /**
     * When a non-null result arrives, the header switches to the org display name. If that differs
     * from the user's own display name, the nickname line shows the own name. For example, org
     * name "X" and own name "Y" give a header of X and a line "昵称：Y"; if both are "X", the line is
     * hidden.
     */
    public void requestOrgUserInfo() {
        if (user != null) {
            TelegramManager.getTelegramManager().requestOrgContactInfo(getContext(), user.id, new TgResultBlock<OrgUserInfo>() {
                @Override
                public void onResult(Map<String, Object> reqParam, JsonObject response, OrgUserInfo result) {
                    if (result != null) {
                        orgUserInfo = result;
                        String orgDisPlayName = orgUserInfo.displayName();
                        String tgDisplayName = user.displayName();
                        UserTagHelper.bind(headerName, orgDisPlayName, user.id);
                        TextView tvNickname = findViewById(R.id.tv_nickname);
                        if (!TextUtils.equals(orgDisPlayName, tgDisplayName)) {
                            tvNickname.setVisibility(View.VISIBLE);
                            tvNickname.setText("昵称：" + tgDisplayName);
                        } else {
                            tvNickname.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> reqParam) {
                }
            });
        }
    }

    /**
     * An internal logged-in user may add anyone. Otherwise, when the config allows adding only
     * whitelisted users, the target must be internal, and missing org info counts as not internal.
     * In every other case adding is allowed.
     */
    private boolean canAddFriend() {
        if (loginOrgUserInfo != null && loginOrgUserInfo.isInternal) {
            //只有登录的用户时内部人员才能添加所有人为好友，外部人员只能添加内部成员为好友
            return true;
        }
        AppConfigInfo config = AppConfigInfo.getAppConfigInfo();
        if (config != null && config.onlyWhiteAddFriend) {
            return orgUserInfo != null ? orgUserInfo.isInternal : false;
        }
        return true;
    }

    /**
     * The confirm button starts doAddContact; cancel only closes this alert and leaves the profile
     * dialog open.
     */
    private void clickAdd() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setTitle(R.string.dialog_title_tip).setMessage(String.format(getContext().getString(R.string.want_add_somebody_as_friend), user.displayName()));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface v, int which) {
                doAddContact();
            }
        });

        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface v, int which) {
                v.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The progress indicator is hidden on every path of the first reply. When the reply is not ok,
     * the server error text is appended to the generic error message.
     */
    private void doAddContact() {
        showProgress();
        TelegramManager.getTelegramManager().addContact(getContext(), this.user, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> reqParam, JsonObject response, TgResponse result) {
                hideProgress();
                if (!result.ok) {
                    showErrorTip(getContext().getString(R.string.request_error) + result.errString);
                } else {
                    // Marking the user as a contact locally makes alreadyContact return true if
                    // the row is evaluated again, before any server sync.
                    user.is_contact = true;
                    View addContactLayout = findViewById(R.id.ll_add_contact);
                    if (addContactLayout != null) {
                        addContactLayout.setVisibility(View.GONE);
                    }
                    refreshBottomBar();
                    me.goldze.mvvmhabit.utils.ToastUtils.showShort(String.format(getContext().getString(R.string.somebody_added_friends), user.displayName()));
                    // The dialog dismisses only after the befriend message reply arrives; if that
                    // request times out, the dialog stays open with the add row already hidden.
                    TelegramManager.getTelegramManager().sendBeFriendMessage(getContext(), user.id, new TgResultBlock<TgResponse>() {
                        @Override
                        public void onResult(Map<String, Object> reqParam, JsonObject response, TgResponse result) {
                            dismiss();
                        }

                        @Override
                        public void onTimeout(Map<String, Object> reqParam) {

                        }
                    });
                }
            }

            @Override
            public void onTimeout(Map<String, Object> reqParam) {
                // A timeout shows only the generic error, because there is no server error text to
                // append.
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

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 98% of the app height; for example, an app height of 2000 px gives
        // 1960.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .98f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chat_user_view;
    }


    /**
     * Callback taking a position and the chat; the constructor stores it in listner.
     */
    public interface OnItemClickListner{
        void clickPostion(int pos, ChatInfo mChatInfo);
    }
}
