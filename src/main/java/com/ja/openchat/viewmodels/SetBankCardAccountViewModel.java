/*
 * Drives a five-field bank card form: userName, userWangDian, userIDCard, userPhone and
 * userAccount. Each field follows the same pattern: an ObservableField holds its text, an
 * ObservableInt holds its clear button's visibility, and three commands act on them. The clear
 * command empties the text, the text-change command shows the button when text is present, and the
 * focus-change command shows it only while the field is focused and non-empty. Each field's
 * listeners write only that field's visibility int, so the buttons act independently. Confirm
 * closes the page.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.utils.KLog;

/**
 * 设置银行卡账号信息页
 */
public class SetBankCardAccountViewModel extends BaseViewModel {

    public ObservableField<String> userName = new ObservableField<>("");
    public ObservableField<String> userWangDian = new ObservableField<>("");
    public ObservableField<String> userIDCard = new ObservableField<>("");
    public ObservableField<String> userPhone = new ObservableField<>("");
    public ObservableField<String> userAccount = new ObservableField<>("");
    /**
     * All five visibility ints start INVISIBLE because every field starts empty, and each is
     * written only by its own field's text and focus commands.
     */
    public ObservableInt clearBtnVisibility = new ObservableInt(View.INVISIBLE);
    public ObservableInt clearAccountBtnVisibility = new ObservableInt(View.INVISIBLE);
    public ObservableInt clearWangDianBtnVisibility = new ObservableInt(View.INVISIBLE);
    public ObservableInt clearIDCardBtnVisibility = new ObservableInt(View.INVISIBLE);
    public ObservableInt clearPhoneBtnVisibility = new ObservableInt(View.INVISIBLE);




    public SetBankCardAccountViewModel(@NonNull Application application) {
        super(application);
    }



    /**
     * Leaves every field at its empty default, whatever the bundle holds.
     */
    public void setBundleInfo(Bundle bundle) {
    }

    /**
     * Each clear command sets its field to the empty string rather than null, so later get() calls
     * return a non-null value.
     */
    public BindingCommand clearUserNameOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            userName.set("");
        }
    });

    public BindingCommand clearUserAccountOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            userAccount.set("");
        }
    });

    public BindingCommand clearUserWangDianOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            userWangDian.set("");
        }
    });

    public BindingCommand clearUserIDCardOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            userIDCard.set("");
        }
    });

    public BindingCommand clearUserPhoneOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            userPhone.set("");
        }
    });

    //用户名的输入监听，控制清除按钮的显示和隐藏
    public BindingCommand onTextChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String t) {
            KLog.d("onTextChangeCommand==" + t);
            // Empty or null input hides the clear button, and any character shows it; for example,
            // typing one digit into an empty field switches it to VISIBLE.
            if (TextUtils.isEmpty(t)) {
                clearBtnVisibility.set(View.INVISIBLE);
            } else {
                clearBtnVisibility.set(View.VISIBLE);
            }
        }
    });
    // 用户名焦点改变的监听
    public BindingCommand<Boolean> onFocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            // Uses the stored field value, not the event. Gaining focus with text present shows
            // the button, and losing focus hides it whatever the field contains.
            if (hasFocus && !TextUtils.isEmpty(userName.get())) {
                clearBtnVisibility.set(View.VISIBLE);
            } else {
                clearBtnVisibility.set(View.INVISIBLE);
            }
        }
    });

    //账号的输入监听，控制清除按钮的显示和隐藏
    public BindingCommand onAccountTextChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String t) {
            KLog.d("onTextChangeCommand==" + t);
            if (TextUtils.isEmpty(t)) {
                // Drives clearAccountBtnVisibility only, so the name field's button is unaffected.
                clearAccountBtnVisibility.set(View.INVISIBLE);
            } else {
                clearAccountBtnVisibility.set(View.VISIBLE);
            }
        }
    });

    // 账号焦点改变的监听
    public BindingCommand<Boolean> onAccountFocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            if (hasFocus && !TextUtils.isEmpty(userAccount.get())) {
                clearAccountBtnVisibility.set(View.VISIBLE);
            } else {
                clearAccountBtnVisibility.set(View.INVISIBLE);
            }
        }
    });

    /**
     * ID card field, same show/hide rule, driving only clearIDCardBtnVisibility.
     */
    public BindingCommand onIDCardTextChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String t) {
            KLog.d("onTextChangeCommand==" + t);
            if (TextUtils.isEmpty(t)) {
                clearIDCardBtnVisibility.set(View.INVISIBLE);
            } else {
                clearIDCardBtnVisibility.set(View.VISIBLE);
            }
        }
    });

    // 身份证焦点改变的监听
    public BindingCommand<Boolean> onIDCardFocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            // Checks userIDCard, so focus on another field never shows this button.
            if (hasFocus && !TextUtils.isEmpty(userIDCard.get())) {
                clearIDCardBtnVisibility.set(View.VISIBLE);
            } else {
                clearIDCardBtnVisibility.set(View.INVISIBLE);
            }
        }
    });

    /**
     * userWangDian field, same rule, driving only clearWangDianBtnVisibility.
     */
    public BindingCommand onWangDianTextChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String t) {
            KLog.d("onTextChangeCommand==" + t);
            if (TextUtils.isEmpty(t)) {
                clearWangDianBtnVisibility.set(View.INVISIBLE);
            } else {
                clearWangDianBtnVisibility.set(View.VISIBLE);
            }
        }
    });

    // 所属网点焦点改变的监听
    public BindingCommand<Boolean> onWangDianFocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            // Checks userWangDian's stored text when focus changes.
            if (hasFocus && !TextUtils.isEmpty(userWangDian.get())) {
                clearWangDianBtnVisibility.set(View.VISIBLE);
            } else {
                clearWangDianBtnVisibility.set(View.INVISIBLE);
            }
        }
    });

    /**
     * Phone field, same rule, driving only clearPhoneBtnVisibility.
     */
    public BindingCommand onPhoneTextChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String t) {
            KLog.d("onTextChangeCommand==" + t);
            if (TextUtils.isEmpty(t)) {
                clearPhoneBtnVisibility.set(View.INVISIBLE);
            } else {
                clearPhoneBtnVisibility.set(View.VISIBLE);
            }
        }
    });

    // 手机号焦点改变的监听
    public BindingCommand<Boolean> onPhoneFocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            // Checks userPhone's stored text, so the phone button shows only while that field is
            // focused and non-empty.
            if (hasFocus && !TextUtils.isEmpty(userPhone.get())) {
                clearPhoneBtnVisibility.set(View.VISIBLE);
            } else {
                clearPhoneBtnVisibility.set(View.INVISIBLE);
            }
        }
    });




    public BindingCommand confirmOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Closes the page without reading or checking any field.
            finish();
        }
    });
}
