/*
 * Input-area extension that opens TransferMoneyActivity for the current chat. It is hidden when
 * remittance is disabled in the app config, in groups, in the chat for which isMyFovChat is true,
 * and in group-send chats, so it appears only in one-to-one chats.
 */
package com.ja.openchat.ui.chat.ext;

import android.content.Context;
import android.view.View;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.annotation.ExtContextMenuItem;
import com.ja.openchat.ui.chat.ext.core.ConversationExt;
import com.ja.openchat.ui.chat.remittance.TransferMoneyActivity;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.message.ChatInfo;

public class TransferExt extends ConversationExt {

    @ExtContextMenuItem
    public void transferMoney(View v, ChatInfo chatInfo) {
        TransferMoneyActivity.startActivity(activity, chatInfo);
    }

    /** 转账给会话的对方（chatInfo.userId()），群里和给自己时没有 */
    @Override
    public boolean filter(ChatInfo chatInfo) {
        return !AppConfigInfo.getAppConfigInfo().can_remit || chatInfo.isGroup() || chatInfo.isMyFovChat() || chatInfo.isGroupSendChat();
    }

    @Override
    public String title(Context c) {
        return c.getString(R.string.transfer_text);
    }

    @Override
    public String contextMenuTitle(Context c, String tag) {
        return title(c);
    }

    @Override
    public int iconResId() {
        return R.mipmap.transfer_money_detail_icon;
    }

    @Override
    public int priority() {
        // Same priority as LocationExt.
        return 4;
    }
}
