/*
 * Shows the general settings screen, whose content is bound to CommonSetViewModel. The fragment
 * only supplies the layout and binding id, and it tints the status bar.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentCommonSetBinding;
import com.ja.openchat.viewmodels.CommonSetViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * des: 通用设置
 * <p>
 */
public class CommonSetFragment extends BaseFragment<FragmentCommonSetBinding, CommonSetViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the layout is inflated, so the status bar already matches the light grey
        // page color when the screen appears.
        BarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.color_f6f6f6));
        return R.layout.fragment_common_set;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
