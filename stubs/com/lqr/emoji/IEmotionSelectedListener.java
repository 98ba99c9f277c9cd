// Stand-in for LQREmojiLibrary (com.lqr.emoji), as OpenChat uses it: only the members that OpenChat calls.
package com.lqr.emoji;

import com.zy.openchat.core.model.sticker.StickerInfo;

/** Taps in an EmotionLayout: an emoji (its code point as "0x..." text, or "/DEL" for delete) or a sticker. */
public interface IEmotionSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(StickerInfo stickerInfo);

    void onStickerRemoved(StickerInfo stickerInfo);
}
