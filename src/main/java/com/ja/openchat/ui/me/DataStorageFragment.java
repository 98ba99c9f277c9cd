/*
 * Shows the data and storage settings screen. The fragment supplies only the layout and the
 * binding id, and DataStorageViewModel drives all content and actions through data binding.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentDataStorageBinding;
import com.ja.openchat.viewmodels.DataStorageViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * des: 数据和存储
 * <p>
 */
public class DataStorageFragment extends BaseFragment<FragmentDataStorageBinding, DataStorageViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_data_storage;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
