/*
 * Declares the binding for the expression-store detail layout. It holds an
 * ExpressionStoreDetailViewModel in the bindable mViewModel and exposes four views as final public
 * fields: a header ImageView, a RecyclerView, a SmartRefreshLayout and a TopNavigationBar. A
 * concrete subclass finds the views and passes them to the constructor, after which they never
 * change. Static inflate and bind methods load or attach
 * R.layout.fragment_expression_store_detail, with the shorter overloads passing
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take a component.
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
import com.ja.openchat.viewmodels.ExpressionStoreDetailViewModel;

public abstract class FragmentExpressionStoreDetailBinding extends ViewDataBinding {

    @Bindable
    protected ExpressionStoreDetailViewModel mViewModel;

    @NonNull
    public final android.widget.ImageView headerImageView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final com.ja.openchat.views.TopNavigationBar titleBar;

    /**
     * The views arrive already located, in the order header image, list, refresh layout, title
     * bar, and each is stored as given.
     */
    protected FragmentExpressionStoreDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView headerImageView, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, com.ja.openchat.views.TopNavigationBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerImageView = headerImageView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    public static FragmentExpressionStoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentExpressionStoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentExpressionStoreDetailBinding>inflateInternal(inflater, R.layout.fragment_expression_store_detail, root, attachToRoot, component);
    }

    /**
     * No parent and no attachment, so the caller must add the returned root view wherever it is
     * needed.
     */
    public static FragmentExpressionStoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentExpressionStoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentExpressionStoreDetailBinding>inflateInternal(inflater, R.layout.fragment_expression_store_detail, null, false, component);
    }

    /**
     * For a view already inflated from this layout; the result is cast to this type.
     */
    public static FragmentExpressionStoreDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentExpressionStoreDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentExpressionStoreDetailBinding)bind(component, view, R.layout.fragment_expression_store_detail);
    }

    /**
     * The concrete binding decides what storing a new model triggers.
     */
    public abstract void setViewModel(@Nullable ExpressionStoreDetailViewModel viewModel);

    /**
     * Returns the model last stored in mViewModel, or null before one is set.
     */
    public ExpressionStoreDetailViewModel getViewModel() {
        return mViewModel;
    }
}
