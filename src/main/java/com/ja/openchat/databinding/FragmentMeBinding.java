/*
 * Binds the views of R.layout.fragment_me to a MeViewModel. The static inflate and bind methods
 * turn the layout, or an already inflated root, into an instance of this type through
 * ViewDataBinding, which supplies the concrete subclass. That subclass passes in the views that
 * carry ids, then owns mViewModel and the refresh logic. The three-argument and one-argument
 * inflate overloads use the default binding component. The @Deprecated overloads let the caller
 * pass the component directly.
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

public abstract class FragmentMeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout myQrcodeBtn;

    @NonNull
    public final android.widget.LinearLayout qrcodeBtn;

    @NonNull
    public final android.view.View qrcodeBtnLine;

    @NonNull
    public final android.widget.TextView tvNick;

    @NonNull
    public final android.widget.TextView tvPhone;

    /**
     * Written by the concrete subclass in setViewModel. Callers read it through getViewModel. It
     * is null until a view model has been set.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.MeViewModel mViewModel;

    /**
     * The subclass locates each view before calling this constructor, so the public final fields
     * are assigned exactly once. _localFieldCount is the number of observable slots the subclass
     * tracks.
     */
    protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout myQrcodeBtn
        , android.widget.LinearLayout qrcodeBtn
        , android.view.View qrcodeBtnLine
        , android.widget.TextView tvNick
        , android.widget.TextView tvPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.myQrcodeBtn = myQrcodeBtn;
        this.qrcodeBtn = qrcodeBtn;
        this.qrcodeBtnLine = qrcodeBtnLine;
        this.tvNick = tvNick;
        this.tvPhone = tvPhone;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.MeViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.MeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_me into root, optionally attaches it, and returns the
        // binding created for that layout, cast to this type.
        return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the root is not attached to any
        // parent and the caller must add it.
        return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
    }

    public static FragmentMeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for an already inflated fragment_me root and casts it to this type.
        return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
    }
}
