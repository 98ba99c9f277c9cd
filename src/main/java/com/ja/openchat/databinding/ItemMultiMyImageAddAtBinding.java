/*
 * Abstract binding for the item_multi_my_image_add_at layout, holding one bindable
 * GoChatCirclePublishImageAddAtViewModel. The static inflate and bind factories hand that layout
 * id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The overloads without a component
 * first add DataBindingUtil's default component. setViewModel is abstract, so storing the model
 * and refreshing the views is up to the concrete subclass. getViewModel only returns the stored
 * field, which is null until set.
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

public abstract class ItemMultiMyImageAddAtBinding extends ViewDataBinding {
    @Bindable
    protected com.ja.openchat.viewmodels.GoChatCirclePublishImageAddAtViewModel mViewModel;

    protected ItemMultiMyImageAddAtBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations must store the model and request a rebind; a null model is allowed.
     */
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.GoChatCirclePublishImageAddAtViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.GoChatCirclePublishImageAddAtViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemMultiMyImageAddAtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component so any global component applies.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMultiMyImageAddAtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the parent only supplies layout params and the caller adds the
        // returned root view.
        return ViewDataBinding.<ItemMultiMyImageAddAtBinding>inflateInternal(inflater, R.layout.item_multi_my_image_add_at, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMultiMyImageAddAtBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the XML root's layout params are not resolved.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMultiMyImageAddAtBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemMultiMyImageAddAtBinding>inflateInternal(inflater, R.layout.item_multi_my_image_add_at, null, false, component);
    }

    public static ItemMultiMyImageAddAtBinding bind(@NonNull View view) {
        // Use only on the root view of item_multi_my_image_add_at, whose layout id is fixed below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMultiMyImageAddAtBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind returns the general type, which is cast to this class.
        return (ItemMultiMyImageAddAtBinding)bind(component, view, R.layout.item_multi_my_image_add_at);
    }
}
