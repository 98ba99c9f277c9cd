// Stand-in for the Emoji library (com.vanniktech:emoji 0.16+, not served here): only the members that OpenChat calls.
package com.vanniktech.emoji

import android.view.View
import android.widget.EditText
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener

class EmojiPopup(
    val rootView: View,
    val editText: EditText,
    val onEmojiPopupShownListener: OnEmojiPopupShownListener? = null,
    val onEmojiPopupDismissListener: OnEmojiPopupDismissListener? = null
)
