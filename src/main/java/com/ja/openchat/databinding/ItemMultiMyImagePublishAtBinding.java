/*
 * Declares the abstract binding for the item_multi_my_image_publish_at layout, which holds one
 * bindable GoChatCirclePublishImageAtViewModel. Callers get an instance through the static inflate
 * or bind methods. The shorter forms pass DataBindingUtil.getDefaultComponent() to the deprecated
 * forms, which hand the fixed layout id to ViewDataBinding. A concrete subclass must implement
 * setViewModel, which is what fills mViewModel; getViewModel only reads it back.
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

public abstract class ItemMultiMyImagePublishAtBinding extends ViewDataBinding {
    /**
     * Stays null until a subclass's setViewModel stores a view model, so getViewModel can return
     * null right after inflation.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.GoChatCirclePublishImageAtViewModel mViewModel;

    protected ItemMultiMyImagePublishAtBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.GoChatCirclePublishImageAtViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.GoChatCirclePublishImageAtViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemMultiMyImagePublishAtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMultiMyImagePublishAtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_multi_my_image_publish_at under root. With attachToRoot false, root only
        // supplies layout params and the returned view is not yet added to it.
        return ViewDataBinding.<ItemMultiMyImagePublishAtBinding>inflateInternal(inflater, R.layout.item_multi_my_image_publish_at, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMultiMyImagePublishAtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMultiMyImagePublishAtBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemMultiMyImagePublishAtBinding>inflateInternal(inflater, R.layout.item_multi_my_image_publish_at, null, false, component);
    }

    public static ItemMultiMyImagePublishAtBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMultiMyImagePublishAtBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast to this type holds only for a view
        // inflated from item_multi_my_image_publish_at.
        return (ItemMultiMyImagePublishAtBinding)bind(component, view, R.layout.item_multi_my_image_publish_at);
    }
}
