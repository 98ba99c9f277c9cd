/*
 * Starts the app behind a privacy consent step. Consent is stored in SPUtils, so the dialog
 * appears only until the user accepts once. The view model receives the activity and intent, is
 * told that permissions are handled, and gets isPricayOk once consent is known; checkToJump runs
 * after the user accepts in the dialog. syncUserState is called in both cases, before or without
 * waiting for the dialog.
 */
package com.ja.openchat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.SPUtils;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivitySplashBinding;
import com.ja.openchat.ui.main.PricayCallback;
import com.ja.openchat.ui.main.PrivacyDialog;
import com.ja.openchat.viewmodels.SplashViewModel;
import com.lxj.xpopup.XPopup;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 启动页：隐私政策同意后，按TDLib状态跳转登录页或主页
 */
public class SplashActivity extends BaseActivity<ActivitySplashBinding, SplashViewModel> {
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // The two flags together clear the current task, so the splash screen becomes its only
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public SplashViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(SplashViewModel.class);
    }

    @Override
    public void initData() {
        viewModel.setActivty(this);
        viewModel.setIntent(getIntent());
        // Marks the permission step as done up front, so the view model does not wait for it.
        viewModel.isPermissionHandled = true;
        if (SPUtils.getInstance().getBoolean(KEY_PRIVACY_AGREED)) {
            viewModel.isPricayOk = true;
        } else {
            // The dialog cannot be dismissed by tapping outside, so the user must press cancel,
            // which closes the app screen, or OK.
            new XPopup.Builder(this).dismissOnTouchOutside(false)
                    .asCustom(new PrivacyDialog(this, new PricayCallback() {
                        @Override
                        public void onCancleClick() {
                            finish();
                        }

                        @Override
                        public void onOkClick() {
                            // Stores consent before jumping, so later launches take the branch
                            // above and skip the dialog.
                            SPUtils.getInstance().put(KEY_PRIVACY_AGREED, true);
                            viewModel.isPricayOk = true;
                            viewModel.checkToJump();
                        }
                    })).show();
        }
        viewModel.syncUserState();
    }
}
