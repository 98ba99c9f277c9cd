/*
 * Declares the typed handle for the group manager settings screen. It exposes ten Switch fields,
 * eight LinearLayout rows and the included toolbar binding, plus a GroupChatManagerViewModel
 * variable. The static inflate and bind methods all resolve R.layout.activity_group_manager and
 * cast the result to this type. Callers then read the switches and rows through these fields.
 * Overloads without a component argument use DataBindingUtil's default component.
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
import com.ja.openchat.viewmodels.GroupChatManagerViewModel;

public abstract class ActivityGroupManagerBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected GroupChatManagerViewModel mViewModel;
    // views
    @NonNull
    public final android.widget.Switch banAllSwitch;
    /**
     * Each LinearLayout field is a row container, while the Switch fields are the toggles; callers
     * reach both directly through these fields.
     */
    @NonNull
    public final android.widget.LinearLayout banListLayout;
    @NonNull
    public final android.widget.Switch bandLinkSwitch;
    @NonNull
    public final android.widget.Switch bandMGCOutHintSwitch;
    @NonNull
    public final android.widget.Switch bandMGCOutSwitch;
    @NonNull
    public final android.widget.Switch bandQrCodeSwitch;
    @NonNull
    public final android.widget.Switch bandSendImgSwitch;
    @NonNull
    public final android.widget.Switch blockMsgSwitch;
    @NonNull
    public final android.widget.Switch canInviteSwitch;
    @NonNull
    public final android.widget.Switch inviteLinkJoinChatSwitch;
    @NonNull
    public final android.widget.LinearLayout llBanSendLink;
    @NonNull
    public final android.widget.LinearLayout llBanSendMedia;
    @NonNull
    public final android.widget.LinearLayout llBanSendQr;
    @NonNull
    public final android.widget.LinearLayout llBanSensitiveWord;
    @NonNull
    public final android.widget.LinearLayout llBanSensitiveWordHint;
    @NonNull
    public final android.widget.LinearLayout llSetPublicGroup;
    @NonNull
    public final android.widget.LinearLayout minganciLayout;
    @NonNull
    public final android.widget.Switch openAllSwitch;
    /**
     * Nested binding for the included toolbar layout, not a plain view.
     */
    @NonNull
    public final com.ja.openchat.databinding.ToolbarBinding toolbar;

    /**
     * Nineteen view arguments in alphabetical field order, each stored once into a final field. A
     * subclass must supply them all, and the last one is the toolbar binding.
     */
    protected ActivityGroupManagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Switch banAllSwitch
        , android.widget.LinearLayout banListLayout
        , android.widget.Switch bandLinkSwitch
        , android.widget.Switch bandMGCOutHintSwitch
        , android.widget.Switch bandMGCOutSwitch
        , android.widget.Switch bandQrCodeSwitch
        , android.widget.Switch bandSendImgSwitch
        , android.widget.Switch blockMsgSwitch
        , android.widget.Switch canInviteSwitch
        , android.widget.Switch inviteLinkJoinChatSwitch
        , android.widget.LinearLayout llBanSendLink
        , android.widget.LinearLayout llBanSendMedia
        , android.widget.LinearLayout llBanSendQr
        , android.widget.LinearLayout llBanSensitiveWord
        , android.widget.LinearLayout llBanSensitiveWordHint
        , android.widget.LinearLayout llSetPublicGroup
        , android.widget.LinearLayout minganciLayout
        , android.widget.Switch openAllSwitch
        , com.ja.openchat.databinding.ToolbarBinding toolbar
    ) {
        // _localFieldCount sizes the superclass's table of observed fields; the subclass passes 1,
        // for the toolbar.
        super(_bindingComponent, _root, _localFieldCount);
        this.banAllSwitch = banAllSwitch;
        this.banListLayout = banListLayout;
        this.bandLinkSwitch = bandLinkSwitch;
        this.bandMGCOutHintSwitch = bandMGCOutHintSwitch;
        this.bandMGCOutSwitch = bandMGCOutSwitch;
        this.bandQrCodeSwitch = bandQrCodeSwitch;
        this.bandSendImgSwitch = bandSendImgSwitch;
        this.blockMsgSwitch = blockMsgSwitch;
        this.canInviteSwitch = canInviteSwitch;
        this.inviteLinkJoinChatSwitch = inviteLinkJoinChatSwitch;
        this.llBanSendLink = llBanSendLink;
        this.llBanSendMedia = llBanSendMedia;
        this.llBanSendQr = llBanSendQr;
        this.llBanSensitiveWord = llBanSensitiveWord;
        this.llBanSensitiveWordHint = llBanSensitiveWordHint;
        this.llSetPublicGroup = llSetPublicGroup;
        this.minganciLayout = minganciLayout;
        this.openAllSwitch = openAllSwitch;
        this.toolbar = toolbar;
    }

    /**
     * Abstract so the layout's subclass defines what setting the view model does; getViewModel
     * just returns the stored field.
     */
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.GroupChatManagerViewModel ViewModel);
    @Nullable
    public com.ja.openchat.viewmodels.GroupChatManagerViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so a caller needs no component object.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent){
        // attachToRoot true adds the new tree to root; false uses root, which may be null, only
        // for layout parameters.
        return (ActivityGroupManagerBinding)inflateInternal(inflater, R.layout.activity_group_manager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Returns a detached tree, which the caller must add to a container or set as content.
        return (ActivityGroupManagerBinding)inflateInternal(inflater, R.layout.activity_group_manager, null, false, bindingComponent);
    }

    public static ActivityGroupManagerBinding bind(@NonNull View view) {
        // Wraps a view already inflated from activity_group_manager, for example after
        // setContentView.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityGroupManagerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up or builds the binding for this view with the given layout id; a view from
        // another layout cannot give this type.
        return (ActivityGroupManagerBinding)bind(bindingComponent, view, R.layout.activity_group_manager);
    }
}
