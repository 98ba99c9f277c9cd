/*
 * Supplies typed inflate and bind factories for activity_mm_preview. The overloads that lack a
 * component pass DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which
 * call the library with this layout id and cast the result.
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

public abstract class ActivityMmPreviewBinding extends ViewDataBinding {
    /**
     * The local field count is passed through unchanged; the Impl uses 0.
     */
    protected ActivityMmPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityMmPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMmPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only lends layout params and the new view stays detached.
        return ViewDataBinding.<ActivityMmPreviewBinding>inflateInternal(inflater, R.layout.activity_mm_preview, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMmPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMmPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false leave the inflated view without a parent.
        return ViewDataBinding.<ActivityMmPreviewBinding>inflateInternal(inflater, R.layout.activity_mm_preview, null, false, component);
    }

    public static ActivityMmPreviewBinding bind(@NonNull View view) {
        // Applies the default component so existing views bind the same way as inflated ones.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMmPreviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library returning the binding mapped to activity_mm_preview for
        // this view.
        return (ActivityMmPreviewBinding)bind(component, view, R.layout.activity_mm_preview);
    }
}
