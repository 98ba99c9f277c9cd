/*
 * Declares the typed binding for the phone-code login layout: three view references, the
 * LoginPhoneCodeViewModel slot, and static factories that inflate or bind
 * R.layout.fragment_login_phone_code and cast the result to this type.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.LoginPhoneCodeViewModel;
import com.ja.openchat.views.TopNavigationBar;
import com.ja.openchat.views.VerificationCodeView;

public abstract class FragmentLoginPhoneCodeBinding extends ViewDataBinding {

    @NonNull
    public final TopNavigationBar titleBar;
    @NonNull
    public final TextView tvCode;
    @NonNull
    public final VerificationCodeView verPhoneCode;

    /**
     * Assigned only by the subclass's setViewModel; getViewModel returns whatever was last set,
     * possibly null.
     */
    @Bindable
    protected LoginPhoneCodeViewModel mViewModel;

    protected FragmentLoginPhoneCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TopNavigationBar titleBar
        , TextView tvCode
        , VerificationCodeView verPhoneCode
    ) {
        // _localFieldCount tells the base class how many observable slots the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.tvCode = tvCode;
        this.verPhoneCode = verPhoneCode;
    }

    public abstract void setViewModel(@Nullable LoginPhoneCodeViewModel viewModel);

    @Nullable
    public LoginPhoneCodeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentLoginPhoneCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @SuppressWarnings("unchecked")
    @Deprecated
    public static FragmentLoginPhoneCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal creates the binding class registered for this layout; the cast holds
        // because the layout id is fixed here.
        return (FragmentLoginPhoneCodeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_phone_code, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLoginPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @SuppressWarnings("unchecked")
    @Deprecated
    public static FragmentLoginPhoneCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false for attaching, so the view is inflated detached and the
        // caller must add getRoot() to a parent.
        return (FragmentLoginPhoneCodeBinding)ViewDataBinding.<FragmentLoginPhoneCodeBinding>inflateInternal(inflater, R.layout.fragment_login_phone_code, null, false, component);
    }
    public static FragmentLoginPhoneCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLoginPhoneCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of creating a new one.
        return (FragmentLoginPhoneCodeBinding)bind(component, view, R.layout.fragment_login_phone_code);
    }
}
