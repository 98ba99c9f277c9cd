// Stand-in for LQREmojiLibrary (com.lqr.emoji), as OpenChat uses it: only the members that OpenChat calls.
package com.lqr.emoji;

import com.zy.openchat.core.model.sticker.StickerInfo;

import java.util.ArrayList;
import java.util.List;

/** The user's saved stickers, which EmotionLayout's sticker tab shows. */
public class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();
    private final List<StickerInfo> stickers = new ArrayList<>();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public List<StickerInfo> getStickers() {
        return stickers;
    }

    /** The saved sticker whose animation file has this id, or null when it isn't saved. */
    public StickerInfo hasStickerReturnInfo(long animationFileId) {
        for (StickerInfo sticker : stickers) {
            if (sticker.getAnimationFileId() == animationFileId) {
                return sticker;
            }
        }
        return null;
    }

    /** Local path of the sticker's image, or null while it isn't downloaded. */
    public String getStickerBitmapUri(StickerInfo stickerInfo) {
        return stickerInfo.localAnimationPath();
    }
}
