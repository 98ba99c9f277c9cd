/*
 * Callback that hands a single ChatInfo result back to its caller.
 */
package com.ja.openchat.ui.contact;

import com.zy.openchat.core.model.message.ChatInfo;

public interface OnContactChatInfoListener {
     void onResult(ChatInfo info);
}
