/*
 * Base binding for the fragment_contact layout. It holds the image view, MagicIndicator and
 * ViewPager found in that layout, plus a bindable ContactViewModel, and offers static inflate and
 * bind entry points. The variants without a component argument pass DataBindingUtil's default
 * component to the deprecated ones, which inflate or bind against fragment_contact. A subclass
 * supplies setViewModel, and getViewModel returns whatever mViewModel holds.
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

public abstract class FragmentContactBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivBarRight;

    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    @Bindable
    protected com.ja.openchat.viewmodels.ContactViewModel mViewModel;

    protected FragmentContactBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivBarRight
        , net.lucode.hackware.magicindicator.MagicIndicator magicIndicator
        , androidx.viewpager.widget.ViewPager viewPager) {
        // _localFieldCount sizes the slots the subclass uses for observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBarRight = ivBarRight;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.ContactViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.ContactViewModel getViewModel() {
        // Null until setViewModel has stored a view model.
        return mViewModel;
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller must add the returned root view to a container
        // itself.
        return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, null, false, component);
    }

    public static FragmentContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentContactBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_contact.
        return (FragmentContactBinding)bind(component, view, R.layout.fragment_contact);
    }
}
