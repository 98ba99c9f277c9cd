/*
 * Rebinds the forward-target list when EventBus reports a downloaded contact photo, so new avatars
 * appear in place. setAdapter must be called before such an event arrives, because the handler
 * uses the adapter directly.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.message.ForwardInfo;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForwardViewModel extends BaseViewModel {
    private BaseQuickAdapter<ForwardInfo, BaseViewHolder> mAdapter;

    public ForwardViewModel(Application application, BaseModel model) {
        super(application);
    }

    public void setAdapter(BaseQuickAdapter<ForwardInfo, BaseViewHolder> adapter) {
        this.mAdapter = adapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent tgEvent) {
        switch (tgEvent.event) {
            case EUser_Td_Contact_Photo_Ok:
                // The event does not say which row changed, so every row is rebound.
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
