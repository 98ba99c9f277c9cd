/*
 * Multi-select recall action that asks for confirmation and then calls recallMessage for each
 * selected message through the fragment-scoped MessageViewModel, enabled only for recent messages
 * and, in groups, only for the user's own.
 */
package com.ja.openchat.ui.chat.multimsg;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.MessageViewModel;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.List;

public class RevokeMessageAction extends MultiMessageAction {

    @Override
    public void onClick(List<UiMessage> messages) {
        MessageViewModel messageViewModel = new ViewModelProvider(fragment).get(MessageViewModel.class);
        for(UiMessage uiMessage : messages) {
            messageViewModel.recallMessage(uiMessage.message);
        }
    }

    @Override
    public String title(Context context) {
        return context.getString(R.string.revoke_text);
    }

    @Override
    public String confirmPrompt(Context context) {
        return context.getString(R.string.confirm_revoke);
    }

    @Override
    public boolean checkActionEnable(List<UiMessage> messages) {
        if (super.checkActionEnable(messages)) {
            // Message dates are compared in seconds, so the current time is divided down from
            // milliseconds.
            long now = System.currentTimeMillis() / 1000;
            //超过1分钟
            for (UiMessage uiMessage : messages) {
                if(uiMessage != null && uiMessage.message != null) {
                    // A date of 0 or less skips the age check; sent at 1000 with now at 1061 gives
                    // 61 > 60 and disables the action, while now at 1060 still allows it.
                    if (uiMessage.message.date > 0 && now - uiMessage.message.date > 60) {
                        return false;
                    }
                }
            }
            // In a group every selected message must be sent by the current user; conversation
            // comes from onBind and must already be set.
            if (conversation.isGroup()) {
                for (UiMessage uiMessage : messages) {
                    if (uiMessage.message.sender_user_id() != UserInfo.getUserInfo().id) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean confirm() {
        return true;
    }

    @Override
    public int iconResId() {
        return R.drawable.menu_chexiao_selector;
    }
}
