/*
 * Base binding for the fragment_contact_list layout. It exposes that layout's RecyclerView,
 * SideIndexBar and indicator TextView, plus a bindable ContactListViewModel. The inflate overloads
 * without a component forward with DataBindingUtil's default component to the deprecated
 * overloads, which inflate fragment_contact_list. The bind pair attaches a binding to a view that
 * already exists, and a subclass supplies setViewModel.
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

public abstract class FragmentContactListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.ja.openchat.views.SideIndexBar slide;

    @NonNull
    public final android.widget.TextView tvIndicate;

    @Bindable
    protected com.ja.openchat.viewmodels.ContactListViewModel mViewModel;

    protected FragmentContactListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.ja.openchat.views.SideIndexBar slide
        , android.widget.TextView tvIndicate) {
        // Views are handed in already found, so these fields are fixed for the binding's lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.slide = slide;
        this.tvIndicate = tvIndicate;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.ContactListViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.ContactListViewModel getViewModel() {
        // May be null before any view model is bound.
        return mViewModel;
    }

    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentContactListBinding>inflateInternal(inflater, R.layout.fragment_contact_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Parent is null and attachToRoot false, so the caller places the returned root view
        // itself.
        return ViewDataBinding.<FragmentContactListBinding>inflateInternal(inflater, R.layout.fragment_contact_list, null, false, component);
    }

    public static FragmentContactListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentContactListBinding bind(@NonNull View view, @Nullable Object component) {
        // Only a view from fragment_contact_list can be cast to this type.
        return (FragmentContactListBinding)bind(component, view, R.layout.fragment_contact_list);
    }
}
