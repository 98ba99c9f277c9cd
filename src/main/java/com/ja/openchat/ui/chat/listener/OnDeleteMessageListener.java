/*
 * Single-method callback handed one MessageInfo for a delete event.
 */
package com.ja.openchat.ui.chat.listener;

import com.zy.openchat.core.model.message.MessageInfo;

public interface OnDeleteMessageListener {
    void onDeleteMessage(MessageInfo message);
}
