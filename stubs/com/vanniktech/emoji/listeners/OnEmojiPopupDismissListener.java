// Stand-in for the Emoji library (com.vanniktech:emoji 0.16+, not served here): only the members that OpenChat calls.
package com.vanniktech.emoji.listeners;

public interface OnEmojiPopupDismissListener {
    void onEmojiPopupDismiss();
}
