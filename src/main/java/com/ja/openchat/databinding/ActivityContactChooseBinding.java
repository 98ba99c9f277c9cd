/*
 * Holds typed references to the views of the activity_contact_choose layout: a search field, a
 * selection row with a check view and an all-select label, a list, a side index bar and the
 * included toolbar's binding, plus a ContactChooseViewModel slot. Every inflate or bind factory
 * routes to ViewDataBinding with the activity_contact_choose resource, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent(). The subclass implements setViewModel, and
 * getViewModel returns whatever that stored.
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

public abstract class ActivityContactChooseBinding extends ViewDataBinding {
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
   * A nested binding for the included toolbar layout, not a plain view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Written only by the subclass's setViewModel.
   */
  @Bindable
  protected ContactChooseViewModel mViewModel;

  protected ActivityContactChooseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView allSelect, View checkView, CustomEditText etSearch,
      LinearLayout larSeleter, RecyclerView recyclerView, SideIndexBar slide, ToolbarBinding toolbar) {
    // The base class sizes its change-listener table from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.allSelect = allSelect;
    this.checkView = checkView;
    this.etSearch = etSearch;
    this.larSeleter = larSeleter;
    this.recyclerView = recyclerView;
    this.slide = slide;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ContactChooseViewModel viewModel);

  @Nullable
  public ContactChooseViewModel getViewModel() {
    // Null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivityContactChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContactChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated detached (no parent, attachToRoot false), so the caller must attach getRoot()
    // itself.
    return (ActivityContactChooseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_choose, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityContactChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContactChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true the new view is added to root; otherwise root only supplies layout
    // params.
    return (ActivityContactChooseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_choose, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityContactChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContactChooseBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of an activity_contact_choose inflation for the lookup to produce
    // this type.
    return (ActivityContactChooseBinding)bind(bindingComponent, view, R.layout.activity_contact_choose);
  }
}
