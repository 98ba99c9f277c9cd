/*
 * Base binding for the fragment_login_by_phone layout. It exposes that layout's confirm image,
 * bottom Space and code TextView, plus a bindable LoginByPhoneViewModel. Static inflate overloads
 * build the views, attached to a given parent or detached, and bind overloads wrap an existing
 * view. The overloads without a component hand DataBindingUtil's default component to the
 * deprecated ones, and a subclass supplies setViewModel.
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

public abstract class FragmentLoginByPhoneBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imgSure;

    @NonNull
    public final android.widget.Space spaceBottom;

    @NonNull
    public final android.widget.TextView tvCode;

    @Bindable
    protected com.ja.openchat.viewmodels.LoginByPhoneViewModel mViewModel;

    protected FragmentLoginByPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imgSure
        , android.widget.Space spaceBottom
        , android.widget.TextView tvCode) {
        // _localFieldCount is the number of observed-field slots the subclass needs.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgSure = imgSure;
        this.spaceBottom = spaceBottom;
        this.tvCode = tvCode;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.LoginByPhoneViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.LoginByPhoneViewModel getViewModel() {
        // Callers must handle null before binding has happened.
        return mViewModel;
    }

    @NonNull
    public static FragmentLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component along.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLoginByPhoneBinding>inflateInternal(inflater, R.layout.fragment_login_by_phone, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLoginByPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root is returned unattached and without parent layout params.
        return ViewDataBinding.<FragmentLoginByPhoneBinding>inflateInternal(inflater, R.layout.fragment_login_by_phone, null, false, component);
    }

    public static FragmentLoginByPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginByPhoneBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires a view from fragment_login_by_phone.
        return (FragmentLoginByPhoneBinding)bind(component, view, R.layout.fragment_login_by_phone);
    }
}
