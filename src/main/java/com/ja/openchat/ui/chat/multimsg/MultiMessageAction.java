/*
 * Base for actions offered while several messages are selected: onBind stores the fragment and
 * conversation that subclasses use in onClick, and the other methods supply title, icon, priority,
 * confirmation, a per-conversation filter and an enable check, with defaults.
 */
package com.ja.openchat.ui.chat.multimsg;

import android.content.Context;

import com.ja.openchat.ui.chat.ConversationFragment;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.UiMessage;

import java.util.List;

public abstract class MultiMessageAction {
    protected ChatInfo conversation;
    protected ConversationFragment fragment;

    /**
     * Final, so every subclass gets fragment and conversation set the same way; call it before
     * onClick or checkActionEnable.
     */
    public final void onBind(ConversationFragment fragment, ChatInfo conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    public abstract void onClick(List<UiMessage> messages);

    public int priority() {
        return 0;
    }

    public abstract String title(Context context);

    public abstract int iconResId();

    public String confirmPrompt(Context context) {
        return "";
    }

    public boolean confirm() {
        return false;
    }

    public boolean filter(ChatInfo conversation) {
        return false;
    }

    public boolean checkActionEnable(List<UiMessage> messages) {
        // Enabled only for a non-null, non-empty selection; subclasses extend this through super.
        return messages != null && messages.size() > 0;
    }
}
