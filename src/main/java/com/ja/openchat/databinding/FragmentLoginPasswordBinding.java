/*
 * Declares the binding for the password-login layout. It holds four views as public fields and a
 * LoginViewModel variable. Its static inflate and bind methods all resolve to a binding for
 * R.layout.fragment_login_password. A concrete subclass supplies setViewModel and the binding
 * logic, while getViewModel returns whatever mViewModel currently holds.
 */
package com.ja.openchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.ja.openchat.viewmodels.LoginViewModel;

public abstract class FragmentLoginPasswordBinding extends ViewDataBinding {

  // variables
  @Bindable
  protected LoginViewModel mViewModel;


    // 绑定的视图
   public final EditText etPassword;
   public final ImageView imgSure;
   public final ImageView ivSwichPasswrod;
   public final Space spaceBottom;

  /**
   * The overloads without a component parameter fall back to DataBindingUtil's default component
   * and delegate to the component-taking versions, which do the work.
   */
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

  @Deprecated
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<FragmentLoginPasswordBinding>inflateInternal(inflater, R.layout.fragment_login_password, parent, attachToParent, component);
    }

  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

  @Deprecated
  public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
        // With a null parent, the root is inflated unattached, so layout params from a parent are
        // not applied to it.
        return ViewDataBinding.<FragmentLoginPasswordBinding>inflateInternal(inflater, R.layout.fragment_login_password, null, false, component);
    }

  /**
   * Wraps a view that has already been inflated instead of inflating a new one.
   */
  public static FragmentLoginPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

  @Deprecated
  public static FragmentLoginPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLoginPasswordBinding)bind(component, view, R.layout.fragment_login_password);
    }

  /**
   * _localFieldCount is the number of observable slots the subclass will register. The four views
   * arrive already located by the caller.
   */
  protected FragmentLoginPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.EditText etPassword
      , android.widget.ImageView imgSure
      , android.widget.ImageView ivSwichPasswrod
      , android.widget.Space spaceBottom
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.imgSure = imgSure;
    this.ivSwichPasswrod = ivSwichPasswrod;
    this.spaceBottom = spaceBottom;
  }

    public abstract void setViewModel(@Nullable LoginViewModel viewModel);
    public @Nullable LoginViewModel getViewModel() {
      return mViewModel;
    }
}
