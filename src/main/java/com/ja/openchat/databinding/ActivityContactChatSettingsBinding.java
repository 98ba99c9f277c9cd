/*
 * Holds typed references to the views of the activity_contact_chat_settings layout and a slot for
 * a ContactChatSettingViewModel, so screen code can reach each view without looking it up by id.
 * Every static inflate and bind factory ends in ViewDataBinding.inflateInternal or bind with that
 * layout resource. The overloads that take no component argument pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies setViewModel, and
 * getViewModel only reads back the protected field that subclass writes. Every view field is final
 * and set once in the constructor, so it stays tied to the view tree it was inflated with.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.ContactChatSettingViewModel;
import com.ja.openchat.views.UserAvatarView;

public abstract class ActivityContactChatSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final LinearLayout blockedLayout;

  @NonNull
  public final Switch blockedSwitch;

  @NonNull
  public final RelativeLayout cleanMsgLayout;

  @NonNull
  public final LinearLayout createGroupLayout;

  @NonNull
  public final UserAvatarView headerImageView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout muteLayout;

  @NonNull
  public final Switch muteSwitch;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final LinearLayout recommendLayout;

  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final AppCompatTextView systemRoleText;

  /**
   * The toolbar is the binding of an included layout, not a plain view, so the toolbar's own views
   * are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final Switch topSwitch;

  @NonNull
  public final AppCompatTextView userNameText;

  @NonNull
  public final View viewReportLine;

  @Bindable
  protected ContactChatSettingViewModel mViewModel;

  protected ActivityContactChatSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout backgroundLayout, LinearLayout blockedLayout,
      Switch blockedSwitch, RelativeLayout cleanMsgLayout, LinearLayout createGroupLayout,
      UserAvatarView headerImageView, LinearLayout infoLayout, LinearLayout muteLayout,
      Switch muteSwitch, AppCompatTextView nameText, LinearLayout recommendLayout,
      LinearLayout reportLayout, AppCompatTextView systemRoleText, ToolbarBinding toolbar,
      LinearLayout topLayout, Switch topSwitch, AppCompatTextView userNameText,
      View viewReportLine) {
    // The local field count goes to ViewDataBinding, which sizes its per-field change listeners
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundLayout = backgroundLayout;
    this.blockedLayout = blockedLayout;
    this.blockedSwitch = blockedSwitch;
    this.cleanMsgLayout = cleanMsgLayout;
    this.createGroupLayout = createGroupLayout;
    this.headerImageView = headerImageView;
    this.infoLayout = infoLayout;
    this.muteLayout = muteLayout;
    this.muteSwitch = muteSwitch;
    this.nameText = nameText;
    this.recommendLayout = recommendLayout;
    this.reportLayout = reportLayout;
    this.systemRoleText = systemRoleText;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.topSwitch = topSwitch;
    this.userNameText = userNameText;
    this.viewReportLine = viewReportLine;
  }

  /**
   * The implementation decides whether storing a new view model also triggers a rebind.
   */
  public abstract void setViewModel(@Nullable ContactChatSettingViewModel viewModel);

  @Nullable
  public ContactChatSettingViewModel getViewModel() {
    // Returns null until setViewModel has been called with a value.
    return mViewModel;
  }

  @NonNull
  public static ActivityContactChatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is null unless DataBindingUtil.setDefaultComponent has been called.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContactChatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must place getRoot() in a
    // hierarchy itself, for example through setContentView.
    return (ActivityContactChatSettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_chat_settings, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityContactChatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here root supplies the layout params, and when attachToRoot is true the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContactChatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds because the library creates the binding class that matches this layout id.
    return (ActivityContactChatSettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_chat_settings, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityContactChatSettingsBinding bind(@NonNull View view) {
    // Use this when the view tree already exists; no inflation happens.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContactChatSettingsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of an activity_contact_chat_settings inflation, or the lookup by
    // layout id cannot produce this type.
    return (ActivityContactChatSettingsBinding)bind(bindingComponent, view, R.layout.activity_contact_chat_settings);
  }
}
