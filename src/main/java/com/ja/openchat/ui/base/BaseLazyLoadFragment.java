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

/**
 * A fragment that sets up its view (initView) only when it is first shown (resumed; a pager resumes only its
 * current page), and hears onFragmentPause when it stops being shown. With isHaveEventBus it gets TgEvents once its
 * view is set up, so a page not shown yet is left to load when it is shown.
 */
public abstract class BaseLazyLoadFragment extends Fragment {
    private Unbinder mUnbinder;
    private View mRootView;
    private boolean mLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(initLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        mLoaded = false;
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLoaded) {
            mLoaded = true;
            initView(mRootView);
            if (isHaveEventBus() && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLoaded) {
            onFragmentPause();
        }
    }

    protected abstract int initLayout();

    protected void initView(View view) {
    }

    public void onFragmentPause() {
    }

    protected boolean isHaveEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }
}
