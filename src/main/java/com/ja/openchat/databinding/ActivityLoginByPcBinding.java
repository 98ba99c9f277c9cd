/*
 * Binding base for the PC login layout that holds no view fields, only a LoginByPCViewModel for
 * the layout's expressions. The concrete subclass implements setViewModel, while getViewModel
 * returns the stored model, or null before one is set. The static inflate and bind overloads
 * create or look up the binding for activity_login_by_pc. Those without a component forward
 * DataBindingUtil's default one.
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

public abstract class ActivityLoginByPcBinding extends ViewDataBinding {
    @Bindable
    protected com.ja.openchat.viewmodels.LoginByPCViewModel mViewModel;

    protected ActivityLoginByPcBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implemented by the concrete subclass, which decides how the model is stored and when
     * rebinding is requested.
     */
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.LoginByPCViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.LoginByPCViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityLoginByPcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginByPcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters; attachToRoot decides whether the view is added to it.
        return ViewDataBinding.<ActivityLoginByPcBinding>inflateInternal(inflater, R.layout.activity_login_by_pc, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLoginByPcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginByPcBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the caller must attach the returned root.
        return ViewDataBinding.<ActivityLoginByPcBinding>inflateInternal(inflater, R.layout.activity_login_by_pc, null, false, component);
    }

    public static ActivityLoginByPcBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginByPcBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view from activity_login_by_pc; the base lookup's result is cast to this type.
        return (ActivityLoginByPcBinding)bind(component, view, R.layout.activity_login_by_pc);
    }
}
