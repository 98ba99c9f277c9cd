/*
 * Base binding for the fragment_group_list_child layout. It exposes that layout's RecyclerView and
 * SideIndexBar, plus a bindable GroupListChildViewModel. The inflate overloads either attach to a
 * given parent or inflate detached, and the bind overloads wrap an existing view. Each overload
 * without a component passes DataBindingUtil's default component on, and a subclass supplies
 * setViewModel.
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

public abstract class FragmentGroupListChildBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.ja.openchat.views.SideIndexBar slide;

    @Bindable
    protected com.ja.openchat.viewmodels.GroupListChildViewModel mViewModel;

    protected FragmentGroupListChildBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.ja.openchat.views.SideIndexBar slide) {
        // _localFieldCount sizes the per-binding slots for observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.slide = slide;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.GroupListChildViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.GroupListChildViewModel getViewModel() {
        // Returns null if no view model has been bound yet.
        return mViewModel;
    }

    @NonNull
    public static FragmentGroupListChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGroupListChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentGroupListChildBinding>inflateInternal(inflater, R.layout.fragment_group_list_child, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentGroupListChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGroupListChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach: the returned root has no container and no parent layout params.
        return ViewDataBinding.<FragmentGroupListChildBinding>inflateInternal(inflater, R.layout.fragment_group_list_child, null, false, component);
    }

    public static FragmentGroupListChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGroupListChildBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for views whose layout is fragment_group_list_child.
        return (FragmentGroupListChildBinding)bind(component, view, R.layout.fragment_group_list_child);
    }
}
