/*
 * Declares the public view references and the bindable view model for the personal data fragment
 * layout. Static factories either inflate fragment_personal_data or bind an already inflated view,
 * and cast the result to this type. A concrete subclass implements setViewModel and fills the view
 * fields through the protected constructor, which takes the views it has already located.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.PersonalDataViewModel;

public abstract class FragmentPersonalDataBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected PersonalDataViewModel mViewModel;
  @NonNull
  public final android.widget.FrameLayout birthBtn;
  @NonNull
  public final android.widget.TextView birthText;
  @NonNull
  public final android.widget.TextView countryText;
  @NonNull
  public final android.widget.FrameLayout genderBtn;
  @NonNull
  public final android.widget.TextView genderText;
  @NonNull
  public final android.widget.FrameLayout myQrcodeBtn;
  @NonNull
  public final com.ja.openchat.views.TopNavigationBar titleBar;
  @NonNull
  public final android.widget.TextView tvNick;
  @NonNull
  public final android.widget.TextView tvPhone;
  /**
   * _localFieldCount is the number of observable fields the subclass will watch. The views arrive
   * already located and are only stored here.
   */
  protected FragmentPersonalDataBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.FrameLayout birthBtn, android.widget.TextView birthText,
      android.widget.TextView countryText, android.widget.FrameLayout genderBtn,
      android.widget.TextView genderText, android.widget.FrameLayout myQrcodeBtn,
      com.ja.openchat.views.TopNavigationBar titleBar, android.widget.TextView tvNick,
      android.widget.TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthBtn = birthBtn;
    this.birthText = birthText;
    this.countryText = countryText;
    this.genderBtn = genderBtn;
    this.genderText = genderText;
    this.myQrcodeBtn = myQrcodeBtn;
    this.titleBar = titleBar;
    this.tvNick = tvNick;
    this.tvPhone = tvPhone;
  }
  public abstract void setViewModel(@Nullable PersonalDataViewModel viewModel);
  @Nullable
  public PersonalDataViewModel getViewModel() {
    return mViewModel;
  }
  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil. attachToRoot decides whether the
    // inflated view is added to root or whether root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id, so the cast holds only when that layout maps
    // to a subclass of this type.
    return (FragmentPersonalDataBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_personal_data, root, attachToRoot, component);
  }
  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // With no parent and no attaching, the layout's root params are not resolved against any
    // container.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentPersonalDataBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentPersonalDataBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_personal_data, null, false, component);
  }
  @NonNull
  public static FragmentPersonalDataBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static FragmentPersonalDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPersonalDataBinding)bind(component, view, R.layout.fragment_personal_data);
  }
}
