package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.R;

/**
 * Exposes the two views with ids in activity_user_tags. Subclasses pass them in, already cast,
 * from the mapped bindings array.
 */
public abstract class ActivityUserTagsBinding extends ViewDataBinding {
  @NonNull
  public final EditText etName;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The views arrive in alphabetical field order. A subclass that swaps them fails on the cast,
   * not here.
   */
  protected ActivityUserTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etName, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityUserTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, or null if none was set.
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
  public static ActivityUserTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserTagsBinding>inflateInternal(inflater, R.layout.activity_user_tags, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserTagsBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityUserTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root gets no parent layout params and is left detached.
    return ViewDataBinding.<ActivityUserTagsBinding>inflateInternal(inflater, R.layout.activity_user_tags, null, false, component);
  }

  public static ActivityUserTagsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(View,  DataBindingComponent)
   */
  @Deprecated
  public static ActivityUserTagsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_user_tags.
    return (ActivityUserTagsBinding)bind(component, view, R.layout.activity_user_tags);
  }
}
