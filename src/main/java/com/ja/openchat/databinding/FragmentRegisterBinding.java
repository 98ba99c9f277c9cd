/*
 * Declares the binding type for fragment_register. It exposes eight final views and a bindable
 * RegisterViewModel. The constructor stores each view in the field of the same name, in the order
 * the parameters list them. The static inflate and bind methods create instances from
 * R.layout.fragment_register or from an existing view, leaving setViewModel to a subclass.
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

public abstract class FragmentRegisterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etPassword;

    @NonNull
    public final android.widget.EditText etPassword1;

    @NonNull
    public final android.widget.ImageView imgSure;

    @NonNull
    public final android.widget.ImageView ivSwichPasswrod;

    @NonNull
    public final android.widget.ImageView ivSwichPasswrod1;

    @NonNull
    public final android.widget.Space spaceBottom;

    /**
     * titleBar is the app's TopNavigationBar view type rather than a platform widget, so any cast
     * into it needs that class.
     */
    @NonNull
    public final com.ja.openchat.views.TopNavigationBar titleBar;

    @NonNull
    public final android.widget.TextView tvCode;

    @Bindable
    protected com.ja.openchat.viewmodels.RegisterViewModel mViewModel;

    /**
     * Parameter order is fixed: a subclass must pass the views in exactly this sequence, since
     * swapping the two EditText or the three ImageView arguments would compile and silently cross
     * the fields.
     */
    protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etPassword
        , android.widget.EditText etPassword1
        , android.widget.ImageView imgSure
        , android.widget.ImageView ivSwichPasswrod
        , android.widget.ImageView ivSwichPasswrod1
        , android.widget.Space spaceBottom
        , com.ja.openchat.views.TopNavigationBar titleBar
        , android.widget.TextView tvCode) {
        // The superclass must be initialized before the final view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.etPassword = etPassword;
        this.etPassword1 = etPassword1;
        this.imgSure = imgSure;
        this.ivSwichPasswrod = ivSwichPasswrod;
        this.ivSwichPasswrod1 = ivSwichPasswrod1;
        this.spaceBottom = spaceBottom;
        this.titleBar = titleBar;
        this.tvCode = tvCode;
    }

    /**
     * Abstract so the concrete binding can set its own dirty flag and request a rebind when the
     * view model changes.
     */
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.RegisterViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.RegisterViewModel getViewModel() {
        // Returns null until setViewModel has been called with a non-null model.
        return mViewModel;
    }

    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths end here with the component as given, which may be null.
        return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form never attaches to a parent; the caller places the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, null, false, component);
    }

    public static FragmentRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRegisterBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses the layout id so bind only accepts views inflated from fragment_register.
        return (FragmentRegisterBinding)bind(component, view, R.layout.fragment_register);
    }
}
