/*
 * Handles the verification code page. The fragment arguments are saved in initParam and handed to
 * the view model in initData. The keyboard opens for the code input, and a finished code goes to
 * viewModel.check. The model's timer text drives the resend button label and state.
 */
package com.ja.openchat.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentLoginPhoneCodeBinding;
import com.ja.openchat.viewmodels.LoginPhoneCodeViewModel;
import com.zy.openchat.util.KeyboardHelper;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * 手机号登录的验证码页面：进入即发送验证码，输入完成后校验
 */
public class LoginPhoneCodeFragment extends BaseFragment<FragmentLoginPhoneCodeBinding, LoginPhoneCodeViewModel> {
    /**
     * Kept from initParam until initData passes it to the view model; it is null if the fragment
     * was created without arguments.
     */
    private Bundle arguments;

    @Override
    public void initParam() {
        arguments = getArguments();
    }

    @Override
    public void initView() {
        super.initView();
        // Opens the keyboard only if the code view exposes an edit field, so the user can type at
        // once.
        if (binding.verPhoneCode.getEdit() != null) {
            KeyboardHelper.openKeyBoard(getContext(), binding.verPhoneCode.getEdit());
        }
        // Fires once the input reports it is complete; the whole code string is checked by the
        // view model.
        binding.verPhoneCode.setOnInputFinishListener((code) -> {
            viewModel.check(code);
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uc.timerEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.tvCode.setText(s);
                // The button becomes tappable and black only when the text equals the resend
                // label; any other text, such as a countdown, leaves it disabled and gray.
                if (getString(R.string.resend_verify_code).equals(s)) {
                    binding.tvCode.setEnabled(true);
                    binding.tvCode.setTextColor(getResources().getColor(R.color.black));
                } else {
                    binding.tvCode.setEnabled(false);
                    binding.tvCode.setTextColor(getResources().getColor(R.color.gray1));
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The saved arguments reach the view model here.
        viewModel.setData(arguments);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_login_phone_code;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
