/*
 * Keeps references to the location screen's map view, list and included toolbar binding. Static
 * factories inflate activity_location or attach to a view already inflated from it. No layout
 * variables are declared, so a caller works with the map and the list through these fields.
 * Overloads without a component pass DataBindingUtil's default one to the overloads that take it,
 * which hand the layout to ViewDataBinding.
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

public abstract class ActivityLocationBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.amap.api.maps2d.MapView mapView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Included toolbar layout, held as its own binding so its views are reached through it.
     */
    @NonNull
    public final com.ja.openchat.databinding.ToolbarBinding toolbar;

    /**
     * Views are taken by position, so the subclass must pass map, list and toolbar in this order.
     */
    protected ActivityLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.amap.api.maps2d.MapView mapView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.ja.openchat.databinding.ToolbarBinding toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapView = mapView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root gives layout parameters; the view joins it only if attachToRoot is true.
        return ViewDataBinding.<ActivityLocationBinding>inflateInternal(inflater, R.layout.activity_location, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, leaving the root detached for the caller to add.
        return ViewDataBinding.<ActivityLocationBinding>inflateInternal(inflater, R.layout.activity_location, null, false, component);
    }

    public static ActivityLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLocationBinding bind(@NonNull View view, @Nullable Object component) {
        // Requires a view from activity_location; the base lookup's result is cast to this type.
        return (ActivityLocationBinding)bind(component, view, R.layout.activity_location);
    }
}
