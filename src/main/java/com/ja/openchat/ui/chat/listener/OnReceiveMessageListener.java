package com.ja.openchat.ui.chat.listener;

import com.zy.openchat.core.model.message.MessageInfo;

import java.util.List;

/**
 * 接受到消息监听器
 */
public interface OnReceiveMessageListener {

    /**
     * 接收到消息
     * @param messages 消息
     * @param isScrollToMax 是否滚动到底部
     */
    void onReceiveMessage(List<MessageInfo> messages, boolean isScrollToMax);
}
