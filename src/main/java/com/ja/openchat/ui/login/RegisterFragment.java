/*
 * Runs the registration screen. The title bar follows the view model's registerTitle observable.
 * Data init queries app config without login and may stretch a bottom spacer on tall displays.
 * Observers reflect view-model events: the code label's countdown state and two independent
 * password visibility toggles. A country chosen elsewhere returns through onActivityResult with
 * request code 1 and is forwarded to the view model.
 */
package com.ja.openchat.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentRegisterBinding;
import com.ja.openchat.viewmodels.RegisterViewModel;
import com.zy.openchat.core.manager.TelegramManager;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.KLog;

public class RegisterFragment extends BaseFragment<FragmentRegisterBinding, RegisterViewModel> {
    @Override
    public void initView() {
        super.initView();
        binding.titleBar.setBackVisibility(false);
        // Applied once directly because the property callback only fires on later changes, not for
        // the value already held.
        applyRegisterTitle();
        viewModel.registerTitle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                applyRegisterTitle();
            }
        });
    }

    /**
     * Skips quietly while the binding, title bar, view model or title value is null, so it can be
     * called before a title has been set.
     */
    private void applyRegisterTitle() {
        if (binding != null && binding.titleBar != null
                && viewModel != null && viewModel.registerTitle.get() != null) {
            binding.titleBar.setTitle(viewModel.registerTitle.get());
        }
    }

    @Override
    public void initData() {
        super.initData();
        TelegramManager.getTelegramManager().queryAppConfigWithoutLogin();

        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the full display including system bars, so the threshold below
        // compares against physical screen height, not the usable window.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // For example, a 1920 px tall display shows the spacer with weight 0.6, while a 1184 px
        // one keeps the layout's default spacer state.
        if(realHeight >= 1280){
            binding.spaceBottom.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.spaceBottom.getLayoutParams();
            // The weight is shared with the spacer's LinearLayout siblings, so 0.6 sets its share
            // of the leftover height relative to theirs.
            params.weight = 0.6f;
            binding.spaceBottom.setLayoutParams(params);
        }
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.timerEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.tvCode.setText(s);
                // Here the idle text is the verify_code string rather than a resend string; only
                // that text enables the label in the login button colour, and every countdown
                // value greys it out.
                if(getString(R.string.verify_code).equals(s)){
                    binding.tvCode.setEnabled(true);
                    binding.tvCode.setTextColor(getResources().getColor(R.color.login_btn_bg_color));
                }else{
                    binding.tvCode.setEnabled(false);
                    binding.tvCode.setTextColor(getResources().getColor(R.color.color_text_hint));
                }
            }
        });

        viewModel.uc.pSwitchEvent.observe(this,new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // True shows the password as plain text with the open-eye icon; false masks it
                // again with the closed-eye icon.
                if(viewModel.uc.pSwitchEvent.getValue()){
                    binding.ivSwichPasswrod.setImageResource(R.mipmap.pwd_openeye);
                    //设置EditText的显示方式
                    binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    binding.ivSwichPasswrod.setImageResource(R.mipmap.pwd_closeeye);
                    //设置EditText的隐藏方式
                    binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        viewModel.uc.pSwitchEvent1.observe(this,new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Same toggle for the second password field and its own icon, driven by a separate
                // event so the two fields switch independently.
                if(viewModel.uc.pSwitchEvent1.getValue()){
                    binding.ivSwichPasswrod1.setImageResource(R.mipmap.pwd_openeye);
                    //设置EditText的显示方式
                    binding.etPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    binding.ivSwichPasswrod1.setImageResource(R.mipmap.pwd_closeeye);
                    //设置EditText的隐藏方式
                    binding.etPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with a non-null result is handled, so a picker closed without data
        // leaves the country unchanged.
        if(requestCode == 1 && data != null){
            // getStringExtra yields null when the extra is absent, and that value is passed on as
            // is.
            String country = data.getStringExtra("country");
            KLog.d(country);
            viewModel.setCountry(country);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_register;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

}
