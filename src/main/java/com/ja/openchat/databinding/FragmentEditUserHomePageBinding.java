/*
 * Gives typed access to the edit-user-home-page layout through its title bar and a nickname
 * TextView, and holds a bindable EditHomePageViewModel. Subclasses receive the found views through
 * the constructor and supply setViewModel, while getViewModel returns the stored value. The static
 * inflate and bind overloads resolve R.layout.fragment_edit_user_home_page through the
 * ViewDataBinding helpers. They use the default binding component unless one is passed explicitly.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.EditHomePageViewModel;
import com.ja.openchat.views.TopNavigationBar;

public abstract class FragmentEditUserHomePageBinding extends ViewDataBinding {
  @NonNull
  public final TopNavigationBar titleBar;

  @NonNull
  public final TextView tvNick;

  @Bindable
  protected EditHomePageViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's registration slots for observable fields. The two
   * views are taken as already found in the inflated layout.
   */
  protected FragmentEditUserHomePageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TopNavigationBar titleBar, TextView tvNick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tvNick = tvNick;
  }

  public abstract void setViewModel(@Nullable EditHomePageViewModel viewModel);

  @Nullable
  public EditHomePageViewModel getViewModel() {
    // Null until a subclass's setViewModel stores a value.
    return mViewModel;
  }

  @NonNull
  public static FragmentEditUserHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. The overload taking a component is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditUserHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot decides whether the inflated view is added to root or only sized against it.
    return ViewDataBinding.<FragmentEditUserHomePageBinding>inflateInternal(inflater, R.layout.fragment_edit_user_home_page, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentEditUserHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditUserHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent and without attaching, so the caller must add the view to a
    // container itself.
    return ViewDataBinding.<FragmentEditUserHomePageBinding>inflateInternal(inflater, R.layout.fragment_edit_user_home_page, null, false, bindingComponent);
  }

  public static FragmentEditUserHomePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditUserHomePageBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Returns the binding for an already inflated view of this layout, cast to this type.
    return (FragmentEditUserHomePageBinding)bind(bindingComponent, view, R.layout.fragment_edit_user_home_page);
  }
}
