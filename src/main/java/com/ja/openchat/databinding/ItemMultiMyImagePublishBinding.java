/*
 * Declares the abstract binding for the item_multi_my_image_publish layout, with a single bindable
 * GoChatCirclePublishImageViewModel. Instances come from the static inflate or bind methods. The
 * short forms add DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms,
 * which pass the fixed layout id to ViewDataBinding. Only a subclass's setViewModel writes
 * mViewModel; getViewModel just returns it.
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

public abstract class ItemMultiMyImagePublishBinding extends ViewDataBinding {
    /**
     * Null until setViewModel runs in a subclass, so a freshly inflated binding reports no view
     * model.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.GoChatCirclePublishImageViewModel mViewModel;

    protected ItemMultiMyImagePublishBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.GoChatCirclePublishImageViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.GoChatCirclePublishImageViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemMultiMyImagePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMultiMyImagePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMultiMyImagePublishBinding>inflateInternal(inflater, R.layout.item_multi_my_image_publish, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMultiMyImagePublishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMultiMyImagePublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the layout's root layout params are not applied and the returned view is
        // unattached until the caller adds it somewhere.
        return ViewDataBinding.<ItemMultiMyImagePublishBinding>inflateInternal(inflater, R.layout.item_multi_my_image_publish, null, false, component);
    }

    public static ItemMultiMyImagePublishBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMultiMyImagePublishBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid only for a view that was inflated from item_multi_my_image_publish.
        return (ItemMultiMyImagePublishBinding)bind(component, view, R.layout.item_multi_my_image_publish);
    }
}
