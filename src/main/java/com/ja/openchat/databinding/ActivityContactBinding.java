/*
 * Exposes the contact screen's search field, two recycler views and the included toolbar binding,
 * and stores a MobileContactActivityViewModel for layout expressions. The view model is written
 * only through the abstract setViewModel, which the concrete subclass implements. getViewModel
 * reads the protected field back and may return null. Static inflate and bind overloads build or
 * look up an instance for activity_contact, with the component-less ones supplying
 * DataBindingUtil's default component.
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

public abstract class ActivityContactBinding extends ViewDataBinding {
    @NonNull
    public final com.ja.openchat.views.CustomEditText etSearch;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The toolbar is a nested binding of an included layout rather than a plain view, so its own
     * views are reached through this object.
     */
    @NonNull
    public final com.ja.openchat.databinding.ToolbarBinding toolbar;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView userRecyclerView;

    @Bindable
    protected com.ja.openchat.viewmodels.MobileContactActivityViewModel mViewModel;

    /**
     * The views arrive by position, and two of them are RecyclerViews, so a subclass that swapped
     * recyclerView and userRecyclerView would still compile but bind the wrong lists.
     */
    protected ActivityContactBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ja.openchat.views.CustomEditText etSearch
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.ja.openchat.databinding.ToolbarBinding toolbar
        , androidx.recyclerview.widget.RecyclerView userRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.userRecyclerView = userRecyclerView;
    }

    /**
     * The concrete subclass stores the argument in mViewModel, marks it dirty and requests a
     * rebind; passing null leaves the field null.
     */
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.MobileContactActivityViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.MobileContactActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityContactBinding>inflateInternal(inflater, R.layout.activity_contact, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the root view stays detached until the caller adds it.
        return ViewDataBinding.<ActivityContactBinding>inflateInternal(inflater, R.layout.activity_contact, null, false, component);
    }

    public static ActivityContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContactBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on a view inflated from activity_contact; the base lookup's result is cast to
        // this type.
        return (ActivityContactBinding)bind(component, view, R.layout.activity_contact);
    }
}
