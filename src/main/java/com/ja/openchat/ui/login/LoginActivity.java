/*
 * Hosts the login flow in one container and puts the phone-number login fragment into it as the
 * starting page.
 */
package com.ja.openchat.ui.login;

import android.os.Bundle;

import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityLoginBinding;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 登录页：首个页面为手机号登录，密码登录、验证码和注册页面由它打开
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        // After a configuration change the fragment manager restores the existing fragment, so
        // adding only when the container is empty avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.containerFrameLayout, new LoginByPhoneFragment()).commit();
        }
    }
}
