/*
 * Exposes the withdrawal screen's binding. Static factories inflate the fragment_withdrawal layout
 * or attach to views already inflated from it, returning an object that exposes the money input,
 * the title bar, the submit text view and a WithdrawalViewModel. The plain overloads pass
 * DataBindingUtil's default component to the deprecated ones, which do the inflating or binding
 * through ViewDataBinding. A subclass implements setViewModel; getViewModel returns the last model
 * stored, or null.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.WithdrawalViewModel;
import com.ja.openchat.views.TopNavigationBar;

public abstract class FragmentWithdrawalBinding extends ViewDataBinding {

    @Bindable
    protected WithdrawalViewModel mViewModel;

    /**
     * Input whose text the binding pass sets from the model's money field.
     */
    public final EditText etMoney;

    public final TopNavigationBar titleBar;

    /**
     * Submit view whose background, enabled state and text color follow the model's enable field.
     */
    public final TextView tvSubmit;

    public abstract void setViewModel(@Nullable WithdrawalViewModel viewModel);
    protected FragmentWithdrawalBinding(Object _bindingComponent, View _root,
        int _localFieldCount, EditText etMoney, TopNavigationBar titleBar, TextView tvSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etMoney = etMoney;
        this.titleBar = titleBar;
        this.tvSubmit = tvSubmit;
    }

    @Nullable
    public WithdrawalViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the layout id is fixed to fragment_withdrawal. With attachToRoot
        // false, root only supplies layout parameters.
        return (FragmentWithdrawalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_withdrawal, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the caller must add the returned views itself.
        return (FragmentWithdrawalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_withdrawal, null, false, component);
    }

    @NonNull
    public static FragmentWithdrawalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWithdrawalBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds views already inflated from fragment_withdrawal.
        return (FragmentWithdrawalBinding)bind(component, view, R.layout.fragment_withdrawal);
    }
}
