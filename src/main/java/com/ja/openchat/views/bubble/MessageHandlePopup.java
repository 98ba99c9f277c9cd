/*
 * Builds an attach-style popup for a chat message with two lists: a horizontal row of reaction
 * emojis taken from Constants.messageEmojiIndexs, and a vertical menu built from caller-supplied
 * (label, icon, action) triples. A tap on either list is forwarded to the OnMessageAttachListener
 * and then closes the popup. While the popup exists, it listens on the default EventBus,
 * registering in onCreate and unregistering in onDestroy. A MessageAttachMenuEvent can append one
 * copy-link entry to the menu after the popup is shown.
 */
package com.ja.openchat.views.bubble;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.adapter.ConversationMessageAdapter.ContextMenuItemWrapper;
import com.lxj.xpopup.core.AttachPopupView;
import com.zy.openchat.Constants;
import com.zy.openchat.core.model.setting.MessageAttachMenuEvent;

import java.util.List;

import kotlin.Triple;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageHandlePopup extends AttachPopupView {

    private OnMessageAttachListener mOnMessageAttachListener;

    /**
     * The same list object is handed to OnMessageAttachAdapter, so appending to it here changes
     * what the menu shows; the caller must pass a list that supports add.
     */
    private List<Triple<String, Integer, ContextMenuItemWrapper>> data;

    /**
     * May be null, in which case menu events never add the copy-link entry.
     */
    private ContextMenuItemWrapper copyUrlMenuItem;

    public MessageHandlePopup(@NonNull Context context, List<Triple<String, Integer, ContextMenuItemWrapper>> data,
                              ContextMenuItemWrapper copyUrlMenuItem,
                              OnMessageAttachListener mOnMessageAttachListener) {
        super(context);
        this.mOnMessageAttachListener = mOnMessageAttachListener;
        this.data = data;
        this.copyUrlMenuItem = copyUrlMenuItem;
    }

    private RecyclerView recyclerView;
    private RecyclerView emojiRecyclerView;

    /**
     * Guards against adding the copy-link entry twice if several MessageAttachMenuEvents arrive.
     */
    private boolean isAddCopyUrl = false;

    @Override
    protected void onCreate() {
        super.onCreate();

        // The subscription is made here and not in the constructor, so events can reach the popup
        // only once its views exist; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        emojiRecyclerView = findViewById(R.id.emojiRecyclerView);
        emojiRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        OnMessageAttachAdapter mAdapter = new OnMessageAttachAdapter(data);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the third element, the menu action wrapper, goes to the listener; the label
                // and icon are display-only.
                if (mOnMessageAttachListener != null)
                    mOnMessageAttachListener.onClickItem(mAdapter.getItem(position).getThird());
                MessageHandlePopup.this.dismiss();
            }
        });
        recyclerView.setAdapter(mAdapter);

        // Clicks report both the list position and the emoji index stored at that position, so the
        // listener receives both values.
        MessageHandleEmojiAdapter emojiAdapter = new MessageHandleEmojiAdapter(Constants.messageEmojiIndexs);
        emojiRecyclerView.setAdapter(emojiAdapter);
        emojiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (mOnMessageAttachListener != null)
                    mOnMessageAttachListener.onReactionClick(position, emojiAdapter.getItem(position));
                MessageHandlePopup.this.dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_attach_popu;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageMenuEvent(MessageAttachMenuEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so touching the adapter here is
        // allowed.
        if (copyUrlMenuItem != null && !isAddCopyUrl) {
            isAddCopyUrl = true;
            data.add(new Triple<>("复制链接", R.mipmap.menu_copy, copyUrlMenuItem));
            // The event may arrive before onCreate has set up the list, so the refresh is skipped
            // then; the added entry still shows once the adapter binds the shared list.
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without unregistering, the default EventBus would keep a reference to this dismissed
        // popup.
        EventBus.getDefault().unregister(this);
    }
}
