/*
 * Hosts the about screen and turns each update result published by its view model into a manual
 * update check. Every emitted UpdateInfo is handed straight to an UpdateManager built on the host
 * activity, so the update prompt appears as soon as the view model reports one.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentAboutBinding;
import com.ja.openchat.ui.update.UpdateInfo;
import com.ja.openchat.ui.update.UpdateManager;
import com.ja.openchat.viewmodels.AboutViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class AboutFragment extends BaseFragment<FragmentAboutBinding, AboutViewModel> {

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //检查更新
        viewModel.updateInfoSingleLiveEvent.observe(this, new Observer<UpdateInfo>() {
            @Override
            public void onChanged(@Nullable UpdateInfo updateInfo) {
                //直接显示出来
                UpdateManager.create(getActivity())
                        .setNotifyId(999)
                        .setManual(true)
                        .setUpdateInfo(updateInfo)
                        .check();
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_about;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
