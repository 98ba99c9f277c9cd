/*
 * Declares the typed binding for the activity_edit_group_manager layout: one public final field
 * per view with an id, the included toolbar's own binding, and an EditGroupManagerViewModel
 * variable. Each static inflate or bind overload creates or attaches the binding. The shorter ones
 * fill in DataBindingUtil's default component and call the deprecated overload that takes it. A
 * subclass supplies the views through the constructor and implements setViewModel.
 */
package com.ja.openchat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.EditGroupManagerViewModel;

public abstract class ActivityEditGroupManagerBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    protected EditGroupManagerViewModel mViewModel;

    public final com.ja.openchat.views.SpannableFoldTextView annContent;
    public final android.widget.LinearLayout groupAnnLayout;
    public final android.widget.TextView groupAnnTitle;
    public final android.widget.LinearLayout groupNoticeLayout;
    public final com.ja.openchat.views.UserAvatarView headerImageView;
    public final android.widget.TextView managerLayout;
    public final android.widget.LinearLayout managerListLayout;
    public final androidx.appcompat.widget.AppCompatTextView managerListTitle;
    public final androidx.recyclerview.widget.RecyclerView managerRecyclerView;
    public final android.widget.LinearLayout nameLayout;
    public final android.widget.TextView nameText;
    public final com.ja.openchat.views.SpannableFoldTextView noticeText;
    /**
     * Not a view but the binding of the included toolbar layout, so its views are reached through
     * this object.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    public final android.widget.LinearLayout userAvatarLayout;

    /**
     * Receives views the subclass has already found in the layout; _localFieldCount sizes the
     * superclass's table of observed fields. Every parameter is stored as given, without null
     * checks.
     */
    protected ActivityEditGroupManagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ja.openchat.views.SpannableFoldTextView annContent
        , android.widget.LinearLayout groupAnnLayout
        , android.widget.TextView groupAnnTitle
        , android.widget.LinearLayout groupNoticeLayout
        , com.ja.openchat.views.UserAvatarView headerImageView
        , android.widget.TextView managerLayout
        , android.widget.LinearLayout managerListLayout
        , androidx.appcompat.widget.AppCompatTextView managerListTitle
        , androidx.recyclerview.widget.RecyclerView managerRecyclerView
        , android.widget.LinearLayout nameLayout
        , android.widget.TextView nameText
        , com.ja.openchat.views.SpannableFoldTextView noticeText
        , com.ja.openchat.databinding.ToolbarBinding toolbar
        , android.widget.LinearLayout userAvatarLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.annContent = annContent;
        this.groupAnnLayout = groupAnnLayout;
        this.groupAnnTitle = groupAnnTitle;
        this.groupNoticeLayout = groupNoticeLayout;
        this.headerImageView = headerImageView;
        this.managerLayout = managerLayout;
        this.managerListLayout = managerListLayout;
        this.managerListTitle = managerListTitle;
        this.managerRecyclerView = managerRecyclerView;
        this.nameLayout = nameLayout;
        this.nameText = nameText;
        this.noticeText = noticeText;
        this.toolbar = toolbar;
        this.userAvatarLayout = userAvatarLayout;
    }
    /**
     * The Impl stores the model in mViewModel, which getViewModel returns.
     */
    public abstract void setViewModel(@Nullable EditGroupManagerViewModel viewModel);
    @Nullable
    public EditGroupManagerViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * attachToRoot works as in LayoutInflater: when true the new views are added to root, and when
     * false root only supplies layout parameters.
     */
    @NonNull
    public static ActivityEditGroupManagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEditGroupManagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_edit_group_manager and returns the binding
        // created for it, cast to this type.
        return (ActivityEditGroupManagerBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_group_manager, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so layout parameters on the layout's root are not resolved against
     * a container.
     */
    @NonNull
    public static ActivityEditGroupManagerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEditGroupManagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ActivityEditGroupManagerBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_group_manager, null, false, component);
    }
    /**
     * Attaches to a view already inflated from this layout without inflating anything new; the
     * view must be that layout's root.
     */
    public static ActivityEditGroupManagerBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityEditGroupManagerBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityEditGroupManagerBinding)bind(component, view, R.layout.activity_edit_group_manager);
    }
}
