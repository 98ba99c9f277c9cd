/*
 * Declares the typed handle for the group invite link screen. It holds one public field per view
 * the screen uses, the included toolbar's own binding, and a GroupInviteLinkViewModel variable.
 * Every static inflate and bind method ends in inflateInternal or bind with
 * R.layout.activity_group_invite_link, and casts the result to this type. Overloads without a
 * component argument pass DataBindingUtil's default component.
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
import com.ja.openchat.viewmodels.GroupInviteLinkViewModel;

public abstract class ActivityGroupInviteLinkBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected GroupInviteLinkViewModel mViewModel;
    // views
    @NonNull
    public final android.widget.TextView cleanLinkBtn;
    @NonNull
    public final android.widget.TextView copyLinkBtn;
    @NonNull
    public final com.ja.openchat.views.SDAdaptiveTextView inviteLinkText;
    @NonNull
    public final android.widget.TextView resetLinkBtn;
    @NonNull
    public final android.widget.TextView shareLinkBtn;
    @NonNull
    public final com.ja.openchat.databinding.ToolbarBinding toolbar;

    /**
     * The fields are final, so a subclass must pass every view in at construction.
     * _localFieldCount sizes the superclass's table of observed fields.
     */
    protected ActivityGroupInviteLinkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView cleanLinkBtn
        , android.widget.TextView copyLinkBtn
        , com.ja.openchat.views.SDAdaptiveTextView inviteLinkText
        , android.widget.TextView resetLinkBtn
        , android.widget.TextView shareLinkBtn
        , com.ja.openchat.databinding.ToolbarBinding toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cleanLinkBtn = cleanLinkBtn;
        this.copyLinkBtn = copyLinkBtn;
        this.inviteLinkText = inviteLinkText;
        this.resetLinkBtn = resetLinkBtn;
        this.shareLinkBtn = shareLinkBtn;
        this.toolbar = toolbar;
    }

    /**
     * Abstract, so the layout-specific subclass decides what storing a new view model does.
     */
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.GroupInviteLinkViewModel ViewModel);
    @Nullable
    public com.ja.openchat.viewmodels.GroupInviteLinkViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityGroupInviteLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGroupInviteLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent){
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters, and root may be null.
        return (ActivityGroupInviteLinkBinding)inflateInternal(inflater, R.layout.activity_group_invite_link, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGroupInviteLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGroupInviteLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes no parent, so the views come back detached and not attached to any container.
        return (ActivityGroupInviteLinkBinding)inflateInternal(inflater, R.layout.activity_group_invite_link, null, false, bindingComponent);
    }

    /**
     * Used for a tree that is already inflated, such as an activity's content view.
     */
    public static ActivityGroupInviteLinkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityGroupInviteLinkBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must come from activity_group_invite_link; a tree of another layout cannot
        // yield this binding type.
        return (ActivityGroupInviteLinkBinding)bind(bindingComponent, view, R.layout.activity_group_invite_link);
    }
}
