/*
 * Connects three clickable views of ModifyFieldActivity (back, OK and submit) to its onClick
 * handler through debounced listeners, and clears them again in unbind.
 */
package com.ja.openchat.ui.chat.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class ModifyFieldActivity_ViewBinding implements Unbinder {
  private ModifyFieldActivity target;

  private View ivBarBackView;
  private View tvOkRightView;
  private View tvSubmitView;

  /**
   * Looks the views up in the activity window's decor view.
   */
  public ModifyFieldActivity_ViewBinding(ModifyFieldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyFieldActivity_ViewBinding(final ModifyFieldActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id, so the layout must contain all three
    // views.
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    ivBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok_right, "method 'onClick'");
    tvOkRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBarBackView.setOnClickListener(null);
    ivBarBackView = null;
    tvOkRightView.setOnClickListener(null);
    tvOkRightView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
