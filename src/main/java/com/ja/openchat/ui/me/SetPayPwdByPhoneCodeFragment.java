/*
 * Screen for setting the payment password with a phone verification code. It copies the view
 * model's countdown into the code button and passes a country chosen in another screen back to the
 * view model.
 */
package com.ja.openchat.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentSetPayPwdByPhoneCodeBinding;
import com.ja.openchat.viewmodels.SetPayPwdByPhoneCodeViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.KLog;

/**
 * Description ：通过手机验证码设置支付密码
 */
public class SetPayPwdByPhoneCodeFragment extends BaseFragment<FragmentSetPayPwdByPhoneCodeBinding, SetPayPwdByPhoneCodeViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set_pay_pwd_by_phone_code;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initViewObservable() {
        // The timer sends either the plain verify_code label, meaning a code can be requested, or
        // countdown text. Only the label enables the button and gives it the accent color; any
        // other text disables it and greys it.
        viewModel.uc.timerEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.tvCode.setText(s);
                if (getString(R.string.verify_code).equals(s)) {
                    binding.tvCode.setEnabled(true);
                    binding.tvCode.setTextColor(getResources().getColor(R.color.login_btn_bg_color));
                } else {
                    binding.tvCode.setEnabled(false);
                    binding.tvCode.setTextColor(getResources().getColor(R.color.color_text_hint));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a returned intent is handled, and the "country" extra is passed
        // on even if null.
        if (requestCode == 1 && data != null) {
            String country = data.getStringExtra("country");
            KLog.d(country);
            viewModel.setCountry(country);
        }
    }
}
