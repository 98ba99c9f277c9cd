/*
 * Final step of setting the wallet pay password. setData takes the new password ("text") and the
 * old one ("textOld") from a Bundle, and requestData compares a re-entered value with the new one
 * before calling setWalletPayPassword with both. On success the success screen opens and this page
 * finishes. The finish token lets SetPwdSuccessViewModel close this page when that screen is
 * created.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.me.SetPwdSuccessFragment;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;

public class SetPayPwdConfirmViewModel extends BaseViewModel {

    public static final String TOKEN_SETPAYPWDCONFIRMVIEWMODEL_FINISH = "token_setpaypwdconfirmviewmodel_finish";
    /**
     * Opens the success screen and finishes without calling requestData, so no password is sent on
     * this path.
     */
    public BindingCommand confirmOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(SetPwdSuccessFragment.class.getCanonicalName());
            finish();
        }
    });
    private String text;
    private String textOld;

    public SetPayPwdConfirmViewModel(@NonNull Application application) {
        super(application);
        Messenger.getDefault().register(this, TOKEN_SETPAYPWDCONFIRMVIEWMODEL_FINISH, () -> {
            finish();
        });
    }

    public void setData(Bundle bundle) {
        // A null bundle leaves both fields unset; a missing key stores null, as Bundle.getString
        // returns null for absent keys.
        if (bundle != null) {
            this.text = bundle.getString("text");
            this.textOld = bundle.getString("textOld");
        }
    }

    public void requestData(String text1) {
        // Uses equals, so the re-entry must match exactly, case included; a mismatch shows a toast
        // and sends nothing.
        if (!text.equals(text1)) {
            ToastUtils.showShort(getApplication().getString(R.string.pwd_not_match));
            return;
        }
        showProgress();
        // textOld is whatever the earlier step put under "textOld", and is null if the bundle did
        // not carry it.
        TelegramManager.getTelegramManager().setWalletPayPassword(getApplication(), textOld, text,
                new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> reqMap, JsonObject jsonObject, TgResponse response) {
                        hideProgress();
                        if (!response.ok) {
                            // Shows the server's own error text; progress is already hidden on
                            // both result paths and on timeout.
                            showErrorTip(response.errString);
                        } else {
                            startContainerActivity(SetPwdSuccessFragment.class.getCanonicalName());
                            finish();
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
