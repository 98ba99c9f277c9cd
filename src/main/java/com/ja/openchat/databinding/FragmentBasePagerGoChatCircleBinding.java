/*
 * Inflates or binds fragment_base_pager_go_chat_circle and exposes its header image, back icon,
 * TabLayout and ViewPager as public final fields, with a slot for a GoChatCircleViewModel. A
 * concrete subclass finds the four views and passes them to the constructor, and it also
 * implements setViewModel. The static inflate and bind overloads each end in ViewDataBinding with
 * this layout's id and return the result as this type.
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

public abstract class FragmentBasePagerGoChatCircleBinding extends ViewDataBinding {
    /**
     * Available to the host as a typed field, with no view lookup by id.
     */
    @NonNull
    public final android.widget.ImageView headerImageView;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabs;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Bindable under its BR id; null until setViewModel stores a model.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.GoChatCircleViewModel mViewModel;

    /**
     * Only stores the four views the subclass located; as final fields they stay fixed for the
     * binding's life.
     */
    protected FragmentBasePagerGoChatCircleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView headerImageView
        , android.widget.ImageView ivBack
        , com.google.android.material.tabs.TabLayout tabs
        , androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerImageView = headerImageView;
        this.ivBack = ivBack;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.GoChatCircleViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.GoChatCircleViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentBasePagerGoChatCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBasePagerGoChatCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Creates view tree and binding together; the root joins the given parent only if
        // attachToRoot is true.
        return ViewDataBinding.<FragmentBasePagerGoChatCircleBinding>inflateInternal(inflater, R.layout.fragment_base_pager_go_chat_circle, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBasePagerGoChatCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBasePagerGoChatCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Parent null and attachToRoot false, so the returned root is in no container yet.
        return ViewDataBinding.<FragmentBasePagerGoChatCircleBinding>inflateInternal(inflater, R.layout.fragment_base_pager_go_chat_circle, null, false, component);
    }

    public static FragmentBasePagerGoChatCircleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBasePagerGoChatCircleBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id decides which binding class is built around the given view.
        return (FragmentBasePagerGoChatCircleBinding)bind(component, view, R.layout.fragment_base_pager_go_chat_circle);
    }
}
