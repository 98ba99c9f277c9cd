/*
 * Asks for the current payment password in a code-entry view and hands the finished code to the
 * view model for checking. The keyboard is opened after a short delay; what happens after the
 * check is decided by the view model.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentSetPayPwdOldBinding;
import com.ja.openchat.viewmodels.SetPayPwdOldViewModel;
import com.zy.openchat.util.KeyboardHelper;

import me.goldze.mvvmhabit.base.BaseFragment;

public class SetPayPwdOldFragment extends BaseFragment<FragmentSetPayPwdOldBinding,SetPayPwdOldViewModel>{
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set_pay_pwd_old;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();
        // Same 500 ms delayed focus and keyboard as the other password screens, with errors only
        // logged.
        binding.verCodeViewOld.postDelayed(() -> {
            try {
                binding.verCodeViewOld.getEdit().requestFocus();
                KeyboardHelper.openKeyBoard(getContext(), binding.verCodeViewOld.getEdit());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);

       // Fires once the code view reports a complete entry, so partial input never reaches
       // requestData.
       binding.verCodeViewOld.setOnInputFinishListener(s -> {
           viewModel.requestData(s);
       });
    }
}
