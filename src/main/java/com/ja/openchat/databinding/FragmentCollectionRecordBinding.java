/*
 * Inflates or binds fragment_collection_record and exposes its RecyclerView and SmartRefreshLayout
 * as public final fields, with a slot for a CollectionRecordViewModel. A concrete subclass locates
 * the two views, passes them to the constructor and implements setViewModel. The static helpers
 * either inflate the layout and create the binding at once or bind a view already inflated from
 * it, each through ViewDataBinding with this layout's id.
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

public abstract class FragmentCollectionRecordBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The SmartRefreshLayout from the layout, given as a typed field so its refresh and load-more
     * callbacks can be set on it directly.
     */
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    /**
     * Bindable under its BR id; null until setViewModel stores a model.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.CollectionRecordViewModel mViewModel;

    /**
     * Only stores the two views; both are final and marked non-null.
     */
    protected FragmentCollectionRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.CollectionRecordViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.CollectionRecordViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentCollectionRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCollectionRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Creates the view tree and binding together; the root is added to root only if
        // attachToRoot is true.
        return ViewDataBinding.<FragmentCollectionRecordBinding>inflateInternal(inflater, R.layout.fragment_collection_record, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCollectionRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCollectionRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and no attach leave the returned root detached for the caller to place.
        return ViewDataBinding.<FragmentCollectionRecordBinding>inflateInternal(inflater, R.layout.fragment_collection_record, null, false, component);
    }

    public static FragmentCollectionRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCollectionRecordBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id chooses the binding class for the given view, which must come from
        // fragment_collection_record.
        return (FragmentCollectionRecordBinding)bind(component, view, R.layout.fragment_collection_record);
    }
}
