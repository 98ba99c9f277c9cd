/*
 * Multi-select action that hands the selected messages to the bound fragment's favMessageMode; its
 * filter returns true for every conversation, unlike the base default of false.
 */
package com.ja.openchat.ui.chat.multimsg;

import android.content.Context;

import com.ja.openchat.R;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.UiMessage;

import java.util.List;

public class CollectMessageAction extends MultiMessageAction {
    @Override
    public void onClick(List<UiMessage> messages) {
        // fragment is set by onBind, which must run before any click.
        fragment.favMessageMode(messages);
    }

    @Override
    public String title(Context context) {
        return context.getString(R.string.collect_text);
    }

    @Override
    public boolean filter(ChatInfo info) {
        return true;
    }

    @Override
    public int iconResId() {
        return R.drawable.menu_shoucang_selector;
    }
}
