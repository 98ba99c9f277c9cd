/*
 * Holds typed references to every view in the group chat settings layout. These run from the
 * member, notification and search controls to the announcement and summary fold text views, the
 * share link block, the header avatar, and the tab layout with its view pager. A concrete subclass
 * receives the views in order through the protected constructor and supplies setViewModel for the
 * bindable GroupChatSettingNewViewModel. The static inflate and bind overloads create or attach a
 * binding for R.layout.activity_group_chat_settings_new.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

/**
 * Callers own the instance returned by inflate or bind and read views only through these public
 * final fields, which never change after construction.
 */
public abstract class ActivityGroupChatSettingsNewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView addMemberBtn;
    @NonNull
    public final com.ja.openchat.views.SpannableFoldTextView annContent;
    @NonNull
    public final android.widget.ImageView annContentArrow;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final android.widget.TextView closeNotifyBtn;
    @NonNull
    public final android.widget.LinearLayout groupAnnLayout;
    @NonNull
    public final android.widget.TextView groupAnnTitle;
    @NonNull
    public final android.widget.TextView groupMemberStatusStr;
    @NonNull
    public final android.widget.TextView groupName;
    @NonNull
    public final android.widget.LinearLayout groupNikyView;
    @NonNull
    public final android.widget.LinearLayout groupSummaryLayout;
    @NonNull
    public final android.widget.TextView groupSummaryTitle;
    @NonNull
    public final com.ja.openchat.views.UserAvatarView headerImageView;
    @NonNull
    public final android.widget.TextView moreHandleBtn;
    @NonNull
    public final android.widget.TextView nickNameText;
    @NonNull
    public final android.widget.ImageView qrImg;
    @NonNull
    public final android.widget.TextView searchMemberBtn;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout shareLinkLayout;
    @NonNull
    public final android.widget.TextView shareTitle;
    @NonNull
    public final android.widget.TextView shareUrl;
    @NonNull
    public final android.widget.ImageView summaryArrow;
    @NonNull
    public final com.ja.openchat.views.SpannableFoldTextView summaryContent;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tablayout;
    /**
     * The included toolbar layout, held as a ToolbarBinding; its own views are reached through it
     * rather than through fields here.
     */
    @NonNull
    public final com.ja.openchat.databinding.ToolbarBinding toolbar;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    /**
     * Starts null and is written only by a subclass's setViewModel; getViewModel returns it as is.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.GroupChatSettingNewViewModel mViewModel;

    /**
     * Twenty-five view arguments, all positional, in alphabetical order of field name. Many share
     * the type TextView, so a subclass that swaps two of them still compiles but wires the wrong
     * view; check this order after any layout change.
     */
    protected ActivityGroupChatSettingsNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView addMemberBtn
        , com.ja.openchat.views.SpannableFoldTextView annContent
        , android.widget.ImageView annContentArrow
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , android.widget.TextView closeNotifyBtn
        , android.widget.LinearLayout groupAnnLayout
        , android.widget.TextView groupAnnTitle
        , android.widget.TextView groupMemberStatusStr
        , android.widget.TextView groupName
        , android.widget.LinearLayout groupNikyView
        , android.widget.LinearLayout groupSummaryLayout
        , android.widget.TextView groupSummaryTitle
        , com.ja.openchat.views.UserAvatarView headerImageView
        , android.widget.TextView moreHandleBtn
        , android.widget.TextView nickNameText
        , android.widget.ImageView qrImg
        , android.widget.TextView searchMemberBtn
        , androidx.constraintlayout.widget.ConstraintLayout shareLinkLayout
        , android.widget.TextView shareTitle
        , android.widget.TextView shareUrl
        , android.widget.ImageView summaryArrow
        , com.ja.openchat.views.SpannableFoldTextView summaryContent
        , com.google.android.material.tabs.TabLayout tablayout
        , com.ja.openchat.databinding.ToolbarBinding toolbar
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        // _localFieldCount tells the base class how many observable local fields the subclass
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.addMemberBtn = addMemberBtn;
        this.annContent = annContent;
        this.annContentArrow = annContentArrow;
        this.appBarLayout = appBarLayout;
        this.closeNotifyBtn = closeNotifyBtn;
        this.groupAnnLayout = groupAnnLayout;
        this.groupAnnTitle = groupAnnTitle;
        this.groupMemberStatusStr = groupMemberStatusStr;
        this.groupName = groupName;
        this.groupNikyView = groupNikyView;
        this.groupSummaryLayout = groupSummaryLayout;
        this.groupSummaryTitle = groupSummaryTitle;
        this.headerImageView = headerImageView;
        this.moreHandleBtn = moreHandleBtn;
        this.nickNameText = nickNameText;
        this.qrImg = qrImg;
        this.searchMemberBtn = searchMemberBtn;
        this.shareLinkLayout = shareLinkLayout;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.summaryArrow = summaryArrow;
        this.summaryContent = summaryContent;
        this.tablayout = tablayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.GroupChatSettingNewViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.GroupChatSettingNewViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityGroupChatSettingsNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingUtil component, so the four-argument overload is
        // where inflation actually happens.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGroupChatSettingsNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated tree to root; false uses root only for layout
        // parameters, leaving the caller to add the view.
        return ViewDataBinding.<ActivityGroupChatSettingsNewBinding>inflateInternal(inflater, R.layout.activity_group_chat_settings_new, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityGroupChatSettingsNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGroupChatSettingsNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view carries no container layout parameters until
        // it is added somewhere.
        return ViewDataBinding.<ActivityGroupChatSettingsNewBinding>inflateInternal(inflater, R.layout.activity_group_chat_settings_new, null, false, component);
    }
    public static ActivityGroupChatSettingsNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityGroupChatSettingsNewBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for an existing view against this layout id; the cast assumes that
        // id maps to this class.
        return (ActivityGroupChatSettingsNewBinding)bind(component, view, R.layout.activity_group_chat_settings_new);
    }
}
