/*
 * Makes the chat red-packet module's dialog available under this package; the constructor hands
 * the context, packet info and callback straight to it and adds no behaviour.
 */
package com.ja.openchat.views;

import android.content.Context;

import com.ja.openchat.ui.chat.listener.OnRedPacketCallback;
import com.zy.openchat.core.model.redpacket.RedPacketInfo;

/**
 * 聊天里点红包弹出的拆红包窗口，就是红包模块的GetRedPacketDialog
 */
public class GetRedPacketDialog extends com.ja.openchat.ui.chat.redpacket.GetRedPacketDialog {

    public GetRedPacketDialog(Context context, RedPacketInfo packetInfo, OnRedPacketCallback callback) {
        super(context, packetInfo, callback);
    }
}
