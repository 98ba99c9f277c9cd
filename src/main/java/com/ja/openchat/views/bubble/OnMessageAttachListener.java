/*
 * Callbacks for a menu action or a reaction emoji chosen from the message popup.
 */
package com.ja.openchat.views.bubble;

import com.ja.openchat.ui.chat.adapter.ConversationMessageAdapter.ContextMenuItemWrapper;

public interface OnMessageAttachListener {
    void onClickItem(ContextMenuItemWrapper item);

    void onReactionClick(int pos, Integer emojiIndex);
}
