/*
 * Declares the binding type for the fragment_set_pwd layout. It exposes three EditText fields,
 * three ImageViews and a TopNavigationBar as public final fields, alongside a bindable
 * SetPwdViewModel. A subclass supplies the views through the constructor and implements
 * setViewModel. The static inflate and bind methods default the component through DataBindingUtil
 * and then hand R.layout.fragment_set_pwd to ViewDataBinding.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.SetPwdViewModel;
import com.ja.openchat.views.TopNavigationBar;

public abstract class FragmentSetPwdBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null, set once in the constructor and never reassigned.
   */
  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwd1;

  @NonNull
  public final EditText etPwd2;

  @NonNull
  public final ImageView ivSwichPasswrod;

  @NonNull
  public final ImageView ivSwichPasswrod1;

  @NonNull
  public final ImageView ivSwichPasswrod2;

  @NonNull
  public final TopNavigationBar titleBar;

  /**
   * Returned by getViewModel; null until a subclass assigns it.
   */
  @Bindable
  protected SetPwdViewModel mViewModel;

  /**
   * The arguments after _localFieldCount are stored in the order given, so a subclass must pass
   * the views in exactly this sequence. Swapping two EditTexts would still compile and would
   * silently give them each other's names.
   */
  protected FragmentSetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPwd, EditText etPwd1, EditText etPwd2, ImageView ivSwichPasswrod,
      ImageView ivSwichPasswrod1, ImageView ivSwichPasswrod2, TopNavigationBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPwd = etPwd;
    this.etPwd1 = etPwd1;
    this.etPwd2 = etPwd2;
    this.ivSwichPasswrod = ivSwichPasswrod;
    this.ivSwichPasswrod1 = ivSwichPasswrod1;
    this.ivSwichPasswrod2 = ivSwichPasswrod2;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable SetPwdViewModel viewModel);

  @Nullable
  public SetPwdViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the view is added to root or root only lends layout parameters.
    return ViewDataBinding.<FragmentSetPwdBinding>inflateInternal(inflater, R.layout.fragment_set_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSetPwdBinding>inflateInternal(inflater, R.layout.fragment_set_pwd, null, false, component);
  }

  public static FragmentSetPwdBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_set_pwd; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentSetPwdBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSetPwdBinding)bind(component, view, R.layout.fragment_set_pwd);
  }
}
