/*
 * Base binding for the fragment_data_storage layout. It exposes that layout's TopNavigationBar and
 * a bindable DataStorageViewModel. Static inflate overloads create the view tree, and bind
 * overloads wrap one that already exists; both use DataBindingUtil's default component unless one
 * is given. A subclass supplies setViewModel.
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

public abstract class FragmentDataStorageBinding extends ViewDataBinding {
    @NonNull
    public final com.ja.openchat.views.TopNavigationBar titleBar;

    @Bindable
    protected com.ja.openchat.viewmodels.DataStorageViewModel mViewModel;

    protected FragmentDataStorageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ja.openchat.views.TopNavigationBar titleBar) {
        // _localFieldCount sets how many observed-field slots the base class keeps.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.DataStorageViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.DataStorageViewModel getViewModel() {
        // Can return null before a view model is bound.
        return mViewModel;
    }

    @NonNull
    public static FragmentDataStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component for callers that have none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDataStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDataStorageBinding>inflateInternal(inflater, R.layout.fragment_data_storage, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDataStorageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDataStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated detached, with no parent layout params, so the caller must attach the root.
        return ViewDataBinding.<FragmentDataStorageBinding>inflateInternal(inflater, R.layout.fragment_data_storage, null, false, component);
    }

    public static FragmentDataStorageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDataStorageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view coming from fragment_data_storage.
        return (FragmentDataStorageBinding)bind(component, view, R.layout.fragment_data_storage);
    }
}
