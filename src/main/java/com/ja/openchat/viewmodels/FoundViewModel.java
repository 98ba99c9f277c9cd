package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.ja.openchat.R;
import com.ja.openchat.ui.found.CircleHomeActivity;
import com.ja.openchat.ui.me.ExpressionStoreFragment;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.config.AppConfigInfo;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Backs the discovery tab: circle and emoji-store entry points, the circle unread badge and the
 * app config.
 */
public class FoundViewModel extends BaseViewModel {
    /**
     * SingleLiveEvent: each posted count reaches an observer once rather than being replayed.
     */
    public SingleLiveEvent<Integer> mCircleUnreadCount=new SingleLiveEvent<>();
    public ObservableField<AppConfigInfo> config = new ObservableField<>(AppConfigInfo.getAppConfigInfo());

    public ObservableList<FoundItemViewModel> observableList = new ObservableArrayList<>();


    public BindingCommand circleOnClickCommand = new BindingCommand(() -> {
        startActivity(CircleHomeActivity.class);
    });
    public BindingCommand emojiOnClickCommand = new BindingCommand(() -> {
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);
        startContainerActivity(ExpressionStoreFragment.class.getCanonicalName(),bundle);
    });

    /**
     * Every item gets the same layout, whatever its type.
     */
    public ItemBinding<MultiItemViewModel> itemBinding =
            ItemBinding.of((binding, position, item) -> {
                binding.set(3, R.layout.item_multi_found);
            });

    public FoundViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on the main thread, so the observable fields can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        if (event == null) return;

        switch (event.event) {
            case EUser_Td_update_Circle_Unread_count: {
                // The count is read from TelegramManager, not from the event payload.
                mCircleUnreadCount.setValue(TelegramManager.getTelegramManager().mCircleUnreadCount);
                break;
            }
            case EUser_App_All_Config_Changed:
                // Re-read the whole config so bindings see the latest values.
                config.set(AppConfigInfo.getAppConfigInfo());
                break;
        }
    }

    public void requsetData() {
    }
}
