/*
 * Fragment that only supplies the explore layout and a binding variable ID to BaseFragment, with
 * no view logic or observers of its own.
 */
package com.ja.openchat.ui.explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;

import me.goldze.mvvmhabit.base.BaseFragment;

public class ExploreFragment extends BaseFragment {
    /**
     * 初始化布局
     *
     * @return xml
     */
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_explore;
    }

    /**
     * 绑定view ViewModel
     *
     * @return var
     */
    @Override
    public int initVariableId() {
        return 3;
    }
}
