/*
 * Base binding for the fragment_contact_detail_list layout. It exposes that layout's RecyclerView
 * and a bindable ContactDetailChildViewModel. Static inflate and bind methods create or attach the
 * binding, and the overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads that do the work. A subclass supplies setViewModel.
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

public abstract class FragmentContactDetailListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @Bindable
    protected com.ja.openchat.viewmodels.ContactDetailChildViewModel mViewModel;

    protected FragmentContactDetailListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        // _localFieldCount tells the base class how many observed fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.ContactDetailChildViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.ContactDetailChildViewModel getViewModel() {
        // Returns the stored field as is, so callers must allow for null.
        return mViewModel;
    }

    @NonNull
    public static FragmentContactDetailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContactDetailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentContactDetailListBinding>inflateInternal(inflater, R.layout.fragment_contact_detail_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentContactDetailListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContactDetailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so layout params from a container are not applied and the
        // root stays detached.
        return ViewDataBinding.<FragmentContactDetailListBinding>inflateInternal(inflater, R.layout.fragment_contact_detail_list, null, false, component);
    }

    public static FragmentContactDetailListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentContactDetailListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views whose layout is fragment_contact_detail_list.
        return (FragmentContactDetailListBinding)bind(component, view, R.layout.fragment_contact_detail_list);
    }
}
