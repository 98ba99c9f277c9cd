/*
 * A typed view holder for activity_blocked_user_list, exposing a SwipeRecyclerView and a
 * SideIndexBar, with static factories that inflate the layout or bind an existing view. Factories
 * lacking a component argument use DataBindingUtil's default component and forward to deprecated
 * overloads, which hand the layout id to ViewDataBinding to create the concrete subclass.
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
import com.ja.openchat.views.SideIndexBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class ActivityBlockedUserListBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRecyclerView recyclerView;
    @NonNull
    public final SideIndexBar slide;

    /**
     * The two views are assigned by position: the list first, then the index bar.
     */
    protected ActivityBlockedUserListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SwipeRecyclerView recyclerView, SideIndexBar slide) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.slide = slide;
    }

    @NonNull
    public static ActivityBlockedUserListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only lends layout parameters and the caller adds the view
        // itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBlockedUserListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Creates the binding class registered for R.layout.activity_blocked_user_list.
        return ViewDataBinding.<ActivityBlockedUserListBinding>inflateInternal(inflater, R.layout.activity_blocked_user_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBlockedUserListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBlockedUserListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, which leaves the root view detached.
        return ViewDataBinding.<ActivityBlockedUserListBinding>inflateInternal(inflater, R.layout.activity_blocked_user_list, null, false, component);
    }

    /**
     * Wraps an already inflated view of this layout instead of inflating a new one.
     */
    public static ActivityBlockedUserListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBlockedUserListBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind selects the class by layout id, so the cast holds only for views from
        // activity_blocked_user_list.
        return (ActivityBlockedUserListBinding)bind(component, view, R.layout.activity_blocked_user_list);
    }
}
