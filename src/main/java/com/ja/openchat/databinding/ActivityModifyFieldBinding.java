/*
 * Exposes the modify-field layout's title and hint texts, editable value field, submit text, a
 * LinearLayout and the included toolbar binding. It also stores a ModifyFiledViewModel for the
 * layout's expressions. A concrete subclass passes the six views through the protected constructor
 * in order and implements setViewModel. getViewModel returns the stored model, or null before one
 * is set. Static inflate and bind overloads create or look up the binding for
 * activity_modify_field. Component-less overloads forward DataBindingUtil's default component.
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

public abstract class ActivityModifyFieldBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView hintText;

    @NonNull
    public final android.widget.LinearLayout setTopLayout;

    @NonNull
    public final android.widget.TextView titleText;

    /**
     * Included toolbar held as a nested binding, so its views are reached through it.
     */
    @NonNull
    public final com.ja.openchat.databinding.ToolbarBinding toolbar;

    @NonNull
    public final android.widget.TextView tvSubmit;

    @NonNull
    public final android.widget.EditText valueText;

    @Bindable
    protected com.ja.openchat.viewmodels.ModifyFiledViewModel mViewModel;

    /**
     * Three arguments are TextViews and EditText is itself a TextView subclass, so swapping any of
     * those four would still compile; the subclass must pass them in exactly this order.
     */
    protected ActivityModifyFieldBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView hintText
        , android.widget.LinearLayout setTopLayout
        , android.widget.TextView titleText
        , com.ja.openchat.databinding.ToolbarBinding toolbar
        , android.widget.TextView tvSubmit
        , android.widget.EditText valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintText = hintText;
        this.setTopLayout = setTopLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.tvSubmit = tvSubmit;
        this.valueText = valueText;
    }

    /**
     * Implemented by the concrete subclass, which decides how the model is stored and when a
     * rebind is requested.
     */
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.ModifyFiledViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.ModifyFiledViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityModifyFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityModifyFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters; attachToRoot decides whether the view is added to it.
        return ViewDataBinding.<ActivityModifyFieldBinding>inflateInternal(inflater, R.layout.activity_modify_field, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityModifyFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityModifyFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the caller must attach the returned root.
        return ViewDataBinding.<ActivityModifyFieldBinding>inflateInternal(inflater, R.layout.activity_modify_field, null, false, component);
    }

    public static ActivityModifyFieldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityModifyFieldBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view from activity_modify_field; the base lookup's result is cast to this
        // type.
        return (ActivityModifyFieldBinding)bind(component, view, R.layout.activity_modify_field);
    }
}
