/*
 * Single-method callback; toSend receives the uid string as given.
 */
package com.ja.openchat.ui.chat.listener;

/**
 * 发送名片监听器
 */
public interface OnContactSendListener {
    void toSend(String uid);
}
