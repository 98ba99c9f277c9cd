/*
 * Binds the password login layout to a LoginViewModel and swaps the password field between hidden
 * and visible whenever the model's switch event changes.
 */
package com.ja.openchat.ui.login;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentLoginPasswordBinding;
import com.ja.openchat.viewmodels.LoginViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * 用户名或手机号加密码登录
 */
public class LoginByPasswordFragment extends BaseFragment<FragmentLoginPasswordBinding, LoginViewModel> {

    @Override
    public LoginViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(LoginViewModel.class);
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.pSwitchEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A true value shows the password as plain text with the open-eye icon; false
                // masks it with the closed-eye icon.
                if (viewModel.uc.pSwitchEvent.getValue()) {
                    binding.ivSwichPasswrod.setImageResource(R.mipmap.pwd_openeye);
                    //设置EditText的显示方式
                    binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.ivSwichPasswrod.setImageResource(R.mipmap.pwd_closeeye);
                    //设置EditText的隐藏方式
                    binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_login_password;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
