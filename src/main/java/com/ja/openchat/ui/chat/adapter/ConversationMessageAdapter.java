/*
 * Shows a conversation's messages in a RecyclerView and picks each row's view holder class and
 * layout from a view type that packs the message's direction and content type into one int. Each
 * holder is built by reflection when it is created, and its click and long-press listeners are set
 * at that point. A long press builds a popup menu from the holder's @MessageContextMenuItem
 * methods and calls the chosen method, asking for confirmation first if the item requires it. Taps
 * and checkbox clicks change a message's isChecked flag only in checkable mode, and setMode clears
 * every flag and rebinds all rows.
 */
package com.ja.openchat.ui.chat.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.adapter.viewholder.AlbumMessageContentViewHolder;
import com.ja.openchat.ui.chat.adapter.viewholder.MessageContentViewHolder;
import com.ja.openchat.ui.chat.adapter.viewholder.MessageViewHolderManager;
import com.ja.openchat.ui.chat.adapter.viewholder.NormalMessageContentViewHolder;
import com.ja.openchat.ui.chat.annotation.EnableContextMenu;
import com.ja.openchat.ui.chat.annotation.MessageContextMenuItem;
import com.ja.openchat.views.bubble.MessageHandlePopup;
import com.ja.openchat.views.bubble.OnMessageAttachListener;
import com.lxj.xpopup.XPopup;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.UiMessage;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Triple;

/**
 * 会话消息列表。按消息类型和方向（发出/收到）从 MessageViewHolderManager 取 ViewHolder 和布局；
 * 长按弹出消息菜单（ViewHolder 上带 @MessageContextMenuItem 的方法）；多选模式下显示勾选框。
 */
public class ConversationMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_CHECKABLE = 1;
    /**
     * Fills all 16 low bits of the view type, so it cannot clash with a message type ordinal as
     * long as ordinals stay below 0xffff.
     */
    private static final int TYPE_ALBUM = 0xffff;

    private final ConversationFragment fragment;
    /**
     * getMessages returns this same instance, so callers that change it must also call the
     * matching notify method themselves.
     */
    private final List<UiMessage> messages = new ArrayList<>();
    private int mode = MODE_NORMAL;

    /**
     * Pairs a menu item's annotation with the holder method that carries it, so the popup can show
     * the item and the click handler can invoke the method.
     */
    public static class ContextMenuItemWrapper {
        public MessageContextMenuItem contextMenuItem;
        public Method method;

        public ContextMenuItemWrapper(MessageContextMenuItem contextMenuItem, Method method) {
            this.contextMenuItem = contextMenuItem;
            this.method = method;
        }
    }

    public ConversationMessageAdapter(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    public List<UiMessage> getMessages() {
        return messages;
    }

    /**
     * Returns null for any index outside the list, including the -1 (NO_POSITION) that
     * getAdapterPosition gives for a holder that is no longer bound.
     */
    public UiMessage getItem(int position) {
        if (position < 0 || position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Clears every isChecked flag, so entering or leaving checkable mode always starts with
     * nothing selected; the full rebind shows or hides the checkboxes.
     */
    public void setMode(int mode) {
        this.mode = mode;
        for (UiMessage message : messages) {
            message.isChecked = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Collects the checked messages in list order; the result is empty when nothing is checked.
     */
    public List<UiMessage> getCheckedMessages() {
        List<UiMessage> checked = new ArrayList<>();
        for (UiMessage message : messages) {
            if (message.isChecked) {
                checked.add(message);
            }
        }
        return checked;
    }

    /** 群消息的已读回执：这里的服务器不提供按成员的已读情况，点了不做事 */
    public void onGroupMessageReceiptClick(MessageInfo message) {
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        UiMessage message = messages.get(position);
        int direction = message.message.isOutgoing() ? 0 : 1;
        int type = message.isAlbum() ? TYPE_ALBUM : message.message.messageType.ordinal();
        return (direction << 16) | type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Decodes the view type: 0x1ffff has 0x1ffff & 0xffff = 0xffff (album) and 0x1ffff >> 16 =
        // 1, which means received.
        int type = viewType & 0xffff;
        boolean send = (viewType >> 16) == 0;
        MessageViewHolderManager manager = MessageViewHolderManager.getInstance();
        Class<? extends MessageContentViewHolder> holderClass;
        int layout;
        if (type == TYPE_ALBUM) {
            holderClass = AlbumMessageContentViewHolder.class;
            layout = send ? R.layout.conversation_item_image_send : R.layout.conversation_item_image_receive;
        } else {
            holderClass = manager.getMessageContentViewHolder(type);
            layout = send ? manager.sendLayoutResId(type) : manager.receiveLayoutResId(type);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        MessageContentViewHolder holder;
        try {
            // Every holder class needs a public constructor taking (ConversationFragment,
            // RecyclerView.Adapter, View), because getConstructor only finds public constructors;
            // if the lookup or the call fails, it is rethrown as a RuntimeException.
            holder = holderClass.getConstructor(ConversationFragment.class, RecyclerView.Adapter.class, View.class)
                    .newInstance(fragment, this, itemView);
        } catch (Exception e) {
            throw new RuntimeException("create view holder " + holderClass.getSimpleName(), e);
        }
        holder.setDirection(send ? 0 : 1);
        // Listeners are attached once per holder and look up the holder's adapter position only
        // when the event fires, so they still act on the right message after the holder is rebound
        // to another row.
        itemView.setOnLongClickListener(v -> showContextMenu(holder, v));
        itemView.setOnClickListener(v -> toggleChecked(holder));
        // Not every layout has a checkbox, so the listener is attached only when one is found.
        CheckBox checkBox = itemView.findViewById(R.id.checkbox);
        if (checkBox != null) {
            checkBox.setOnClickListener(v -> toggleChecked(holder));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageContentViewHolder viewHolder = (MessageContentViewHolder) holder;
        UiMessage message = messages.get(position);
        viewHolder.onBind(message, position);
        // The checkbox is refreshed after the content bind on every full bind, so a recycled row
        // never keeps the previous message's check state.
        bindCheckBox(viewHolder, message);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is used, and only when it is an Integer; an empty payload list or
        // any other payload type falls back to a full bind.
        if (payloads.isEmpty() || !(payloads.get(0) instanceof Integer)) {
            onBindViewHolder(holder, position);
            return;
        }
        ((MessageContentViewHolder) holder).onBind(messages.get(position), position, (Integer) payloads.get(0));
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ((MessageContentViewHolder) holder).onViewRecycled();
    }

    private void bindCheckBox(MessageContentViewHolder holder, UiMessage message) {
        CheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
        if (checkBox == null) {
            return;
        }
        // The box is shown only in checkable mode, and only for NormalMessageContentViewHolder
        // subclasses that accept this message; its checked state is still set while it is hidden.
        boolean checkable = mode == MODE_CHECKABLE
                && holder instanceof NormalMessageContentViewHolder
                && ((NormalMessageContentViewHolder) holder).checkable(message);
        checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        checkBox.setChecked(message.isChecked);
    }

    private void toggleChecked(MessageContentViewHolder holder) {
        int position = holder.getAdapterPosition();
        UiMessage message = getItem(position);
        // Taps outside checkable mode, on rows that are no longer bound, or on messages the holder
        // marks as not checkable do nothing here.
        if (mode != MODE_CHECKABLE || message == null || !(holder instanceof NormalMessageContentViewHolder)
                || !((NormalMessageContentViewHolder) holder).checkable(message)) {
            return;
        }
        message.isChecked = !message.isChecked;
        // Calling notifyItemChanged without a payload triggers a full rebind, which runs
        // bindCheckBox again and shows the new state.
        notifyItemChanged(position);
    }

    private boolean showContextMenu(MessageContentViewHolder holder, View anchor) {
        UiMessage message = getItem(holder.getAdapterPosition());
        // Returning false leaves the long press unconsumed; no menu is shown in checkable mode or
        // for holder classes without @EnableContextMenu.
        if (mode == MODE_CHECKABLE || message == null || message.message == null
                || !holder.getClass().isAnnotationPresent(EnableContextMenu.class)) {
            return false;
        }
        List<ContextMenuItemWrapper> items = new ArrayList<>();
        Set<String> tags = new HashSet<>();
        // Walks from the concrete holder class up through its superclasses and stops before
        // MessageContentViewHolder, so annotated methods declared on that class or above it are
        // never collected.
        for (Class<?> c = holder.getClass(); c != null && c != MessageContentViewHolder.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                MessageContextMenuItem item = method.getAnnotation(MessageContextMenuItem.class);
                // Subclasses are scanned first and their tags are recorded before the filter
                // check, so a subclass item with a given tag hides the parent's item with the same
                // tag, even when the subclass item is itself filtered out.
                if (item != null && tags.add(item.tag()) && !holder.contextMenuItemFilter(message, item.tag())) {
                    items.add(new ContextMenuItemWrapper(item, method));
                }
            }
        }
        // Sorts by ascending priority; Collections.sort is stable, so items with equal priority
        // keep the order in which reflection returned them.
        Collections.sort(items, (a, b) -> a.contextMenuItem.priority() - b.contextMenuItem.priority());

        Context context = anchor.getContext();
        List<Triple<String, Integer, ContextMenuItemWrapper>> data = new ArrayList<>();
        // Tags are unique, so there is at most one "clip_url" item; the popup receives it
        // separately instead of as a titled row.
        ContextMenuItemWrapper copyUrlItem = null;
        for (ContextMenuItemWrapper item : items) {
            if ("clip_url".equals(item.contextMenuItem.tag())) {
                copyUrlItem = item;
                continue;
            }
            // The holder supplies each row's text and int value by tag, and they are passed to the
            // popup as the first two parts of each Triple.
            Pair<String, Integer> title = holder.contextMenuTitle(context, item.contextMenuItem.tag());
            data.add(new Triple<>(title.first, title.second, item));
        }
        new XPopup.Builder(context)
                .atView(anchor)
                .asCustom(new MessageHandlePopup(context, data, copyUrlItem, new OnMessageAttachListener() {
                    @Override
                    public void onClickItem(ContextMenuItemWrapper item) {
                        onContextMenuItemClick(holder, anchor, message, item);
                    }

                    @Override
                    public void onReactionClick(int pos, Integer emojiIndex) {
                        holder.onMessageReactionClick(emojiIndex);
                    }
                }))
                .show();
        // Returning true consumes the long press, so no click is also delivered.
        return true;
    }

    private void onContextMenuItemClick(MessageContentViewHolder holder, View itemView, UiMessage message, ContextMenuItemWrapper item) {
        Runnable invoke = () -> {
            try {
                item.method.setAccessible(true);
                // Menu methods must accept (View, UiMessage), and setAccessible lets private ones
                // be called; any exception is printed and not rethrown.
                item.method.invoke(holder, itemView, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        // Items whose annotation has confirm() set run only after the positive button of a dialog
        // whose text the holder provides for the tag; cancelling runs nothing.
        if (!item.contextMenuItem.confirm()) {
            invoke.run();
            return;
        }
        Context context = itemView.getContext();
        new AlertDialog.Builder(context)
                .setMessage(holder.contextConfirmPrompt(context, item.contextMenuItem.tag()))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> invoke.run())
                .show();
    }
}
