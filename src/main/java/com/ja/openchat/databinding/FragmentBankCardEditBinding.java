/*
 * Inflates or binds the fragment_bank_card_edit layout and returns it as this binding type. No
 * view model and no view fields are declared, so the class consists of ways to get an instance:
 * inflate builds the layout and binding together, and bind wraps a view already inflated from that
 * layout. The local field count a concrete subclass passes goes straight to ViewDataBinding.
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

public abstract class FragmentBankCardEditBinding extends ViewDataBinding {
    protected FragmentBankCardEditBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentBankCardEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBankCardEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentBankCardEditBinding>inflateInternal(inflater, R.layout.fragment_bank_card_edit, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBankCardEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBankCardEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the root comes back detached.
        return ViewDataBinding.<FragmentBankCardEditBinding>inflateInternal(inflater, R.layout.fragment_bank_card_edit, null, false, component);
    }

    public static FragmentBankCardEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBankCardEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id chooses the binding class; the cast holds for views inflated from
        // fragment_bank_card_edit.
        return (FragmentBankCardEditBinding)bind(component, view, R.layout.fragment_bank_card_edit);
    }
}
