/*
 * Exposes the views of fragment_my_album and a MyAlbumViewModel variable: an AppBarLayout with a
 * CollapsingToolbarLayout, a SmartRefreshLayout with a WaterDropHeader and a RecyclerView, a
 * UserAvatarView, two ImageViews, two TextViews and a TopNavigationBar. The subclass locates these
 * views and passes them to the protected constructor, after which they stay fixed. The static
 * inflate and bind methods hand R.layout.fragment_my_album to ViewDataBinding. setViewModel is
 * abstract, so the subclass decides how the model reaches the views.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ja.openchat.R;
import com.ja.openchat.viewmodels.MyAlbumViewModel;
import com.ja.openchat.views.TopNavigationBar;
import com.ja.openchat.views.UserAvatarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.goldze.mvvmhabit.widget.WaterDropHeader;

public abstract class FragmentMyAlbumBinding extends ViewDataBinding {
  /**
   * Each handle is final and non-null, assigned once by the constructor.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout cToolbar;

  /**
   * Typed as WaterDropHeader, so its own methods are available without a cast.
   */
  @NonNull
  public final WaterDropHeader header;

  @NonNull
  public final UserAvatarView headerImageView;

  @NonNull
  public final ImageView parallax;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView sexTagIv;

  /**
   * The app's custom views are held under their exact types, so call sites need no cast.
   */
  @NonNull
  public final TopNavigationBar topToolbar;

  @NonNull
  public final TextView userAddressStr;

  @NonNull
  public final TextView userAgeStr;

  @Bindable
  protected MyAlbumViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; it is passed straight
   * through to ViewDataBinding.
   */
  protected FragmentMyAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CollapsingToolbarLayout cToolbar, WaterDropHeader header,
      UserAvatarView headerImageView, ImageView parallax, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, ImageView sexTagIv, TopNavigationBar topToolbar,
      TextView userAddressStr, TextView userAgeStr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.cToolbar = cToolbar;
    this.header = header;
    this.headerImageView = headerImageView;
    this.parallax = parallax;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sexTagIv = sexTagIv;
    this.topToolbar = topToolbar;
    this.userAddressStr = userAddressStr;
    this.userAgeStr = userAgeStr;
  }

  /**
   * null is accepted; the subclass decides whether a rebind follows.
   */
  public abstract void setViewModel(@Nullable MyAlbumViewModel viewModel);

  @Nullable
  public MyAlbumViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Default-component form; with attachToRoot true, the inflated root is added to root.
   */
  @NonNull
  public static FragmentMyAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component and R.layout.fragment_my_album straight to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static FragmentMyAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyAlbumBinding>inflateInternal(inflater, R.layout.fragment_my_album, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyAlbumBinding>inflateInternal(inflater, R.layout.fragment_my_album, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_my_album without inflating it again.
   */
  public static FragmentMyAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the superclass result to this type.
   */
  @Deprecated
  public static FragmentMyAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyAlbumBinding)bind(component, view, R.layout.fragment_my_album);
  }
}
