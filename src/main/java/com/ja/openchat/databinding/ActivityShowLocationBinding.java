/*
 * Gives typed access to the two location text views, the map view and the included toolbar binding
 * of the activity_show_location layout. Instances come from the static inflate overloads, which
 * inflate R.layout.activity_show_location, or from bind, which wraps an existing tree of that
 * layout. Calls without a component argument pass DataBindingUtil.getDefaultComponent(). No
 * bindable variable is declared, so showing data in these views is left to the code that holds the
 * binding.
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

public abstract class ActivityShowLocationBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView locationContent;
    @NonNull
    public final android.widget.TextView locationTitle;
    /**
     * Only a reference is stored; the binding itself makes no calls on the map view.
     */
    @NonNull
    public final com.amap.api.maps2d.MapView mapView;
    @NonNull
    public final com.ja.openchat.databinding.ToolbarBinding toolbar;

    /**
     * locationContent and locationTitle are both TextViews, so their order in this list is what
     * keeps each field on the right view.
     */
    protected ActivityShowLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView locationContent
        , android.widget.TextView locationTitle
        , com.amap.api.maps2d.MapView mapView
        , com.ja.openchat.databinding.ToolbarBinding toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.locationContent = locationContent;
        this.locationTitle = locationTitle;
        this.mapView = mapView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityShowLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityShowLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityShowLocationBinding>inflateInternal(inflater, R.layout.activity_show_location, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the returned root is detached.
     */
    @NonNull
    public static ActivityShowLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityShowLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityShowLocationBinding>inflateInternal(inflater, R.layout.activity_show_location, null, false, component);
    }

    public static ActivityShowLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityShowLocationBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityShowLocationBinding)bind(component, view, R.layout.activity_show_location);
    }
}
