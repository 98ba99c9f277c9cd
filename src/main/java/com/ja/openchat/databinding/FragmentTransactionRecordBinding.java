/*
 * Gives typed access to the fragment_transaction_record layout: a RecyclerView and a
 * SmartRefreshLayout exposed as final fields, and a TransactionRecordViewModel slot set through
 * the subclass. The static inflate overloads without a component forward DataBindingUtil's default
 * one. All routes resolve the same layout id, so callers receive the subclass built for that
 * layout.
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

public abstract class FragmentTransactionRecordBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    /**
     * Filled by the subclass's setViewModel, which also flags a rebind; the getter returns
     * whatever was last set, including null.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.TransactionRecordViewModel mViewModel;

    /**
     * Both views come already resolved from the layout's id map; _localFieldCount sizes the
     * observable registration table.
     */
    protected FragmentTransactionRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.TransactionRecordViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.TransactionRecordViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentTransactionRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTransactionRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentTransactionRecordBinding>inflateInternal(inflater, R.layout.fragment_transaction_record, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTransactionRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTransactionRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentTransactionRecordBinding>inflateInternal(inflater, R.layout.fragment_transaction_record, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static FragmentTransactionRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTransactionRecordBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentTransactionRecordBinding)bind(component, view, R.layout.fragment_transaction_record);
    }
}
