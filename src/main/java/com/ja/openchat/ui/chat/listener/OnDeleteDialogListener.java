/*
 * Boolean choice callback; DeleteMultiMessageAction maps true to deleteMessage, false to
 * deleteOrRevoke.
 */
package com.ja.openchat.ui.chat.listener;

public interface OnDeleteDialogListener {
    void onDeleteRevoke(boolean delete);
}
