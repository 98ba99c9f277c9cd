/*
 * Settings screen that tints the status bar, reloads its data from the view model each time it
 * resumes, and puts logout behind a confirmation dialog. This fragment is the click listener only
 * for the logout view, and the switch below handles no other id. Everything else on the screen is
 * driven by the view model through the binding.
 */
package com.ja.openchat.ui.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentSetBinding;
import com.ja.openchat.viewmodels.SetViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Description ：设置
 */
public class SetFragment extends BaseFragment<FragmentSetBinding, SetViewModel> implements View.OnClickListener {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        // Tints the status bar of the host activity, not just this fragment's area.
        BarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.color_f7f7f7));
        binding.tvLogout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only on first show, so data changed elsewhere appears on
        // return.
        viewModel.requestInfoData();
    }

    /**
     * 退出登录提示
     */
    private void logoutTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_title_tip).setMessage(getString(R.string.log_out_account_hint));
        //设置按钮
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Logout happens only after this confirmation; cancelling just closes the dialog.
                viewModel.logout();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //使用builder创建并显示对话框
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // Any id other than tv_logout falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_logout:
                logoutTip();
                break;
        }
    }
}
