/*
 * Gathers twelve views of the history chat search layout into final fields, among them the search
 * field, several TextViews, a TagFlowLayout, a RecyclerView and the included toolbar binding. It
 * also holds a PublicChatSearchViewModel for the layout's expressions. A concrete subclass passes
 * the views through the protected constructor and implements setViewModel. The static inflate and
 * bind overloads create or look up instances for activity_history_chat_search. Those without a
 * component supply DataBindingUtil's default one.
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

public abstract class ActivityHistoryChatSearchBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout etSearcView;

    @NonNull
    public final com.ja.openchat.views.CustomEditText etSearch;

    @NonNull
    public final android.widget.TextView fileBtn;

    @NonNull
    public final android.view.View filterLine1;

    @NonNull
    public final android.view.View filterLine3;

    /**
     * A TagFlowLayout from the com.zhy flow layout library, which lays out its tag children in
     * wrapping rows.
     */
    @NonNull
    public final com.zhy.view.flowlayout.TagFlowLayout historyTableLayout;

    @NonNull
    public final android.widget.LinearLayout initSearchView;

    @NonNull
    public final android.widget.TextView linkBtn;

    @NonNull
    public final android.widget.TextView mediaBtn;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Included toolbar held as its own binding, so its inner views are reached through it.
     */
    @NonNull
    public final com.ja.openchat.databinding.ToolbarBinding toolbar;

    @NonNull
    public final android.widget.TextView tvCancel;

    @Bindable
    protected com.ja.openchat.viewmodels.PublicChatSearchViewModel mViewModel;

    /**
     * The twelve view arguments are matched by position only, so a subclass must pass them in
     * exactly this order. Same-typed arguments such as the four TextViews, the two LinearLayouts
     * or the two plain Views would be swapped silently if reordered.
     */
    protected ActivityHistoryChatSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout etSearcView
        , com.ja.openchat.views.CustomEditText etSearch
        , android.widget.TextView fileBtn
        , android.view.View filterLine1
        , android.view.View filterLine3
        , com.zhy.view.flowlayout.TagFlowLayout historyTableLayout
        , android.widget.LinearLayout initSearchView
        , android.widget.TextView linkBtn
        , android.widget.TextView mediaBtn
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.ja.openchat.databinding.ToolbarBinding toolbar
        , android.widget.TextView tvCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearcView = etSearcView;
        this.etSearch = etSearch;
        this.fileBtn = fileBtn;
        this.filterLine1 = filterLine1;
        this.filterLine3 = filterLine3;
        this.historyTableLayout = historyTableLayout;
        this.initSearchView = initSearchView;
        this.linkBtn = linkBtn;
        this.mediaBtn = mediaBtn;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvCancel = tvCancel;
    }

    /**
     * Implemented by the concrete subclass; getViewModel below returns whatever was last stored in
     * mViewModel, or null before that.
     */
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.PublicChatSearchViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.PublicChatSearchViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityHistoryChatSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHistoryChatSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters; the view is added to it only when attachToRoot is true.
        return ViewDataBinding.<ActivityHistoryChatSearchBinding>inflateInternal(inflater, R.layout.activity_history_chat_search, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityHistoryChatSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHistoryChatSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned root is detached until the caller adds it.
        return ViewDataBinding.<ActivityHistoryChatSearchBinding>inflateInternal(inflater, R.layout.activity_history_chat_search, null, false, component);
    }

    public static ActivityHistoryChatSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHistoryChatSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from activity_history_chat_search; the base lookup's result is
        // cast to this type.
        return (ActivityHistoryChatSearchBinding)bind(component, view, R.layout.activity_history_chat_search);
    }
}
