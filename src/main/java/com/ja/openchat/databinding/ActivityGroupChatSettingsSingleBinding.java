/*
 * Declares the view fields and view-model slot for the single group chat settings layout, plus
 * static helpers that inflate that layout or bind an already inflated root.
 * ActivityGroupChatSettingsSingleBindingImpl maps the inflated views into an array and passes them
 * to the protected constructor in a fixed parameter order, and the constructor stores each as a
 * final field. Callers obtain an instance through inflate or bind, then hand over the view model
 * through the abstract setViewModel and read it back with getViewModel.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.R;
import com.ja.openchat.viewmodels.GroupChatSettingSingleViewModel;
import com.ja.openchat.views.UserAvatarView;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class ActivityGroupChatSettingsSingleBinding extends ViewDataBinding {
  @NonNull
  public final TextView addMemberBtn;

  @NonNull
  public final ImageView annContentArrow;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView chatSecretTipText;

  @NonNull
  public final TextView closeNotifyBtn;

  @NonNull
  public final LinearLayout groupAnnLayout;

  @NonNull
  public final TextView groupAnnTitle;

  @NonNull
  public final LinearLayout groupMember;

  @NonNull
  public final TextView groupMemberStatusStr;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final LinearLayout groupNikyView;

  /**
   * A different view from groupNikyView: the subclass fills this one from id group_niky_view_1 and
   * the other from group_niky_view.
   */
  @NonNull
  public final LinearLayout groupNikyView1;

  @NonNull
  public final LinearLayout groupSummaryLayout;

  /**
   * Filled from id group_summary_layout_1, separate from groupSummaryLayout, which comes from
   * group_summary_layout.
   */
  @NonNull
  public final LinearLayout groupSummaryLayout1;

  @NonNull
  public final TextView groupSummaryTitle;

  @NonNull
  public final UserAvatarView headerImageView;

  @NonNull
  public final ImageView ivGroupNameArrow;

  @NonNull
  public final LinearLayout llChatDarao;

  @NonNull
  public final LinearLayout llChatHistory;

  @NonNull
  public final LinearLayout llGroupLogout;

  @NonNull
  public final LinearLayout llGroupMedia;

  @NonNull
  public final LinearLayout llGroupName;

  @NonNull
  public final LinearLayout llGroupNotice;

  @NonNull
  public final LinearLayout llGroupSettings;

  @NonNull
  public final FrameLayout llHeader;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llTousu;

  @NonNull
  public final LinearLayout managerListLayout;

  @NonNull
  public final AppCompatTextView managerListNum;

  @NonNull
  public final AppCompatTextView managerListTitle;

  @NonNull
  public final RecyclerView managerRecyclerView;

  @NonNull
  public final TextView moreHandleBtn;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final ImageView qrImg;

  @NonNull
  public final SwitchButton sbDarao;

  @NonNull
  public final TextView searchMemberBtn;

  /**
   * Typed ConstraintLayout, while shareLinkLayout1 from id share_link_layout_1 is a LinearLayout,
   * so code moving between the two must respect the different types.
   */
  @NonNull
  public final ConstraintLayout shareLinkLayout;

  @NonNull
  public final LinearLayout shareLinkLayout1;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final TextView shareTitle1;

  @NonNull
  public final TextView shareUrl;

  @NonNull
  public final TextView shareUrl1;

  @NonNull
  public final ImageView summaryArrow;

  @NonNull
  public final TabLayout tablayout;

  /**
   * Holds the binding of the included toolbar layout rather than a View; its own views are reached
   * through that binding's fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; null until a view model
   * is set.
   */
  @Bindable
  protected GroupChatSettingSingleViewModel mViewModel;

  /**
   * Each argument is stored in the field of the same name, so the order of arguments at the call
   * site alone decides which view lands in which field. _localFieldCount tells the base class how
   * many observed local fields the subclass tracks, which is 1 for the toolbar.
   */
  protected ActivityGroupChatSettingsSingleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addMemberBtn, ImageView annContentArrow,
      AppBarLayout appBarLayout, TextView chatSecretTipText, TextView closeNotifyBtn,
      LinearLayout groupAnnLayout, TextView groupAnnTitle, LinearLayout groupMember,
      TextView groupMemberStatusStr, TextView groupName, LinearLayout groupNikyView,
      LinearLayout groupNikyView1, LinearLayout groupSummaryLayout,
      LinearLayout groupSummaryLayout1, TextView groupSummaryTitle, UserAvatarView headerImageView,
      ImageView ivGroupNameArrow, LinearLayout llChatDarao, LinearLayout llChatHistory,
      LinearLayout llGroupLogout, LinearLayout llGroupMedia, LinearLayout llGroupName,
      LinearLayout llGroupNotice, LinearLayout llGroupSettings, FrameLayout llHeader,
      LinearLayout llSearch, LinearLayout llTousu, LinearLayout managerListLayout,
      AppCompatTextView managerListNum, AppCompatTextView managerListTitle,
      RecyclerView managerRecyclerView, TextView moreHandleBtn, TextView nickNameText, ImageView qrImg,
      SwitchButton sbDarao, TextView searchMemberBtn, ConstraintLayout shareLinkLayout,
      LinearLayout shareLinkLayout1, TextView shareTitle, TextView shareTitle1, TextView shareUrl,
      TextView shareUrl1, ImageView summaryArrow, TabLayout tablayout, ToolbarBinding toolbar,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMemberBtn = addMemberBtn;
    this.annContentArrow = annContentArrow;
    this.appBarLayout = appBarLayout;
    this.chatSecretTipText = chatSecretTipText;
    this.closeNotifyBtn = closeNotifyBtn;
    this.groupAnnLayout = groupAnnLayout;
    this.groupAnnTitle = groupAnnTitle;
    this.groupMember = groupMember;
    this.groupMemberStatusStr = groupMemberStatusStr;
    this.groupName = groupName;
    this.groupNikyView = groupNikyView;
    this.groupNikyView1 = groupNikyView1;
    this.groupSummaryLayout = groupSummaryLayout;
    this.groupSummaryLayout1 = groupSummaryLayout1;
    this.groupSummaryTitle = groupSummaryTitle;
    this.headerImageView = headerImageView;
    this.ivGroupNameArrow = ivGroupNameArrow;
    this.llChatDarao = llChatDarao;
    this.llChatHistory = llChatHistory;
    this.llGroupLogout = llGroupLogout;
    this.llGroupMedia = llGroupMedia;
    this.llGroupName = llGroupName;
    this.llGroupNotice = llGroupNotice;
    this.llGroupSettings = llGroupSettings;
    this.llHeader = llHeader;
    this.llSearch = llSearch;
    this.llTousu = llTousu;
    this.managerListLayout = managerListLayout;
    this.managerListNum = managerListNum;
    this.managerListTitle = managerListTitle;
    this.managerRecyclerView = managerRecyclerView;
    this.moreHandleBtn = moreHandleBtn;
    this.nickNameText = nickNameText;
    this.qrImg = qrImg;
    this.sbDarao = sbDarao;
    this.searchMemberBtn = searchMemberBtn;
    this.shareLinkLayout = shareLinkLayout;
    this.shareLinkLayout1 = shareLinkLayout1;
    this.shareTitle = shareTitle;
    this.shareTitle1 = shareTitle1;
    this.shareUrl = shareUrl;
    this.shareUrl1 = shareUrl1;
    this.summaryArrow = summaryArrow;
    this.tablayout = tablayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Implemented by the subclass, which keeps the reference in mViewModel.
   */
  public abstract void setViewModel(@Nullable GroupChatSettingSingleViewModel viewModel);

  /**
   * Returns null until setViewModel has been called, and whatever was last passed afterwards.
   */
  @Nullable
  public GroupChatSettingSingleViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the four-argument overload with the default binding component; when attachToRoot
   * is true the inflated layout is added to root.
   */
  @NonNull
  public static ActivityGroupChatSettingsSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupChatSettingsSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_group_chat_settings_single and returns the binding created for
    // its root view.
    return ViewDataBinding.<ActivityGroupChatSettingsSingleBinding>inflateInternal(inflater, R.layout.activity_group_chat_settings_single, root, attachToRoot, component);
  }

  /**
   * Delegates with the default component and, through the next overload, with no parent.
   */
  @NonNull
  public static ActivityGroupChatSettingsSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupChatSettingsSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root's layout parameters are not resolved
    // against any container and the view is left detached.
    return ViewDataBinding.<ActivityGroupChatSettingsSingleBinding>inflateInternal(inflater, R.layout.activity_group_chat_settings_single, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static ActivityGroupChatSettingsSingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupChatSettingsSingleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of activity_group_chat_settings_single, the layout id
    // passed along.
    return (ActivityGroupChatSettingsSingleBinding)bind(component, view, R.layout.activity_group_chat_settings_single);
  }
}
