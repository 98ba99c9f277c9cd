/*
 * Gives typed access to the views of fragment_mobile_contact_home: a CustomEditText, a
 * RecyclerView with a SideIndexBar, a RelativeLayout and a LinearLayout, a TextView and a
 * SuperButton, plus a MobileContactViewModel variable. inflate and bind hand the layout id to
 * ViewDataBinding, which picks the subclass. That subclass passes the views it located into the
 * constructor here. After construction only mViewModel can change, through setViewModel.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.ja.openchat.R;
import com.ja.openchat.viewmodels.MobileContactViewModel;
import com.ja.openchat.views.CustomEditText;
import com.ja.openchat.views.SideIndexBar;

public abstract class FragmentMobileContactHomeBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the mapped views; none of these fields is reassigned.
   */
  @NonNull
  public final CustomEditText etSearch;

  @NonNull
  public final RelativeLayout layoutAlreadyUploadContact;

  @NonNull
  public final LinearLayout layoutUploadContact;

  @NonNull
  public final TextView phoneIntroText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SideIndexBar slide;

  @NonNull
  public final SuperButton uploadContact;

  /**
   * The current model, possibly null; getViewModel returns it as stored.
   */
  @Bindable
  protected MobileContactViewModel mViewModel;

  protected FragmentMobileContactHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomEditText etSearch, RelativeLayout layoutAlreadyUploadContact,
      LinearLayout layoutUploadContact, TextView phoneIntroText, RecyclerView recyclerView,
      SideIndexBar slide, SuperButton uploadContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.layoutAlreadyUploadContact = layoutAlreadyUploadContact;
    this.layoutUploadContact = layoutUploadContact;
    this.phoneIntroText = phoneIntroText;
    this.recyclerView = recyclerView;
    this.slide = slide;
    this.uploadContact = uploadContact;
  }

  /**
   * Left to the subclass, which decides whether setting the model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable MobileContactViewModel viewModel);

  @Nullable
  public MobileContactViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the four-argument form, filling in the default component.
   */
  @NonNull
  public static FragmentMobileContactHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMobileContactHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMobileContactHomeBinding>inflateInternal(inflater, R.layout.fragment_mobile_contact_home, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root is created detached and without container layout parameters.
   */
  @NonNull
  public static FragmentMobileContactHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMobileContactHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMobileContactHomeBinding>inflateInternal(inflater, R.layout.fragment_mobile_contact_home, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_mobile_contact_home instead of inflating a new
   * one.
   */
  public static FragmentMobileContactHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMobileContactHomeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMobileContactHomeBinding)bind(component, view, R.layout.fragment_mobile_contact_home);
  }
}
