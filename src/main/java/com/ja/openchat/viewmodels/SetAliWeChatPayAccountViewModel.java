/*
 * Drives a two-field account form (holder name and account) whose label switches between two fixed
 * strings according to the type read from the launch bundle. Each field has a clear command, a
 * text-change command and a focus-change command. The text and focus commands for a field write
 * only that field's visibility int, which controls its clear button. Confirm closes the page.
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
 * 设置支付宝/微信账号信息页
 */
public class SetAliWeChatPayAccountViewModel extends BaseViewModel {

    public ObservableField<String> userName = new ObservableField<>("");
    public ObservableField<String> userAccount = new ObservableField<>("");
    /**
     * Starts with the type-1 label, so the label is already set if setBundleInfo is never called
     * or gets a null bundle.
     */
    public ObservableField<String> tipsInfo = new ObservableField<>("支付宝");
    public ObservableInt clearBtnVisibility = new ObservableInt(View.INVISIBLE);
    public ObservableInt clearAccountBtnVisibility = new ObservableInt(View.INVISIBLE);


    /**
     * Account kind chosen by the caller: 1 selects the first label, and any other value selects
     * the second.
     */
    private int type = 1;

    public SetAliWeChatPayAccountViewModel(@NonNull Application application) {
        super(application);
    }



    /**
     * Call with the launch arguments. A missing "type" key falls back to 1: type 2 sets the second
     * label, while type 1 or no key keeps the first. A null bundle changes nothing.
     */
    public void setBundleInfo(Bundle bundle) {
        if (bundle != null) {
            type = bundle.getInt("type",1);
            if (type==1){
                tipsInfo.set("支付宝");
            }else{
                tipsInfo.set("微信");
            }
        }
    }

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

    //用户名的输入监听，控制清除按钮的显示和隐藏
    public BindingCommand onTextChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String t) {
            // Uses the new text passed in, so visibility follows each keystroke: empty or null
            // text hides the clear button, and any other text shows it.
            KLog.d("onTextChangeCommand==" + t);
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
            // Reads the stored userName, not a value from the event. Gaining focus with text
            // present shows the button; losing focus always hides it, so only the focused field
            // offers clearing.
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
            // Same rule as the name field, but it drives clearAccountBtnVisibility, so the two
            // clear buttons never affect each other.
            if (TextUtils.isEmpty(t)) {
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
            // Checks userAccount rather than userName, so each field's focus decides only its own
            // button.
            if (hasFocus && !TextUtils.isEmpty(userAccount.get())) {
                clearAccountBtnVisibility.set(View.VISIBLE);
            } else {
                clearAccountBtnVisibility.set(View.INVISIBLE);
            }
        }
    });


    public BindingCommand confirmOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Closes the page; no field is read or checked here.
            finish();
        }
    });
}
