/*
 * Exposes the wallet screen's binding. Static factories either inflate the fragment_wallet layout
 * or attach to views already inflated from it, and each returns an object that holds the title bar
 * and a WalletViewModel. The short overloads pass DataBindingUtil's default component to the
 * deprecated ones, which do the work through ViewDataBinding. A subclass implements setViewModel,
 * and getViewModel returns whatever was stored last, which may be null.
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
import com.ja.openchat.viewmodels.WalletViewModel;
import com.ja.openchat.views.TopNavigationBar;

public abstract class FragmentWalletBinding extends ViewDataBinding {

    /**
     * Last view model given to setViewModel, or null until one is set.
     */
    @Bindable
    protected WalletViewModel mViewModel;

    public final TopNavigationBar titleBar;

    public abstract void setViewModel(@Nullable WalletViewModel viewModel);
    protected FragmentWalletBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TopNavigationBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
    }

    @Nullable
    public WalletViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the layout passed is always fragment_wallet. When attachToRoot is
        // false, root only supplies layout parameters and the views are not added to it.
        return (FragmentWalletBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wallet, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attaching, the inflated views stand alone until the caller places
        // them.
        return (FragmentWalletBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wallet, null, false, component);
    }

    @NonNull
    public static FragmentWalletBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWalletBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds views already inflated from fragment_wallet instead of inflating new ones.
        return (FragmentWalletBinding)bind(component, view, R.layout.fragment_wallet);
    }
}
