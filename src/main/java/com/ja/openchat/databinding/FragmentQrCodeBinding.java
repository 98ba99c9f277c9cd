/*
 * Declares the typed view holder for the QR code screen, exposing its nine views as final fields
 * together with a bindable QrCodeModel. Every inflate and bind overload targets the
 * fragment_qr_code layout. The overloads without a component pass the default one to the
 * deprecated overloads that take it, and those hand off to ViewDataBinding. The concrete subclass
 * supplies setViewModel and the code that updates the views.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.QrCodeModel;
import com.ja.openchat.views.TopNavigationBar;
import com.ja.openchat.views.UserAvatarView;

public abstract class FragmentQrCodeBinding extends ViewDataBinding {
  @Bindable
  protected QrCodeModel mViewModel;

  public final RelativeLayout flQrContent;

  public final UserAvatarView headerImageView;

  public final LinearLayout llLogo;

  public final TextView qrDesc;

  public final RelativeLayout rlInfo;

  public final TopNavigationBar titleBar;

  public final TextView tvName;

  public final TextView tvSave;

  public final TextView tvShare;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass registers
   * listeners for; the subclass passes the views in exactly this parameter order.
   */
  protected FragmentQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout flQrContent, UserAvatarView headerImageView, LinearLayout llLogo,
      TextView qrDesc, RelativeLayout rlInfo, TopNavigationBar titleBar, TextView tvName,
      TextView tvSave, TextView tvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flQrContent = flQrContent;
    this.headerImageView = headerImageView;
    this.llLogo = llLogo;
    this.qrDesc = qrDesc;
    this.rlInfo = rlInfo;
    this.titleBar = titleBar;
    this.tvName = tvName;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
  }

  /**
   * The subclass implements this and also marks a rebind, so the views pick up the new model.
   */
  public abstract void setViewModel(@Nullable QrCodeModel viewModel);

  @Nullable
  public QrCodeModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so the base class can inflate fragment_qr_code and return the binding
    // made for it.
    return ViewDataBinding.<FragmentQrCodeBinding>inflateInternal(inflater, R.layout.fragment_qr_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQrCodeBinding>inflateInternal(inflater, R.layout.fragment_qr_code, null, false, component);
  }

  public static FragmentQrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type relies on the base bind looking up the binding by the fragment_qr_code
    // layout id.
    return (FragmentQrCodeBinding)bind(component, view, R.layout.fragment_qr_code);
  }
}
