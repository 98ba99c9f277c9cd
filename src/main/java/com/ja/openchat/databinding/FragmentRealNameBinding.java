/*
 * Declares the typed view holder for the real-name screen, with its back and front images, submit
 * button and title bar as final fields plus a bindable RealNameViewModel. Every inflate and bind
 * overload targets the fragment_real_name layout. The overloads without a component pass the
 * default one to the deprecated overloads that take it, and those hand off to ViewDataBinding.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.RealNameViewModel;
import com.ja.openchat.views.TopNavigationBar;

public abstract class FragmentRealNameBinding extends ViewDataBinding {
  @Bindable
  protected RealNameViewModel mViewModel;

  public final ImageView backImage;

  public final ImageView frontImage;

  public final TextView submitBtn;

  public final TopNavigationBar titleBar;

  /**
   * A subclass passes in the number of observable fields it listens to and the four views in this
   * parameter order.
   */
  protected FragmentRealNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, ImageView frontImage, TextView submitBtn, TopNavigationBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.frontImage = frontImage;
    this.submitBtn = submitBtn;
    this.titleBar = titleBar;
  }

  /**
   * A subclass implements this to store the model in mViewModel.
   */
  public abstract void setViewModel(@Nullable RealNameViewModel viewModel);

  @Nullable
  public RealNameViewModel getViewModel() {
    // Returns null until a model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRealNameBinding>inflateInternal(inflater, R.layout.fragment_real_name, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRealNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent container and without attaching the result to one.
    return ViewDataBinding.<FragmentRealNameBinding>inflateInternal(inflater, R.layout.fragment_real_name, null, false, component);
  }

  public static FragmentRealNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRealNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type relies on the base bind looking up the binding by the
    // fragment_real_name layout id.
    return (FragmentRealNameBinding)bind(component, view, R.layout.fragment_real_name);
  }
}
