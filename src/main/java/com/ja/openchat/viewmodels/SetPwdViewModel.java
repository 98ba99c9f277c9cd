/*
 * Sets or changes the login password. setData decides from "hasPassword" whether the old-password
 * field is shown, and only a visible field is required and sent. Three eye toggles and three
 * focus-driven button visibilities serve the three inputs. requestData checks the fields in a
 * fixed order, stopping at the first failure, then calls alterLoginPassword. On success it opens
 * the success screen with a message and finishes.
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
import com.ja.openchat.ui.me.SetPwdSuccessFragment;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class SetPwdViewModel extends BaseViewModel {

    public ObservableField<String> passwordOld = new ObservableField<>("");
    public ObservableField<String> passwordNew = new ObservableField<>("");
    public ObservableField<String> passwordNew1 = new ObservableField<>("");
    /**
     * GONE by default, so the old password is neither required nor sent unless setData sees
     * hasPassword true.
     */
    public ObservableField<Integer> passwordOldVisible = new ObservableField<>(View.GONE);
    /**
     * Each of these three values is the visibility of one field's toggle button, shown only while
     * that field has focus.
     */
    public ObservableInt pwdBtnVisibility = new ObservableInt(View.INVISIBLE);
    public ObservableInt pwdBtn1Visibility = new ObservableInt(View.INVISIBLE);
    public ObservableInt pwdBtn2Visibility = new ObservableInt(View.INVISIBLE);
    //封装一些ui需要值
    public UIChangeObservable uc = new UIChangeObservable();
    public BindingCommand confirmOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            requestData();
        }
    });
    //密码开关的样式
    public BindingCommand passwordShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //让ui的小眼睛图片切换
            uc.pSwitchEvent.setValue(uc.pSwitchEvent.getValue() == null || !uc.pSwitchEvent.getValue());
        }
    });
    public BindingCommand<Boolean> onPwdFocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean b) {
            if (b) {
                pwdBtnVisibility.set(View.VISIBLE);
            } else {
                pwdBtnVisibility.set(View.INVISIBLE);
            }
        }
    });
    //密码开关的样式
    public BindingCommand password2ShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //让ui的小眼睛图片切换
            uc.p2SwitchEvent.setValue(uc.p2SwitchEvent.getValue() == null || !uc.p2SwitchEvent.getValue());
        }
    });
    public BindingCommand<Boolean> onPwd2FocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean b) {
            if (b) {
                pwdBtn2Visibility.set(View.VISIBLE);
            } else {
                pwdBtn2Visibility.set(View.INVISIBLE);
            }
        }
    });

    //密码开关的样式
    public BindingCommand password1ShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //让ui的小眼睛图片切换
            uc.p1SwitchEvent.setValue(uc.p1SwitchEvent.getValue() == null || !uc.p1SwitchEvent.getValue());
        }
    });

    public BindingCommand<Boolean> onPwd1FocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean b) {
            if (b) {
                pwdBtn1Visibility.set(View.VISIBLE);
            } else {
                pwdBtn1Visibility.set(View.INVISIBLE);
            }
        }
    });

    public SetPwdViewModel(@NonNull Application application) {
        super(application);
    }

    public void setData(Bundle bundle) {
        if (bundle != null) {
            passwordOldVisible.set(bundle.getBoolean("hasPassword") ? View.VISIBLE : View.GONE);
        }
    }

    public void requestData() {
        // Checks run in this order: old password if shown, new password present, its length,
        // confirmation present, confirmation equal; only the first failing rule's tip is shown.
        if (passwordOldVisible.get() == View.VISIBLE && TextUtils.isEmpty(passwordOld.get())) {
            showWarnTip(getApplication().getString(R.string.enter_old_pwd));
            return;
        }
        if (TextUtils.isEmpty(passwordNew.get())) {
            showWarnTip(getApplication().getString(R.string.edit_new_password_hint));
            return;
        }
        // The length must be 6 to 20 inclusive, counted in UTF-16 chars: "12345" (5) is rejected,
        // "123456" (6) passes, 21 chars are rejected.
        if (passwordNew.get().length() < 6 || passwordNew.get().length() > 20) {
            showWarnTip(getApplication().getString(R.string.edit_account_password_hint));
            return;
        }
        if (TextUtils.isEmpty(passwordNew1.get())) {
            showWarnTip(getApplication().getString(R.string.repeat_new_password_hint));
            return;
        }
        if (!passwordNew.get().equals(passwordNew1.get())) {
            showWarnTip(getApplication().getString(R.string.pwd_not_match));
            return;
        }
        showProgress();
        TelegramManager.getTelegramManager().alterLoginPassword(getApplication(),
                passwordOldVisible.get() == View.VISIBLE ? passwordOld.get() : null,
                passwordNew.get(), new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> reqMap, JsonObject jsonObject, TgResponse tgResponse) {
                        hideProgress();
                        if (tgResponse.ok) {
                            Bundle bundle = new Bundle();
                            // SetPwdSuccessViewModel.setData puts this text in place of its
                            // default message.
                            bundle.putString("success", StringUtils.getString(R.string.set_new_pwd_success));
                            startContainerActivity(SetPwdSuccessFragment.class.getCanonicalName(), bundle);
                            finish();
                        } else {
                            // A server failure shows the server text as a warning and keeps the
                            // entered values, while a timeout shows the generic request error.
                            showWarnTip(tgResponse.errString);
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> reqMap) {
                        hideProgress();
                        showErrorTip(StringUtils.getString(R.string.request_error));
                    }
                });
    }


    /**
     * Single-shot LiveEvents the view observes to switch each password field between masked and
     * plain text.
     */
    public class UIChangeObservable {
        //密码开关观察者
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> p1SwitchEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> p2SwitchEvent = new SingleLiveEvent<>();
    }
}
