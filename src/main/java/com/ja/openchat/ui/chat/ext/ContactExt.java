/*
 * Lets the user pick a contact and send it as a business card message. pickContact opens
 * MobileContactHomeActivity with request code 111. onActivityResult reads the chosen UserInfo from
 * the "user" extra and asks for confirmation in PostContactDialog. On send it posts the card,
 * followed by the optional text the dialog returns.
 */
package com.ja.openchat.ui.chat.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.MobileContactHomeActivity;
import com.ja.openchat.ui.chat.annotation.ExtContextMenuItem;
import com.ja.openchat.ui.chat.ext.core.ConversationExt;
import com.ja.openchat.ui.chat.listener.OnContactSendListener;
import com.ja.openchat.views.PostContactDialog;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;

public class ContactExt extends ConversationExt {

    @ExtContextMenuItem
    public void pickContact(View v, ChatInfo chatInfo) {
        startActivityForResult(MobileContactHomeActivity.getActivityForResult(fragment.getContext()), 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, a null intent and a missing "user" extra are all ignored.
        if (resultCode == Activity.RESULT_OK && data != null && data.getParcelableExtra("user") != null) {
            UserInfo userInfo = data.getParcelableExtra("user");
            if (userInfo != null) {
                PostContactDialog.show(fragment.getContext(), userInfo, new OnContactSendListener() {
                    @Override
                    public void toSend(String hint) {
                        messageViewModel.sendContactMsg(conversation, userInfo);
                        // The text goes out as a separate message after the card, and only when it
                        // is non-empty.
                        if(!TextUtils.isEmpty(hint))
                            messageViewModel.sendTextMsg(conversation, hint);
                    }
                });

            }
        }
    }

    @Override
    public boolean filter(ChatInfo chatInfo) {
        // True for the isMyFovChat chat and for group-send chats.
        return chatInfo.isMyFovChat() || chatInfo.isGroupSendChat();
    }

    @Override
    public String title(Context c) {
        return c.getString(R.string.business_card_text);
    }

    @Override
    public String contextMenuTitle(Context c, String tag) {
        return title(c);
    }

    @Override
    public int iconResId() {
        return R.drawable.icon_card;
    }

    @Override
    public int priority() {
        return 6;
    }
}
