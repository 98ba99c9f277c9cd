/*
 * Inflates or binds the fragment_bank_card_list layout and returns it as this binding type. It
 * declares neither a view model nor view fields, so its members only produce instances: inflate
 * creates view tree and binding at once, and bind attaches a binding to a view already inflated
 * from the layout. A concrete subclass passes its local field count through the constructor to
 * ViewDataBinding.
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

public abstract class FragmentBankCardListBinding extends ViewDataBinding {
    protected FragmentBankCardListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentBankCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBankCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentBankCardListBinding>inflateInternal(inflater, R.layout.fragment_bank_card_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBankCardListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBankCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller adds the returned root to a container.
        return ViewDataBinding.<FragmentBankCardListBinding>inflateInternal(inflater, R.layout.fragment_bank_card_list, null, false, component);
    }

    public static FragmentBankCardListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBankCardListBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses fragment_bank_card_list's id to pick the binding class for the view before the
        // cast.
        return (FragmentBankCardListBinding)bind(component, view, R.layout.fragment_bank_card_list);
    }
}
