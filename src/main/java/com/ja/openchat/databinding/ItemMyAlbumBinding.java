/*
 * Declares the abstract binding for the item_my_album layout, with one bindable
 * MyAlbumItemViewModel. Static inflate and bind methods produce instances. The short overloads
 * insert DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which give
 * ViewDataBinding the fixed layout id. A subclass implements setViewModel and so owns every write
 * to mViewModel, while getViewModel only reads it.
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

public abstract class ItemMyAlbumBinding extends ViewDataBinding {
    /**
     * Null until setViewModel is called on the subclass, so getViewModel may return null.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.MyAlbumItemViewModel mViewModel;

    protected ItemMyAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.MyAlbumItemViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.MyAlbumItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemMyAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMyAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMyAlbumBinding>inflateInternal(inflater, R.layout.item_my_album, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMyAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMyAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the layout's root layout params are dropped and the view
        // starts detached.
        return ViewDataBinding.<ItemMyAlbumBinding>inflateInternal(inflater, R.layout.item_my_album, null, false, component);
    }

    public static ItemMyAlbumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMyAlbumBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from item_my_album.
        return (ItemMyAlbumBinding)bind(component, view, R.layout.item_my_album);
    }
}
