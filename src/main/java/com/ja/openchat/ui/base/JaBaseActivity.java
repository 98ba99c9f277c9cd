/*
 * Extends BaseActivity in initView: it optionally binds ButterKnife views and registers for
 * EventBus TgEvents, controlled by the isHave overrides. It shows or hides the title bar's back
 * button, which calls finish. setTitle writes to the bar's title view when the layout has one.
 * onDestroy undoes the registration and the binding before the base class tears down.
 */
package com.ja.openchat.ui.base;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ja.openchat.R;
import com.zy.openchat.core.manager.TgEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * The app's activity base: on top of BaseActivity it binds ButterKnife views (isHaveButterKnife), puts the
 * activity on EventBus for TgEvents (isHaveEventBus, onTgEvent), and runs the title bar (tv_bar_title, iv_bar_back).
 */
public abstract class JaBaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<V, VM> {
    private Unbinder mUnbinder;

    @Override
    public void initView() {
        // Runs the base setup first, so the layout is in place before views are bound or looked
        // up.
        super.initView();
        if (isHaveButterKnife()) {
            mUnbinder = ButterKnife.bind(this);
        }
        // The isRegistered check stops a second register call, which EventBus rejects, if initView
        // runs again.
        if (isHaveEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Layouts without the back button view skip this step entirely.
        View backButton = findViewById(R.id.iv_bar_back);
        if (backButton != null) {
            if (isHaveBackButton()) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Overloads Activity.setTitle for String. It changes the bar's text view and does nothing if
     * the layout has no such view.
     */
    public void setTitle(String title) {
        TextView textView = findViewById(R.id.tv_bar_title);
        if (textView != null) {
            textView.setText(title);
        }
    }

    protected boolean isHaveButterKnife() {
        return false;
    }

    protected boolean isHaveEventBus() {
        return false;
    }

    protected boolean isHaveBackButton() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so no event reaches views that are being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
