/*
 * Abstract binding for the fragment_payment_received_code layout. It holds the title bar view and
 * the PaymentReceivedCodeViewModel. Its static inflate and bind factories fall back to
 * DataBindingUtil.getDefaultComponent() when no component is given. The deprecated overloads that
 * take a component either inflate the layout through inflateInternal or wrap a view that is
 * already inflated. setViewModel is left to a concrete subclass.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPaymentReceivedCodeBinding extends ViewDataBinding {
    @NonNull
    public final com.ja.openchat.views.TopNavigationBar titleBar;
    /**
     * Protected so a subclass setter can assign it; getViewModel returns null until one is set.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.PaymentReceivedCodeViewModel mViewModel;

    protected FragmentPaymentReceivedCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ja.openchat.views.TopNavigationBar titleBar) {
        // _localFieldCount is the number of observable slots the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
    }
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.PaymentReceivedCodeViewModel viewModel);
    @Nullable
    public com.ja.openchat.viewmodels.PaymentReceivedCodeViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentPaymentReceivedCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPaymentReceivedCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only provides layout parameters and the view stays
        // unattached.
        return androidx.databinding.ViewDataBinding.<FragmentPaymentReceivedCodeBinding>inflateInternal(inflater, com.ja.openchat.R.layout.fragment_payment_received_code, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPaymentReceivedCodeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPaymentReceivedCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the view has no parent layout parameters.
        return androidx.databinding.ViewDataBinding.<FragmentPaymentReceivedCodeBinding>inflateInternal(inflater, com.ja.openchat.R.layout.fragment_payment_received_code, null, false, component);
    }
    @NonNull
    public static FragmentPaymentReceivedCodeBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPaymentReceivedCodeBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_payment_received_code layout for the
        // cast to hold.
        return (FragmentPaymentReceivedCodeBinding)bind(component, view, com.ja.openchat.R.layout.fragment_payment_received_code);
    }
}
