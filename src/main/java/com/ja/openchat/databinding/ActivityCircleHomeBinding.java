/*
 * Holds typed references to the tab strip and view pager of the circle home layout. Static
 * factories either inflate that layout or attach to a view already inflated from it. The inflate
 * and bind overloads without a component fill in DataBindingUtil's default component and delegate
 * to the overloads that take one. Those overloads pass the layout resource to ViewDataBinding.
 * Subclasses supply the concrete binding and call the protected constructor with the views found
 * in the layout.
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

public abstract class ActivityCircleHomeBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabs;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Both views are stored once here and the fields are final, so they keep pointing to the same
     * widgets for the binding's lifetime; _localFieldCount is passed through to the base class
     * unchanged.
     */
    protected ActivityCircleHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout tabs
        , androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityCircleHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCircleHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The inflater uses root for layout parameters and adds the new view to it only when
        // attachToRoot is true.
        return ViewDataBinding.<ActivityCircleHomeBinding>inflateInternal(inflater, R.layout.activity_circle_home, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCircleHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCircleHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned root view has no parent and the caller
        // must add it to a hierarchy itself.
        return ViewDataBinding.<ActivityCircleHomeBinding>inflateInternal(inflater, R.layout.activity_circle_home, null, false, component);
    }

    public static ActivityCircleHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCircleHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must already have been inflated from activity_circle_home; the base bind looks
        // up the binding for that layout and the result is cast to this type.
        return (ActivityCircleHomeBinding)bind(component, view, R.layout.activity_circle_home);
    }
}
