/*
 * Single-method callback that takes one MessageInfo and can be written as a lambda.
 */
package com.ja.openchat.ui.chat;

import com.zy.openchat.core.model.message.MessageInfo;

public interface OnHandleMediaListener {
    void invoke(MessageInfo info);
}
