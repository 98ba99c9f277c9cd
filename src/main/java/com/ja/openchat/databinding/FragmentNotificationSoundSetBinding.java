/*
 * Abstract binding for the fragment_notification_sound_set layout, exposing its TopNavigationBar
 * and holding a NotificationSoundViewModel. The static inflate and bind methods all pass
 * R.layout.fragment_notification_sound_set to ViewDataBinding, which picks the concrete subclass.
 * That subclass must implement setViewModel.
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
import com.ja.openchat.viewmodels.NotificationSoundViewModel;
import com.ja.openchat.views.TopNavigationBar;

public abstract class FragmentNotificationSoundSetBinding extends ViewDataBinding {
  @NonNull
  public final TopNavigationBar titleBar;

  /**
   * Bindable holder that getViewModel returns; subclasses assign it in setViewModel.
   */
  @Bindable
  protected NotificationSoundViewModel mViewModel;

  /**
   * The subclass passes its located title bar and the number of observables it will watch.
   */
  protected FragmentNotificationSoundSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TopNavigationBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable NotificationSoundViewModel viewModel);

  @Nullable
  public NotificationSoundViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNotificationSoundSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationSoundSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot controls whether the inflated hierarchy is added to root; root may be null.
    return ViewDataBinding.<FragmentNotificationSoundSetBinding>inflateInternal(inflater, R.layout.fragment_notification_sound_set, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentNotificationSoundSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationSoundSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and unattached; the caller places the returned root view.
    return ViewDataBinding.<FragmentNotificationSoundSetBinding>inflateInternal(inflater, R.layout.fragment_notification_sound_set, null, false, bindingComponent);
  }

  public static FragmentNotificationSoundSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationSoundSetBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an existing hierarchy inflated from this layout instead of inflating again.
    return (FragmentNotificationSoundSetBinding)bind(bindingComponent, view, R.layout.fragment_notification_sound_set);
  }
}
