/*
 * Shows unknown messages and received-red-packet notices as a single line of plain text taken from
 * the message's toString. It builds on the notification base, which disables the long-press menu.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.annotation.MessageContentType;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.UiMessage;

@MessageContentType({TelegramManager.MessageType.MessageType_Unkown, TelegramManager.MessageType.MessageType_Text_Got_Rp})
public class SimpleNotificationMessageContentViewHolder extends NotificationMessageContentViewHolder {
    @BindView(R.id.notificationTextView)
    TextView notificationTextView;

    public SimpleNotificationMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    // Runs the base binding with the position first, then fills in the text through the
    // one-argument onBind.
    @Override
    public void onBind(UiMessage message, int position) {
        super.onBind(message, position);
        onBind(message);
    }

    // If toString throws, the exception is printed and a fixed fallback text is shown, so a
    // malformed message still gets a row.
    protected void onBind(UiMessage message) {
        String text;
        try {
            text = message.message.toString();
        } catch (Exception e) {
            e.printStackTrace();
            text = "message is invalid";
        }
        notificationTextView.setText(text);
    }

    // Returns true for every tag, the same result as the base class.
    @Override
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag) {
        return true;
    }
}
