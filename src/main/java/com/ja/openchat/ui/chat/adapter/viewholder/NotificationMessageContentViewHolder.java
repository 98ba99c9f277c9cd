/*
 * Base for notification-type message holders that switches off the long-press menu for every tag.
 * The item filter always returns true, and both the menu title and the confirmation prompt are
 * null.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.ui.chat.ConversationFragment;
import com.zy.openchat.core.model.message.UiMessage;

public abstract class NotificationMessageContentViewHolder extends MessageContentViewHolder {
    public NotificationMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    //隐藏长按
    @Override
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag) {
        return true;
    }

    //隐藏长按
    @Override
    public Pair<String, Integer> contextMenuTitle(Context context, String tag) {
        return null;
    }

    /**
     * The confirmation prompt is null for every tag as well, so no menu action supplies confirm
     * text.
     */
    @Override
    public String contextConfirmPrompt(Context context, String tag) {
        return null;
    }
}
