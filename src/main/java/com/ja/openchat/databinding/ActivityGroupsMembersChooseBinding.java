/*
 * Binding base for the group member chooser layout that exposes no view fields and no variables.
 * Its use is limited to inflating or attaching to that layout and reaching the root view through
 * ViewDataBinding. Every factory overload without a component fills in DataBindingUtil's default
 * component and forwards to the overload that takes one.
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

public abstract class ActivityGroupsMembersChooseBinding extends ViewDataBinding {
    /**
     * Only the base-class state is set up, since no views of this layout are held here.
     */
    protected ActivityGroupsMembersChooseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityGroupsMembersChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGroupsMembersChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes root and attachToRoot through, so the caller controls whether the view is added
        // to root.
        return ViewDataBinding.<ActivityGroupsMembersChooseBinding>inflateInternal(inflater, R.layout.activity_groups_members_choose, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGroupsMembersChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGroupsMembersChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent; the returned root must be added to a hierarchy by the caller.
        return ViewDataBinding.<ActivityGroupsMembersChooseBinding>inflateInternal(inflater, R.layout.activity_groups_members_choose, null, false, component);
    }

    public static ActivityGroupsMembersChooseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGroupsMembersChooseBinding bind(@NonNull View view, @Nullable Object component) {
        // Requires a view from activity_groups_members_choose; the base lookup's result is cast to
        // this type.
        return (ActivityGroupsMembersChooseBinding)bind(component, view, R.layout.activity_groups_members_choose);
    }
}
