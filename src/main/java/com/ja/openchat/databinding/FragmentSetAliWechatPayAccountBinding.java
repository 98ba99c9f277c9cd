/*
 * Declares the binding type for fragment_set_ali_wechat_pay_account. It exposes one
 * TopNavigationBar, titleBar, and holds a bindable SetAliWeChatPayAccountViewModel. The static
 * inflate and bind methods create or attach the binding, while a subclass implements setViewModel.
 * Each no-component overload fills in DataBindingUtil's default component and calls the deprecated
 * overload that takes one.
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

public abstract class FragmentSetAliWechatPayAccountBinding extends ViewDataBinding {
    /**
     * Final, so it always names the view passed to the constructor.
     */
    @NonNull
    public final com.ja.openchat.views.TopNavigationBar titleBar;

    @Bindable
    protected com.ja.openchat.viewmodels.SetAliWeChatPayAccountViewModel mViewModel;

    /**
     * The view argument goes after the three values that ViewDataBinding itself needs.
     */
    protected FragmentSetAliWechatPayAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ja.openchat.views.TopNavigationBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
    }

    /**
     * Implementations must write mViewModel, since getViewModel returns that field with no other
     * lookup.
     */
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.SetAliWeChatPayAccountViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.SetAliWeChatPayAccountViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSetAliWechatPayAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the root view to root during inflation; false uses root only for
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSetAliWechatPayAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which XML is inflated.
        return ViewDataBinding.<FragmentSetAliWechatPayAccountBinding>inflateInternal(inflater, R.layout.fragment_set_ali_wechat_pay_account, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSetAliWechatPayAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Same path as the three-argument form without a parent, so the result is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSetAliWechatPayAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null component here leaves ViewDataBinding with no custom binding adapters component.
        return ViewDataBinding.<FragmentSetAliWechatPayAccountBinding>inflateInternal(inflater, R.layout.fragment_set_ali_wechat_pay_account, null, false, component);
    }

    public static FragmentSetAliWechatPayAccountBinding bind(@NonNull View view) {
        // Use this when the view was inflated elsewhere, for example by a fragment's own inflater.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSetAliWechatPayAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so the binding built for the view belongs to
        // fragment_set_ali_wechat_pay_account.
        return (FragmentSetAliWechatPayAccountBinding)bind(component, view, R.layout.fragment_set_ali_wechat_pay_account);
    }
}
