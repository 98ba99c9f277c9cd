/*
 * Declares the typed binding for the fragment_set_pay_pwd layout. It holds the SetPayPwdViewModel
 * and exposes the title bar and the code-entry view as final fields. Its static inflate and bind
 * factories all resolve to that layout resource and return an instance of the concrete subclass,
 * which implements setViewModel and the rebinding. The overloads without a component argument
 * supply DataBindingUtil's default component and then delegate to the overloads that take one.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.SetPayPwdViewModel;
import com.ja.openchat.views.TopNavigationBar;
import com.ja.openchat.views.VerificationCodeView;

public abstract class FragmentSetPayPwdBinding extends ViewDataBinding {

  /**
   * Written only by the subclass's setViewModel and read back by getViewModel and the binding
   * pass; it stays null until a view model is set.
   */
  @Bindable
  protected SetPayPwdViewModel mViewModel;

  /**
   * Assigned once in the constructor from the mapped view tree, so it is fixed for the life of the
   * binding.
   */
  public final TopNavigationBar titleBar;

  public final VerificationCodeView verCodeViewOld;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the two views arrive
   * already resolved from the inflated layout.
   */
  protected FragmentSetPayPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TopNavigationBar titleBar, VerificationCodeView verCodeViewOld) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.verCodeViewOld = verCodeViewOld;
  }

  public abstract void setViewModel(SetPayPwdViewModel viewModel);

  public SetPayPwdViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * root view itself.
   */
  public static FragmentSetPayPwdBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is passed as an untyped Object.
  @Deprecated
  public static FragmentSetPayPwdBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentSetPayPwdBinding>inflateInternal(inflater, R.layout.fragment_set_pay_pwd, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so no parent layout parameters are applied to the
   * root view.
   */
  public static FragmentSetPayPwdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is passed as an untyped Object.
  @Deprecated
  public static FragmentSetPayPwdBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<FragmentSetPayPwdBinding>inflateInternal(inflater, R.layout.fragment_set_pay_pwd, null, false, component);
  }

  /**
   * The view must be the root of an already inflated fragment_set_pay_pwd layout, because binding
   * is resolved by that layout id.
   */
  public static FragmentSetPayPwdBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is passed as an untyped Object.
  @Deprecated
  public static FragmentSetPayPwdBinding bind(View view, Object component) {
    // The base bind returns a ViewDataBinding, so the cast narrows it to this layout's binding
    // type.
    return (FragmentSetPayPwdBinding)bind(component, view, R.layout.fragment_set_pay_pwd);
  }
}
