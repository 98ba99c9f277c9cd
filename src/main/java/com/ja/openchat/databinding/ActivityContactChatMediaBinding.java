/*
 * Holds the contact chat media screen's tab layout, view pager and included toolbar binding, along
 * with a ContactDetailSingleViewModel for the layout's expressions. Concrete subclasses receive
 * the views through the protected constructor and implement setViewModel. getViewModel returns the
 * stored model, or null before one is set. Static inflate and bind overloads create or look up the
 * binding for activity_contact_chat_media. The overloads lacking a component pass
 * DataBindingUtil's default one to those that take it.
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

public abstract class ActivityContactChatMediaBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.tabs.TabLayout tablayout;

    /**
     * A nested binding for the included toolbar layout, so its views are accessed through this
     * object's own fields.
     */
    @NonNull
    public final com.ja.openchat.databinding.ToolbarBinding toolbar;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    @Bindable
    protected com.ja.openchat.viewmodels.ContactDetailSingleViewModel mViewModel;

    protected ActivityContactChatMediaBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout tablayout
        , com.ja.openchat.databinding.ToolbarBinding toolbar
        , androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tablayout = tablayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * The concrete subclass decides how the model is stored and when a rebind is requested.
     */
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.ContactDetailSingleViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.ContactDetailSingleViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityContactChatMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityContactChatMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root; otherwise root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityContactChatMediaBinding>inflateInternal(inflater, R.layout.activity_contact_chat_media, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityContactChatMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityContactChatMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the caller must add the returned root to a hierarchy.
        return ViewDataBinding.<ActivityContactChatMediaBinding>inflateInternal(inflater, R.layout.activity_contact_chat_media, null, false, component);
    }

    public static ActivityContactChatMediaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContactChatMediaBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from activity_contact_chat_media, and the base lookup's result is
        // cast to this type.
        return (ActivityContactChatMediaBinding)bind(component, view, R.layout.activity_contact_chat_media);
    }
}
