/*
 * Abstract binding for R.layout.activity_chat. It exposes ten views with ids as final fields,
 * among them an included toolbar typed as ToolbarBinding, and a bindable ChatViewmodel set through
 * the abstract setViewModel and read through getViewModel. The static inflate and bind methods go
 * through DataBindingUtil's default component and cast the result to this type. A subclass
 * supplies setViewModel and passes the views to the constructor.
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

public abstract class ActivityChatBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout containerFrameLayout;

    @NonNull
    public final android.widget.ImageView ivActionMute;

    @NonNull
    public final android.widget.LinearLayout llActionClearHistory;

    @NonNull
    public final android.widget.LinearLayout llActionDelete;

    @NonNull
    public final android.widget.LinearLayout llActionMute;

    @NonNull
    public final android.widget.LinearLayout llActionSearch;

    @NonNull
    public final android.widget.LinearLayout llChatActionPanel;

    /**
     * An included layout, so the field is its own ToolbarBinding and its views are reached through
     * it.
     */
    @NonNull
    public final com.ja.openchat.databinding.ToolbarBinding toolbar;

    @NonNull
    public final android.widget.TextView tvActionMute;

    /**
     * Typed as a plain View, so only View methods apply without a cast.
     */
    @NonNull
    public final android.view.View vActionPanelOverlay;

    /**
     * Null until a subclass's setViewModel stores a model; getViewModel returns it unchanged.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.ChatViewmodel mViewModel;

    /**
     * View parameters follow the fields' alphabetical order, with the toolbar binding among them.
     * A subclass must pass each one in that position.
     */
    protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout containerFrameLayout
        , android.widget.ImageView ivActionMute
        , android.widget.LinearLayout llActionClearHistory
        , android.widget.LinearLayout llActionDelete
        , android.widget.LinearLayout llActionMute
        , android.widget.LinearLayout llActionSearch
        , android.widget.LinearLayout llChatActionPanel
        , com.ja.openchat.databinding.ToolbarBinding toolbar
        , android.widget.TextView tvActionMute
        , android.view.View vActionPanelOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerFrameLayout = containerFrameLayout;
        this.ivActionMute = ivActionMute;
        this.llActionClearHistory = llActionClearHistory;
        this.llActionDelete = llActionDelete;
        this.llActionMute = llActionMute;
        this.llActionSearch = llActionSearch;
        this.llChatActionPanel = llChatActionPanel;
        this.toolbar = toolbar;
        this.tvActionMute = tvActionMute;
        this.vActionPanelOverlay = vActionPanelOverlay;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.ChatViewmodel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.ChatViewmodel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless the app has set one through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_chat; with attachToRoot false, root only lends layout params.
        return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent view, so the root's layout params are not resolved against a container.
        return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false, component);
    }

    /**
     * Expects a view inflated from activity_chat.
     */
    public static ActivityChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChatBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding found for this layout id is an ActivityChatBinding.
        return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
    }
}
