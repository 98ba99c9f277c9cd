/*
 * Shows the result screen after a password change, passing the fragment arguments straight to its
 * view model. The arguments are captured in initParam and forwarded in initData; all display logic
 * sits in the view model.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentSetPwdSuccessBinding;
import com.ja.openchat.viewmodels.SetPwdSuccessViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class SetPwdSuccessFragment extends BaseFragment<FragmentSetPwdSuccessBinding,SetPwdSuccessViewModel>{
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set_pwd_success;
    }

    @Override
    public int initVariableId() {
        return 3;
    }


    /**
     * Null when the fragment was opened without arguments; it is forwarded as is.
     */
    private Bundle arguments;
    @Override
    public void initParam() {
        arguments = getArguments();
    }

    @Override
    public void initData() {
        super.initData();
        // Called after super.initData so the base setup runs before the view model receives the
        // arguments.
        viewModel.setData(arguments);

    }
}
