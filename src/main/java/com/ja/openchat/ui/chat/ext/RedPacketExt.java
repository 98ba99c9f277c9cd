/*
 * Input-area extension that opens PostRedPacketActivity for the current chat. It is hidden when
 * red packets are disabled in the app config, in the chat for which isMyFovChat is true, and in
 * group-send chats.
 */
package com.ja.openchat.ui.chat.ext;

import android.content.Context;
import android.view.View;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.annotation.ExtContextMenuItem;
import com.ja.openchat.ui.chat.ext.core.ConversationExt;
import com.ja.openchat.ui.chat.redpacket.PostRedPacketActivity;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.message.ChatInfo;

public class RedPacketExt extends ConversationExt {

    @ExtContextMenuItem
    public void postRedPacket(View v, ChatInfo chatInfo) {
        PostRedPacketActivity.startActivity(activity, chatInfo);
    }

    @Override
    public boolean filter(ChatInfo chatInfo) {
        // Returning true hides the entry for this chat, following the ConversationExt.filter
        // contract.
        return !AppConfigInfo.getAppConfigInfo().can_send_redpacket || chatInfo.isMyFovChat() || chatInfo.isGroupSendChat();
    }

    @Override
    public String title(Context c) {
        return c.getString(R.string.red_packet_text);
    }

    @Override
    public String contextMenuTitle(Context c, String tag) {
        return title(c);
    }

    @Override
    public int iconResId() {
        return R.mipmap.icon_redpacket_normal;
    }

    @Override
    public int priority() {
        // Priority 3 sorts it ahead of the location and transfer entries, which both use 4.
        return 3;
    }
}
