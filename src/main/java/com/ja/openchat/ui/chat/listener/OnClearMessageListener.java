/*
 * Single-method callback handed the ChatInfo of a conversation to clear.
 */
package com.ja.openchat.ui.chat.listener;

import com.zy.openchat.core.model.message.ChatInfo;

/**
 * 清空消息监听器
 */
public interface OnClearMessageListener {
    void onClearMessage(ChatInfo conversation);
}
