/*
 * Typed binding for the item_expression_store_detail layout. The static inflate and bind methods
 * create or attach an instance through ViewDataBinding, which returns the concrete subclass.
 * Callers give it an ExpressionStoreDetailItemViewModel through setViewModel. No layout view is
 * exposed to callers.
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
import com.ja.openchat.viewmodels.ExpressionStoreDetailItemViewModel;

public abstract class ItemExpressionStoreDetailBinding extends ViewDataBinding {
  /**
   * Last model given to setViewModel; null until one is set. getViewModel returns it, and the
   * subclass reads it on each rebind.
   */
  @Bindable
  protected ExpressionStoreDetailItemViewModel mViewModel;

  protected ItemExpressionStoreDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount sizes the observable slots the base class keeps for updateRegistration.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ExpressionStoreDetailItemViewModel viewModel);

  @Nullable
  public ExpressionStoreDetailItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemExpressionStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpressionStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root only supplies layout params.
    return ViewDataBinding.<ItemExpressionStoreDetailBinding>inflateInternal(inflater, R.layout.item_expression_store_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExpressionStoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpressionStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view without parent layout params.
    return ViewDataBinding.<ItemExpressionStoreDetailBinding>inflateInternal(inflater, R.layout.item_expression_store_detail, null, false, component);
  }

  public static ItemExpressionStoreDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemExpressionStoreDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from item_expression_store_detail; the base bind returns a
    // plain ViewDataBinding, hence the cast.
    return (ItemExpressionStoreDetailBinding)bind(component, view, R.layout.item_expression_store_detail);
  }
}
