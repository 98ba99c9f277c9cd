/*
 * Declares the view references for the activity_who_look layout and the entry points that inflate
 * or bind it. Thirty-two views are held in public final fields that the protected constructor sets
 * once. They include CheckBox, AppCompatTextView, TextView, ConstraintLayout and LinearLayout
 * views and two SwipeRecyclerView views. Every inflate overload ends in inflateInternal with
 * R.layout.activity_who_look, and both bind overloads end in the library's bind with that same
 * layout id. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Abstract: a subclass supplies the concrete views and the binding logic, and the fields here only
 * keep the references it hands in.
 */
public abstract class ActivityWhoLookBinding extends ViewDataBinding {
  /**
   * The fields group by prefix: all, bufen, bukan and simi each get a CheckBox, an
   * AppCompatTextView title and a TextView name. The unprefixed checkBox, ivTitle and
   * openchatNameText form a fifth such group.
   */
  @NonNull
  public final CheckBox allCheckBox;

  @NonNull
  public final AppCompatTextView allIvTitle;

  @NonNull
  public final TextView allOpenchatNameText;

  @NonNull
  public final ConstraintLayout bufenBtn;

  @NonNull
  public final CheckBox bufenCheckBox;

  @NonNull
  public final SwipeRecyclerView bufenContactRecyclerview;

  @NonNull
  public final AppCompatTextView bufenIvTitle;

  @NonNull
  public final TextView bufenOpenchatNameText;

  @NonNull
  public final ConstraintLayout bukanBtn;

  @NonNull
  public final CheckBox bukanCheckBox;

  @NonNull
  public final SwipeRecyclerView bukanContactRecyclerview;

  @NonNull
  public final AppCompatTextView bukanIvTitle;

  @NonNull
  public final TextView bukanOpenchatNameText;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout contactSelect;

  @NonNull
  public final LinearLayout contactSelect1;

  @NonNull
  public final TextView contactSelect1Content;

  @NonNull
  public final TextView contactSelectContent;

  @NonNull
  public final LinearLayout exBufenLayout;

  @NonNull
  public final LinearLayout exBukanLayout;

  @NonNull
  public final LinearLayout groupSelect;

  @NonNull
  public final LinearLayout groupSelect1;

  @NonNull
  public final TextView groupSelect1Content;

  @NonNull
  public final TextView groupSelectContent;

  @NonNull
  public final AppCompatTextView ivTitle;

  @NonNull
  public final TextView openchatNameText;

  @NonNull
  public final ConstraintLayout publicAllBtn;

  @NonNull
  public final ConstraintLayout publicBtn;

  @NonNull
  public final ConstraintLayout simiBtn;

  @NonNull
  public final CheckBox simiCheckBox;

  @NonNull
  public final AppCompatTextView simiIvTitle;

  @NonNull
  public final TextView simiOpenchatNameText;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout order, so a caller
   * must pass each view in that position. _localFieldCount is the number of observed local fields,
   * and the subclass passes 0.
   */
  protected ActivityWhoLookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox allCheckBox, AppCompatTextView allIvTitle, TextView allOpenchatNameText,
      ConstraintLayout bufenBtn, CheckBox bufenCheckBox, SwipeRecyclerView bufenContactRecyclerview,
      AppCompatTextView bufenIvTitle, TextView bufenOpenchatNameText, ConstraintLayout bukanBtn,
      CheckBox bukanCheckBox, SwipeRecyclerView bukanContactRecyclerview,
      AppCompatTextView bukanIvTitle, TextView bukanOpenchatNameText, CheckBox checkBox,
      LinearLayout contactSelect, LinearLayout contactSelect1, TextView contactSelect1Content,
      TextView contactSelectContent, LinearLayout exBufenLayout, LinearLayout exBukanLayout,
      LinearLayout groupSelect, LinearLayout groupSelect1, TextView groupSelect1Content,
      TextView groupSelectContent, AppCompatTextView ivTitle, TextView openchatNameText,
      ConstraintLayout publicAllBtn, ConstraintLayout publicBtn, ConstraintLayout simiBtn,
      CheckBox simiCheckBox, AppCompatTextView simiIvTitle, TextView simiOpenchatNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is assigned exactly once here and, being final, cannot be swapped for another
    // view later.
    this.allCheckBox = allCheckBox;
    this.allIvTitle = allIvTitle;
    this.allOpenchatNameText = allOpenchatNameText;
    this.bufenBtn = bufenBtn;
    this.bufenCheckBox = bufenCheckBox;
    this.bufenContactRecyclerview = bufenContactRecyclerview;
    this.bufenIvTitle = bufenIvTitle;
    this.bufenOpenchatNameText = bufenOpenchatNameText;
    this.bukanBtn = bukanBtn;
    this.bukanCheckBox = bukanCheckBox;
    this.bukanContactRecyclerview = bukanContactRecyclerview;
    this.bukanIvTitle = bukanIvTitle;
    this.bukanOpenchatNameText = bukanOpenchatNameText;
    this.checkBox = checkBox;
    this.contactSelect = contactSelect;
    this.contactSelect1 = contactSelect1;
    this.contactSelect1Content = contactSelect1Content;
    this.contactSelectContent = contactSelectContent;
    this.exBufenLayout = exBufenLayout;
    this.exBukanLayout = exBukanLayout;
    this.groupSelect = groupSelect;
    this.groupSelect1 = groupSelect1;
    this.groupSelect1Content = groupSelect1Content;
    this.groupSelectContent = groupSelectContent;
    this.ivTitle = ivTitle;
    this.openchatNameText = openchatNameText;
    this.publicAllBtn = publicAllBtn;
    this.publicBtn = publicBtn;
    this.simiBtn = simiBtn;
    this.simiCheckBox = simiCheckBox;
    this.simiIvTitle = simiIvTitle;
    this.simiOpenchatNameText = simiOpenchatNameText;
  }

  /**
   * Inflates with the default binding component; attachToRoot decides whether the inflated tree is
   * added to root or only measured against it.
   */
  @NonNull
  public static ActivityWhoLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean,  DataBindingComponent)
   */
  @Deprecated
  @NonNull
  public static ActivityWhoLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here. The layout id is fixed to R.layout.activity_who_look, and
    // the result is typed as this class.
    return ViewDataBinding.<ActivityWhoLookBinding>inflateInternal(inflater, R.layout.activity_who_look, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent: root is null and attachToRoot is false, so no parent layout
   * parameters apply and the caller must add the returned root view itself.
   */
  @NonNull
  public static ActivityWhoLookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean,  DataBindingComponent)
   */
  @Deprecated
  @NonNull
  public static ActivityWhoLookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWhoLookBinding>inflateInternal(inflater, R.layout.activity_who_look, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_who_look layout; the default component is used.
   */
  public static ActivityWhoLookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(View,  DataBindingComponent)
   */
  @Deprecated
  public static ActivityWhoLookBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns a general ViewDataBinding, which is cast back to this type.
    return (ActivityWhoLookBinding)bind(component, view, R.layout.activity_who_look);
  }
}
