/*
 * Typed handle for the item_nearby layout. It exposes the avatar view and keeps the
 * NearbyItemViewModel that the concrete subclass binds into the rest of the item. Instances come
 * from inflating R.layout.item_nearby or from bind on a view already inflated from it. The
 * overloads without a component supply DataBindingUtil's default one.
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
import com.ja.openchat.viewmodels.NearbyItemViewModel;
import com.ja.openchat.views.UserAvatarView;

public abstract class ItemNearbyBinding extends ViewDataBinding {

  /**
   * Read by getViewModel. In the shown subclass it is written only by setViewModel, which also
   * schedules a rebind.
   */
  @Bindable
  protected NearbyItemViewModel mViewModel;
  @NonNull
  public final UserAvatarView headerImageView;

  /**
   * The subclass passes in the avatar view it found while mapping the layout, so the field is
   * ready before any binding runs.
   */
  protected ItemNearbyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UserAvatarView headerImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImageView = headerImageView;
  }

  public abstract void setViewModel(@Nullable NearbyItemViewModel viewModel);

  @Nullable
  public NearbyItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNearbyBinding>inflateInternal(inflater, R.layout.item_nearby, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the item view is created detached and with no parent layout params.
    return ViewDataBinding.<ItemNearbyBinding>inflateInternal(inflater, R.layout.item_nearby, null, false, component);
  }

  public static ItemNearbyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNearbyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class for view, and the cast narrows the result to this
    // type.
    return (ItemNearbyBinding)bind(component, view, R.layout.item_nearby);
  }
}
