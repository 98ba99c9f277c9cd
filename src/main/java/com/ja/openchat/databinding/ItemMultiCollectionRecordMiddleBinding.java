/*
 * Gives typed access to the item_multi_collection_record_middle layout, which exposes no view
 * fields and one CollectionRecordMiddleViewModel slot set through the subclass. The overloads
 * without a component pass DataBindingUtil's default one on. Every inflate and bind route uses
 * this same layout id, so callers receive the subclass built for it.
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

public abstract class ItemMultiCollectionRecordMiddleBinding extends ViewDataBinding {
    /**
     * Set through the subclass's setViewModel, which also marks the binding dirty and schedules a
     * rebind; a direct assignment changes no views.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.CollectionRecordMiddleViewModel mViewModel;

    protected ItemMultiCollectionRecordMiddleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Null is allowed; the following pass then removes the root's click command and empties the
     * text.
     */
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.CollectionRecordMiddleViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.CollectionRecordMiddleViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemMultiCollectionRecordMiddleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMultiCollectionRecordMiddleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMultiCollectionRecordMiddleBinding>inflateInternal(inflater, R.layout.item_multi_collection_record_middle, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMultiCollectionRecordMiddleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMultiCollectionRecordMiddleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemMultiCollectionRecordMiddleBinding>inflateInternal(inflater, R.layout.item_multi_collection_record_middle, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout, with the default component.
     */
    public static ItemMultiCollectionRecordMiddleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMultiCollectionRecordMiddleBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemMultiCollectionRecordMiddleBinding)bind(component, view, R.layout.item_multi_collection_record_middle);
    }
}
