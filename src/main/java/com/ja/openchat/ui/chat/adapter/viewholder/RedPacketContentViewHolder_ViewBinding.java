/*
 * Butter Knife binding for RedPacketContentViewHolder. The constructor runs the parent binding
 * first, then looks up the four views by id, failing if any is absent, and routes clicks on the
 * red content view to target.onClick. unbind clears those fields, detaches the click listener and
 * then calls the parent unbind.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class RedPacketContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private RedPacketContentViewHolder target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View view7f090461;

  public RedPacketContentViewHolder_ViewBinding(final RedPacketContentViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.redContentView, "field 'redContentView' and method 'onClick'");
    target.redContentView = view;
    view7f090461 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentTextView2 = Utils.findRequiredViewAsType(source, R.id.contentTextView2, "field 'contentTextView2'", TextView.class);
    target.ivRedPacketIcon = Utils.findRequiredViewAsType(source, R.id.iv_red_packet_icon, "field 'ivRedPacketIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RedPacketContentViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;
    target.redContentView = null;
    target.contentTextView2 = null;
    target.ivRedPacketIcon = null;

    view7f090461.setOnClickListener(null);
    view7f090461 = null;

    super.unbind();
  }
}
