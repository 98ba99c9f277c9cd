/*
 * Checks the current wallet pay password before a new one is chosen. requestData sends the entered
 * value to checkWalletPayPassword. On success it opens the pay-password screen with that value
 * under "textOld", the key SetPayPwdConfirmViewModel.setData reads. This page stays open until its
 * finish token arrives, which SetPwdSuccessViewModel sends when created.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.me.SetPayPwdFragment;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;

public class SetPayPwdOldViewModel extends BaseViewModel {

    public static final String TOKEN_SETPAYPWDOLDVIEWMODEL_FINISH = "token_setpaypwdoldviewmodel_finish";
    public BindingCommand confirmOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the next screen with no bundle, so no old password is carried forward on this
            // path.
            startContainerActivity(SetPayPwdFragment.class.getCanonicalName());
        }
    });

    public SetPayPwdOldViewModel(@NonNull Application application) {
        super(application);
        Messenger.getDefault().register(this, TOKEN_SETPAYPWDOLDVIEWMODEL_FINISH, () -> {
            finish();
        });
    }

    public void requestData(String token) {
        showProgress();
        TelegramManager.getTelegramManager().checkWalletPayPassword(getApplication(), token, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> reqMap, JsonObject jsonObject, TgResponse response) {
                hideProgress();
                if (!response.ok) {
                    // A failed check shows the server error and stays on this page so the user can
                    // re-enter.
                    showErrorTip(response.errString);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("textOld", token);
                    // The page is not finished here, so it stays on the back stack until the
                    // finish token is sent.
                    startContainerActivity(SetPayPwdFragment.class.getCanonicalName(), bundle);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> reqMap) {
                hideProgress();
                showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.request_error));
            }
        });
    }
}
