/*
 * Gives typed access to the backBtn image and the RecyclerView of the activity_red_packet_detail
 * layout, and holds a RedPacketDetailViewModel as a bindable variable. Static inflate and bind
 * overloads create or attach an instance for R.layout.activity_red_packet_detail, filling in the
 * default binding component when none is given. Storing the view model and reacting to it is left
 * to the concrete setViewModel; this class only keeps the field and returns it.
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

public abstract class ActivityRedPacketDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backBtn;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Protected so a subclass's setViewModel can assign it; it stays null until a view model is
     * set.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.RedPacketDetailViewModel mViewModel;

    protected ActivityRedPacketDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backBtn
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.recyclerView = recyclerView;
    }

    /**
     * For getViewModel to return what was set, implementations have to store the argument in
     * mViewModel, because that getter reads only this field.
     */
    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.RedPacketDetailViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.RedPacketDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityRedPacketDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRedPacketDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityRedPacketDetailBinding>inflateInternal(inflater, R.layout.activity_red_packet_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRedPacketDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRedPacketDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityRedPacketDetailBinding>inflateInternal(inflater, R.layout.activity_red_packet_detail, null, false, component);
    }

    public static ActivityRedPacketDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRedPacketDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityRedPacketDetailBinding)bind(component, view, R.layout.activity_red_packet_detail);
    }
}
