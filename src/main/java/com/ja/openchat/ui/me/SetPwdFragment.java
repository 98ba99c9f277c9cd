/*
 * Hosts a password form with up to three fields, etPwd, etPwd1 and etPwd2, each with an eye icon
 * that shows or hides its text. The arguments are read in initParam and handed to the view model
 * in initData. Focus then goes to etPwd if it is visible, or to etPwd1 otherwise. Three observers
 * on the view model's uc events switch each field between plain and masked text.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentSetPwdBinding;
import com.ja.openchat.viewmodels.SetPwdViewModel;
import com.zy.openchat.util.KeyboardHelper;

import me.goldze.mvvmhabit.base.BaseFragment;

public class SetPwdFragment extends BaseFragment<FragmentSetPwdBinding, SetPwdViewModel> {
    /**
     * Held from initParam until initData, which relies on the base fragment calling initParam
     * first; may be null when no arguments were supplied.
     */
    private Bundle arguments;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set_pwd;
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
        // The view model gets the arguments before the visibility check below, so field visibility
        // can depend on what setData shows or hides.
        viewModel.setData(arguments);
        // Chooses which field gets the keyboard. When etPwd is hidden, etPwd1 is focused whether
        // or not it is visible.
        if (binding.etPwd.getVisibility() == View.VISIBLE) {
            openKeyBord(binding.etPwd);
        } else {
            openKeyBord(binding.etPwd1);
        }
    }

    /**
     * Shared helper that focuses the given field and opens the keyboard after 500 ms, logging
     * rather than throwing on failure.
     */
    void openKeyBord(EditText editText) {
        editText.postDelayed(() -> {
            try {
                editText.requestFocus();
                KeyboardHelper.openKeyBoard(getContext(), editText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uc.pSwitchEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Reads the event's current value rather than the callback argument. Unboxing
                // throws if the value is null. True shows plain text with the open-eye icon; false
                // masks the text.
                if (viewModel.uc.pSwitchEvent.getValue()) {
                    binding.ivSwichPasswrod.setImageResource(R.mipmap.pwd_openeye);
                    binding.etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.ivSwichPasswrod.setImageResource(R.mipmap.pwd_closeeye);
                    binding.etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Same toggle for etPwd1 and its eye icon.
        viewModel.uc.p1SwitchEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (viewModel.uc.p1SwitchEvent.getValue()) {
                    binding.ivSwichPasswrod1.setImageResource(R.mipmap.pwd_openeye);
                    binding.etPwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.ivSwichPasswrod1.setImageResource(R.mipmap.pwd_closeeye);
                    binding.etPwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Same toggle for etPwd2 and its eye icon.
        viewModel.uc.p2SwitchEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (viewModel.uc.p2SwitchEvent.getValue()) {
                    binding.ivSwichPasswrod2.setImageResource(R.mipmap.pwd_openeye);
                    binding.etPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.ivSwichPasswrod2.setImageResource(R.mipmap.pwd_closeeye);
                    binding.etPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

    }

}
