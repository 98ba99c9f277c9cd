/*
 * Exposes the edit-group-chat layout's identified views, the included toolbar's binding and a
 * settable EditGroupViewModel slot as typed fields. The constructor only stores the views in the
 * order given, so callers must match its parameter order. The static inflate and bind methods pick
 * a binding component, defaulting to DataBindingUtil's, and let ViewDataBinding inflate or bind
 * activity_edit_group_chat, returning the result typed as this class.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.EditGroupViewModel;
import com.ja.openchat.views.SpannableFoldTextView;
import com.ja.openchat.views.UserAvatarView;

public abstract class ActivityEditGroupChatBinding extends ViewDataBinding {
  /**
   * SpannableFoldTextView, a custom view class of this app, is used for both annContent and
   * noticeText.
   */
  @NonNull
  public final SpannableFoldTextView annContent;

  @NonNull
  public final LinearLayout groupAnnLayout;

  @NonNull
  public final TextView groupAnnTitle;

  @NonNull
  public final LinearLayout groupNoticeLayout;

  @NonNull
  public final UserAvatarView headerImageView;

  @NonNull
  public final TextView managerLayout;

  @NonNull
  public final LinearLayout managerListLayout;

  /**
   * Typed as AppCompatTextView, unlike the other text fields, which are TextView.
   */
  @NonNull
  public final AppCompatTextView managerListTitle;

  @NonNull
  public final RecyclerView managerRecyclerView;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final SpannableFoldTextView noticeText;

  /**
   * The included toolbar arrives as a binding object, so its views are reached through it rather
   * than as direct fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayout userAvatarLayout;

  /**
   * Protected so the subclass setter can write it; it stays null until setViewModel runs, and
   * getViewModel returns it as is.
   */
  @Bindable
  protected EditGroupViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding to size its table of observed fields; each view
   * parameter is stored in the matching final field.
   */
  protected ActivityEditGroupChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SpannableFoldTextView annContent, LinearLayout groupAnnLayout, TextView groupAnnTitle,
      LinearLayout groupNoticeLayout, UserAvatarView headerImageView, TextView managerLayout,
      LinearLayout managerListLayout, AppCompatTextView managerListTitle,
      RecyclerView managerRecyclerView, LinearLayout nameLayout, TextView nameText,
      SpannableFoldTextView noticeText, ToolbarBinding toolbar, LinearLayout userAvatarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.annContent = annContent;
    this.groupAnnLayout = groupAnnLayout;
    this.groupAnnTitle = groupAnnTitle;
    this.groupNoticeLayout = groupNoticeLayout;
    this.headerImageView = headerImageView;
    this.managerLayout = managerLayout;
    this.managerListLayout = managerListLayout;
    this.managerListTitle = managerListTitle;
    this.managerRecyclerView = managerRecyclerView;
    this.nameLayout = nameLayout;
    this.nameText = nameText;
    this.noticeText = noticeText;
    this.toolbar = toolbar;
    this.userAvatarLayout = userAvatarLayout;
  }

  /**
   * The subclass decides what setting the view model does beyond storing it.
   */
  public abstract void setViewModel(@Nullable EditGroupViewModel viewModel);

  @Nullable
  public EditGroupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityEditGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated tree stays
    // detached.
    return ViewDataBinding.<ActivityEditGroupChatBinding>inflateInternal(inflater, R.layout.activity_edit_group_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ActivityEditGroupChatBinding>inflateInternal(inflater, R.layout.activity_edit_group_chat, null, false, component);
  }

  public static ActivityEditGroupChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditGroupChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_edit_group_chat; the layout id selects
    // which binding is built.
    return (ActivityEditGroupChatBinding)bind(component, view, R.layout.activity_edit_group_chat);
  }
}
