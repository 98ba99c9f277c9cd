/*
 * Declares the view references and the view model slot for the forward screen layout. Static
 * inflate and bind helpers turn that layout, or an existing view tree, into a concrete binding. A
 * subclass fills the fields through the protected constructor and supplies setViewModel; callers
 * read views through the public final fields.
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

public abstract class ActivityForwardBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btsend;
    @NonNull
    public final com.ja.openchat.views.CustomEditText etSearch;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * An included layout, so it is held as its own ToolbarBinding rather than as a view; reach the
     * toolbar's views through it.
     */
    @NonNull
    public final com.ja.openchat.databinding.ToolbarBinding toolbar;
    @Bindable
    protected com.ja.openchat.viewmodels.ForwardViewModel mViewModel;

    /**
     * View arguments are positional, in alphabetical order of field name, and a subclass must pass
     * them in exactly this order.
     */
    protected ActivityForwardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btsend
        , com.ja.openchat.views.CustomEditText etSearch
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.ja.openchat.databinding.ToolbarBinding toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btsend = btsend;
        this.etSearch = etSearch;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.ForwardViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.ForwardViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing attachToRoot true adds the inflated layout to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityForwardBinding>inflateInternal(inflater, R.layout.activity_forward, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached, so the returned root view has no layout parameters from a
        // container.
        return ViewDataBinding.<ActivityForwardBinding>inflateInternal(inflater, R.layout.activity_forward, null, false, component);
    }
    public static ActivityForwardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityForwardBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityForwardBinding)bind(component, view, R.layout.activity_forward);
    }
}
