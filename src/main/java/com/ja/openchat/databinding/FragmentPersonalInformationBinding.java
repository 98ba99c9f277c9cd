/*
 * Declares the public view references (the avatar header, the RecyclerView and the title bar) plus
 * the bindable PersonalInformationViewModel for the personal information fragment layout. Static
 * factories inflate fragment_personal_information or bind an existing view, and cast the result to
 * this type. A concrete subclass implements setViewModel and hands the located views to the
 * protected constructor.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.PersonalInformationViewModel;

public abstract class FragmentPersonalInformationBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected PersonalInformationViewModel mViewModel;
  @NonNull
  public final com.ja.openchat.views.UserAvatarView headerImageView;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  @NonNull
  public final com.ja.openchat.views.TopNavigationBar titleBar;
  /**
   * The subclass passes its own observable field count and the three views it found in the layout.
   */
  protected FragmentPersonalInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.ja.openchat.views.UserAvatarView headerImageView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.ja.openchat.views.TopNavigationBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImageView = headerImageView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }
  public abstract void setViewModel(@Nullable PersonalInformationViewModel viewModel);
  @Nullable
  public PersonalInformationViewModel getViewModel() {
    // Stays null until a view model has been set.
    return mViewModel;
  }
  @NonNull
  public static FragmentPersonalInformationBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil. attachToRoot controls whether the
    // new view is added to root or whether root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentPersonalInformationBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the fixed layout id resolving to a subclass of this type.
    return (FragmentPersonalInformationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_personal_information, root, attachToRoot, component);
  }
  @NonNull
  public static FragmentPersonalInformationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentPersonalInformationBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentPersonalInformationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_personal_information, null, false, component);
  }
  @NonNull
  public static FragmentPersonalInformationBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_personal_information. The layout id lets the
    // library pick the matching binding class.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentPersonalInformationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPersonalInformationBinding)bind(component, view, R.layout.fragment_personal_information);
  }
}
