/*
 * Declares the view references and the single ContactChooseViewModel variable for the
 * dialog_group_send_view layout, plus the entry points to inflate or bind it. The protected
 * constructor sets ten views once. They include a CustomEditText, a SideIndexBar, a RecyclerView
 * and the included toolbar's own ToolbarBinding. The setter for the view model is abstract and
 * left to a subclass, and getViewModel returns whatever mViewModel holds. Every inflate and bind
 * overload ends in the library with R.layout.dialog_group_send_view.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.ContactChooseViewModel;
import com.ja.openchat.views.CustomEditText;
import com.ja.openchat.views.SideIndexBar;

public abstract class DialogGroupSendViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView allSelect;

  @NonNull
  public final View checkView;

  @NonNull
  public final CustomEditText etSearch;

  @NonNull
  public final LinearLayout larSeleter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SideIndexBar slide;

  /**
   * The included toolbar is exposed as its own binding rather than as a view, so its views are
   * reached through this field.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ContactChooseViewModel mViewModel;

  /**
   * View parameters come in alphabetical order of the field names; _localFieldCount is the number
   * of observed local fields.
   */
  protected DialogGroupSendViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView allSelect, View checkView, CustomEditText etSearch, LinearLayout larSeleter,
      RecyclerView recyclerView, SideIndexBar slide, ToolbarBinding toolbar, TextView tvCancel,
      TextView tvSave, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allSelect = allSelect;
    this.checkView = checkView;
    this.etSearch = etSearch;
    this.larSeleter = larSeleter;
    this.recyclerView = recyclerView;
    this.slide = slide;
    this.toolbar = toolbar;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  /**
   * A subclass implements this and decides how the model is stored and whether a rebind follows;
   * null is accepted.
   */
  public abstract void setViewModel(@Nullable ContactChooseViewModel viewModel);

  @Nullable
  public ContactChooseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogGroupSendViewBinding inflate(@NonNull LayoutInflater inflater,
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
  public static DialogGroupSendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogGroupSendViewBinding>inflateInternal(inflater, R.layout.dialog_group_send_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, with root null and attachToRoot false, so the caller adds the
   * returned root view itself.
   */
  @NonNull
  public static DialogGroupSendViewBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static DialogGroupSendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogGroupSendViewBinding>inflateInternal(inflater, R.layout.dialog_group_send_view, null, false, component);
  }

  public static DialogGroupSendViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(View,  DataBindingComponent)
   */
  @Deprecated
  public static DialogGroupSendViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's general result back to this type; view is expected to be the root of a
    // dialog_group_send_view layout.
    return (DialogGroupSendViewBinding)bind(component, view, R.layout.dialog_group_send_view);
  }
}
