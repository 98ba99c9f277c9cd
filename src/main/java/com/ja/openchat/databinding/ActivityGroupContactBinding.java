/*
 * Holds the views of the group contact layout, namely a search field, two recycler lists, a
 * guideline and the included toolbar, with static helpers that inflate
 * R.layout.activity_group_contact or bind an existing root of it. Unlike the settings bindings, it
 * declares no view-model variable.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.R;
import com.ja.openchat.views.CustomEditText;

public abstract class ActivityGroupContactBinding extends ViewDataBinding {
  @NonNull
  public final Guideline barrier;

  @NonNull
  public final CustomEditText etSearch;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Binding of the included toolbar layout, not a View itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final RecyclerView userRecyclerView;

  /**
   * Stores each view in the field of the same name, so the caller's argument order decides which
   * view goes where.
   */
  protected ActivityGroupContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline barrier, CustomEditText etSearch, RecyclerView recyclerView,
      ToolbarBinding toolbar, RecyclerView userRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.etSearch = etSearch;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.userRecyclerView = userRecyclerView;
  }

  @NonNull
  public static ActivityGroupContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ActivityGroupContactBinding>inflateInternal(inflater, R.layout.activity_group_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the view comes back detached.
    return ViewDataBinding.<ActivityGroupContactBinding>inflateInternal(inflater, R.layout.activity_group_contact, null, false, component);
  }

  public static ActivityGroupContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of activity_group_contact.
    return (ActivityGroupContactBinding)bind(component, view, R.layout.activity_group_contact);
  }
}
