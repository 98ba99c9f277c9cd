/*
 * Binds the phone login layout to its view model, shows the model's timer text on the code button
 * and passes a picked country back to the model.
 */
package com.ja.openchat.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentLoginByPhoneBinding;
import com.ja.openchat.viewmodels.LoginByPhoneViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.KLog;

/**
 * 手机号登录：选择国家、输入手机号，进入验证码页面
 */
public class LoginByPhoneFragment extends BaseFragment<FragmentLoginByPhoneBinding, LoginByPhoneViewModel> {

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Every string the model posts is shown as is, so the model decides both the countdown
        // format and the final label.
        viewModel.uc.timerEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.tvCode.setText(s);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with non-null data is read as a country pick; the "country" string,
        // which may be null, goes straight to the view model.
        if (requestCode == 1 && data != null) {
            String country = data.getStringExtra("country");
            KLog.d(country);
            viewModel.setCountry(country);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_login_by_phone;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
