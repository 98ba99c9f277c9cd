/*
 * Base binding type for the fragment_go_chat_circle_hot layout. It exposes the list and its
 * refresh layout and holds the bindable view model, and a subclass implements setViewModel. Each
 * static inflate or bind overload passes the default component to a deprecated overload, which
 * calls ViewDataBinding with that layout id.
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
import com.ja.openchat.viewmodels.GoChatCircleHotViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentGoChatCircleHotBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @Bindable
  protected GoChatCircleHotViewModel mViewModel;

  /**
   * _localFieldCount is the number of observables the subclass watches; the two views come from
   * the subclass's binding slots.
   */
  protected FragmentGoChatCircleHotBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * The subclass stores the model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable GoChatCircleHotViewModel viewModel);

  @Nullable
  public GoChatCircleHotViewModel getViewModel() {
    // Returns the last model set, which is null until setViewModel is called.
    return mViewModel;
  }

  @NonNull
  public static FragmentGoChatCircleHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGoChatCircleHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root and returns its binding; attachToRoot has the
    // same meaning as in LayoutInflater.
    return ViewDataBinding.<FragmentGoChatCircleHotBinding>inflateInternal(inflater, R.layout.fragment_go_chat_circle_hot, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGoChatCircleHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGoChatCircleHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree.
    return ViewDataBinding.<FragmentGoChatCircleHotBinding>inflateInternal(inflater, R.layout.fragment_go_chat_circle_hot, null, false, component);
  }

  public static FragmentGoChatCircleHotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGoChatCircleHotBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast expects the view to come from this layout.
    return (FragmentGoChatCircleHotBinding)bind(component, view, R.layout.fragment_go_chat_circle_hot);
  }
}
