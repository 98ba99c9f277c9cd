/*
 * Holds typed references to the views of the fragment_message layout, plus two nested bindings for
 * the included toolbar and search bar, and the MsgViewModel variable that layout expressions read.
 * The static inflate and bind methods go through ViewDataBinding with R.layout.fragment_message,
 * so the subclass that fills these fields and reacts to setViewModel is chosen there and not by
 * this class. All view fields are final and assigned once in the constructor; only mViewModel
 * changes afterwards.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.MsgViewModel;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class FragmentMessageBinding extends ViewDataBinding {
  /**
   * Final and non-null: each view handle is set once by the constructor and never reassigned, so
   * callers may keep a reference to it.
   */
  @NonNull
  public final RadioButton chatFilterAll;

  @NonNull
  public final RadioButton chatFilterContact;

  @NonNull
  public final RadioButton chatFilterGroup;

  @NonNull
  public final RadioGroup chatFilterTabs;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView noticeCloseImageView;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final SwipeRecyclerView rv;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Held as a nested binding, not a View, so the included layout's own views and variables are
   * reached through it.
   */
  @NonNull
  public final LayoutHistorySearchBinding searchBar;

  @NonNull
  public final FragmentToolbarBinding toolbar;

  @Bindable
  protected MsgViewModel mViewModel;

  protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton chatFilterAll, RadioButton chatFilterContact, RadioButton chatFilterGroup,
      RadioGroup chatFilterTabs, ImageView ivIcon, ImageView noticeCloseImageView,
      LinearLayout noticeLayout, SwipeRecyclerView rv, NestedScrollView scrollView,
      LayoutHistorySearchBinding searchBar, FragmentToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatFilterAll = chatFilterAll;
    this.chatFilterContact = chatFilterContact;
    this.chatFilterGroup = chatFilterGroup;
    this.chatFilterTabs = chatFilterTabs;
    this.ivIcon = ivIcon;
    this.noticeCloseImageView = noticeCloseImageView;
    this.noticeLayout = noticeLayout;
    this.rv = rv;
    this.scrollView = scrollView;
    this.searchBar = searchBar;
    this.toolbar = toolbar;
  }

  /**
   * The subclass decides how a new model reaches the views; null is accepted.
   */
  public abstract void setViewModel(@Nullable MsgViewModel viewModel);

  @Nullable
  public MsgViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot false the root only supplies layout
   * parameters and the view is not added to it.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root carries no layout parameters from a container.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_message, without inflating again.
   */
  public static FragmentMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMessageBinding)bind(component, view, R.layout.fragment_message);
  }
}
