/*
 * Typed binding for the item_go_chat_circle_hot layout. The static inflate and bind methods create
 * or attach an instance through ViewDataBinding, which returns the concrete subclass. A
 * GoChatCircleHotItemViewModel is then supplied through setViewModel. The avatar view is the only
 * layout view exposed to callers.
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
import com.ja.openchat.viewmodels.GoChatCircleHotItemViewModel;
import com.ja.openchat.views.UserAvatarView;

public abstract class ItemGoChatCircleHotBinding extends ViewDataBinding {
  /**
   * Set once from the constructor to the avatar view at slot 1 of the subclass's view array.
   */
  @NonNull
  public final UserAvatarView headerImageView;

  /**
   * Last model passed to setViewModel; null until set. The subclass reads it on every rebind.
   */
  @Bindable
  protected GoChatCircleHotItemViewModel mViewModel;

  protected ItemGoChatCircleHotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UserAvatarView headerImageView) {
    // _localFieldCount sizes the observable slots used by updateRegistration; the subclass passes
    // 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImageView = headerImageView;
  }

  public abstract void setViewModel(@Nullable GoChatCircleHotItemViewModel viewModel);

  @Nullable
  public GoChatCircleHotItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemGoChatCircleHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGoChatCircleHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root only lends layout params.
    return ViewDataBinding.<ItemGoChatCircleHotBinding>inflateInternal(inflater, R.layout.item_go_chat_circle_hot, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGoChatCircleHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGoChatCircleHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no layout params.
    return ViewDataBinding.<ItemGoChatCircleHotBinding>inflateInternal(inflater, R.layout.item_go_chat_circle_hot, null, false, component);
  }

  public static ItemGoChatCircleHotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGoChatCircleHotBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_go_chat_circle_hot; the cast narrows the base bind
    // result.
    return (ItemGoChatCircleHotBinding)bind(component, view, R.layout.item_go_chat_circle_hot);
  }
}
