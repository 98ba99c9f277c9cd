/*
 * Declares the typed handle for the group restricted list layout. It holds the recyclerView list,
 * a SideIndexBar named slide, the included toolbar's own binding, and a GroupRestrictedViewModel
 * variable. The static inflate and bind methods resolve R.layout.activity_group_restricted_list
 * and cast the result to this type; setViewModel is left to the layout's subclass.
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
import com.ja.openchat.viewmodels.GroupRestrictedViewModel;

public abstract class ActivityGroupRestrictedListBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected GroupRestrictedViewModel mViewModel;
    // views
    @NonNull
    public final com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerView;
    @NonNull
    public final com.ja.openchat.views.SideIndexBar slide;
    /**
     * The toolbar is reached as a nested binding, not as a view.
     */
    @NonNull
    public final com.ja.openchat.databinding.ToolbarBinding toolbar;

    /**
     * A subclass must pass all three views at construction, since the fields are final.
     */
    protected ActivityGroupRestrictedListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerView
        , com.ja.openchat.views.SideIndexBar slide
        , com.ja.openchat.databinding.ToolbarBinding toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.slide = slide;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.GroupRestrictedViewModel ViewModel);
    @Nullable
    public com.ja.openchat.viewmodels.GroupRestrictedViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityGroupRestrictedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component and otherwise behaves like the four-argument
        // form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGroupRestrictedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent){
        // attachToRoot true adds the inflated tree to root; false uses root only for layout
        // parameters.
        return (ActivityGroupRestrictedListBinding)inflateInternal(inflater, R.layout.activity_group_restricted_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGroupRestrictedListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGroupRestrictedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the caller must attach the returned tree itself.
        return (ActivityGroupRestrictedListBinding)inflateInternal(inflater, R.layout.activity_group_restricted_list, null, false, bindingComponent);
    }

    public static ActivityGroupRestrictedListBinding bind(@NonNull View view) {
        // Wraps an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityGroupRestrictedListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must come from activity_group_restricted_list; a view from another layout
        // cannot give this type.
        return (ActivityGroupRestrictedListBinding)bind(bindingComponent, view, R.layout.activity_group_restricted_list);
    }
}
