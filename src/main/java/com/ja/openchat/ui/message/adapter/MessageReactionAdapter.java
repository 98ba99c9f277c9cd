/*
 * Binds each MessageReaction to an item_message_reaction row: the emoji image comes from Constants
 * by the reaction's id, and the reacting user ids go to a PriseFlowLayout that displays them.
 */
package com.ja.openchat.ui.message.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.views.PriseFlowLayout;
import com.zy.openchat.Constants;
import com.zy.openchat.core.model.message.MessageReaction;

import java.util.List;

public class MessageReactionAdapter extends BaseQuickAdapter<MessageReaction, BaseViewHolder> {
    public MessageReactionAdapter(List<MessageReaction> data) {
        super(R.layout.item_message_reaction, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageReaction item) {
        ImageView emojiImage = holder.getView(R.id.emojiImage);
        emojiImage.setImageDrawable(Constants.getReactionDrawableById(item.reactionId));
        PriseFlowLayout flowLayout = holder.getView(R.id.flow_layout);
        // The whole userIds list is handed to the flow layout, which decides how to render it.
        flowLayout.setUrls(item.userIds);
    }
}
