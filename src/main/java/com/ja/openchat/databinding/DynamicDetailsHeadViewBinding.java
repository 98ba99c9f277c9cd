/*
 * Inflates or binds the dynamic_details_head_view layout and returns its typed binding, which
 * holds a DynamicDetailsViewModel for the layout's expressions. The static helpers all end in
 * ViewDataBinding, either inflateInternal or bind, with this layout's id. Callers first get an
 * instance and then pass the view model to setViewModel, which a concrete subclass implements.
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

public abstract class DynamicDetailsHeadViewBinding extends ViewDataBinding {
    /**
     * Bindable under its BR id so that setting it can notify observers of the binding; it is null
     * until a view model is set, and getViewModel returns it as stored.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.DynamicDetailsViewModel mViewModel;

    protected DynamicDetailsHeadViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.DynamicDetailsViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.DynamicDetailsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DynamicDetailsHeadViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component from DataBindingUtil, so callers never pass one
        // themselves.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DynamicDetailsHeadViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DynamicDetailsHeadViewBinding>inflateInternal(inflater, R.layout.dynamic_details_head_view, root, attachToRoot, component);
    }

    @NonNull
    public static DynamicDetailsHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DynamicDetailsHeadViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached root, which the caller must add
        // to a container.
        return ViewDataBinding.<DynamicDetailsHeadViewBinding>inflateInternal(inflater, R.layout.dynamic_details_head_view, null, false, component);
    }

    public static DynamicDetailsHeadViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DynamicDetailsHeadViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding class is built around the given view, so the view
        // must come from dynamic_details_head_view for the cast to hold.
        return (DynamicDetailsHeadViewBinding)bind(component, view, R.layout.dynamic_details_head_view);
    }
}
