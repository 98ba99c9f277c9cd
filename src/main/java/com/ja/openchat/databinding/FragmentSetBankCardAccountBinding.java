/*
 * Base binding for the bank card account layout. It holds the title bar and a
 * SetBankCardAccountViewModel, and leaves setViewModel to a subclass. Its static inflate and bind
 * helpers create or attach a binding for R.layout.fragment_set_bank_card_account.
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
import com.ja.openchat.viewmodels.SetBankCardAccountViewModel;
import com.ja.openchat.views.TopNavigationBar;

public abstract class FragmentSetBankCardAccountBinding extends ViewDataBinding {
  @NonNull
  public final TopNavigationBar titleBar;

  @Bindable
  protected SetBankCardAccountViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers, and it is passed
   * straight to ViewDataBinding.
   */
  protected FragmentSetBankCardAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TopNavigationBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable SetBankCardAccountViewModel viewModel);

  @Nullable
  public SetBankCardAccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSetBankCardAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component and delegate to the
    // deprecated variants.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetBankCardAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSetBankCardAccountBinding>inflateInternal(inflater, R.layout.fragment_set_bank_card_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetBankCardAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetBankCardAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated without being attached.
    return ViewDataBinding.<FragmentSetBankCardAccountBinding>inflateInternal(inflater, R.layout.fragment_set_bank_card_account, null, false, component);
  }

  public static FragmentSetBankCardAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetBankCardAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result for this layout to this binding type.
    return (FragmentSetBankCardAccountBinding)bind(component, view, R.layout.fragment_set_bank_card_account);
  }
}
