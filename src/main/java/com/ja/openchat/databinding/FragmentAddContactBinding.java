/*
 * Inflates or binds fragment_add_contact and exposes six of its views as public final fields: a
 * search field, a container, a user value text, an image, an add button and a RecyclerView. The
 * fields are filled once, from views a concrete subclass locates and passes to the constructor,
 * and that subclass also implements setViewModel for the AddContactFragmentViewModel slot. Static
 * inflate and bind overloads are the ways to get an instance, each ending in ViewDataBinding with
 * this layout's id.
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

public abstract class FragmentAddContactBinding extends ViewDataBinding {
    /**
     * Holds the view with R.id.addContactBtn; the subclass attaches the view model's
     * add_phone_contact command to it.
     */
    @NonNull
    public final android.widget.TextView addContactBtn;

    @NonNull
    public final com.ja.openchat.views.CustomEditText etSearch;

    @NonNull
    public final android.widget.ImageView imageView;

    @NonNull
    public final android.widget.LinearLayout llNum;

    /**
     * Holds the view with R.id.myUserValue; the subclass attaches the view model's
     * my_user_value_click command to it.
     */
    @NonNull
    public final android.widget.TextView myUserValue;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Bindable under BR.viewModel and null until setViewModel runs.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.AddContactFragmentViewModel mViewModel;

    /**
     * The views arrive already found in the inflated tree; the constructor only stores them, and
     * being final they cannot be replaced later.
     */
    protected FragmentAddContactBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView addContactBtn
        , com.ja.openchat.views.CustomEditText etSearch
        , android.widget.ImageView imageView
        , android.widget.LinearLayout llNum
        , android.widget.TextView myUserValue
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addContactBtn = addContactBtn;
        this.etSearch = etSearch;
        this.imageView = imageView;
        this.llNum = llNum;
        this.myUserValue = myUserValue;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.AddContactFragmentViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.AddContactFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentAddContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAddContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_add_contact and creates its binding together, adding the root to the
        // given parent only when attachToRoot is true.
        return ViewDataBinding.<FragmentAddContactBinding>inflateInternal(inflater, R.layout.fragment_add_contact, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAddContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAddContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, the caller must place the returned root view itself.
        return ViewDataBinding.<FragmentAddContactBinding>inflateInternal(inflater, R.layout.fragment_add_contact, null, false, component);
    }

    public static FragmentAddContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAddContactBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding class for the given view, which must have been inflated
        // from fragment_add_contact.
        return (FragmentAddContactBinding)bind(component, view, R.layout.fragment_add_contact);
    }
}
