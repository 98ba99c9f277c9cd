/*
 * Backs a settings screen with a switch for using the enter key to send, persisted through SPUtils
 * under "spu_enter_key_for_send" with a default of true and loaded at construction. It also has a
 * button that opens the chat background settings.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.ja.openchat.ui.chat.SettingBackgroudActivity;
import com.zy.openchat.util.SPUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class CommonSetViewModel extends BaseViewModel {
    public ObservableField<Boolean> enterKeyForSendIsChecked = new ObservableField<>(true);
    //开关切换事件
    public BindingCommand toggleEnterKey = new BindingCommand(() -> {
        // Flips the current field value. It then stores the new value before updating the field,
        // so the saved and shown states match.
        boolean checked = !enterKeyForSendIsChecked.get();
        SPUtils.put(getApplication(), "spu_enter_key_for_send", checked);
        enterKeyForSendIsChecked.set(checked);
    });

    public BindingCommand btnOnClickCommand = new BindingCommand(() -> {
    });
    public BindingCommand bgBtnOnClickCommand = new BindingCommand(() -> {
        //入口，跳转下个页面
        startActivity(SettingBackgroudActivity.class);
    });

    public CommonSetViewModel(@NonNull Application application) {
        super(application);
        // Loads the stored value so the switch shows the saved setting instead of the field's
        // initial true.
        resetUI();
    }

    private void resetUI() {
        enterKeyForSendIsChecked.set(SPUtils.getBoolean(getApplication(), "spu_enter_key_for_send", true));
    }

}
