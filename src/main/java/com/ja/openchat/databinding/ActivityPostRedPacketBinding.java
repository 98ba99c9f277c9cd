/*
 * Holds typed handles to the views of R.layout.activity_post_red_packet plus a bindable
 * PostRedViewModel whose setter a concrete subclass must supply. Every view field is final and is
 * set once by the protected constructor, which receives views the subclass has already located.
 * The static inflate and bind overloads all reach the data binding library with this layout id,
 * and they use DataBindingUtil's default component whenever the caller gives none.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.SuperButton;
import com.ja.openchat.R;
import com.ja.openchat.viewmodels.PostRedViewModel;

public abstract class ActivityPostRedPacketBinding extends ViewDataBinding {
  /**
   * Handles into the inflated layout; the constructor assigns each one once and none may be null
   * afterwards.
   */
  @NonNull
  public final RadioButton raido1;

  @NonNull
  public final RadioButton raido2;

  @NonNull
  public final AppCompatEditText redAmountEt;

  @NonNull
  public final TextView redAmountLable;

  @NonNull
  public final TextView redAmountUnit;

  @NonNull
  public final RadioGroup redGroup;

  @NonNull
  public final AppCompatEditText redNumEt;

  @NonNull
  public final TextView redNumLable;

  @NonNull
  public final ConstraintLayout redNumLayout;

  @NonNull
  public final TextView redNumUnit;

  @NonNull
  public final AppCompatEditText redRemarkEt;

  @NonNull
  public final SuperButton submitBtn;

  /**
   * Holds the binding of the included toolbar layout rather than a plain view, so callers reach
   * the toolbar's views through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Read by getViewModel and written only through the subclass's setViewModel.
   */
  @Bindable
  protected PostRedViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields this binding may watch, and
   * the concrete subclass passes 1 for the toolbar.
   */
  protected ActivityPostRedPacketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton raido1, RadioButton raido2, AppCompatEditText redAmountEt, TextView redAmountLable,
      TextView redAmountUnit, RadioGroup redGroup, AppCompatEditText redNumEt, TextView redNumLable,
      ConstraintLayout redNumLayout, TextView redNumUnit, AppCompatEditText redRemarkEt,
      SuperButton submitBtn, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.raido1 = raido1;
    this.raido2 = raido2;
    this.redAmountEt = redAmountEt;
    this.redAmountLable = redAmountLable;
    this.redAmountUnit = redAmountUnit;
    this.redGroup = redGroup;
    this.redNumEt = redNumEt;
    this.redNumLable = redNumLable;
    this.redNumLayout = redNumLayout;
    this.redNumUnit = redNumUnit;
    this.redRemarkEt = redRemarkEt;
    this.submitBtn = submitBtn;
    this.toolbar = toolbar;
  }

  /**
   * The concrete binding implements this and stores the model in mViewModel.
   */
  public abstract void setViewModel(@Nullable PostRedViewModel viewModel);

  @Nullable
  public PostRedViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivityPostRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, no attaching and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPostRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPostRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root when attachToRoot is true and returns the
    // binding created for it, typed by the generic argument.
    return ViewDataBinding.<ActivityPostRedPacketBinding>inflateInternal(inflater, R.layout.activity_post_red_packet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPostRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout params are not resolved against any container.
    return ViewDataBinding.<ActivityPostRedPacketBinding>inflateInternal(inflater, R.layout.activity_post_red_packet, null, false, component);
  }

  public static ActivityPostRedPacketBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPostRedPacketBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding through the layout id; the cast depends on that id mapping to this
    // type.
    return (ActivityPostRedPacketBinding)bind(component, view, R.layout.activity_post_red_packet);
  }
}
