/*
 * Holds the text of a greeting input: content is bound to the field, the clear command empties it,
 * and the text-change command toggles the clear button. No sending or validation happens here; the
 * view model only keeps the typed text and the button visibility in step.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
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

public class SayHelloViewModel extends BaseViewModel {
    public ObservableField<String> content = new ObservableField("");
    public ObservableInt clearBtnVisibility = new ObservableInt(View.INVISIBLE);//显示清除按钮
    public BindingCommand clearUserNameOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            content.set("");
        }
    });
    /**
     * Runs on every edit: empty or null text hides the clear button and anything else shows it,
     * with no dependence on focus.
     */
    public BindingCommand onTextChangeCommand = new BindingCommand(new BindingConsumer<String>() {
        @Override
        public void call(String text) {
            KLog.d("onTextChangeCommand==" + text);
            if (TextUtils.isEmpty(text)) {
                clearBtnVisibility.set(View.INVISIBLE);
            } else {
                clearBtnVisibility.set(View.VISIBLE);
            }
        }
    });
    public SayHelloViewModel(@NonNull Application application) {
        super(application);
    }
}
