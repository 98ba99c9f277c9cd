/*
 * GetRedPacketDialog invokes it with the packet when expired, emptied or opened.
 */
package com.ja.openchat.ui.chat.listener;

import com.zy.openchat.core.model.redpacket.RedPacketInfo;

public interface OnRedPacketCallback {
    void onResult(RedPacketInfo redPacket);
}
