/*
 * Declares the abstract binding for the topnavigationbar layout. It exposes four views as public
 * final fields, with no bindable variables: a back image, a right image, a right navigation text
 * and a title text. The protected constructor stores the views it is given in parameter order. The
 * static inflate and bind methods resolve R.layout.topnavigationbar through ViewDataBinding, and
 * the short forms supply DataBindingUtil.getDefaultComponent().
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public abstract class TopnavigationbarBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor and never reassigned; callers change contents on the view
     * itself.
     */
    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivRight;

    @NonNull
    public final android.widget.TextView tvNavigationRight;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Views arrive by position, so a concrete subclass must pass them in exactly this order.
     */
    protected TopnavigationbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivBack
        , android.widget.ImageView ivRight
        , android.widget.TextView tvNavigationRight
        , android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivRight = ivRight;
        this.tvNavigationRight = tvNavigationRight;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static TopnavigationbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TopnavigationbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TopnavigationbarBinding>inflateInternal(inflater, R.layout.topnavigationbar, root, attachToRoot, component);
    }

    @NonNull
    public static TopnavigationbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TopnavigationbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TopnavigationbarBinding>inflateInternal(inflater, R.layout.topnavigationbar, null, false, component);
    }

    public static TopnavigationbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TopnavigationbarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view from R.layout.topnavigationbar.
        return (TopnavigationbarBinding)bind(component, view, R.layout.topnavigationbar);
    }
}
