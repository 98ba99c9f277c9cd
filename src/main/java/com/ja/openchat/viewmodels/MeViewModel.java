package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

/**
 * 我的页：昵称、手机号，长按可复制
 */
public class MeViewModel extends BaseViewModel {
    public ObservableField<String> userName = new ObservableField<>(UserInfo.getUserInfo().displayName());
    public ObservableField<String> userPhone = new ObservableField<>(Common.formatPhoneNumber(UserInfo.getUserInfo().phone_number));

    //封装一个界面发生改变的观察者
    public UIChangeLiveData mUC = new UIChangeLiveData();

    public final class UIChangeLiveData {
        private final SingleLiveEvent<Map<String, Object>> showLongClickDialogEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<Map<String, Object>> getShowPaymentPasswordDialogEvent() {
            return showLongClickDialogEvent;
        }
    }

    //长按昵称弹出复制
    public BindingCommand nickOnLongClickCommand = new BindingCommand(() -> showCopy(userName.get(), 1));

    //长按手机号弹出复制
    public BindingCommand phoneOnLongClickCommand = new BindingCommand(() -> showCopy(userPhone.get(), 3));

    public MeViewModel(@NonNull Application application) {
        super(application);
    }

    private void showCopy(String content, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("type", type);
        mUC.showLongClickDialogEvent.setValue(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent tgEvent) {
        if (tgEvent.event == TelegramManager.EUser_TgEvent.EUser_Td_UpdateUserInfo) {
            UserInfo my = UserInfo.getUserInfo();
            userName.set(my.displayName());
            userPhone.set(Common.formatPhoneNumber(my.phone_number));
        }
    }
}
