/*
 * Holds typed references for the activity_contact_detail_new layout: an app bar with an avatar,
 * name and sex tag, age, address, status, user name and mobile rows, action views such as send
 * message, mute and more, a group announcement row, a tab layout, a view pager, a list, and the
 * included toolbar binding. It also holds a ContactDetailViewModel slot. The static inflate and
 * bind factories all pass the activity_contact_detail_new resource to ViewDataBinding, and the
 * overloads without a component use DataBindingUtil.getDefaultComponent(). setViewModel is left to
 * a subclass, and getViewModel returns the field that subclass writes.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.R;
import com.ja.openchat.viewmodels.ContactDetailViewModel;
import com.ja.openchat.views.UserAvatarView;

public abstract class ActivityContactDetailNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView addLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout groupAnnLayout;

  @NonNull
  public final TextView groupAnnTitle;

  @NonNull
  public final UserAvatarView headerImageView;

  @NonNull
  public final TextView moreHandleBtn;

  @NonNull
  public final TextView muteVoiceBtn;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView pingbiLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sendMsgLayout;

  @NonNull
  public final ImageView sexTagIv;

  @NonNull
  public final TabLayout tablayout;

  /**
   * The included toolbar's own binding; its views are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView userAddressStr;

  @NonNull
  public final TextView userAgeStr;

  @NonNull
  public final ConstraintLayout userIntroView;

  @NonNull
  public final LinearLayout userMobileLayout;

  @NonNull
  public final TextView userMobileValue;

  @NonNull
  public final LinearLayout userNameLayout;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView userStatusStr;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Assigned only by the subclass's setViewModel and read by getViewModel.
   */
  @Bindable
  protected ContactDetailViewModel mViewModel;

  protected ActivityContactDetailNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addLayout, AppBarLayout appBarLayout,
      LinearLayout groupAnnLayout, TextView groupAnnTitle, UserAvatarView headerImageView,
      TextView moreHandleBtn, TextView muteVoiceBtn, TextView nameText, TextView pingbiLayout,
      RecyclerView recyclerView, TextView sendMsgLayout, ImageView sexTagIv, TabLayout tablayout,
      ToolbarBinding toolbar, TextView userAddressStr, TextView userAgeStr,
      ConstraintLayout userIntroView, LinearLayout userMobileLayout, TextView userMobileValue,
      LinearLayout userNameLayout, TextView userNameText, TextView userStatusStr,
      ViewPager viewPager) {
    // The base class uses _localFieldCount to size its per-field listener table; every view field
    // is then assigned once and never changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.addLayout = addLayout;
    this.appBarLayout = appBarLayout;
    this.groupAnnLayout = groupAnnLayout;
    this.groupAnnTitle = groupAnnTitle;
    this.headerImageView = headerImageView;
    this.moreHandleBtn = moreHandleBtn;
    this.muteVoiceBtn = muteVoiceBtn;
    this.nameText = nameText;
    this.pingbiLayout = pingbiLayout;
    this.recyclerView = recyclerView;
    this.sendMsgLayout = sendMsgLayout;
    this.sexTagIv = sexTagIv;
    this.tablayout = tablayout;
    this.toolbar = toolbar;
    this.userAddressStr = userAddressStr;
    this.userAgeStr = userAgeStr;
    this.userIntroView = userIntroView;
    this.userMobileLayout = userMobileLayout;
    this.userMobileValue = userMobileValue;
    this.userNameLayout = userNameLayout;
    this.userNameText = userNameText;
    this.userStatusStr = userStatusStr;
    this.viewPager = viewPager;
  }

  /**
   * The implementation decides whether storing a new view model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ContactDetailViewModel viewModel);

  @Nullable
  public ContactDetailViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivityContactDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent has
    // been called.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContactDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent and with attachToRoot false, so the caller attaches getRoot(), for
    // example through setContentView.
    return (ActivityContactDetailNewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_detail_new, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityContactDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params; attachToRoot decides whether the new view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContactDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast is valid because the library returns the binding class registered for this layout
    // id.
    return (ActivityContactDetailNewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_detail_new, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityContactDetailNewBinding bind(@NonNull View view) {
    // Binds to an existing view tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContactDetailNewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of an activity_contact_detail_new inflation, or the lookup by
    // layout id cannot produce this type.
    return (ActivityContactDetailNewBinding)bind(bindingComponent, view, R.layout.activity_contact_detail_new);
  }
}
