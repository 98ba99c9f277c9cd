/*
 * Shows a finished call record as text and, when the text is tapped, starts a new one-to-one call
 * to the chat's other member, using video if the recorded call was a video call. The click reads
 * the currently bound message, so a recycled holder calls about the message it now shows.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.annotation.MessageContentType;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.call.CallManager;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.user.UserInfo;

/**
 * 通话记录：显示通话结果和时长，点击按同样的方式（语音/视频）再呼叫对方
 */
@MessageContentType(TelegramManager.MessageType.MessageType_Text_AudioAVideo_Done)
public class CallMessageContentViewHolder extends NormalMessageContentViewHolder {
    private final TextView contentTextView;

    public CallMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        contentTextView = itemView.findViewById(R.id.contentTextView);
        contentTextView.setOnClickListener(v -> callAgain());
    }

    @Override
    protected void onBind(UiMessage message) {
        contentTextView.setText(message.message.textTypeContent);
    }

    private void callAgain() {
        // Does nothing when no message is bound yet, when the message has no call info, or when
        // the fragment is detached from its activity.
        if (message == null || message.message.callInfo == null || fragment.getActivity() == null) {
            return;
        }
        ChatInfo chat = TelegramManager.getTelegramManager().getTgData().chatInfo(message.message.chat_id);
        // The person called is the chat's userId, not the message's sender; group chats and
        // unknown chats give null, so no call is placed.
        UserInfo user = chat != null && !chat.isGroup() ? UserInfo.getUserInfo(chat.userId()) : null;
        if (user != null) {
            CallManager.startC2CNewCall(fragment.getActivity(), user, message.message.callInfo.isVideo);
        }
    }
}
