/*
 * Typed binding for the activity_file_display layout. It exposes the document reader view, a
 * LinearLayout field named unSupportHint and the included toolbar's binding, plus a
 * FileDisplayViewModel variable. The inflate and bind overloads create or attach the binding, with
 * the shorter ones supplying DataBindingUtil's default component.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.FileDisplayViewModel;

public abstract class ActivityFileDisplayBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    protected FileDisplayViewModel mViewModel;

    public final com.ja.openchat.views.AppFileReaderView documentReaderView;
    /**
     * The toolbar is held as its own binding, not as a view.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    public final android.widget.LinearLayout unSupportHint;

    /**
     * Stores the three objects the subclass found; _localFieldCount sizes the superclass's table
     * of observed fields.
     */
    protected ActivityFileDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ja.openchat.views.AppFileReaderView documentReaderView
        , com.ja.openchat.databinding.ToolbarBinding toolbar
        , android.widget.LinearLayout unSupportHint
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.documentReaderView = documentReaderView;
        this.toolbar = toolbar;
        this.unSupportHint = unSupportHint;
    }
    public abstract void setViewModel(@Nullable FileDisplayViewModel viewModel);
    @Nullable
    public FileDisplayViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * When attachToRoot is false, root only supplies layout parameters and the views are not added
     * to it.
     */
    @NonNull
    public static ActivityFileDisplayBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFileDisplayBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityFileDisplayBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_file_display, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so no layout parameters come from a container.
     */
    @NonNull
    public static ActivityFileDisplayBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFileDisplayBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ActivityFileDisplayBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_file_display, null, false, component);
    }
    /**
     * Binds to a view already inflated from activity_file_display rather than creating one.
     */
    public static ActivityFileDisplayBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityFileDisplayBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityFileDisplayBinding)bind(component, view, R.layout.activity_file_display);
    }
}
