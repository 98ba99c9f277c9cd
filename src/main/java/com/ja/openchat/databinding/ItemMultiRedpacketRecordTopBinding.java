/*
 * Declares the abstract binding for the item_multi_redpacket_record_top layout, which carries one
 * bindable RedPacketRecordTopViewModel. The static inflate and bind methods are the way to get an
 * instance. The forms without a component supply DataBindingUtil.getDefaultComponent() and call
 * the deprecated forms, which pass the fixed layout id to ViewDataBinding. setViewModel is left to
 * a subclass, which is the only place mViewModel is written; getViewModel reads it.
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

public abstract class ItemMultiRedpacketRecordTopBinding extends ViewDataBinding {
    /**
     * Holds null until a subclass's setViewModel assigns it, so callers of getViewModel must allow
     * for null.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.RedPacketRecordTopViewModel mViewModel;

    protected ItemMultiRedpacketRecordTopBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.RedPacketRecordTopViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.RedPacketRecordTopViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemMultiRedpacketRecordTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMultiRedpacketRecordTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMultiRedpacketRecordTopBinding>inflateInternal(inflater, R.layout.item_multi_redpacket_record_top, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMultiRedpacketRecordTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMultiRedpacketRecordTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false means the layout's root layout params are ignored and
        // the view is returned detached.
        return ViewDataBinding.<ItemMultiRedpacketRecordTopBinding>inflateInternal(inflater, R.layout.item_multi_redpacket_record_top, null, false, component);
    }

    public static ItemMultiRedpacketRecordTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMultiRedpacketRecordTopBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on a view inflated from item_multi_redpacket_record_top, since the result is
        // cast to this binding type.
        return (ItemMultiRedpacketRecordTopBinding)bind(component, view, R.layout.item_multi_redpacket_record_top);
    }
}
