/*
 * Holds final, typed references to every identified view of the single-contact detail layout, plus
 * the included toolbar as its own binding and a view-model slot the subclass fills. The protected
 * constructor only stores what it receives; callers must pass views in exact parameter order,
 * since many share a type and a swapped pair would still compile. The static inflate and bind
 * methods are the entry points: each settles on a binding component, falling back to
 * DataBindingUtil's default, then lets ViewDataBinding inflate or bind the
 * activity_contact_detail_single layout and returns the result typed as this class.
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
import com.ja.openchat.viewmodels.ContactDetailSingleViewModel;
import com.ja.openchat.views.UserAvatarView;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class ActivityContactDetailSingleBinding extends ViewDataBinding {
  @NonNull
  public final TextView addLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView chatSecretTipText;

  @NonNull
  public final LinearLayout groupAnnLayout;

  @NonNull
  public final TextView groupAnnTitle;

  @NonNull
  public final UserAvatarView headerImageView;

  /**
   * A second avatar view, separate from headerImageView, though both have the same type.
   */
  @NonNull
  public final UserAvatarView headerImageView1;

  @NonNull
  public final LinearLayout llChatBackground;

  @NonNull
  public final LinearLayout llChatDarao;

  @NonNull
  public final LinearLayout llChatHistory;

  @NonNull
  public final LinearLayout llChatMediaHistory;

  @NonNull
  public final LinearLayout llChatSecret;

  @NonNull
  public final LinearLayout llInfo1;

  @NonNull
  public final LinearLayout llSendGroup;

  @NonNull
  public final LinearLayout llSendToFriend;

  @NonNull
  public final LinearLayout llTousu;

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

  /**
   * A SwitchButton from the kyleduo switch library rather than a platform widget.
   */
  @NonNull
  public final SwitchButton sbDarao;

  @NonNull
  public final TextView sendMsgLayout;

  @NonNull
  public final ImageView sexTagIv;

  @NonNull
  public final TabLayout tablayout;

  /**
   * The included toolbar layout is exposed as its own binding object rather than as a view, so its
   * views are reached through it.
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

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewChatSecretLine;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Protected so the subclass setter can write it; it stays null until setViewModel runs.
   */
  @Bindable
  protected ContactDetailSingleViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
   * with it; the remaining parameters are stored in the order given.
   */
  protected ActivityContactDetailSingleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addLayout, AppBarLayout appBarLayout, TextView chatSecretTipText,
      LinearLayout groupAnnLayout, TextView groupAnnTitle, UserAvatarView headerImageView,
      UserAvatarView headerImageView1, LinearLayout llChatBackground, LinearLayout llChatDarao,
      LinearLayout llChatHistory, LinearLayout llChatMediaHistory, LinearLayout llChatSecret,
      LinearLayout llInfo1, LinearLayout llSendGroup, LinearLayout llSendToFriend,
      LinearLayout llTousu, TextView moreHandleBtn, TextView muteVoiceBtn, TextView nameText,
      TextView pingbiLayout, RecyclerView recyclerView, SwitchButton sbDarao,
      TextView sendMsgLayout, ImageView sexTagIv, TabLayout tablayout, ToolbarBinding toolbar,
      TextView userAddressStr, TextView userAgeStr, ConstraintLayout userIntroView,
      LinearLayout userMobileLayout, TextView userMobileValue, LinearLayout userNameLayout,
      TextView userNameText, TextView userStatusStr, View viewChatSecretLine, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLayout = addLayout;
    this.appBarLayout = appBarLayout;
    this.chatSecretTipText = chatSecretTipText;
    this.groupAnnLayout = groupAnnLayout;
    this.groupAnnTitle = groupAnnTitle;
    this.headerImageView = headerImageView;
    this.headerImageView1 = headerImageView1;
    this.llChatBackground = llChatBackground;
    this.llChatDarao = llChatDarao;
    this.llChatHistory = llChatHistory;
    this.llChatMediaHistory = llChatMediaHistory;
    this.llChatSecret = llChatSecret;
    this.llInfo1 = llInfo1;
    this.llSendGroup = llSendGroup;
    this.llSendToFriend = llSendToFriend;
    this.llTousu = llTousu;
    this.moreHandleBtn = moreHandleBtn;
    this.muteVoiceBtn = muteVoiceBtn;
    this.nameText = nameText;
    this.pingbiLayout = pingbiLayout;
    this.recyclerView = recyclerView;
    this.sbDarao = sbDarao;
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
    this.viewChatSecretLine = viewChatSecretLine;
    this.viewPager = viewPager;
  }

  /**
   * The subclass implements this; its setVariable also routes the view-model variable id here.
   */
  public abstract void setViewModel(@Nullable ContactDetailSingleViewModel viewModel);

  @Nullable
  public ContactDetailSingleViewModel getViewModel() {
    // Returns the last stored view model, or null before any was set.
    return mViewModel;
  }

  @NonNull
  public static ActivityContactDetailSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactDetailSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityContactDetailSingleBinding>inflateInternal(inflater, R.layout.activity_contact_detail_single, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContactDetailSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, which becomes the null-root, unattached inflation below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactDetailSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view comes back detached and gets no
    // layout parameters from a container.
    return ViewDataBinding.<ActivityContactDetailSingleBinding>inflateInternal(inflater, R.layout.activity_contact_detail_single, null, false, component);
  }

  public static ActivityContactDetailSingleBinding bind(@NonNull View view) {
    // For a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContactDetailSingleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build; the cast assumes view really
    // came from activity_contact_detail_single.
    return (ActivityContactDetailSingleBinding)bind(component, view, R.layout.activity_contact_detail_single);
  }
}
