/*
 * Collects a new payment password in a code-entry view and forwards it to
 * SetPayPwdConfirmFragment. The keyboard is opened on a delay so the view is ready first. The
 * earlier password, if one came in through the arguments, is passed on under "textOld" together
 * with the new entry under "text".
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentSetPayPwdBinding;
import com.ja.openchat.viewmodels.SetPayPwdViewModel;
import com.zy.openchat.util.KeyboardHelper;

import me.goldze.mvvmhabit.base.BaseFragment;

public class SetPayPwdFragment extends BaseFragment<FragmentSetPayPwdBinding, SetPayPwdViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set_pay_pwd;
    }


    @Override
    public int initVariableId() {
        return 3;
    }

    /**
     * Starts as an empty string, so a screen opened without arguments forwards "" as the earlier
     * password.
     */
    String textOld = "";

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the bundle has no "textOld" key, this assigns null and replaces the empty
            // default.
            textOld = bundle.getString("textOld");
        }

        // Waits 500 ms before focusing and showing the keyboard, so the edit view is laid out. Any
        // failure is logged instead of crashing the screen.
        binding.verCodeViewOld.postDelayed(() -> {
            try {
                binding.verCodeViewOld.getEdit().requestFocus();
                KeyboardHelper.openKeyBoard(getContext(), binding.verCodeViewOld.getEdit());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);

        // Each finished entry opens a new confirm screen, so completing the code twice stacks two
        // confirm screens.
        binding.verCodeViewOld.setOnInputFinishListener(pwd -> {
            Bundle newBundle = new Bundle();
            newBundle.putString("text", pwd);
            newBundle.putString("textOld",textOld);
            startContainerActivity(SetPayPwdConfirmFragment.class.getCanonicalName(),newBundle);
        });
    }

}
