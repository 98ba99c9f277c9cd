/*
 * Backs the success screen at the end of both password flows. On construction it sends the finish
 * tokens of the old-password, pay-password and confirm pages, so those pages close once this one
 * opens. The message text starts as a default and is replaced by setData.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;

public class SetPwdSuccessViewModel extends BaseViewModel {

    /**
     * Default message shown when setData gets no bundle; SetPwdViewModel passes its own text under
     * "success".
     */
    public ObservableField<String> success = new ObservableField<>("您已设置新的提现密码");

    public BindingCommand confirmOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public SetPwdSuccessViewModel(@NonNull Application application) {
        super(application);
        // Each send reaches only view models that registered that token and still exist; any that
        // are already gone are unaffected.
        Messenger.getDefault().sendNoMsg(SetPayPwdOldViewModel.TOKEN_SETPAYPWDOLDVIEWMODEL_FINISH);
        Messenger.getDefault().sendNoMsg(SetPayPwdViewModel.TOKEN_SETPAYPWDVIEWMODEL_FINISH);
        Messenger.getDefault().sendNoMsg(SetPayPwdConfirmViewModel.TOKEN_SETPAYPWDCONFIRMVIEWMODEL_FINISH);
    }

    public void setData(Bundle bundle) {
        if (bundle != null) {
            // Replaces the default even when the key is absent, in which case the field becomes
            // null.
            success.set(bundle.getString("success"));
        }
    }
}
