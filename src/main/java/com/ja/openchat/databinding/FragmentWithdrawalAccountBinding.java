/*
 * Exposes the withdrawal account screen's binding. Static factories inflate the
 * fragment_withdrawal_account layout or attach to views already inflated from it, returning an
 * object that holds the title bar and a WithdrawalAccountViewModel. The plain overloads pass
 * DataBindingUtil's default component to the deprecated ones, which call ViewDataBinding with this
 * layout id. A subclass implements setViewModel, and getViewModel returns the last model stored,
 * or null.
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
import com.ja.openchat.viewmodels.WithdrawalAccountViewModel;
import com.ja.openchat.views.TopNavigationBar;

public abstract class FragmentWithdrawalAccountBinding extends ViewDataBinding {

    /**
     * Set through setViewModel and read by the binding pass; null until a model is given.
     */
    @Bindable
    protected WithdrawalAccountViewModel mViewModel;

    public final TopNavigationBar titleBar;

    public abstract void setViewModel(@Nullable WithdrawalAccountViewModel viewModel);
    protected FragmentWithdrawalAccountBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TopNavigationBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
    }

    @Nullable
    public WithdrawalAccountViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentWithdrawalAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWithdrawalAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the layout id is fixed to fragment_withdrawal_account. With
        // attachToRoot false, root only supplies layout parameters.
        return (FragmentWithdrawalAccountBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_withdrawal_account, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWithdrawalAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWithdrawalAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is used, so the returned views are not attached anywhere.
        return (FragmentWithdrawalAccountBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_withdrawal_account, null, false, component);
    }

    @NonNull
    public static FragmentWithdrawalAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWithdrawalAccountBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds an existing view tree from fragment_withdrawal_account without inflating.
        return (FragmentWithdrawalAccountBinding)bind(component, view, R.layout.fragment_withdrawal_account);
    }
}
