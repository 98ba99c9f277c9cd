/*
 * Multi-select forward action that copies each selected message's MessageInfo into an ArrayList
 * and starts ForwardActivity with it under the "messages" extra; its filter returns false for
 * every conversation.
 */
package com.ja.openchat.ui.chat.multimsg;

import android.content.Context;
import android.content.Intent;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ForwardActivity;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.UiMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ForwardMessageAction extends MultiMessageAction {
    @Override
    public void onClick(List<UiMessage> messages) {
        forwardOneByOne(messages);
    }


    private void forward(List<UiMessage> messages) {
    }

    private void forwardOneByOne(List<UiMessage> messages) {
        // An ArrayList is collected explicitly because putExtra with a list resolves to the
        // Serializable overload and Collectors.toList promises no concrete type; each MessageInfo
        // is serialized along with it.
        ArrayList<MessageInfo> forwardMessages = messages.stream()
                .map(uiMessage -> uiMessage.message)
                .collect(Collectors.toCollection(ArrayList::new));
        // getContext() returns null when the fragment is detached, and fragment itself is only set
        // once onBind has run.
        Intent intent = new Intent(fragment.getContext(), ForwardActivity.class);
        intent.putExtra("messages", forwardMessages);
        fragment.startActivity(intent);
    }


    @Override
    public String title(Context context) {
        return context.getString(R.string.forward_text);
    }

    @Override
    public boolean filter(ChatInfo info) {
        return false;
    }

    @Override
    public int iconResId() {
        return R.drawable.menu_zhuanfa_selector;
    }
}
