/*
 * Declares the abstract binding for layout_history_search, whose one bindable variable is a
 * MsgViewModel held as viewModelChild. Instances come from the static inflate or bind methods,
 * which use the fixed layout id and fall back to DataBindingUtil.getDefaultComponent() in the
 * short forms. LayoutHistorySearchBindingImpl implements setViewModelChild: it stores the value,
 * marks the binding dirty and requests a rebind.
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

public abstract class LayoutHistorySearchBinding extends ViewDataBinding {
    /**
     * Null until setViewModelChild is called, so getViewModelChild can return null after
     * inflation.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.MsgViewModel mViewModelChild;

    protected LayoutHistorySearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModelChild(@Nullable com.ja.openchat.viewmodels.MsgViewModel viewModelChild);

    @Nullable
    public com.ja.openchat.viewmodels.MsgViewModel getViewModelChild() {
        return mViewModelChild;
    }

    @NonNull
    public static LayoutHistorySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutHistorySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only provides layout params; the caller adds the returned
        // view later.
        return ViewDataBinding.<LayoutHistorySearchBinding>inflateInternal(inflater, R.layout.layout_history_search, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutHistorySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutHistorySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutHistorySearchBinding>inflateInternal(inflater, R.layout.layout_history_search, null, false, component);
    }

    public static LayoutHistorySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutHistorySearchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from layout_history_search.
        return (LayoutHistorySearchBinding)bind(component, view, R.layout.layout_history_search);
    }
}
