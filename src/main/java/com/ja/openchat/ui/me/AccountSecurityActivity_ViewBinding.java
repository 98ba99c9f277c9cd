/*
 * Connects an AccountSecurityActivity to its layout. It fills four view fields from a root view
 * and sends clicks from five views to the activity's single onClick. One of them, modifyPassword,
 * is both a field and a click source. unbind clears the fields, removes the listeners and makes a
 * second unbind throw.
 */
package com.ja.openchat.ui.me;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ja.openchat.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  /**
   * The click views are kept here only so unbind can detach their listeners.
   */
  private View viewModifyPassword;

  private View viewDeleteAccountBtn;

  private View viewLogoutDeviceBtn;

  private View viewOfflineAccountBtn;

  private View viewAlterMobileBtn;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // The decor view is used as the root, so all ids below must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at bind time, and the quoted text names the field
    // in the error.
    target.currentMobileText = Utils.findRequiredViewAsType(source, R.id.currentMobileText, "field 'currentMobileText'", TextView.class);
    target.findByPhoneNumberSwitch = Utils.findRequiredViewAsType(source, R.id.findByPhoneNumberSwitch, "field 'findByPhoneNumberSwitch'", Switch.class);
    target.accountTtlText = Utils.findRequiredViewAsType(source, R.id.accountTtlText, "field 'accountTtlText'", TextView.class);
    View view;
    // This view is looked up once, cast to TextView for the field and also given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.modifyPassword, "field 'modifyPassword' and method 'onClick'");
    target.modifyPassword = Utils.castView(view, R.id.modifyPassword, "field 'modifyPassword'", TextView.class);
    viewModifyPassword = view;
    // The debouncing listener drops clicks that arrive while another such click is still being
    // handled, so one fast double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteAccountBtn, "method 'onClick'");
    viewDeleteAccountBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutDeviceBtn, "method 'onClick'");
    viewLogoutDeviceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offlineAccountBtn, "method 'onClick'");
    viewOfflineAccountBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alterMobileBtn, "method 'onClick'");
    viewAlterMobileBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second unbind throws instead of failing on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so this binding cannot be reused.
    this.target = null;

    target.modifyPassword = null;
    target.currentMobileText = null;
    target.findByPhoneNumberSwitch = null;
    target.accountTtlText = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewModifyPassword.setOnClickListener(null);
    viewModifyPassword = null;
    viewDeleteAccountBtn.setOnClickListener(null);
    viewDeleteAccountBtn = null;
    viewLogoutDeviceBtn.setOnClickListener(null);
    viewLogoutDeviceBtn = null;
    viewOfflineAccountBtn.setOnClickListener(null);
    viewOfflineAccountBtn = null;
    viewAlterMobileBtn.setOnClickListener(null);
    viewAlterMobileBtn = null;
  }
}
