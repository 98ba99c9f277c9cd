/*
 * Gives typed access to the search field, the list and the included toolbar binding of the
 * activity_more_member layout. Instances are built either by inflating that layout or by attaching
 * to a view tree already inflated from it. Each inflate overload ends in
 * ViewDataBinding.inflateInternal and each bind overload ends in the inherited bind, always with
 * R.layout.activity_more_member. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). No bindable variable is declared, so callers only read
 * the view fields after creation.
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

public abstract class ActivityMoreMemberBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.ja.openchat.databinding.ToolbarBinding toolbar;

    /**
     * The views arrive from a concrete subclass in this parameter order and are stored final, so
     * they stay fixed for the binding's life. toolbar is itself a binding for an included layout,
     * not a plain view.
     */
    protected ActivityMoreMemberBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etSearch
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.ja.openchat.databinding.ToolbarBinding toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityMoreMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMoreMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMoreMemberBinding>inflateInternal(inflater, R.layout.activity_more_member, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMoreMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMoreMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityMoreMemberBinding>inflateInternal(inflater, R.layout.activity_more_member, null, false, component);
    }

    public static ActivityMoreMemberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMoreMemberBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMoreMemberBinding)bind(component, view, R.layout.activity_more_member);
    }
}
