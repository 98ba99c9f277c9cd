/*
 * Binds R.layout.fragment_recharge_success to a RechargeSuccessViewModel. It exposes no view
 * fields, only the view model, which a concrete subclass sets through setViewModel. The static
 * inflate and bind methods create or look up that binding through ViewDataBinding. The overloads
 * without a component argument use the default binding component.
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

public abstract class FragmentRechargeSuccessBinding extends ViewDataBinding {
    /**
     * Set by the concrete subclass and returned unchanged by getViewModel. It is null until
     * assigned.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.RechargeSuccessViewModel mViewModel;

    /**
     * Passes _localFieldCount straight through. No views are stored here because the layout
     * exposes none.
     */
    protected FragmentRechargeSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.RechargeSuccessViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.RechargeSuccessViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_recharge_success under root, attaching it only when attachToRoot is
        // true, and returns the binding as this type.
        return ViewDataBinding.<FragmentRechargeSuccessBinding>inflateInternal(inflater, R.layout.fragment_recharge_success, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and attachToRoot false, so the caller must add the returned root to a
        // parent itself.
        return ViewDataBinding.<FragmentRechargeSuccessBinding>inflateInternal(inflater, R.layout.fragment_recharge_success, null, false, component);
    }

    public static FragmentRechargeSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRechargeSuccessBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds the binding for a root that is already inflated from fragment_recharge_success and
        // casts it to this type.
        return (FragmentRechargeSuccessBinding)bind(component, view, R.layout.fragment_recharge_success);
    }
}
