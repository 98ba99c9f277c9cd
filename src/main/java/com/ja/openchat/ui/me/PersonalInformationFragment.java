/*
 * Shows the personal-information layout and passes the fragment's argument Bundle to its view
 * model: initData runs the base initData first, then hands getArguments() to setData, which gets
 * null when the fragment was created without arguments.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentPersonalInformationBinding;
import com.ja.openchat.viewmodels.PersonalInformationViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class PersonalInformationFragment extends BaseFragment<FragmentPersonalInformationBinding, PersonalInformationViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_personal_information;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle data = getArguments();
        viewModel.setData(data);
    }
}
