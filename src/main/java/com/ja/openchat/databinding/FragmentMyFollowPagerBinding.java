/*
 * Abstract binding for the fragment_my_follow_pager layout. It exposes the search field, tab
 * strip, title bar and view pager as final fields and holds a MyFollowPagerGroupViewModel. The
 * static inflate and bind methods all resolve the layout by R.layout.fragment_my_follow_pager
 * through ViewDataBinding, so the data binding library picks the concrete subclass. That subclass
 * must implement setViewModel, which stores into mViewModel and triggers the rebind.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.R;
import com.ja.openchat.viewmodels.MyFollowPagerGroupViewModel;
import com.ja.openchat.views.CustomEditText;
import com.ja.openchat.views.TopNavigationBar;

public abstract class FragmentMyFollowPagerBinding extends ViewDataBinding {
  @NonNull
  public final CustomEditText etSearch;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TopNavigationBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Bindable holder read by getViewModel; only a subclass's setViewModel writes it.
   */
  @Bindable
  protected MyFollowPagerGroupViewModel mViewModel;

  /**
   * The subclass passes the views it has already located and the count of observables it watches.
   */
  protected FragmentMyFollowPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomEditText etSearch, TabLayout tabs, TopNavigationBar titleBar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.tabs = tabs;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable MyFollowPagerGroupViewModel viewModel);

  @Nullable
  public MyFollowPagerGroupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMyFollowPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component configured in DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyFollowPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated hierarchy is added to root; root may be null.
    return ViewDataBinding.<FragmentMyFollowPagerBinding>inflateInternal(inflater, R.layout.fragment_my_follow_pager, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMyFollowPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyFollowPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<FragmentMyFollowPagerBinding>inflateInternal(inflater, R.layout.fragment_my_follow_pager, null, false, bindingComponent);
  }

  public static FragmentMyFollowPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyFollowPagerBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an existing view hierarchy inflated from this layout instead of inflating a new one.
    return (FragmentMyFollowPagerBinding)bind(bindingComponent, view, R.layout.fragment_my_follow_pager);
  }
}
