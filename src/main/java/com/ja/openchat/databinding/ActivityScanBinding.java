/*
 * Gives typed access to the ivBarBack, switchAlbum and switchFlashlight images, the myCodeView
 * LinearLayout and the QR code scanner view of the activity_scan layout. It also holds a
 * ScanViewModel as a bindable variable. A concrete subclass supplies the views through the
 * constructor and implements setViewModel, while getViewModel just returns the stored field.
 * Static inflate and bind overloads create or attach an instance for R.layout.activity_scan, with
 * DataBindingUtil's default component filled in when none is given.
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

public abstract class ActivityScanBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivBarBack;

    @NonNull
    public final android.widget.LinearLayout myCodeView;

    @NonNull
    public final android.widget.ImageView switchAlbum;

    @NonNull
    public final android.widget.ImageView switchFlashlight;

    /**
     * Scanner view from the bingoogolapple QR code library; the binding only holds the reference
     * and does not start or stop it.
     */
    @NonNull
    public final cn.bingoogolapple.qrcode.core.QRCodeView zxingBarcodeScanner;

    /**
     * Null until setViewModel runs; the subclass setter writes it.
     */
    @Bindable
    protected com.ja.openchat.viewmodels.ScanViewModel mViewModel;

    /**
     * ivBarBack, switchAlbum and switchFlashlight share the ImageView type, so their order here
     * decides which view each field holds.
     */
    protected ActivityScanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivBarBack
        , android.widget.LinearLayout myCodeView
        , android.widget.ImageView switchAlbum
        , android.widget.ImageView switchFlashlight
        , cn.bingoogolapple.qrcode.core.QRCodeView zxingBarcodeScanner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBarBack = ivBarBack;
        this.myCodeView = myCodeView;
        this.switchAlbum = switchAlbum;
        this.switchFlashlight = switchFlashlight;
        this.zxingBarcodeScanner = zxingBarcodeScanner;
    }

    public abstract void setViewModel(@Nullable com.ja.openchat.viewmodels.ScanViewModel viewModel);

    @Nullable
    public com.ja.openchat.viewmodels.ScanViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityScanBinding>inflateInternal(inflater, R.layout.activity_scan, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityScanBinding>inflateInternal(inflater, R.layout.activity_scan, null, false, component);
    }

    public static ActivityScanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityScanBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityScanBinding)bind(component, view, R.layout.activity_scan);
    }
}
