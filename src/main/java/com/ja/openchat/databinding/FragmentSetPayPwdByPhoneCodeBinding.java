/*
 * Declares the typed binding for the fragment_set_pay_pwd_by_phone_code layout. It holds a
 * SetPayPwdByPhoneCodeViewModel and exposes the title bar and the tvCode text view as public
 * fields. The static inflate and bind factories all target that layout resource and return the
 * concrete subclass. The overloads without a component argument pass DataBindingUtil's default
 * component on to the overloads that take one, and setViewModel is left to the subclass.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.SetPayPwdByPhoneCodeViewModel;
import com.ja.openchat.views.TopNavigationBar;

public abstract class FragmentSetPayPwdByPhoneCodeBinding extends ViewDataBinding {

  /**
   * Set only through the subclass's setViewModel; it is null until then, and the inverse text
   * listeners read it at the moment each edit happens.
   */
  @Bindable
  protected SetPayPwdByPhoneCodeViewModel mViewModel;

  public final TopNavigationBar titleBar;

  /**
   * tvCode is also the view whose clicks the subclass wires to the view model's
   * phoneCodeClickCommand.
   */
  public final TextView tvCode;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass registers, which
   * is four in the concrete class.
   */
  protected FragmentSetPayPwdByPhoneCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TopNavigationBar titleBar, TextView tvCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tvCode = tvCode;
  }

  public abstract void setViewModel(SetPayPwdByPhoneCodeViewModel viewModel);

  public SetPayPwdByPhoneCodeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false the root only provides layout parameters and the caller attaches the
   * returned view.
   */
  public static FragmentSetPayPwdByPhoneCodeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is passed as an untyped Object.
  @Deprecated
  public static FragmentSetPayPwdByPhoneCodeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentSetPayPwdByPhoneCodeBinding>inflateInternal(inflater, R.layout.fragment_set_pay_pwd_by_phone_code, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no parent layout parameters reach the root view.
   */
  public static FragmentSetPayPwdByPhoneCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is passed as an untyped Object.
  @Deprecated
  public static FragmentSetPayPwdByPhoneCodeBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentSetPayPwdByPhoneCodeBinding>inflateInternal(inflater, R.layout.fragment_set_pay_pwd_by_phone_code, null, false, component);
  }

  /**
   * The view passed in must be the root of an inflated fragment_set_pay_pwd_by_phone_code layout.
   */
  public static FragmentSetPayPwdByPhoneCodeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is passed as an untyped Object.
  @Deprecated
  public static FragmentSetPayPwdByPhoneCodeBinding bind(View view, Object component) {
    // The cast narrows the generic ViewDataBinding returned by the base bind.
    return (FragmentSetPayPwdByPhoneCodeBinding)bind(component, view, R.layout.fragment_set_pay_pwd_by_phone_code);
  }
}
