/*
 * Base for the tabs of the group settings screen. onCreateView inflates the layout id from
 * initLayout. onViewCreated then binds the ButterKnife fields, registers with the default EventBus
 * when isHaveEventBus returns true, and finally calls initDataAndEvent. onDestroyView undoes both
 * steps, so subclasses can count on bound views and event delivery only between those two
 * callbacks.
 */
package com.ja.openchat.ui.chat.group;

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
 * 群设置里各个标签页的基类：加载 initLayout、绑定 ButterKnife 视图后调用 initDataAndEvent；
 * isHaveEventBus 时接收 TgEvent（onTgEvent）
 */
public abstract class SettingFragment extends Fragment {
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(initLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        // The isRegistered check stops EventBus from throwing on a second registration of the same
        // object.
        if (isHaveEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initDataAndEvent(savedInstanceState);
    }

    protected abstract int initLayout();

    protected abstract void initDataAndEvent(Bundle savedInstanceState);

    protected boolean isHaveEventBus() {
        return false;
    }

    /**
     * Empty by default; subclasses override it to handle events, which arrive on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbinding keeps events from reaching views that have already been
        // cleared.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }
}
