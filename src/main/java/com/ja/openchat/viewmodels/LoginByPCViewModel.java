/*
 * Confirms a QR-code login request. The login command sends the scanned content to TelegramManager
 * and shows progress while it waits. The outcome is reported as a tip, and the screen closes in
 * every case.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class LoginByPCViewModel extends BaseViewModel {

    /**
     * Scanned QR content, read when the login command fires, so it must be set before then.
     */
    public String content;

    public LoginByPCViewModel(@NonNull Application application) {
        super(application);
    }

    public void toScanLogin(String content) {

        showProgress();

        TelegramManager.getTelegramManager().confirmQrCodeAuthentication(getApplication(), content, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> addition, JsonObject data, TgResponse response) {
                hideProgress();
                // Success is also reported through showErrorTip, with a fixed message, while
                // failure shows the response's errString. finish then runs in both branches.
                if (response.ok) {
                    showErrorTip("扫码登录成功");
                } else {
                    showErrorTip(response.errString);
                }
                finish();
            }

            @Override
            public void onTimeout(Map<String, Object> addition) {
                hideProgress();
                showErrorTip("无效二维码");
                finish();
            }
        });
    }

    /**
     * The lambda reads the content field at click time, not when the command is built.
     */
    public BindingCommand loginOnClickCommand = new BindingCommand(() -> toScanLogin(content));
    public BindingCommand cancelOnClickCommand = new BindingCommand(() -> finish());

}
