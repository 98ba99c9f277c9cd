/*
 * Lists the users who reacted to a message, showing each one's avatar, the reaction emoji looked
 * up by reactionId, and the display name when UserInfo already has that user.
 */
package com.ja.openchat.ui.chat.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.Constants;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.MessageReaction;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.List;

public class MessageReactionUserAdapter extends BaseQuickAdapter
        <MessageReaction, BaseViewHolder> {

    public MessageReactionUserAdapter(@Nullable List<MessageReaction> data) {
        super(R.layout.item_message_reaction_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageReaction item) {
        UserAvatarView userAvatarView = helper.getView(R.id.userLogo);
        userAvatarView.showUser(item.userId);

        ((ImageView)helper.getView(R.id.emojiImage)).setImageDrawable(Constants.getReactionDrawableById(item.reactionId));

        // A missing user is requested through getUserSimpleInfo instead of being waited for. The
        // name TextView is only set in this pass when the user is already known.
        UserInfo userInfo = UserInfo.getUserInfo(item.userId);
        if (userInfo != null) {
            helper.setText(R.id.userNameText,userInfo.displayName());
        }else {
            TelegramManager.getTelegramManager().getUserSimpleInfo(item.userId);
        }
    }

}
