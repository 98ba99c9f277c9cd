/*
 * Declares the binding type for the set-password success layout. It exposes the titleBar view and
 * holds the SetPwdSuccessViewModel that a subclass binds through the abstract setViewModel. Its
 * static inflate and bind entry points all resolve to R.layout.fragment_set_pwd_success.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.SetPwdSuccessViewModel;

public abstract class FragmentSetPwdSuccessBinding extends ViewDataBinding {

    @NonNull
    public final com.ja.openchat.views.TopNavigationBar titleBar;

    /**
     * Written by the subclass's setViewModel and returned by getViewModel; it may be null.
     */
    @Bindable
    protected SetPwdSuccessViewModel mViewModel;

    protected FragmentSetPwdSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ja.openchat.views.TopNavigationBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable SetPwdSuccessViewModel viewModel);

    public @Nullable SetPwdSuccessViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSetPwdSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil and delegates to the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSetPwdSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns its binding cast to this type.
        return ((FragmentSetPwdSuccessBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set_pwd_success, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static FragmentSetPwdSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSetPwdSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and never attaches the result.
        return ((FragmentSetPwdSuccessBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set_pwd_success, null, false, bindingComponent));
    }
    public static FragmentSetPwdSuccessBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSetPwdSuccessBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentSetPwdSuccessBinding)bind(bindingComponent, view, R.layout.fragment_set_pwd_success);
    }
}
