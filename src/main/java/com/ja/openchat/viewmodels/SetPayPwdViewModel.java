/*
 * Only hooks this page into the flow's close-out: the constructor registers finish() under its
 * token, which SetPwdSuccessViewModel sends on creation, and the confirm command has an empty
 * body.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;

public class SetPayPwdViewModel extends BaseViewModel {

    public static final String TOKEN_SETPAYPWDVIEWMODEL_FINISH = "token_setpaypwdviewmodel_finish";
    public BindingCommand confirmOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public SetPayPwdViewModel(@NonNull Application application) {
        super(application);
        Messenger.getDefault().register(this, TOKEN_SETPAYPWDVIEWMODEL_FINISH, () -> {
            finish();
        });
    }


}
