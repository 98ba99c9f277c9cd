/*
 * Typed binding for the activity_edit_user_profile layout, holding the six id views, the included
 * toolbar's binding and an EditUserProfileViewModel. The static inflate and bind overloads either
 * create the views or attach to existing ones. Each overload without a component argument passes
 * DataBindingUtil's default component to the deprecated one that takes it.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.EditUserProfileViewModel;

public abstract class ActivityEditUserProfileBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    protected EditUserProfileViewModel mViewModel;

    public final androidx.appcompat.widget.AppCompatTextView addLayout;
    public final androidx.appcompat.widget.AppCompatTextView blockedSwitch;
    public final androidx.appcompat.widget.AppCompatTextView deleteLayout;
    public final android.widget.EditText etRemark;
    public final com.ja.openchat.views.UserAvatarView headerImageView;
    public final android.widget.LinearLayout remarkLayout;
    /**
     * The included toolbar is exposed as its own binding, not as a view.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * Views arrive already located by the subclass and are stored as given; _localFieldCount sizes
     * the superclass's table of observed fields.
     */
    protected ActivityEditUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView addLayout
        , androidx.appcompat.widget.AppCompatTextView blockedSwitch
        , androidx.appcompat.widget.AppCompatTextView deleteLayout
        , android.widget.EditText etRemark
        , com.ja.openchat.views.UserAvatarView headerImageView
        , android.widget.LinearLayout remarkLayout
        , com.ja.openchat.databinding.ToolbarBinding toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addLayout = addLayout;
        this.blockedSwitch = blockedSwitch;
        this.deleteLayout = deleteLayout;
        this.etRemark = etRemark;
        this.headerImageView = headerImageView;
        this.remarkLayout = remarkLayout;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable EditUserProfileViewModel viewModel);
    @Nullable
    public EditUserProfileViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * With attachToRoot true the inflated views are added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivityEditUserProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEditUserProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_edit_user_profile and casts the binding created for it.
        return (ActivityEditUserProfileBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_user_profile, root, attachToRoot, component);
    }
    /**
     * No parent is given, so layout parameters on the layout's root are not resolved against a
     * container.
     */
    @NonNull
    public static ActivityEditUserProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEditUserProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ActivityEditUserProfileBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_user_profile, null, false, component);
    }
    /**
     * Attaches to an existing root view of this layout instead of inflating.
     */
    public static ActivityEditUserProfileBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityEditUserProfileBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityEditUserProfileBinding)bind(component, view, R.layout.activity_edit_user_profile);
    }
}
