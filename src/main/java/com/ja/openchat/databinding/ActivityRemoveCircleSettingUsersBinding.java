/*
 * Wraps the activity_remove_circle_setting_users layout without exposing any child views or
 * variables, so only the inherited root view is reachable through it. The inflate overloads build
 * the layout from R.layout.activity_remove_circle_setting_users, optionally into a parent. The
 * bind overloads attach to an existing tree from that layout. Overloads lacking a component
 * argument supply DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityRemoveCircleSettingUsersBinding extends ViewDataBinding {
    /**
     * With no view fields, the constructor only forwards the component, root and local field count
     * to the base class.
     */
    protected ActivityRemoveCircleSettingUsersBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityRemoveCircleSettingUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRemoveCircleSettingUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityRemoveCircleSettingUsersBinding>inflateInternal(inflater, R.layout.activity_remove_circle_setting_users, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRemoveCircleSettingUsersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRemoveCircleSettingUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the new view is unattached and gets no parent layout
        // params.
        return ViewDataBinding.<ActivityRemoveCircleSettingUsersBinding>inflateInternal(inflater, R.layout.activity_remove_circle_setting_users, null, false, component);
    }

    public static ActivityRemoveCircleSettingUsersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRemoveCircleSettingUsersBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from this layout, since the layout id drives the lookup.
        return (ActivityRemoveCircleSettingUsersBinding)bind(component, view, R.layout.activity_remove_circle_setting_users);
    }
}
