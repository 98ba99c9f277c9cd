/*
 * Typed binding for the item_expression_store layout. The static inflate and bind methods create
 * or attach an instance through ViewDataBinding, which returns the concrete subclass. Callers then
 * hand it an ExpressionStoreItemViewModel through setViewModel. The header image view is the only
 * layout view exposed to callers; the other views and all view updates stay in the subclass.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.ExpressionStoreItemViewModel;

public abstract class ItemExpressionStoreBinding extends ViewDataBinding {
  /**
   * Set once from the constructor to the ImageView the subclass located in the layout, and never
   * reassigned.
   */
  @NonNull
  public final ImageView headerImageView;

  /**
   * Last model given to setViewModel; null until one is set. getViewModel returns it, and the
   * subclass reads it on each rebind.
   */
  @Bindable
  protected ExpressionStoreItemViewModel mViewModel;

  protected ItemExpressionStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView headerImageView) {
    // _localFieldCount is the number of observable slots ViewDataBinding reserves for
    // updateRegistration.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImageView = headerImageView;
  }

  public abstract void setViewModel(@Nullable ExpressionStoreItemViewModel viewModel);

  @Nullable
  public ExpressionStoreItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemExpressionStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpressionStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root only supplies layout params and the new view
    // gets no parent.
    return ViewDataBinding.<ItemExpressionStoreBinding>inflateInternal(inflater, R.layout.item_expression_store, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExpressionStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExpressionStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false returns a detached view with no parent layout params.
    return ViewDataBinding.<ItemExpressionStoreBinding>inflateInternal(inflater, R.layout.item_expression_store, null, false, component);
  }

  public static ItemExpressionStoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemExpressionStoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_expression_store. The cast is needed because the
    // base bind returns a plain ViewDataBinding.
    return (ItemExpressionStoreBinding)bind(component, view, R.layout.item_expression_store);
  }
}
