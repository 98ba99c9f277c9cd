/*
 * Declares the binding type for fragment_say_hello. It exposes a single TopNavigationBar,
 * titleBar, and holds a bindable SayHelloViewModel. Callers get an instance from the static
 * inflate overloads, which inflate R.layout.fragment_say_hello, or from bind on a view already
 * inflated from it. A subclass must supply setViewModel.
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

public abstract class FragmentSayHelloBinding extends ViewDataBinding {
    @NonNull
    public final com.ja.openchat.views.TopNavigationBar titleBar;

    @Bindable
    protected com.ja.openchat.viewmodels.SayHelloViewModel mViewModel;

    /**
     * titleBar comes after the three ViewDataBinding arguments; the subclass passes the view it
     * mapped from the layout.
     */
    protected FragmentSayHelloBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ja.openchat.views.TopNavigationBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
    }

    /**
     * The subclass owns the change tracking: it must record the new model and request a rebind.
     */
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.SayHelloViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.SayHelloViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSayHelloBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the deprecated four-argument overload with DataBindingUtil's default
        // component, keeping one inflation path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSayHelloBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation and binding creation both happen inside ViewDataBinding.inflateInternal.
        return ViewDataBinding.<FragmentSayHelloBinding>inflateInternal(inflater, R.layout.fragment_say_hello, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSayHelloBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSayHelloBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // root is null and attachToRoot false, so the root view is returned detached.
        return ViewDataBinding.<FragmentSayHelloBinding>inflateInternal(inflater, R.layout.fragment_say_hello, null, false, component);
    }

    public static FragmentSayHelloBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSayHelloBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the result of ViewDataBinding's bind to this layout's binding type.
        return (FragmentSayHelloBinding)bind(component, view, R.layout.fragment_say_hello);
    }
}
