/*
 * Completes sign-up: it takes a nickname and an optional local avatar path, registers the user,
 * then logs in and opens the main screen. A login tap first checks the avatar file. If
 * registration has not happened yet it calls registerUser; once registration is known to be done,
 * it uploads the avatar or finishes directly. Registration is marked done only when the
 * EUser_Td_Ready event reaches onTgEvent, which runs the same avatar-or-finish step.
 * setCurUserInfo supplies the values that registerSuccessEvent uses to build the login key.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.zy.openchat.core.manager.AuthUserManager;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.file.DocumentInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.io.File;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.KLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetNickNameViewModel extends BaseViewModel {
    public ObservableField<String> userNick = new ObservableField<>("");
    public ObservableInt clearBtnVisibility = new ObservableInt(View.INVISIBLE);
    /**
     * True while the nickname has text. It is set only by onTextChangeCommand.
     */
    public ObservableField<Boolean> isFill = new ObservableField<>(false);

    /**
     * Copied from the launch bundle by setCurUserInfo. They stay null if that method is never
     * called, or if the bundle is null or lacks the keys.
     */
    private String curUsername, curPhone, curCountryCode;
    /**
     * Path of a locally chosen avatar image; empty or null means no avatar is uploaded.
     */
    public String localHeadImage;

    public SetNickNameViewModel(@NonNull Application application) {
        super(application);
    }

    public BindingCommand finishNameOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Closes the page without registering.
            finish();
        }
    });

    public BindingCommand clearUserNameOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            userNick.set("");
        }
    });

    //用户名的输入监听，控制清除按钮的显示和隐藏
    public BindingCommand onTextChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String t) {
            KLog.d("onTextChangeCommand==" + t);
            if (TextUtils.isEmpty(t)) {
                clearBtnVisibility.set(View.INVISIBLE);
                isFill.set(false);
            } else {
                clearBtnVisibility.set(View.VISIBLE);
                isFill.set(true);
            }
        }
    });
    // 用户名焦点改变的监听
    public BindingCommand<Boolean> onFocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            if (hasFocus && !TextUtils.isEmpty(userNick.get())) {
                clearBtnVisibility.set(View.VISIBLE);
            } else {
                clearBtnVisibility.set(View.INVISIBLE);
            }
        }
    });

    public BindingCommand loginOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            login();
        }
    });

    /**
     * Runs on every login tap. A non-empty avatar path must name an existing file whose name
     * passes DocumentInfo.isImageFile; otherwise an error is shown and nothing else happens. This
     * check comes before both registration and upload.
     */
    private void login() {
        if (!TextUtils.isEmpty(localHeadImage)) {
            File file = new File(localHeadImage);
            if (!file.exists() || !DocumentInfo.isImageFile(file.getName())) {
                showErrorTip(StringUtils.getString(R.string.image_format_unvalid));
                return;
            }
        }

        // A tap after the ready event skips registering and goes straight to avatar upload or
        // completion.
        if (isRegisterUserSuccess) {
            if (!TextUtils.isEmpty(localHeadImage)) {
                requestSetHead();
            } else {
                registerSuccessEvent();
            }
        } else {
            click_register();
        }
    }

    private void click_register() {
        // A null or empty nickname stops here with a warning. Whitespace-only text passes, because
        // only isEmpty is tested.
        if (org.apache.commons.lang3.StringUtils.isEmpty(userNick.get())) {
            showWarnTip(StringUtils.getString(R.string.firstname_null_hint));
            return;
        }

        showProgress();

        TelegramManager.getTelegramManager().registerUser(getApplication(), userNick.get(), "", new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> param, JsonObject json, TgResponse resultObj) {
                        hideProgress();
                        // Only failures are handled here: two known error strings get specific
                        // messages, and any other error gets a generic one. A successful result
                        // only hides progress; isRegisterUserSuccess is set solely in onTgEvent.
                        if (!resultObj.ok) {
                            if ("400_DEVICE_ALREADY_REGISTERED".equals(resultObj.errString)) {
                                showErrorTip(StringUtils.getString(R.string.device_already_registered));
                            } else if ("400_DEVICE_ID_EMPTY".equals(resultObj.errString)) {
                                showErrorTip(StringUtils.getString(R.string.device_id_empty));
                            } else {
                                showErrorTip(StringUtils.getString(R.string.register_error));
                            }

                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> param) {
                        // A timeout leaves isRegisterUserSuccess false, so the next tap calls
                        // registerUser again.
                        hideProgress();
                        showErrorTip(StringUtils.getString(R.string.request_error));
                    }
                }
        );
    }

    /**
     * Becomes true only on EUser_Td_Ready and is never reset here, so login() stops calling
     * registerUser afterwards.
     */
    private boolean isRegisterUserSuccess = false;

    /**
     * Runs on the main thread when EventBus delivers a TgEvent, and ignores every other event
     * kind. On EUser_Td_Ready it sets the flag and moves on at once, so no extra tap is needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        switch (event.event) {
            case EUser_Td_Ready:
                isRegisterUserSuccess = true;
                if (!TextUtils.isEmpty(localHeadImage)) {
                    requestSetHead();
                } else {
                    registerSuccessEvent();
                }
                break;
            default:
                break;
        }
    }

    private void requestSetHead() {
        // Both callers in this class check the path first, so this branch only matters for other
        // callers.
        if (TextUtils.isEmpty(localHeadImage)) {
            showErrorTip(StringUtils.getString(R.string.upload_head_img));
            return;
        }

        showProgress();

        TelegramManager.getTelegramManager().setMyPhoto(getApplication(), localHeadImage, new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> param, JsonObject json, TgResponse resultObj) {
                        hideProgress();
                        // A failed upload appends errString to the message but does not stop
                        // sign-up. Both the result path and the timeout path still call
                        // registerSuccessEvent, so sign-up finishes without the avatar.
                        if (!resultObj.ok) {
                            showErrorTip(getApplication().getString(R.string.avatar_upload_failed) + resultObj.errString);
                        }

                        registerSuccessEvent();

                    }

                    @Override
                    public void onTimeout(Map<String, Object> param) {
                        hideProgress();
                        showErrorTip(getApplication().getString(R.string.avatar_upload_failed));
                        registerSuccessEvent();
                    }
                }
        );
    }

    private void registerSuccessEvent() {
        AuthUserManager.cleanDestroyFolder();
        // Chooses the login key. In password-login mode it uses the stored phone number if
        // non-empty, otherwise curUsername. In any other mode it joins curCountryCode and
        // curPhone; for example, "+1" and "5550100" give "+15550100". Every branch passes
        // UserInfo's data_directory.
        if (UserInfo.getUserInfo().isPasswordLoginType) {
            if (!org.apache.commons.lang3.StringUtils.isEmpty(UserInfo.getUserInfo().phone_number)) {
                AuthUserManager.getAuthUserManager().login(UserInfo.getUserInfo().phone_number, UserInfo.getUserInfo().data_directory);
            } else {
                AuthUserManager.getAuthUserManager().login(String.format("%s", curUsername), UserInfo.getUserInfo().data_directory);
            }
        } else {
            AuthUserManager.getAuthUserManager().login(String.format("%s%s", curCountryCode, curPhone), UserInfo.getUserInfo().data_directory);
        }

        // Login starts before MainActivity opens. Then four finish tokens are sent over Messenger
        // to any receivers, and this page finishes last.
        startActivity(MainActivity.class);
        Messenger.getDefault().sendNoMsg("token_loginviewmodel_finish");
        Messenger.getDefault().sendNoMsg("token_loginbyphoneviewmodel_finish");
        Messenger.getDefault().sendNoMsg("token_registerviewmodel_finish");
        Messenger.getDefault().sendNoMsg("token_phonecodeviewmodel_finish");
        finish();
    }

    public void setCurUserInfo(Bundle bundle) {
        // A null bundle leaves the three values as they were.
        if (null != bundle) {
            curUsername = bundle.getString("curUsername");
            curPhone = bundle.getString("curPhone");
            curCountryCode = bundle.getString("curCountryCode");
        }
    }
}
