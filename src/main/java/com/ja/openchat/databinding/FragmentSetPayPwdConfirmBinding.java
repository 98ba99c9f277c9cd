/*
 * Declares the typed binding for the fragment_set_pay_pwd_confirm layout, holding a
 * SetPayPwdConfirmViewModel together with the title bar and code-entry view as final fields. All
 * of its static inflate and bind factories resolve to that layout resource and return the concrete
 * subclass, which supplies setViewModel and the binding pass. The overloads without a component
 * argument forward DataBindingUtil's default component to those that take one. Its shape matches
 * the set-pay-password binding, with only the view model type and layout differing.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.SetPayPwdConfirmViewModel;
import com.ja.openchat.views.TopNavigationBar;
import com.ja.openchat.views.VerificationCodeView;

/**
 * Callers receive instances of a concrete subclass created through inflate or bind, because this
 * class leaves setViewModel abstract.
 */
public abstract class FragmentSetPayPwdConfirmBinding extends ViewDataBinding {

  /**
   * Null until setViewModel is called and returned as-is by getViewModel.
   */
  @Bindable
  protected SetPayPwdConfirmViewModel mViewModel;

  /**
   * Both view fields are final and set only in the constructor from the already mapped layout.
   */
  public final TopNavigationBar titleBar;

  public final VerificationCodeView verCodeViewOld;

  /**
   * _localFieldCount is the number of observable slots the subclass will register.
   */
  protected FragmentSetPayPwdConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TopNavigationBar titleBar, VerificationCodeView verCodeViewOld) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.verCodeViewOld = verCodeViewOld;
  }

  /**
   * Implementations store the view model and schedule a rebind so that the views reflect it.
   */
  public abstract void setViewModel(SetPayPwdConfirmViewModel viewModel);

  public SetPayPwdConfirmViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root is used only for layout parameters and the returned view is not
   * yet added to it.
   */
  public static FragmentSetPayPwdConfirmBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is passed as an untyped Object.
  @Deprecated
  public static FragmentSetPayPwdConfirmBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Passes the layout id so the inflated view tree is mapped to this binding type.
    return ViewDataBinding.<FragmentSetPayPwdConfirmBinding>inflateInternal(inflater, R.layout.fragment_set_pay_pwd_confirm, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view, so the root gets no parent layout parameters.
   */
  public static FragmentSetPayPwdConfirmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is passed as an untyped Object.
  @Deprecated
  public static FragmentSetPayPwdConfirmBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<FragmentSetPayPwdConfirmBinding>inflateInternal(inflater, R.layout.fragment_set_pay_pwd_confirm, null, false, component);
  }

  /**
   * Valid only for a view that is the root of an inflated fragment_set_pay_pwd_confirm layout.
   */
  public static FragmentSetPayPwdConfirmBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  // The binding component is passed as an untyped Object.
  @Deprecated
  public static FragmentSetPayPwdConfirmBinding bind(View view, Object component) {
    // The base bind returns a ViewDataBinding, which is narrowed here to this layout's type.
    return (FragmentSetPayPwdConfirmBinding)bind(component, view, R.layout.fragment_set_pay_pwd_confirm);
  }
}
