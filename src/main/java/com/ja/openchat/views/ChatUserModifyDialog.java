/*
 * Lets the user edit the remark name stored for one contact. When a user is given, the form is
 * pre-filled with the user's avatar and display name. Saving trims the text, refuses an empty
 * value with a toast, and sends it through TelegramManager.setContactNickName. On success the new
 * name goes to the listener and the dialog closes; on error or timeout the dialog stays open with
 * an error tip.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ChatUserModifyDialog extends BaseBottomDialog {
    private final UserInfo user;
    private final OnItemClickListner listner;
    /**
     * Used only for its userId, and only when no user object was supplied.
     */
    private ChatInfo chatInfo;

    public ChatUserModifyDialog(Context context, UserInfo user, ChatInfo chatInfo, OnItemClickListner listner) {
        super(context);
        this.user = user;
        this.listner = listner;
        this.chatInfo = chatInfo;
    }

    private UserAvatarView avatarView;

    @Override
    protected void onCreate() {
        super.onCreate();

        avatarView = findViewById(R.id.header_image_view);
        final EditText headerName = findViewById(R.id.et_name);
        if (user != null) {
            avatarView.showUser(user);
            headerName.setText(user.displayName());
        }

        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is checked, so input made only of spaces counts as empty and no
                // request is sent.
                if (TextUtils.isEmpty(headerName.getText().toString().trim())) {
                    ToastUtils.showShort("请输入备注");
                    return;
                }
                saveUserNickname(headerName.getText().toString().trim());
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void saveUserNickname(final String nickname) {
        long userID = 0;
        // The target id comes from user when it is present, otherwise from chatInfo.userId().
        if (user == null) {
            userID = chatInfo.userId();
        } else {
            userID = user.id;
        }
        String name = nickname;
        // StringUtils.isEmpty is true for null as well as "", so a null argument is sent as an
        // empty string. The save button only calls this with a non-empty trimmed value.
        if (StringUtils.isEmpty(name)) {
            name = "";
        }
        final String finalName = name;
        showProgress();
        TelegramManager.getTelegramManager().setContactNickName(getContext(), userID, finalName, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> data, JsonObject extra, TgResponse tgResponse) {
                hideProgress();
                // The listener receives the same trimmed name that was sent to the server.
                if (tgResponse.ok) {
                    listner.clickSave(finalName);
                    dismiss();
                } else {
                    showErrorTip(getContext().getString(R.string.request_error) + tgResponse.errString);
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
        // Caps the dialog at 98% of the app height, e.g. 1600 px gives 1568 px.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .98f);
    }

    /**
     * 返回自定义弹窗的布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chat_user_modify_view;
    }

    public interface OnItemClickListner {
        void clickSave(String nickname);
    }

}
