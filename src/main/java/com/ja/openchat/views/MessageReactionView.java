/*
 * Shows a message's reactions as a vertical list backed by MessageReactionAdapter. setMessage
 * swaps in a copy of message.reactions and shows or hides the view to match. Tapping any row opens
 * a MessageReactionUserDialog with a snapshot of all current rows.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.ui.chat.MessageReactionUserDialog;
import com.ja.openchat.ui.message.adapter.MessageReactionAdapter;
import com.lxj.xpopup.XPopup;
import com.zy.openchat.core.model.message.MessageReaction;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.util.Common;

import java.util.ArrayList;

/**
 * 消息气泡下的表情回应：每种表情一行（表情 + 点了它的用户头像），没有回应时隐藏；点一下弹出回应用户列表
 */
public class MessageReactionView extends RecyclerView {
    private MessageReactionAdapter mAdapter;

    public MessageReactionView(Context context) {
        super(context);
        init(context);
    }

    public MessageReactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off, so the list does not scroll on its own inside a parent that
        // scrolls.
        setNestedScrollingEnabled(false);
        mAdapter = new MessageReactionAdapter(new ArrayList<>());
        // Every row opens the same dialog with a copy of the whole data list, not just the tapped
        // reaction, so a later setMessage does not change a dialog that is already open.
        mAdapter.setOnItemClickListener((adapter, view, position) -> new XPopup.Builder(getContext())
                .asCustom(new MessageReactionUserDialog(getContext(), new ArrayList<>(mAdapter.getData())))
                .show());
        setAdapter(mAdapter);
        setVisibility(GONE);
    }

    public void setMessage(UiMessage message) {
        // A null message and an empty reaction list are handled the same way: the old rows are
        // cleared, so a reused view shows nothing stale.
        if (message == null || Common.isEmpty(message.reactions)) {
            mAdapter.setList(new ArrayList<MessageReaction>());
            setVisibility(GONE);
            return;
        }
        mAdapter.setList(new ArrayList<>(message.reactions));
        setVisibility(VISIBLE);
    }
}
