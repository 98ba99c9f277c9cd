/*
 * Holds typed handles to the views of R.layout.activity_public_chat_search, namely a search field,
 * a back icon, a list and a cancel label, plus a bindable PublicChatSearchViewModel whose setter a
 * concrete subclass supplies. The static inflate and bind overloads pass this layout id to the
 * data binding library, using DataBindingUtil's default component when none is given.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.PublicChatSearchViewModel;
import com.ja.openchat.views.CustomEditText;

public abstract class ActivityPublicChatSearchBinding extends ViewDataBinding {
  /**
   * Typed as the app's CustomEditText, so callers get that class's API without casting.
   */
  @NonNull
  public final CustomEditText etSearch;

  @NonNull
  public final AppCompatImageView ivBarBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvCancel;

  /**
   * Read by getViewModel and written only through the subclass's setViewModel.
   */
  @Bindable
  protected PublicChatSearchViewModel mViewModel;

  /**
   * Each view argument is stored as given, once, into the final fields.
   */
  protected ActivityPublicChatSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomEditText etSearch, AppCompatImageView ivBarBack,
      RecyclerView recyclerView, AppCompatTextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivBarBack = ivBarBack;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
  }

  /**
   * The concrete binding implements this and stores the model in mViewModel.
   */
  public abstract void setViewModel(@Nullable PublicChatSearchViewModel viewModel);

  @Nullable
  public PublicChatSearchViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivityPublicChatSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, no attaching and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPublicChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPublicChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root when attachToRoot is true and returns the
    // binding created for it.
    return ViewDataBinding.<ActivityPublicChatSearchBinding>inflateInternal(inflater, R.layout.activity_public_chat_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPublicChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout params are not resolved against any container.
    return ViewDataBinding.<ActivityPublicChatSearchBinding>inflateInternal(inflater, R.layout.activity_public_chat_search, null, false, component);
  }

  public static ActivityPublicChatSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPublicChatSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding through the layout id; the cast depends on that id mapping to this
    // type.
    return (ActivityPublicChatSearchBinding)bind(component, view, R.layout.activity_public_chat_search);
  }
}
