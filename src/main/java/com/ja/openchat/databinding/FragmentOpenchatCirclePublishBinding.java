/*
 * Abstract binding for the fragment_openchat_circle_publish layout. It exposes two RecyclerViews
 * and the title bar as final fields, holds the GoChatCirclePublishViewModel, and provides static
 * inflate and bind factories. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. Those overloads
 * either inflate the layout through inflateInternal or bind to a view that is already inflated. A
 * concrete subclass supplies setViewModel.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentOpenchatCirclePublishBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewAt;
    @NonNull
    public final com.ja.openchat.views.TopNavigationBar titleBar;
    /**
     * Protected so the subclass setter can assign it; getViewModel returns null until a view model
     * is set.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.GoChatCirclePublishViewModel mViewModel;

    protected FragmentOpenchatCirclePublishBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView recyclerViewAt
        , com.ja.openchat.views.TopNavigationBar titleBar) {
        // _localFieldCount is how many observable slots the subclass tracks; the view references
        // are fixed here once.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.recyclerViewAt = recyclerViewAt;
        this.titleBar = titleBar;
    }
    /**
     * The implementation stores the value, marks the binding dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.GoChatCirclePublishViewModel viewModel);
    @Nullable
    public com.ja.openchat.viewmodels.GoChatCirclePublishViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentOpenchatCirclePublishBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentOpenchatCirclePublishBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters.
        return androidx.databinding.ViewDataBinding.<FragmentOpenchatCirclePublishBinding>inflateInternal(inflater, com.ja.openchat.R.layout.fragment_openchat_circle_publish, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentOpenchatCirclePublishBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentOpenchatCirclePublishBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the view is not attached and gets no layout parameters
        // from a parent.
        return androidx.databinding.ViewDataBinding.<FragmentOpenchatCirclePublishBinding>inflateInternal(inflater, com.ja.openchat.R.layout.fragment_openchat_circle_publish, null, false, component);
    }
    @NonNull
    public static FragmentOpenchatCirclePublishBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentOpenchatCirclePublishBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_openchat_circle_publish layout for the
        // cast to hold.
        return (FragmentOpenchatCirclePublishBinding)bind(component, view, com.ja.openchat.R.layout.fragment_openchat_circle_publish);
    }
}
