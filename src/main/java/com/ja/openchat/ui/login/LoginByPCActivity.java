/*
 * Opens a screen whose view model receives the scanned login content passed in the "content"
 * extra.
 */
package com.ja.openchat.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityLoginByPcBinding;
import com.ja.openchat.viewmodels.LoginByPCViewModel;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 扫码登录电脑端：确认后让扫到的登录链接登录当前账号
 */
public class LoginByPCActivity extends BaseActivity<ActivityLoginByPcBinding, LoginByPCViewModel> {

    /**
     * Any caller must pass the scanned text here; the same key is read back in initData.
     */
    public static void start(Activity activity, String content) {
        activity.startActivity(new Intent(activity, LoginByPCActivity.class).putExtra("content", content));
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login_by_pc;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        // If the extra is missing, the view model gets null.
        viewModel.content = getIntent().getStringExtra("content");
    }
}
