/*
 * Gives typed access to the settings layout fragment_set. It holds the title bar and logout text
 * view that carry ids, plus the bound SetViewModel. Its static inflate and bind entry points all
 * end in ViewDataBinding.inflateInternal or bind with that layout. The concrete subclass supplies
 * setViewModel and the actual binding logic.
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
import com.ja.openchat.viewmodels.SetViewModel;
import com.ja.openchat.views.TopNavigationBar;

public abstract class FragmentSetBinding extends ViewDataBinding {
  @NonNull
  public final TopNavigationBar titleBar;

  @NonNull
  public final TextView tvLogout;

  /**
   * Read by getViewModel and written only by the subclass's setViewModel; it may be null before a
   * model is set.
   */
  @Bindable
  protected SetViewModel mViewModel;

  protected FragmentSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TopNavigationBar titleBar, TextView tvLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tvLogout = tvLogout;
  }

  public abstract void setViewModel(@Nullable SetViewModel viewModel);

  @Nullable
  public SetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default DataBindingComponent, so callers without a custom component go
    // through the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSetBinding>inflateInternal(inflater, R.layout.fragment_set, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<FragmentSetBinding>inflateInternal(inflater, R.layout.fragment_set, null, false, component);
  }

  public static FragmentSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_set layout.
    return (FragmentSetBinding)bind(component, view, R.layout.fragment_set);
  }
}
