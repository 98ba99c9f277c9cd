/*
 * Declares the binding type for the fragment_received_code layout. It holds the title bar view and
 * the bindable ReceivedCodeViewModel, leaves setViewModel to a concrete subclass, and offers
 * static inflate and bind factories. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call ViewDataBinding's
 * inflateInternal or bind with this layout's id.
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
import com.ja.openchat.viewmodels.ReceivedCodeViewModel;
import com.ja.openchat.views.TopNavigationBar;

public abstract class FragmentReceivedCodeBinding extends ViewDataBinding {
  @NonNull
  public final TopNavigationBar titleBar;

  @Bindable
  protected ReceivedCodeViewModel mViewModel;

  protected FragmentReceivedCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TopNavigationBar titleBar) {
    // _localFieldCount is passed on to ViewDataBinding as the number of observable slots the
    // subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable ReceivedCodeViewModel viewModel);

  @Nullable
  public ReceivedCodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentReceivedCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReceivedCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentReceivedCodeBinding>inflateInternal(inflater, R.layout.fragment_received_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReceivedCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReceivedCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<FragmentReceivedCodeBinding>inflateInternal(inflater, R.layout.fragment_received_code, null, false, component);
  }

  public static FragmentReceivedCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReceivedCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_received_code layout; the base result is cast to
    // this type.
    return (FragmentReceivedCodeBinding)bind(component, view, R.layout.fragment_received_code);
  }
}
