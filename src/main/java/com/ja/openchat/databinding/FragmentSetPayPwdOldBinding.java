/*
 * Declares the binding type for the fragment_set_pay_pwd_old layout. Public final fields expose
 * its title bar and verification code view, and a bindable field holds the SetPayPwdOldViewModel.
 * Each static inflate or bind overload without a component fills in DataBindingUtil's default one.
 * The overloads that take a component then pass R.layout.fragment_set_pay_pwd_old to
 * ViewDataBinding, which returns the binding object.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.SetPayPwdOldViewModel;
import com.ja.openchat.views.TopNavigationBar;
import com.ja.openchat.views.VerificationCodeView;

public abstract class FragmentSetPayPwdOldBinding extends ViewDataBinding {
  @NonNull
  public final TopNavigationBar titleBar;

  @NonNull
  public final VerificationCodeView verCodeViewOld;

  /**
   * Null until setViewModel runs; getViewModel returns it as is.
   */
  @Bindable
  protected SetPayPwdOldViewModel mViewModel;

  /**
   * _localFieldCount goes to the superclass; FragmentSetPayPwdOldBindingImpl passes 0 because it
   * watches no observable fields.
   */
  protected FragmentSetPayPwdOldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TopNavigationBar titleBar, VerificationCodeView verCodeViewOld) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.verCodeViewOld = verCodeViewOld;
  }

  public abstract void setViewModel(@Nullable SetPayPwdOldViewModel viewModel);

  @Nullable
  public SetPayPwdOldViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSetPayPwdOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSetPayPwdOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentSetPayPwdOldBinding>inflateInternal(inflater, R.layout.fragment_set_pay_pwd_old, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetPayPwdOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSetPayPwdOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is returned unattached.
    return ViewDataBinding.<FragmentSetPayPwdOldBinding>inflateInternal(inflater, R.layout.fragment_set_pay_pwd_old, null, false, component);
  }

  public static FragmentSetPayPwdOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentSetPayPwdOldBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated under this layout id and casts the result to this
    // type.
    return (FragmentSetPayPwdOldBinding)bind(component, view, R.layout.fragment_set_pay_pwd_old);
  }
}
