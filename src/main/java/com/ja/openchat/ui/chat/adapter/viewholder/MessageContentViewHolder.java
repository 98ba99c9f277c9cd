/*
 * Base holder for one chat message row: it keeps the owning ConversationFragment, the adapter and
 * the fragment-scoped MessageViewModel, and binds the shared time header. Subclasses supply the
 * message-specific views and the context-menu hooks. On each bind it first decides whether to show
 * the day header by comparing this message's date with the previous adapter item, then reports an
 * incoming message to the fragment as read. Clicking the header opens the fragment's jump-to-date
 * calendar unless the adapter is in checkable mode.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.MessageViewModel;
import com.ja.openchat.ui.chat.adapter.ConversationMessageAdapter;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.util.TimeConvertUtils;
import com.zy.openchat.util.TimeUtils;

public abstract class MessageContentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.timeTextView)
    TextView timeTextView;

    protected UiMessage message;

    protected ConversationFragment fragment;
    protected MessageViewModel messageViewModel;
    protected RecyclerView.Adapter adapter;
    protected int position;
    public View itemView;

    public int direction;

    public MessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.itemView = itemView;
        this.adapter = adapter;
        // ViewModelProviders.of(fragment) scopes the model to the fragment, so every holder
        // created for the same fragment gets the same MessageViewModel instance.
        messageViewModel = ViewModelProviders.of(fragment).get(MessageViewModel.class);

        // Fills the @BindView fields, here timeTextView, from itemView; the tag then lets code
        // that only has the row view get this holder back.
        ButterKnife.bind(this, itemView);
        itemView.setTag(this);
    }

    public void onViewRecycled() {

    }

    /**
     * The third argument is ignored; both overloads end in the same time and read handling.
     */
    public void onBind(UiMessage message, int position, int r) {
        onBind(message, position);
    }

    public void onBind(UiMessage message, int position) {

        setMessageTime(message.message, position);

        setReciveRead(message.message);
    }

    private void setReciveRead(MessageInfo msg){
        if (msg == null ){
            return;
        }
        // Only incoming messages are passed on; outgoing ones, and a holder without a fragment,
        // are skipped.
        if (!msg.isOutgoing()){
            if (fragment != null){
                fragment.setReciveRead(msg);
            }
        }
    }

    protected void setMessageTime(MessageInfo message, int position) {
        if (timeTextView != null && message != null) {
            // date is in seconds; multiplying by 1000L gives milliseconds in long arithmetic.
            final long cur = message.date * 1000L;
            boolean show = false;
            // The header shows for position 0, when the adapter is not a
            // ConversationMessageAdapter, when the previous item or its message is null, or when
            // formatDate10 gives different strings for the two times; e.g. when two neighbouring
            // messages' dates format to the same string, the second gets no header.
            if (position > 0 && adapter instanceof ConversationMessageAdapter) {
                UiMessage uiMessage = ((ConversationMessageAdapter) adapter).getItem(position - 1);
                if (uiMessage != null && uiMessage.message != null) {
                    show = !TimeConvertUtils.formatDate10(cur).equals(TimeConvertUtils.formatDate10(uiMessage.message.date * 1000L));
                } else {
                    show = true;
                }
            } else {
                show = true;
            }
            if (show) {
                timeTextView.setVisibility(View.VISIBLE);
                timeTextView.setClickable(true);
                timeTextView.setText(TimeUtils.getMsgFormatTimeForYYMMDD(cur));

                timeTextView.setOnClickListener(view -> {
                    if (fragment != null && fragment.isAdded()) {
                        if (message != null) {
                            // avoid multiple select clicked, when select message
                            if (adapter instanceof ConversationMessageAdapter && ((ConversationMessageAdapter) adapter).getMode() == ConversationMessageAdapter.MODE_CHECKABLE) {
                                return;
                            }
                            // Passes the raw seconds value, not the millisecond cur.
                            fragment.showJumpToDateCalendar(message.date);
                        }
                    }
                });

            } else {
                // Holders are reused, so the listener from an earlier bind is cleared along with
                // hiding the header.
                timeTextView.setVisibility(View.GONE);
                timeTextView.setOnClickListener(null);
            }
        }

    }

    /**
     * Get the message bound to this view holder
     *
     * @return the message bound to this view holder
     *
     */
    public MessageInfo getMessageInfo() {
        if (message != null)
            return message.message;
        return null;
    }



    public abstract boolean contextMenuItemFilter(UiMessage message, String tag);

    public abstract Pair<String, Integer> contextMenuTitle(Context context, String tag);

    public abstract String contextConfirmPrompt(Context context, String tag);

    public void setDirection(int dir) {
        direction = dir;
    }

    public void onMessageReactionClick(int index) {
        if (message != null && message.message != null && fragment != null) {
            fragment.sendReaction(message, index);
        }
    }

}
