/*
 * Holds typed handles to the views of R.layout.activity_pricy_and_permission: LinearLayout rows,
 * AppCompatTextView labels and two Switch controls. It declares no bindable variable, so it only
 * gives direct typed access to views. Every field is final and is set once by the protected
 * constructor from views a subclass has already located. The static inflate and bind overloads
 * pass this layout id to the data binding library and use DataBindingUtil's default component when
 * the caller supplies none.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public abstract class ActivityPricyAndPermissionBinding extends ViewDataBinding {
  /**
   * blackLayout, dontLookMeLayout and dontLookOtherLayout are typed AppCompatTextView, not
   * LinearLayout, so callers get text views despite the suffix.
   */
  @NonNull
  public final AppCompatTextView blackLayout;

  @NonNull
  public final AppCompatTextView dontLookMeLayout;

  @NonNull
  public final AppCompatTextView dontLookOtherLayout;

  /**
   * Fields are listed alphabetically, not in layout order, so this order matches neither the
   * layout nor the slot numbers used by the subclass.
   */
  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final AppCompatTextView groupValueText;

  @NonNull
  public final LinearLayout lastOnlineLayout;

  @NonNull
  public final AppCompatTextView lastOnlineValueText;

  @NonNull
  public final LinearLayout lookMeScopeLayout;

  @NonNull
  public final AppCompatTextView lookMeScopeText;

  @NonNull
  public final LinearLayout lookOtherScopeLayout;

  @NonNull
  public final AppCompatTextView lookOtherScopeText;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final AppCompatTextView messageValueText;

  @NonNull
  public final LinearLayout phoneFindLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  /**
   * Exposes the checked state directly; this class attaches no listener to either Switch.
   */
  @NonNull
  public final Switch phoneSwitch;

  @NonNull
  public final AppCompatTextView phoneValueText;

  @NonNull
  public final LinearLayout userNameLayout;

  @NonNull
  public final Switch userNameSwitch;

  @NonNull
  public final LinearLayout voiceLayout;

  @NonNull
  public final AppCompatTextView voiceValueText;

  /**
   * Each view argument is stored as given; the subclass supplies them already cast from the mapped
   * array.
   */
  protected ActivityPricyAndPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView blackLayout, AppCompatTextView dontLookMeLayout,
      AppCompatTextView dontLookOtherLayout, LinearLayout groupLayout,
      AppCompatTextView groupValueText, LinearLayout lastOnlineLayout,
      AppCompatTextView lastOnlineValueText, LinearLayout lookMeScopeLayout,
      AppCompatTextView lookMeScopeText, LinearLayout lookOtherScopeLayout,
      AppCompatTextView lookOtherScopeText, LinearLayout messageLayout,
      AppCompatTextView messageValueText, LinearLayout phoneFindLayout, LinearLayout phoneLayout,
      Switch phoneSwitch, AppCompatTextView phoneValueText, LinearLayout userNameLayout,
      Switch userNameSwitch, LinearLayout voiceLayout, AppCompatTextView voiceValueText) {
    // The subclass passes 0 here because nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.blackLayout = blackLayout;
    this.dontLookMeLayout = dontLookMeLayout;
    this.dontLookOtherLayout = dontLookOtherLayout;
    this.groupLayout = groupLayout;
    this.groupValueText = groupValueText;
    this.lastOnlineLayout = lastOnlineLayout;
    this.lastOnlineValueText = lastOnlineValueText;
    this.lookMeScopeLayout = lookMeScopeLayout;
    this.lookMeScopeText = lookMeScopeText;
    this.lookOtherScopeLayout = lookOtherScopeLayout;
    this.lookOtherScopeText = lookOtherScopeText;
    this.messageLayout = messageLayout;
    this.messageValueText = messageValueText;
    this.phoneFindLayout = phoneFindLayout;
    this.phoneLayout = phoneLayout;
    this.phoneSwitch = phoneSwitch;
    this.phoneValueText = phoneValueText;
    this.userNameLayout = userNameLayout;
    this.userNameSwitch = userNameSwitch;
    this.voiceLayout = voiceLayout;
    this.voiceValueText = voiceValueText;
  }

  @NonNull
  public static ActivityPricyAndPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, no attaching and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPricyAndPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPricyAndPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root when attachToRoot is true and returns the
    // binding created for it.
    return ViewDataBinding.<ActivityPricyAndPermissionBinding>inflateInternal(inflater, R.layout.activity_pricy_and_permission, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPricyAndPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout params are not resolved against any container.
    return ViewDataBinding.<ActivityPricyAndPermissionBinding>inflateInternal(inflater, R.layout.activity_pricy_and_permission, null, false, component);
  }

  public static ActivityPricyAndPermissionBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPricyAndPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding through the layout id; the cast depends on that id mapping to this
    // type.
    return (ActivityPricyAndPermissionBinding)bind(component, view, R.layout.activity_pricy_and_permission);
  }
}
