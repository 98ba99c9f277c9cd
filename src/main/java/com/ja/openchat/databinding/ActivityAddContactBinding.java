/*
 * A typed view holder for activity_add_contact. It exposes the back icon, a MagicIndicator tab
 * strip and a ViewPager, plus a bindable AddContactViewModel that subclasses keep in mViewModel.
 * Factories without a component argument use DataBindingUtil's default and delegate to deprecated
 * overloads, which ask ViewDataBinding to create the concrete class for the layout id.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.AddContactViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityAddContactBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivBarBack;
    @NonNull
    public final MagicIndicator sliderView;
    @NonNull
    public final ViewPager viewPager;
    @Bindable
    protected AddContactViewModel mViewModel;

    /**
     * The views arrive in the order back icon, indicator, pager and are assigned once.
     */
    protected ActivityAddContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivBarBack, MagicIndicator sliderView, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBarBack = ivBarBack;
        this.sliderView = sliderView;
        this.viewPager = viewPager;
    }

    /**
     * An implementation stores the model and schedules a rebind, and it accepts null.
     */
    public abstract void setViewModel(@Nullable AddContactViewModel viewModel);

    @Nullable
    public AddContactViewModel getViewModel() {
        // Returns null until setViewModel has been called.
        return mViewModel;
    }

    @NonNull
    public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root or only takes layout
        // parameters from it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Resolves the binding class registered for R.layout.activity_add_contact.
        return ViewDataBinding.<ActivityAddContactBinding>inflateInternal(inflater, R.layout.activity_add_contact, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root view.
        return ViewDataBinding.<ActivityAddContactBinding>inflateInternal(inflater, R.layout.activity_add_contact, null, false, component);
    }

    /**
     * Binds to a view whose hierarchy was already inflated from this layout.
     */
    public static ActivityAddContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAddContactBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view came from activity_add_contact, because the base bind
        // chooses the class by that layout id.
        return (ActivityAddContactBinding)bind(component, view, R.layout.activity_add_contact);
    }
}
