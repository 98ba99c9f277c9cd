/*
 * Gives typed access to four Switch widgets of the activity_use_mobile_network layout, named for
 * file, image, media and video auto-download. The binding only holds the switches and declares no
 * bindable variable, so reading or changing their checked state is up to the code using it. Static
 * inflate overloads build R.layout.activity_use_mobile_network, optionally into a parent, and bind
 * overloads wrap an existing tree from that layout. Each overload defaults the component to
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityUseMobileNetworkBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Switch autoDownloadFileSwitch;

    @NonNull
    public final android.widget.Switch autoDownloadImageSwitch;

    @NonNull
    public final android.widget.Switch autoDownloadMediaSwitch;

    @NonNull
    public final android.widget.Switch autoDownloadVideoSwitch;

    /**
     * All four parameters are Switch, so nothing but their order keeps each switch on its matching
     * field; a swap would compile and wire each switch to the wrong setting.
     */
    protected ActivityUseMobileNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Switch autoDownloadFileSwitch
        , android.widget.Switch autoDownloadImageSwitch
        , android.widget.Switch autoDownloadMediaSwitch
        , android.widget.Switch autoDownloadVideoSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoDownloadFileSwitch = autoDownloadFileSwitch;
        this.autoDownloadImageSwitch = autoDownloadImageSwitch;
        this.autoDownloadMediaSwitch = autoDownloadMediaSwitch;
        this.autoDownloadVideoSwitch = autoDownloadVideoSwitch;
    }

    @NonNull
    public static ActivityUseMobileNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityUseMobileNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityUseMobileNetworkBinding>inflateInternal(inflater, R.layout.activity_use_mobile_network, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityUseMobileNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityUseMobileNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityUseMobileNetworkBinding>inflateInternal(inflater, R.layout.activity_use_mobile_network, null, false, component);
    }

    public static ActivityUseMobileNetworkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityUseMobileNetworkBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityUseMobileNetworkBinding)bind(component, view, R.layout.activity_use_mobile_network);
    }
}
