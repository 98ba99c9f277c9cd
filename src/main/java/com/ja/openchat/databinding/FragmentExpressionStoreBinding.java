/*
 * Declares the binding for the expression-store fragment's layout, exposing its RecyclerView,
 * SmartRefreshLayout and TopNavigationBar as public fields and holding an ExpressionStoreViewModel
 * in the bindable mViewModel. The constructor receives the three views already found by the
 * concrete subclass and stores them once. The static inflate and bind methods load or attach
 * R.layout.fragment_expression_store, and the shorter overloads supply
 * DataBindingUtil.getDefaultComponent().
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
import com.ja.openchat.viewmodels.ExpressionStoreViewModel;

public abstract class FragmentExpressionStoreBinding extends ViewDataBinding {

    @Bindable
    protected ExpressionStoreViewModel mViewModel;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final com.ja.openchat.views.TopNavigationBar titleBar;

    /**
     * The views are assigned once here and are final, so callers can use them as soon as inflate
     * returns.
     */
    protected FragmentExpressionStoreBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, com.ja.openchat.views.TopNavigationBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    /**
     * With attachToRoot true the inflated layout is added to root; with false, root only supplies
     * layout parameters.
     */
    public static FragmentExpressionStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentExpressionStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentExpressionStoreBinding>inflateInternal(inflater, R.layout.fragment_expression_store, root, attachToRoot, component);
    }

    public static FragmentExpressionStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentExpressionStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentExpressionStoreBinding>inflateInternal(inflater, R.layout.fragment_expression_store, null, false, component);
    }

    /**
     * bind wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static FragmentExpressionStoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentExpressionStoreBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentExpressionStoreBinding)bind(component, view, R.layout.fragment_expression_store);
    }

    public abstract void setViewModel(@Nullable ExpressionStoreViewModel viewModel);

    /**
     * Returns the model last stored in mViewModel, or null before one is set.
     */
    public ExpressionStoreViewModel getViewModel() {
        return mViewModel;
    }
}
