/*
 * Abstract binding for the fragment_public_chat_search layout: it exposes the search field, back
 * icon, tab layout, cancel text and view pager as final fields and holds a bindable
 * ChatSearchViewModel. The inflate and bind factories pass R.layout.fragment_public_chat_search to
 * ViewDataBinding. They use the default component when none is given, and the subclass supplies
 * setViewModel.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.R;
import com.ja.openchat.viewmodels.ChatSearchViewModel;
import com.ja.openchat.views.CustomEditText;

public abstract class FragmentPublicChatSearchBinding extends ViewDataBinding {
  @NonNull
  public final CustomEditText etSearch;

  @NonNull
  public final AppCompatImageView ivBarBack;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final ViewPager viewPager;

  /**
   * getViewModel simply returns this field, which is null until a view model is set.
   */
  @Bindable
  protected ChatSearchViewModel mViewModel;

  protected FragmentPublicChatSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomEditText etSearch, AppCompatImageView ivBarBack, TabLayout tabs,
      AppCompatTextView tvCancel, ViewPager viewPager) {
    // _localFieldCount is chosen by the subclass: the number of observables it will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivBarBack = ivBarBack;
    this.tabs = tabs;
    this.tvCancel = tvCancel;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable ChatSearchViewModel viewModel);

  @Nullable
  public ChatSearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPublicChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPublicChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the root is added to parent; the deprecated overloads take the
    // binding component explicitly.
    return ViewDataBinding.<FragmentPublicChatSearchBinding>inflateInternal(inflater, R.layout.fragment_public_chat_search, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentPublicChatSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPublicChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is not attached.
    return ViewDataBinding.<FragmentPublicChatSearchBinding>inflateInternal(inflater, R.layout.fragment_public_chat_search, null, false, component);
  }

  @NonNull
  public static FragmentPublicChatSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPublicChatSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of this layout.
    return (FragmentPublicChatSearchBinding) bind(component, view, R.layout.fragment_public_chat_search);
  }
}
