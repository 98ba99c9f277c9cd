/*
 * Second step of setting the payment password: the code view takes the password again and, once
 * input is complete, hands it to the view model's requestData along with the arguments given
 * through setData.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentSetPayPwdConfirmBinding;
import com.ja.openchat.viewmodels.SetPayPwdConfirmViewModel;
import com.zy.openchat.util.KeyboardHelper;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Description ：确认设置支付密码
 */
public class SetPayPwdConfirmFragment extends BaseFragment<FragmentSetPayPwdConfirmBinding, SetPayPwdConfirmViewModel> {

    private Bundle arguments;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set_pay_pwd_confirm;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initParam() {
        arguments = getArguments();
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setData(arguments);
    }

    @Override
    public void initView() {
        // Focus and keyboard are posted on the view 500 ms later; any exception is printed and
        // ignored, leaving the keyboard closed.
        binding.verCodeViewOld.postDelayed(() -> {
            try {
                binding.verCodeViewOld.getEdit().requestFocus();
                KeyboardHelper.openKeyBoard(getContext(), binding.verCodeViewOld.getEdit());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);
        // Fires with the whole entered code once input is finished.
        binding.verCodeViewOld.setOnInputFinishListener(verCode -> {
            viewModel.requestData(verCode);
        });
    }
}
