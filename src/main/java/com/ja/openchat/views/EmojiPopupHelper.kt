/*
 * Builds an emoji popup tied to a root view and an edit text, and turns two Java Runnable
 * callbacks into the popup's shown and dismiss listeners.
 */
package com.ja.openchat.views

import android.view.View
import android.widget.EditText
import com.vanniktech.emoji.EmojiPopup
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener

object EmojiPopupHelper {
    // 返回 EmojiPopup 到 Java
    @JvmStatic
    fun create(rootView: View, editText: EditText, onShown: Runnable, onDismiss: Runnable): EmojiPopup {
        // Each listener only runs its matching Runnable, so Java callers need no Kotlin function
        // types.
        return EmojiPopup(
            rootView = rootView,
            editText = editText,
            onEmojiPopupShownListener = OnEmojiPopupShownListener { onShown.run() },
            onEmojiPopupDismissListener = OnEmojiPopupDismissListener { onDismiss.run() }
        )
    }
}
