/*
 * Declares the abstract binding for the toolbar layout and exposes fourteen views as public final
 * fields. These are the root Toolbar, back and right image views, title, bottom and right text
 * views, an unread count text, and two UserAvatarView instances. The binding declares no
 * variables, so nothing here is driven by data; callers read these fields and set content on the
 * views directly. The protected constructor receives every view by position and stores it once.
 * The static inflate and bind methods resolve the fixed toolbar layout id through ViewDataBinding.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public abstract class ToolbarBinding extends ViewDataBinding {
    /**
     * Each field is set once in the constructor from the views ToolbarBindingImpl maps by id.
     * There is no setter, so a field cannot be pointed at another view.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBarBack;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBarRight;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBarRight1;

    /**
     * The layout's root view; in ToolbarBindingImpl it comes from bindings slot 0 instead of an id
     * lookup.
     */
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView tvBarBottomBlueTitle;

    @NonNull
    public final android.widget.LinearLayout tvBarBottomLayout;

    @NonNull
    public final android.widget.TextView tvBarBottomTitle;

    @NonNull
    public final android.widget.TextView tvBarRightTitle;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvBarTitle;

    @NonNull
    public final android.widget.TextView tvOkRight;

    @NonNull
    public final android.widget.TextView tvOkRight1;

    /**
     * No binding expression touches this view, so its text and visibility are whatever callers set
     * on it.
     */
    @NonNull
    public final android.widget.TextView unreadNumText;

    @NonNull
    public final com.ja.openchat.views.UserAvatarView userAvatarRight;

    @NonNull
    public final com.ja.openchat.views.UserAvatarView userAvatarRight1;

    /**
     * Parameters are positional. ToolbarBindingImpl passes bindings entries in exactly this order,
     * so reordering either side puts views in the wrong fields or fails the casts.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivBarBack
        , androidx.appcompat.widget.AppCompatImageView ivBarRight
        , androidx.appcompat.widget.AppCompatImageView ivBarRight1
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView tvBarBottomBlueTitle
        , android.widget.LinearLayout tvBarBottomLayout
        , android.widget.TextView tvBarBottomTitle
        , android.widget.TextView tvBarRightTitle
        , androidx.appcompat.widget.AppCompatTextView tvBarTitle
        , android.widget.TextView tvOkRight
        , android.widget.TextView tvOkRight1
        , android.widget.TextView unreadNumText
        , com.ja.openchat.views.UserAvatarView userAvatarRight
        , com.ja.openchat.views.UserAvatarView userAvatarRight1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBarBack = ivBarBack;
        this.ivBarRight = ivBarRight;
        this.ivBarRight1 = ivBarRight1;
        this.toolbar = toolbar;
        this.tvBarBottomBlueTitle = tvBarBottomBlueTitle;
        this.tvBarBottomLayout = tvBarBottomLayout;
        this.tvBarBottomTitle = tvBarBottomTitle;
        this.tvBarRightTitle = tvBarRightTitle;
        this.tvBarTitle = tvBarTitle;
        this.tvOkRight = tvOkRight;
        this.tvOkRight1 = tvOkRight1;
        this.unreadNumText = unreadNumText;
        this.userAvatarRight = userAvatarRight;
        this.userAvatarRight1 = userAvatarRight1;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, root, attachToRoot, component);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so layout params declared on the Toolbar root are not applied
        // until it is added to a container.
        return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, null, false, component);
    }

    public static ToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires a view inflated from R.layout.toolbar.
        return (ToolbarBinding)bind(component, view, R.layout.toolbar);
    }
}
