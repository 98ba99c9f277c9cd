/*
 * Typed handle for the item_my_follow layout. It exposes the avatar view directly and holds the
 * MyFollowItemViewModel that the concrete subclass pushes into the other views. Instances come
 * either from inflating the layout or from bind on a view already inflated from it. Every static
 * entry point hands R.layout.item_my_follow to the ViewDataBinding helpers. Overloads without a
 * component pass DataBindingUtil's default component and delegate to the deprecated overloads.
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
import com.ja.openchat.viewmodels.MyFollowItemViewModel;
import com.ja.openchat.views.UserAvatarView;

public abstract class ItemMyFollowBinding extends ViewDataBinding {

  /**
   * Bindable so that replacing it can be announced as a property change. The subclass stores it in
   * setViewModel.
   */
  @Bindable
  protected MyFollowItemViewModel mViewModel;
  @NonNull
  public final UserAvatarView headerImageView;

  protected ItemMyFollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UserAvatarView headerImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImageView = headerImageView;
  }

  public abstract void setViewModel(@Nullable MyFollowItemViewModel viewModel);

  @Nullable
  public MyFollowItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemMyFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new item view is added to root, or is only given layout
    // params that fit root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMyFollowBinding>inflateInternal(inflater, R.layout.item_my_follow, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is created detached and without parent layout params.
    return ViewDataBinding.<ItemMyFollowBinding>inflateInternal(inflater, R.layout.item_my_follow, null, false, component);
  }

  public static ItemMyFollowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyFollowBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for view, and the cast narrows
    // the result to this type.
    return (ItemMyFollowBinding)bind(component, view, R.layout.item_my_follow);
  }
}
