/*
 * Gives typed access to the dynamic-details layout through three public views (a RecyclerView, a
 * SmartRefreshLayout and a TopNavigationBar) and a bindable DynamicDetailsViewModel. The static
 * inflate and bind overloads pass the layout id to the ViewDataBinding helpers, using the default
 * binding component unless one is given. The subclass receives the found views through the
 * protected constructor and decides what setViewModel does.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.DynamicDetailsViewModel;
import com.ja.openchat.views.TopNavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentDynamicDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TopNavigationBar titleBar;

  @Bindable
  protected DynamicDetailsViewModel mViewModel;

  /**
   * The views arrive already located from the inflated layout. _localFieldCount tells the base
   * class how many observable fields the subclass may register.
   */
  protected FragmentDynamicDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TopNavigationBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable DynamicDetailsViewModel viewModel);

  @Nullable
  public DynamicDetailsViewModel getViewModel() {
    // Returns whatever setViewModel last stored, which is null until a view model is set.
    return mViewModel;
  }

  @NonNull
  public static FragmentDynamicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. The overload with an explicit component is marked
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDynamicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Inflates R.layout.fragment_dynamic_details under root. attachToRoot decides whether the new
    // view is added to root or only uses it for layout params.
    return ViewDataBinding.<FragmentDynamicDetailsBinding>inflateInternal(inflater, R.layout.fragment_dynamic_details, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentDynamicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDynamicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the inflated view is not attached and gets no layout params from a
    // parent.
    return ViewDataBinding.<FragmentDynamicDetailsBinding>inflateInternal(inflater, R.layout.fragment_dynamic_details, null, false, bindingComponent);
  }

  public static FragmentDynamicDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDynamicDetailsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Finds or creates the binding for a view that was already inflated from this layout, then
    // casts it to this type.
    return (FragmentDynamicDetailsBinding)bind(bindingComponent, view, R.layout.fragment_dynamic_details);
  }
}
