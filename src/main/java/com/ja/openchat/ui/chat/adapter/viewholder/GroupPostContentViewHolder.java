/*
 * Shows a pinned-message notice as the announcement title, then fetches the pinned message and
 * appends its text once the fetch returns. A tap scrolls the conversation to the pinned message
 * through the fragment. Because the fetch is asynchronous, the result is applied only if the
 * holder still shows the message that started the request.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.annotation.MessageContentType;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.UiMessage;

import java.util.Map;

/**
 * 群公告（置顶消息）：显示"群公告: 内容"，点击跳到被置顶的那条消息
 */
@MessageContentType(TelegramManager.MessageType.MessageType_Pinned)
public class GroupPostContentViewHolder extends NormalMessageContentViewHolder {
    private final TextView contentTextView;

    public GroupPostContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        contentTextView = itemView.findViewById(R.id.contentTextView);
        contentTextView.setOnClickListener(v -> {
            if (message != null) {
                fragment.scrollToMessagePositionById(message.message.content.message_id, true);
            }
        });
    }

    @Override
    protected void onBind(UiMessage message) {
        MessageInfo info = message.message;
        String title = fragment.getString(R.string.group_announcement);
        // The title alone is set right away, so a recycled holder does not keep the previous
        // message's announcement text while the fetch is pending.
        contentTextView.setText(title);
        // Every bind issues a new fetch, including rebinds of the same message.
        TelegramManager.getTelegramManager().getMessage(fragment.getContext(), info.chat_id, info.content.message_id, new TgResultBlock<MessageInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, MessageInfo pinned) {
                // Compares the holder's current message field with the message captured for this
                // request, so a late result for a row that has since been rebound is dropped.
                if (pinned != null && GroupPostContentViewHolder.this.message == message) {
                    contentTextView.setText(title + ": " + pinned.toString());
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        });
    }
}
