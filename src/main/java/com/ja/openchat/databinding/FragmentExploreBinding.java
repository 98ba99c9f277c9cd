/*
 * Declares the binding for the explore fragment's layout, holding a BaseViewModel in the bindable
 * mViewModel and offering static inflate and bind entry points. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which
 * inflate or bind R.layout.fragment_explore and cast the result to this type.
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

import me.goldze.mvvmhabit.base.BaseViewModel;

public abstract class FragmentExploreBinding extends ViewDataBinding {

    @Bindable
    protected BaseViewModel mViewModel;

    /**
     * _localFieldCount is how many observables the concrete binding can watch; this class adds no
     * view fields of its own.
     */
    protected FragmentExploreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentExploreBinding>inflateInternal(inflater, R.layout.fragment_explore, root, attachToRoot, component);
    }

    /**
     * With no parent, the layout is inflated detached, so its root is neither attached nor given
     * layout parameters from a container.
     */
    public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentExploreBinding>inflateInternal(inflater, R.layout.fragment_explore, null, false, component);
    }

    public static FragmentExploreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentExploreBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentExploreBinding)bind(component, view, R.layout.fragment_explore);
    }

    public abstract void setViewModel(@Nullable BaseViewModel viewModel);

    /**
     * Returns the model last stored in mViewModel, or null before one is set.
     */
    public BaseViewModel getViewModel() {
        return mViewModel;
    }
}
