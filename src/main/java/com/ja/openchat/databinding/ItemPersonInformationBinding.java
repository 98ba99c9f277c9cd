/*
 * Typed handle for the item_person_information layout that holds a
 * PersonalInformationItemViewModel for a subclass to bind. It exposes no view fields, so its
 * constructor only forwards the component, root and observable count to ViewDataBinding. Instances
 * come from inflate, which hands R.layout.item_person_information to inflateInternal, or from bind
 * on an existing view. Calls without a component use DataBindingUtil's default.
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
import com.ja.openchat.viewmodels.PersonalInformationItemViewModel;

public abstract class ItemPersonInformationBinding extends ViewDataBinding {

  /**
   * Bindable so that replacing it can be announced as a property change. getViewModel reads it
   * directly.
   */
  @Bindable
  protected PersonalInformationItemViewModel mViewModel;

  protected ItemPersonInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount is how many observables the subclass can watch, and it is passed on
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PersonalInformationItemViewModel viewModel);

  @Nullable
  public PersonalInformationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemPersonInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPersonInformationBinding>inflateInternal(inflater, R.layout.item_person_information, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPersonInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is created detached and without parent layout params.
    return ViewDataBinding.<ItemPersonInformationBinding>inflateInternal(inflater, R.layout.item_person_information, null, false, component);
  }

  public static ItemPersonInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPersonInformationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class for view, and the cast narrows the result to this
    // type.
    return (ItemPersonInformationBinding)bind(component, view, R.layout.item_person_information);
  }
}
