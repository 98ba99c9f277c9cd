/*
 * Runs the phone-verification step of the pay-password flow. The user picks a country and enters a
 * phone number, and the code button starts a 60-tick countdown that the view reads from
 * uc.timerEvent. The same button asks TelegramManager to send a code to "+code phone". The default
 * country (code 86) is replaced by setCountry with JSON from the picker. The private check path
 * validates country, phone and code before calling checkAuthenticationCode, while the Next command
 * moves on without any check. Sending the finish token through Messenger closes this page.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.me.SetPayPwdFragment;
import com.sahooz.library.Country;
import com.sahooz.library.CountryPickFragment;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.user.UserInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.KLog;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetPayPwdByPhoneCodeViewModel extends BaseViewModel {


    //手机号
    public ObservableField<String> userPhone = new ObservableField<>("");
    //验证码
    public ObservableField<String> userCode = new ObservableField<>("");
    //默认国家地区
    public ObservableField<Country> country = new ObservableField<>(new Country(86, App.getInstanse().getString(R.string.china_text), "CN", 0));
    //用户名清除按钮的显示隐藏
    public ObservableInt clearBtnVisibility = new ObservableInt();
    //封装一些ui需要值
    public UIChangeObservable uc = new UIChangeObservable();
    //各种命令
    public static final String TOKEN_LOGINBYPHONEVIEWMODEL_FINISH = "token_setpaypwdbyphonecodeviewmodel_finish";
    public BindingCommand clearUserNameOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only clears the phone; the clear button's visibility changes only when the text or
            // focus commands fire next.
            userPhone.set("");
        }
    });
    public BindingCommand onTextChangeCommand = new BindingCommand(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            KLog.d("onTextChangeCommand==" + s);
            // INVISIBLE rather than GONE keeps the button's layout space, so the input field does
            // not shift as text appears or empties.
            if (TextUtils.isEmpty(s)) {
                clearBtnVisibility.set(View.INVISIBLE);
            } else {
                clearBtnVisibility.set(View.VISIBLE);
            }
        }
    });
    public BindingCommand<Boolean> onFocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean b) {
            //获得焦点且已输入手机号时显示清除按钮，否则隐藏
            if (b && !TextUtils.isEmpty(userPhone.get())) {
                clearBtnVisibility.set(View.VISIBLE);
            } else {
                clearBtnVisibility.set(View.INVISIBLE);
            }
        }
    });
    //选择国家
    public BindingCommand countryOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //进入国家选择
            startContainerActivityForResult(CountryPickFragment.class.getCanonicalName(), 1);
        }
    });

    //请求验证码
    public BindingCommand phoneCodeClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Both checks run before the countdown starts, so invalid input neither starts the
            // timer nor sends a request.
            if (StringUtils.isEmpty(country.get().codeStr)) {
                showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.country_code_null_hint));
                return;
            } else if (StringUtils.isEmpty(userPhone.get())) {
                showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.phone_null_hint));
                return;
            }

            // intervalRange(0, 60, 0, 1 s) emits 0..59 once per second starting at once, and 59 -
            // aLong counts down: aLong 0 gives 59 plus the seconds suffix, aLong 58 gives 1, aLong
            // 59 gives 0 and restores the button label; addSubscribe hands the disposable to the
            // base view model.
            addSubscribe(Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> {
                        int a = (int) (59 - aLong);
                        KLog.d("aLong==" + a);
                        if (a > 0) {
                            uc.timerEvent.setValue(a + "秒");
                        } else {
                            uc.timerEvent.setValue("验证码");
                        }
                    })
                    .doOnComplete(() -> {
                        KLog.d("doOnComplete==");
                        // Sets the label once more on completion; after the final tick at 0 it is
                        // already restored, so this only repeats it.
                        uc.timerEvent.setValue("验证码");
                    }).subscribe());
            // Sent right after the timer starts, so the countdown runs whether the request
            // succeeds, fails or times out.
            getPhoneCode();
        }
    });

    //下一步
    public BindingCommand nextOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the pay-password screen and closes this one without verifying any code.
            startContainerActivity(SetPayPwdFragment.class.getCanonicalName());
            finish();
        }
    });

    public SetPayPwdByPhoneCodeViewModel(@NonNull Application application) {
        super(application);
        // Gives the code button its label before any countdown has run.
        uc.timerEvent.setValue("验证码");
        //**************************************************
        //注册一个结束页面的广播
        //**************************************************
        Messenger.getDefault().register(this, TOKEN_LOGINBYPHONEVIEWMODEL_FINISH, () -> {
            finish();
        });
    }


    public void setCountry(String json) {
        this.country.set(Country.fromJson(json));
    }

    private void check() {
        check(userCode.get());
    }

    private void getPhoneCode() {
        // Both flags live on the shared UserInfo object and are cleared before the request, which
        // changes state any other reader of that object sees.
        UserInfo.getUserInfo().isPasswordLoginType = false;
        UserInfo.getUserInfo().isPasswordRegisterType = false;
        showProgress();
        TelegramManager.getTelegramManager().setAuthenticationPhoneNumber(getApplication(),
                String.format("+%s %s", country.get().code, userPhone.get()), new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> reqMap, JsonObject jsonObject, TgResponse response) {
                        hideProgress();
                        // A successful request does nothing here except hide progress; the next
                        // state is reported through onTgEvent.
                        if (!response.ok) {
                            // Only these two 400 error strings get their own message; every other
                            // failure, including other 400s, falls through to the invalid-phone
                            // tip.
                            if (response.errCode == 400) {
                                if ("400_IP_ADDRESS_BANNED".equals(response.errString)) {
                                    showErrorTip("登录ip被禁用");
                                    return;
                                } else if ("400_USER_BINDED_IP_ADDRESS".equals(response.errString)) {
                                    showErrorTip("登录用户已经绑定ip");
                                    return;
                                }
                            }
                            showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.invalid_phone));
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> reqMap) {
                        // A timeout also hides progress, so the spinner clears on every outcome.
                        hideProgress();
                        showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.request_error));
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent tgEvent) {
        // Returns early while flagStop is set; the only handled event just logs.
        if (flagStop) return;
        switch (tgEvent.event) {
            case EUser_Td_Input_Code:
                KLog.d("EUser_Td_Input_Code success");
                break;
        }
    }

    /**
     * Validates country, phone and userCode in that order, yet the request sends the code
     * argument; check() passes userCode.get(), so the two match there.
     */
    private void check(String code) {
        if (StringUtils.isEmpty(country.get().codeStr)) {
            showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.country_code_null_hint));
            return;
        } else if (StringUtils.isEmpty(userPhone.get())) {
            showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.phone_null_hint));
            return;
        }

        if (StringUtils.isEmpty(userCode.get())) {
            showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.verification_code_null_hint));
            return;
        }
        showProgress();
        TelegramManager.getTelegramManager().checkAuthenticationCode(getApplication(),
                code, new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> reqMap, JsonObject jsonObject, TgResponse response) {
                        hideProgress();
                        if (!response.ok) {
                            // Error 420 shows the blocked message and closes the page; any other
                            // failure shows the invalid-code tip and leaves the page open for
                            // another try.
                            if (response.errCode == 420) {
                                showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.invalid_sms_code_is_block));
                                finish();
                            } else {
                                showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.invalid_sms_code));
                            }
                        } else {
                            // On success the pay-password screen opens but this page is not
                            // finished, unlike the Next command.
                            startContainerActivity(SetPayPwdFragment.class.getCanonicalName());
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> reqMap) {
                        hideProgress();
                        showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.request_error));
                    }
                });
    }

    //**************************************************
    // view的订阅
    //**************************************************

    public class UIChangeObservable {
        /**
         * A single-shot LiveEvent carrying the code button's text: a countdown value or the
         * restored label.
         */
        public SingleLiveEvent<String> timerEvent = new SingleLiveEvent<>();
    }
}
