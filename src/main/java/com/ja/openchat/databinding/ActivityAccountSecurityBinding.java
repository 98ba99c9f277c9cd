/*
 * A typed view holder for the activity_account_security layout. It exposes nine views as final
 * fields and offers static factories that either inflate the layout or attach to a view that
 * already holds it. Each factory without a component argument passes DataBindingUtil's default
 * component to its deprecated twin. That twin asks ViewDataBinding to build the concrete subclass
 * for the layout id. A subclass must pass the views in the constructor's parameter order, because
 * they are assigned by position.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;

public abstract class ActivityAccountSecurityBinding extends ViewDataBinding {
    @NonNull
    public final TextView accountTtlText;
    @NonNull
    public final FrameLayout alterMobileBtn;
    @NonNull
    public final TextView currentMobileText;
    @NonNull
    public final TextView deleteAccountBtn;
    @NonNull
    public final Switch findByPhoneNumberSwitch;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView logoutDeviceBtn;
    @NonNull
    public final TextView modifyPassword;
    @NonNull
    public final LinearLayout offlineAccountBtn;

    /**
     * _localFieldCount tells the base class how many observable fields it tracks. The views are
     * stored once here and are never reassigned, so each field stays valid for the life of the
     * binding.
     */
    protected ActivityAccountSecurityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView accountTtlText, FrameLayout alterMobileBtn, TextView currentMobileText,
            TextView deleteAccountBtn, Switch findByPhoneNumberSwitch, ImageView image, TextView logoutDeviceBtn,
            TextView modifyPassword, LinearLayout offlineAccountBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountTtlText = accountTtlText;
        this.alterMobileBtn = alterMobileBtn;
        this.currentMobileText = currentMobileText;
        this.deleteAccountBtn = deleteAccountBtn;
        this.findByPhoneNumberSwitch = findByPhoneNumberSwitch;
        this.image = image;
        this.logoutDeviceBtn = logoutDeviceBtn;
        this.modifyPassword = modifyPassword;
        this.offlineAccountBtn = offlineAccountBtn;
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated layout is added to root. With false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Looks up the binding class registered for R.layout.activity_account_security and returns
        // a new instance for the inflated tree.
        return ViewDataBinding.<ActivityAccountSecurityBinding>inflateInternal(inflater, R.layout.activity_account_security, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and false leave the root view detached, with no layout parameters taken
        // from a parent.
        return ViewDataBinding.<ActivityAccountSecurityBinding>inflateInternal(inflater, R.layout.activity_account_security, null, false, component);
    }

    /**
     * Wraps a view that already contains this layout's hierarchy instead of inflating a new one.
     */
    public static ActivityAccountSecurityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAccountSecurityBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind picks the binding class by layout id, so this cast holds only for a view
        // built from activity_account_security.
        return (ActivityAccountSecurityBinding)bind(component, view, R.layout.activity_account_security);
    }
}
