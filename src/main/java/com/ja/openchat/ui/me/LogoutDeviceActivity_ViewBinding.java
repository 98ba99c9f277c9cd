/*
 * Connects LogoutDeviceActivity's annotated fields and its onClick method to the views in its
 * layout. The constructor finds each required view by id, failing if one is absent, and gives
 * tv_code and logoutBtn debounced listeners that call onClick. unbind nulls the fields and
 * detaches those listeners, and may be called only once.
 */
package com.ja.openchat.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class LogoutDeviceActivity_ViewBinding implements Unbinder {
  private LogoutDeviceActivity target;

  private View view7f0905dc;

  private View view7f090331;

  public LogoutDeviceActivity_ViewBinding(LogoutDeviceActivity target) {
    // Searches from the window's decor view, that is, the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LogoutDeviceActivity_ViewBinding(final LogoutDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.old_phone_number = Utils.findRequiredViewAsType(source, R.id.old_phone_number, "field 'old_phone_number'", TextView.class);
    target.editCodeText = Utils.findRequiredViewAsType(source, R.id.editCodeText, "field 'editCodeText'", EditText.class);
    // tv_code is both a field and a click target, so the view is found once, cast to TextView for
    // the field, and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    view7f0905dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutBtn, "field 'logoutBtn' and method 'onClick'");
    // logoutBtn is stored as a plain View, so no cast is needed.
    target.logoutBtn = view;
    view7f090331 = view;
    // Debounced so a quick double tap on the delete button does not start the verification chain
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeEditLayout = Utils.findRequiredView(source, R.id.codeEditLayout, "field 'codeEditLayout'");
    target.editPasswordText = Utils.findRequiredViewAsType(source, R.id.editPasswordText, "field 'editPasswordText'", EditText.class);
    target.logoutTitle = Utils.findRequiredViewAsType(source, R.id.logoutTitle, "field 'logoutTitle'", TextView.class);
    target.logoutIntro = Utils.findRequiredViewAsType(source, R.id.logoutIntro, "field 'logoutIntro'", TextView.class);
  }

  @Override
  public void unbind() {
    LogoutDeviceActivity target = this.target;
    // target also serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.old_phone_number = null;
    target.editCodeText = null;
    target.tv_code = null;
    target.logoutBtn = null;
    target.codeEditLayout = null;
    target.editPasswordText = null;
    target.logoutTitle = null;
    target.logoutIntro = null;

    // Detaching the listeners lets them release the activity.
    view7f0905dc.setOnClickListener(null);
    view7f0905dc = null;
    view7f090331.setOnClickListener(null);
    view7f090331 = null;
  }
}
