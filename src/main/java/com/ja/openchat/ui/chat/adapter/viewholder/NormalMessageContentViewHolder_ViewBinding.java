/*
 * Connects NormalMessageContentViewHolder's view fields and click handlers to a row's view tree,
 * after the base class binding has run. Required views are fetched with calls that fail if the id
 * is missing. Optional views use calls that can return null. errorLinearLayout always gets a
 * debounced click listener that calls onRetryClick. groupReceiptFrameLayout gets a listener only
 * when the layout contains it. unbind clears every field and listener, and calling it a second
 * time throws.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;
import com.ja.openchat.views.MessageReactionView;
import com.ja.openchat.views.UserAvatarView;
import com.ja.openchat.views.progressview.CircleProgressView;

public class NormalMessageContentViewHolder_ViewBinding extends MessageContentViewHolder_ViewBinding {
    /**
     * Kept so unbind can clear the holder's fields. It is set to null once unbinding starts.
     */
    private NormalMessageContentViewHolder target;

    /**
     * Views that received click listeners are kept so unbind can detach them.
     */
    private View errorLinearLayoutView;
    private View groupReceiptFrameLayoutView;

    public NormalMessageContentViewHolder_ViewBinding(NormalMessageContentViewHolder target, View source) {
        // The base binding runs first and binds the fields declared in MessageContentViewHolder.
        super(target, source);

        this.target = target;

        target.portraitView = Utils.findRequiredViewAsType(source, R.id.portraitView, "field 'portraitView'", UserAvatarView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.errorLinearLayout, "field 'errorLinearLayout'");
        target.errorLinearLayout = Utils.castView(view, R.id.errorLinearLayout, "field 'errorLinearLayout'", LinearLayout.class);
        errorLinearLayoutView = view;
        // Butter Knife's DebouncingOnClickListener ignores a second click that arrives before the
        // first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryClick(v);
            }
        });
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.waveProgress = Utils.findOptionalViewAsType(source, R.id.waveProgress, "field 'waveProgress'", CircleProgressView.class);
        // A plain findViewById leaves the field null when the layout lacks this id.
        target.progressLayout = source.findViewById(R.id.progressLayout);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);

        // This view is optional, so it may be null here. The click listener is attached only when
        // it exists.
        view = source.findViewById(R.id.groupReceiptFrameLayout);
        target.groupReceiptFrameLayout = Utils.castView(view, R.id.groupReceiptFrameLayout, "field 'groupReceiptFrameLayout'", FrameLayout.class);
        if (view != null) {
            groupReceiptFrameLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnGroupMessageReceiptClick(v);
                }
            });
        }

        target.deliveryProgressBar = Utils.findOptionalViewAsType(source, R.id.deliveryProgressBar, "field 'deliveryProgressBar'", ProgressBar.class);
        target.readProgressBar = Utils.findOptionalViewAsType(source, R.id.readProgressBar, "field 'readProgressBar'", ProgressBar.class);
        target.messageTime = Utils.findOptionalViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
        target.messageStatus = Utils.findOptionalViewAsType(source, R.id.message_status, "field 'messageStatus'", ImageView.class);
        target.notificationErrorTextView = Utils.findOptionalViewAsType(source, R.id.notificationErrorTextView, "field 'notificationErrorTextView'", TextView.class);
        // Also looked up directly, so it stays null for layouts without a read tag.
        target.chatReadTag = source.findViewById(R.id.chatReadTag);
        target.chatReadNum = Utils.findOptionalViewAsType(source, R.id.chatReadNum, "field 'chatReadNum'", TextView.class);
        target.adRecyclerView = Utils.findOptionalViewAsType(source, R.id.adRecyclerView, "field 'adRecyclerView'", RecyclerView.class);
        target.messageReactionView = Utils.findOptionalViewAsType(source, R.id.messageReactionView, "field 'messageReactionView'", MessageReactionView.class);
        target.ivError = Utils.findOptionalViewAsType(source, R.id.ivError, "field 'ivError'", ImageView.class);
    }

    @Override
    public void unbind() {
        NormalMessageContentViewHolder target = this.target;
        // Unbinding twice fails fast instead of silently clearing an already cleared holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.portraitView = null;
        target.errorLinearLayout = null;
        target.nameTextView = null;
        target.progressBar = null;
        target.waveProgress = null;
        target.progressLayout = null;
        target.checkBox = null;
        target.groupReceiptFrameLayout = null;
        target.deliveryProgressBar = null;
        target.readProgressBar = null;
        target.messageTime = null;
        target.messageStatus = null;
        target.notificationErrorTextView = null;
        target.chatReadTag = null;
        target.chatReadNum = null;
        target.adRecyclerView = null;
        target.messageReactionView = null;
        target.ivError = null;

        // errorLinearLayout is required, so its stored view is always present here.
        errorLinearLayoutView.setOnClickListener(null);
        errorLinearLayoutView = null;
        // The receipt view was stored only when the layout had it, so it is checked before its
        // listener is removed.
        if (groupReceiptFrameLayoutView != null) {
            groupReceiptFrameLayoutView.setOnClickListener(null);
            groupReceiptFrameLayoutView = null;
        }

        // The base class unbinds its own fields last, after this class has cleared its own.
        super.unbind();
    }
}
