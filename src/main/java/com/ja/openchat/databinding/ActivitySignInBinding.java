/*
 * Gives typed access to the btnSignIn, tvMonth and tvSignedDays text views and the calendar view
 * of the activity_sign_in layout. Static inflate overloads build R.layout.activity_sign_in,
 * optionally into a parent, and bind overloads wrap an existing tree from that layout. Each
 * overload without a component argument passes DataBindingUtil.getDefaultComponent(). No bindable
 * variable is declared, so filling these views is up to the code holding the binding.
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

public abstract class ActivitySignInBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnSignIn;

    /**
     * Calendar widget from the haibin calendarview library, held as a reference only.
     */
    @NonNull
    public final com.haibin.calendarview.CalendarView calendarView;

    @NonNull
    public final android.widget.TextView tvMonth;

    @NonNull
    public final android.widget.TextView tvSignedDays;

    /**
     * Three of the four parameters are TextViews, so the argument order alone decides which one
     * becomes btnSignIn, tvMonth or tvSignedDays.
     */
    protected ActivitySignInBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btnSignIn
        , com.haibin.calendarview.CalendarView calendarView
        , android.widget.TextView tvMonth
        , android.widget.TextView tvSignedDays) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSignIn = btnSignIn;
        this.calendarView = calendarView;
        this.tvMonth = tvMonth;
        this.tvSignedDays = tvSignedDays;
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySignInBinding>inflateInternal(inflater, R.layout.activity_sign_in, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySignInBinding>inflateInternal(inflater, R.layout.activity_sign_in, null, false, component);
    }

    /**
     * The view must be the root of a tree inflated from activity_sign_in, since the lookup uses
     * that layout id.
     */
    public static ActivitySignInBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySignInBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySignInBinding)bind(component, view, R.layout.activity_sign_in);
    }
}
