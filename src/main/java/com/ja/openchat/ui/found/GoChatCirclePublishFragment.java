/*
 * Hosts the circle publish screen with its view model and layout; tapping the title bar's
 * right-side area calls the view model's finish.
 */
package com.ja.openchat.ui.found;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentOpenchatCirclePublishBinding;
import com.ja.openchat.viewmodels.GoChatCirclePublishViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class GoChatCirclePublishFragment extends BaseFragment<FragmentOpenchatCirclePublishBinding, GoChatCirclePublishViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_openchat_circle_publish;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();
        // The listener only closes the screen through the view model; nothing from the form is
        // read here.
        binding.titleBar.setOnRightBgListener(view -> {
            viewModel.finish();
        });
    }
}
