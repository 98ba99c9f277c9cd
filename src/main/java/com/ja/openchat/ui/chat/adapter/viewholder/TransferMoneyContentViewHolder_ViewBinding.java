/*
 * Binds the transfer card view holder to its layout. The parent binding runs first, then each
 * required view is looked up by id and assigned to the holder's fields. The card layout gets a
 * debounced click listener that forwards taps to the holder's onClick. unbind can run once only,
 * as a second call throws; it nulls the holder fields, removes the card listener and then lets the
 * parent clean up.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class TransferMoneyContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private TransferMoneyContentViewHolder target;

  /**
   * Held separately so unbind can remove the listener after the holder's field is cleared.
   */
  private View tranferLayoutClickView;

  public TransferMoneyContentViewHolder_ViewBinding(final TransferMoneyContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
    target.contentTextView2 = Utils.findRequiredViewAsType(source, R.id.contentTextView2, "field 'contentTextView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tranferLayoout, "field 'tranferLayoout' and method 'onClick'");
    target.tranferLayoout = view;
    this.tranferLayoutClickView = view;
    // Repeated taps in quick succession are ignored, so a double tap triggers one detail query or
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dm_center_line = Utils.findRequiredView(source, R.id.dm_center_line, "field 'dm_center_line'");
  }

  @Override
  public void unbind() {
    TransferMoneyContentViewHolder target = this.target;
    // A second unbind fails here, since target is set to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;
    target.contentTextView2 = null;
    target.tranferLayoout = null;
    target.dm_center_line = null;

    this.tranferLayoutClickView.setOnClickListener(null);
    this.tranferLayoutClickView = null;

    super.unbind();
  }
}
