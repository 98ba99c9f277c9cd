/*
 * Inflates or binds fragment_chat_search_page and exposes its RecyclerView as a public final
 * field, with a slot for a ChatSearchPageViewModel. A concrete subclass passes the RecyclerView to
 * the constructor and implements setViewModel. The static inflate and bind overloads each end in
 * ViewDataBinding with this layout's id.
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

public abstract class FragmentChatSearchPageBinding extends ViewDataBinding {
    /**
     * Typed as RecyclerView, so callers can set its adapter and layout manager without a cast.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Bindable under its BR id; null until setViewModel stores a model, and getViewModel returns
     * it as stored.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.ChatSearchPageViewModel mViewModel;

    /**
     * Stores the view found by the subclass; as a final field it cannot be swapped later.
     */
    protected FragmentChatSearchPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.ChatSearchPageViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.ChatSearchPageViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentChatSearchPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, matching the deprecated four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChatSearchPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates and binds in one step; attachToRoot decides whether the root joins the given
        // parent.
        return ViewDataBinding.<FragmentChatSearchPageBinding>inflateInternal(inflater, R.layout.fragment_chat_search_page, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentChatSearchPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChatSearchPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must add the returned root view.
        return ViewDataBinding.<FragmentChatSearchPageBinding>inflateInternal(inflater, R.layout.fragment_chat_search_page, null, false, component);
    }

    public static FragmentChatSearchPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChatSearchPageBinding bind(@NonNull View view, @Nullable Object component) {
        // fragment_chat_search_page's id selects the binding class, so the cast holds only for
        // views inflated from that layout.
        return (FragmentChatSearchPageBinding)bind(component, view, R.layout.fragment_chat_search_page);
    }
}
