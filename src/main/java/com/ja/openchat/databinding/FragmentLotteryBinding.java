/*
 * Base binding for the fragment_lottery layout. It exposes seven views from that layout, among
 * them three TextView buttons, two LinearLayout cards, an entry ImageView and the
 * LotteryWheelView, plus a bindable LotteryViewModel. Static inflate overloads build this view
 * tree, attached to a given parent or detached, and bind overloads wrap one that already exists.
 * Overloads without a component pass DataBindingUtil's default component to the deprecated ones,
 * and a subclass supplies setViewModel.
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

public abstract class FragmentLotteryBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnRecord;

    @NonNull
    public final android.widget.TextView btnSignInHistory;

    @NonNull
    public final android.widget.TextView btnSpin;

    @NonNull
    public final android.widget.LinearLayout cardRules;

    @NonNull
    public final android.widget.LinearLayout cardTimes;

    @NonNull
    public final android.widget.ImageView ivSignInEntry;

    @NonNull
    public final com.ja.openchat.ui.lottery.view.LotteryWheelView wheelView;

    @Bindable
    protected com.ja.openchat.viewmodels.LotteryViewModel mViewModel;

    protected FragmentLotteryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btnRecord
        , android.widget.TextView btnSignInHistory
        , android.widget.TextView btnSpin
        , android.widget.LinearLayout cardRules
        , android.widget.LinearLayout cardTimes
        , android.widget.ImageView ivSignInEntry
        , com.ja.openchat.ui.lottery.view.LotteryWheelView wheelView) {
        // _localFieldCount sizes the observed-field slots, and the seven views arrive already
        // found and cast by the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRecord = btnRecord;
        this.btnSignInHistory = btnSignInHistory;
        this.btnSpin = btnSpin;
        this.cardRules = cardRules;
        this.cardTimes = cardTimes;
        this.ivSignInEntry = ivSignInEntry;
        this.wheelView = wheelView;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.LotteryViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.LotteryViewModel getViewModel() {
        // Null until a view model has been bound.
        return mViewModel;
    }

    @NonNull
    public static FragmentLotteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default component, for callers that have none of their own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLotteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLotteryBinding>inflateInternal(inflater, R.layout.fragment_lottery, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLotteryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLotteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent, so the caller must attach the returned root and give it
        // layout params.
        return ViewDataBinding.<FragmentLotteryBinding>inflateInternal(inflater, R.layout.fragment_lottery, null, false, component);
    }

    public static FragmentLotteryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLotteryBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only for a view inflated from fragment_lottery.
        return (FragmentLotteryBinding)bind(component, view, R.layout.fragment_lottery);
    }
}
