/*
 * Gives typed access to the nickname layout fragment_set_nick_name. Its navigation bar parts,
 * avatar area and confirm button are exposed as final fields, and the bound SetNickNameViewModel
 * is kept for getViewModel. The static inflate and bind methods all resolve to that layout, and
 * the overloads lacking a component argument pass the default DataBindingComponent. The subclass
 * provides setViewModel and the binding logic.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.SetNickNameViewModel;

public abstract class FragmentSetNickNameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llAvatarTop;

  @NonNull
  public final ImageView setAvatar;

  @NonNull
  public final LinearLayout setAvatarView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNavigationLeft;

  @NonNull
  public final TextView tvNavigationRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the last model given to setViewModel; it stays null until one is set, and the bindings
   * read it on every pass.
   */
  @Bindable
  protected SetNickNameViewModel mViewModel;

  /**
   * The subclass supplies these views from the array that mapBindings builds, so each field refers
   * to a view inside _root.
   */
  protected FragmentSetNickNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivRight, LinearLayout llAvatarTop, ImageView setAvatar,
      LinearLayout setAvatarView, TextView tvConfirm, TextView tvNavigationLeft,
      TextView tvNavigationRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.llAvatarTop = llAvatarTop;
    this.setAvatar = setAvatar;
    this.setAvatarView = setAvatarView;
    this.tvConfirm = tvConfirm;
    this.tvNavigationLeft = tvNavigationLeft;
    this.tvNavigationRight = tvNavigationRight;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable SetNickNameViewModel viewModel);

  @Nullable
  public SetNickNameViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSetNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is the parent used for layout parameters; the inflated view is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentSetNickNameBinding>inflateInternal(inflater, R.layout.fragment_set_nick_name, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the returned root gets no layout parameters from a container and is not
    // attached.
    return ViewDataBinding.<FragmentSetNickNameBinding>inflateInternal(inflater, R.layout.fragment_set_nick_name, null, false, component);
  }

  public static FragmentSetNickNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetNickNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_set_nick_name layout.
    return (FragmentSetNickNameBinding)bind(component, view, R.layout.fragment_set_nick_name);
  }
}
