/*
 * Collects a recharge amount from a bound text field and, on confirm, opens
 * RechargeSuccessFragment with it. onTextChangeCommand keeps money in step with each edit.
 * confirmOnClickCommand copies money into a Bundle under the key "money". The checked-change
 * command only logs the selected value.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ja.openchat.ui.me.RechargeSuccessFragment;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.utils.KLog;

/*
  余额充值
 */
public class RechargeViewModel extends BaseViewModel {
    /**
     * Last text typed into the amount field. It is null until the first change event and is passed
     * on exactly as typed.
     */
    public String money;

    public RechargeViewModel(@NonNull Application application) {
        super(application);
    }

    //充值事件
    public BindingCommand confirmOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Sends whatever money holds at the time of the tap, including null if nothing was
            // typed yet.
            Bundle bundle = new Bundle();
            bundle.putString("money",money);
            startContainerActivity(RechargeSuccessFragment.class.getCanonicalName(),bundle);

        }
    });
    //监听输入框
    public BindingCommand<String> onTextChangeCommand = new BindingCommand<String>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            KLog.d("onTextChangeCommand money=="+s);
            money =s;
        }
    });
    //监听选中
    public BindingCommand<String> onCheckedChangedCommand = new BindingCommand<String>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            KLog.d("onCheckedChangedCommand=="+s);

        }
    });
}
