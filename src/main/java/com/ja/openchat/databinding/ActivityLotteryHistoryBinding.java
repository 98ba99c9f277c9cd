/*
 * Holds the lottery history layout's RecyclerView and a TextView named tvEmpty. Static factories
 * inflate activity_lottery_history or attach to a view already inflated from it. No variables are
 * declared, so whatever drives the screen works on these two views directly. Factories without a
 * component forward DataBindingUtil's default one to the overloads that take it.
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

public abstract class ActivityLotteryHistoryBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView tvEmpty;

    /**
     * The list and the text view are passed by position, so a subclass must keep this order.
     */
    protected ActivityLotteryHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
    }

    @NonNull
    public static ActivityLotteryHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLotteryHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters; the view is added to it only when attachToRoot is true.
        return ViewDataBinding.<ActivityLotteryHistoryBinding>inflateInternal(inflater, R.layout.activity_lottery_history, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLotteryHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLotteryHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, leaving the root view detached.
        return ViewDataBinding.<ActivityLotteryHistoryBinding>inflateInternal(inflater, R.layout.activity_lottery_history, null, false, component);
    }

    public static ActivityLotteryHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLotteryHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view from activity_lottery_history; the base lookup's result is cast to this
        // type.
        return (ActivityLotteryHistoryBinding)bind(component, view, R.layout.activity_lottery_history);
    }
}
