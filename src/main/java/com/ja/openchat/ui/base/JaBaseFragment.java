/*
 * Gives fragments one view lifecycle: onCreateView inflates initLayout and binds ButterKnife, then
 * onViewCreated optionally registers for TgEvents and calls initDataAndEvent. A LoadingDialog is
 * created the first time showProgress runs and reused after that. onDestroyView closes the dialog,
 * unregisters and unbinds before the base class releases the view.
 */
package com.ja.openchat.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zy.openchat.core.manager.TgEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.goldze.mvvmhabit.widget.LoadingDialog;

/**
 * The app's plain fragment base: it inflates initLayout, binds its ButterKnife views, then runs initDataAndEvent;
 * with isHaveEventBus it gets TgEvents in onTgEvent.
 */
public abstract class JaBaseFragment extends Fragment {
    private Unbinder mUnbinder;
    private LoadingDialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers only after the view exists, so event handlers can use the bound views.
        if (isHaveEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initDataAndEvent(savedInstanceState);
    }

    protected abstract int initLayout();

    protected void initDataAndEvent(Bundle savedInstanceState) {
    }

    protected boolean isHaveEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
    }

    /**
     * Creates the dialog on first use from getActivity() and reuses it afterwards; showing it
     * again while it is visible does nothing.
     */
    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(getActivity());
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses any visible dialog, so it does not outlive the fragment's view.
        hideProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }
}
