/*
 * Gives typed access to the fragment_toolbar layout: five view fields filled once by the
 * constructor, plus a MsgViewModel slot that the subclass stores and rebinds through
 * setViewModelChild. The static inflate overloads without a component pass DataBindingUtil's
 * default one on. Every inflate and bind route uses the same layout id, so callers receive the
 * subclass built for that layout.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public abstract class FragmentToolbarBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout connectStateLayout;

    @NonNull
    public final TextView tvBarTitle;

    @NonNull
    public final TextView tvConnectDebug;

    @NonNull
    public final TextView tvConnectState;

    @NonNull
    public final TextView tvReconnect;

    /**
     * Written by the subclass's setViewModelChild, which also marks the binding dirty and
     * schedules a rebind; assigning the field directly updates no views.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.MsgViewModel mViewModelChild;

    /**
     * The view arguments arrive already resolved from the layout's id map; _localFieldCount sizes
     * the table of observable registrations.
     */
    protected FragmentToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout connectStateLayout, TextView tvBarTitle, TextView tvConnectDebug, TextView tvConnectState,
            TextView tvReconnect) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectStateLayout = connectStateLayout;
        this.tvBarTitle = tvBarTitle;
        this.tvConnectDebug = tvConnectDebug;
        this.tvConnectState = tvConnectState;
        this.tvReconnect = tvReconnect;
    }

    /**
     * The subclass stores the model, marks it dirty and requests a rebind. Null is accepted and
     * clears the texts and click commands on the next pass.
     */
    public abstract void setViewModelChild(@Nullable com.ja.openchat.viewmodels.MsgViewModel viewModelChild);

    @Nullable
    public com.ja.openchat.viewmodels.MsgViewModel getViewModelChild() {
        return mViewModelChild;
    }

    @NonNull
    public static FragmentToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentToolbarBinding>inflateInternal(inflater, R.layout.fragment_toolbar, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentToolbarBinding>inflateInternal(inflater, R.layout.fragment_toolbar, null, false, component);
    }

    public static FragmentToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentToolbarBinding)bind(component, view, R.layout.fragment_toolbar);
    }
}
