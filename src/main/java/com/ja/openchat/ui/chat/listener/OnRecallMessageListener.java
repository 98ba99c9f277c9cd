/*
 * Single-method callback handed one MessageInfo for a recall event.
 */
package com.ja.openchat.ui.chat.listener;

import com.zy.openchat.core.model.message.MessageInfo;

public interface OnRecallMessageListener {
    void onRecallMessage(MessageInfo message);
}
