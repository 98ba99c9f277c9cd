/*
 * Shows, in a bottom popup, the list of message reactions given to the constructor, one row per
 * entry, with a close button. The popup's height is capped at 70% of the app height.
 */
package com.ja.openchat.ui.chat;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.adapter.MessageReactionUserAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.model.message.MessageReaction;

import java.util.List;

public class MessageReactionUserDialog extends BottomPopupView {
    private List<MessageReaction> messageReactions;
    private RecyclerView recyclerView;

    public MessageReactionUserDialog(Context context, List<MessageReaction> messageReactions) {
        super(context);
        // The list is only stored here; the adapter is built from it in onCreate once the popup
        // layout exists.
        this.messageReactions = messageReactions;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageReactionUserDialog.this.dismiss();
            }
        });

        MessageReactionUserAdapter adapter = new MessageReactionUserAdapter(messageReactions);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 70% of the app height, e.g. an app height of 2000 px gives at most
        // 1400 px; a longer list scrolls inside that height.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.7f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_message_reaction_users;
    }
}
