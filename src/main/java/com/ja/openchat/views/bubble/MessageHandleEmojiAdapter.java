/*
 * Shows each Integer in a horizontal emoji list as an image, using each value as the emoji index
 * passed to EmojiManager.
 */
package com.ja.openchat.views.bubble;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.lqr.emoji.EmojiManager;

import java.util.List;

public class MessageHandleEmojiAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public MessageHandleEmojiAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_message_handle_emoji_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView emojiImage = helper.getView(R.id.emojiImage);
        // The Integer item is treated as an emoji index, not a drawable resource id, and
        // EmojiManager resolves it to the drawable.
        emojiImage.setImageDrawable(EmojiManager.getDrawable(getContext(), item));
    }
}
