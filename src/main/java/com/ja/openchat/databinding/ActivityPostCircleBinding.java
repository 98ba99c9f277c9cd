/*
 * Exposes the views of the activity_post_circle layout as final typed fields: a text input, two
 * RecyclerView lists, several TextViews, two ConstraintLayout containers and one plain View.
 * Static inflate overloads create the view tree from R.layout.activity_post_circle, optionally
 * inside a parent. The bind overloads wrap a view tree that was inflated from the same layout.
 * Every overload without a component argument passes DataBindingUtil.getDefaultComponent() to the
 * one that takes it. No bindable variable is declared here, so the code holding the binding reads
 * and drives these views directly.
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

public abstract class ActivityPostCircleBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View addUserBtn;

    @NonNull
    public final android.widget.TextView fouceBtn;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout locationBtn;

    @NonNull
    public final android.widget.TextView locationTx;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView photosViewGroup;

    @NonNull
    public final android.widget.EditText postContent;

    @NonNull
    public final android.widget.TextView titleLocation;

    @NonNull
    public final android.widget.TextView titleLook;

    @NonNull
    public final android.widget.TextView topicBtn;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView userViewGroup;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout whoLookBtn;

    @NonNull
    public final android.widget.TextView whoLookTx;

    /**
     * Views are matched to fields purely by position. Several parameters share the TextView,
     * RecyclerView and ConstraintLayout types, so a subclass that swapped two of them would still
     * compile but wire the wrong view to each field.
     */
    protected ActivityPostCircleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View addUserBtn
        , android.widget.TextView fouceBtn
        , androidx.constraintlayout.widget.ConstraintLayout locationBtn
        , android.widget.TextView locationTx
        , androidx.recyclerview.widget.RecyclerView photosViewGroup
        , android.widget.EditText postContent
        , android.widget.TextView titleLocation
        , android.widget.TextView titleLook
        , android.widget.TextView topicBtn
        , androidx.recyclerview.widget.RecyclerView userViewGroup
        , androidx.constraintlayout.widget.ConstraintLayout whoLookBtn
        , android.widget.TextView whoLookTx) {
        // _localFieldCount tells the base class how many observable fields it must track for
        // change listeners.
        super(_bindingComponent, _root, _localFieldCount);
        this.addUserBtn = addUserBtn;
        this.fouceBtn = fouceBtn;
        this.locationBtn = locationBtn;
        this.locationTx = locationTx;
        this.photosViewGroup = photosViewGroup;
        this.postContent = postContent;
        this.titleLocation = titleLocation;
        this.titleLook = titleLook;
        this.topicBtn = topicBtn;
        this.userViewGroup = userViewGroup;
        this.whoLookBtn = whoLookBtn;
        this.whoLookTx = whoLookTx;
    }

    @NonNull
    public static ActivityPostCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPostCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPostCircleBinding>inflateInternal(inflater, R.layout.activity_post_circle, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPostCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPostCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityPostCircleBinding>inflateInternal(inflater, R.layout.activity_post_circle, null, false, component);
    }

    /**
     * The view passed in must have been inflated from activity_post_circle, since the lookup is
     * made with that layout id.
     */
    public static ActivityPostCircleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPostCircleBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPostCircleBinding)bind(component, view, R.layout.activity_post_circle);
    }
}
