/*
 * Shows a shared contact card with the contact's name and avatar, and opens that user's profile
 * through the fragment when the card is tapped. The avatar comes from the locally cached UserInfo;
 * if that is missing, the bind requests the user's basic info and leaves the avatar alone.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.annotation.EnableContextMenu;
import com.ja.openchat.ui.chat.annotation.MessageContentType;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.user.MobileContactInfo;
import com.zy.openchat.core.model.user.UserInfo;

/**
 * 名片消息：头像 + 名字，点击打开这个人的资料页
 */
@EnableContextMenu
@MessageContentType(TelegramManager.MessageType.MessageType_Contact)
public class ContactContentViewHolder extends NormalMessageContentViewHolder {
    private final UserAvatarView contactAvatarView;
    private final TextView contactNameTextView;

    public ContactContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        contactAvatarView = itemView.findViewById(R.id.contactAvatarView);
        contactNameTextView = itemView.findViewById(R.id.contactNameTextView);
        itemView.findViewById(R.id.contactLayout).setOnClickListener(v -> {
            // Reads the message bound when the tap happens, and does nothing when no message is
            // bound or the content has no contact.
            MobileContactInfo contact = message != null ? message.message.content.contact : null;
            if (contact != null) {
                fragment.onPortraitClick(UserInfo.getUserInfo(contact.user_id));
            }
        });
    }

    @Override
    protected void onBind(UiMessage message) {
        MobileContactInfo contact = message.message.content.contact;
        contactNameTextView.setText(contact.displayName());
        // Uses the user from UserInfo.getUserInfo when it is not null.
        UserInfo user = UserInfo.getUserInfo(contact.user_id);
        if (user != null) {
            contactAvatarView.showUser(user);
        } else if (contact.user_id != 0) {
            TelegramManager.getTelegramManager().getUserSimpleInfo(contact.user_id);
        }
    }
}
