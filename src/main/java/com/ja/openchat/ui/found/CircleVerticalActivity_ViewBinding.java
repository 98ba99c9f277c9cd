/*
 * Binds CircleVerticalActivity's fields to views looked up by id under a root view. It also wires
 * three click targets, the avatar, the focus button and the back button, to the activity's
 * onClick. Each click goes through a debouncing listener. The three clickable views are also kept
 * in their own fields, so unbind can remove their listeners after clearing the activity's fields.
 * Once unbound, the same binding cannot be unbound again.
 */
package com.ja.openchat.ui.found;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.ja.openchat.R;
import com.ja.openchat.views.InputAwareLayout;
import com.ja.openchat.views.NoScrollVerticalViewPager;
import com.ja.openchat.views.UserAvatarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CircleVerticalActivity_ViewBinding implements Unbinder {
  private CircleVerticalActivity target;

  /**
   * These references exist only so unbind can detach the click listeners. The back button has no
   * activity field, so this is the only place its view is held.
   */
  private View headerImageViewRef;
  private View focusBtnRef;
  private View ivBackBtnRef;

  public CircleVerticalActivity_ViewBinding(CircleVerticalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleVerticalActivity_ViewBinding(final CircleVerticalActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vvp, "field 'mViewPager'", NoScrollVerticalViewPager.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // This view is bound as a plain View, with no cast to a concrete type.
    target.mainTitleLayout = Utils.findRequiredView(source, R.id.mainTitleLayout, "field 'mainTitleLayout'");
    target.rootLinearLayout = Utils.findRequiredViewAsType(source, R.id.rootLinearLayout, "field 'rootLinearLayout'", InputAwareLayout.class);
    view = Utils.findRequiredView(source, R.id.headerImageView, "field 'headerImageView' and method 'onClick'");
    // The view found once above serves both the field and the click listener.
    target.headerImageView = Utils.castView(view, R.id.headerImageView, "field 'headerImageView'", UserAvatarView.class);
    headerImageViewRef = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.userNameText, "field 'userNameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.focus_btn, "field 'focus_btn' and method 'onClick'");
    target.focus_btn = Utils.castView(view, R.id.focus_btn, "field 'focus_btn'", SuperButton.class);
    focusBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is only wired for clicks and gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.ivBackBtn, "method 'onClick'");
    ivBackBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CircleVerticalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.smartRefreshLayout = null;
    target.mainTitleLayout = null;
    target.rootLinearLayout = null;
    target.headerImageView = null;
    target.userNameText = null;
    target.focus_btn = null;

    // Removing the listeners stops these views from holding the activity after unbind.
    headerImageViewRef.setOnClickListener(null);
    headerImageViewRef = null;
    focusBtnRef.setOnClickListener(null);
    focusBtnRef = null;
    ivBackBtnRef.setOnClickListener(null);
    ivBackBtnRef = null;
  }
}
