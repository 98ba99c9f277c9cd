/*
 * Drives the screen where the user enters an SMS code for a phone number passed in a Bundle.
 * setData stores the "+code" and number, shows them, and at once asks the Telegram manager to send
 * a code; confirmOnClickCommand repeats that request. Sending and checking both go through one
 * lazily created AuthAttempt, which takes the request as a Sender and reports through a Callback,
 * while onResume, onAuthProgressAction and onDestroy pass lifecycle and user actions on to it.
 * Once the server answers, onTgEvent moves to nickname setup or, when ready, records the login,
 * opens MainActivity and sends finish tokens to the earlier login screens.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.StringUtils;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.login.SetNickNameFragment;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.AuthUserManager;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.user.UserInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.KLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPhoneCodeViewModel extends BaseViewModel {
    /**
     * Display text "code number", e.g. "+86 12345", set by setData.
     */
    public ObservableField<String> phone = new ObservableField<>("");
    public UIChangeObservable uc = new UIChangeObservable();
    /**
     * Messenger key other view models send to close this screen; the constructor registers for it.
     */
    public static final String TOKEN_PHONECODEVIEWMODEL_FINISH = "token_phonecodeviewmodel_finish";


    /**
     * 确定按钮的点击事件
     */
    public BindingCommand confirmOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Requests a code again with the values stored by setData; before setData they are
            // null.
            getPhoneCode(curCountryCode,curPhone);

        }
    });

    public LoginPhoneCodeViewModel(@NonNull Application application) {
        super(application);
        Messenger.getDefault().register(this, TOKEN_PHONECODEVIEWMODEL_FINISH, () -> {
            finish();
        });
    }

    public void setData(Bundle bundle) {
        if (bundle != null) {
            // Keys match those LoginByPhoneViewModel puts: "code", which already has the "+", and
            // "phone"; a null bundle leaves everything unset and sends nothing.
            curCountryCode = bundle.getString("code");
            curPhone = bundle.getString("phone");
            phone.set(curCountryCode + " " + curPhone);
            getPhoneCode(curCountryCode,curPhone);


        }
    }

    public void check(String code) {
        // Uses the shared AuthAttempt; onSuccess does nothing because the next step arrives as a
        // TgEvent.
        authAttempt().start("登录", new AuthAttempt.Sender() {
            @Override
            public void send(TgResultBlock<TgResponse> handler) {
                TelegramManager.getTelegramManager().checkAuthenticationCode(LoginPhoneCodeViewModel.this.getApplication(), code, handler);
            }
        }, new AuthAttempt.Callback() {
            @Override
            public void onTerminalError(TgResponse error) {
                // error may be null; 420 shows the blocked tip and closes the screen, and anything
                // else shows the invalid-code tip.
                if (error != null && error.errCode == 420) {
                    showErrorTip(StringUtils.getString(R.string.invalid_sms_code_is_block));
                    finish();
                } else {
                    showErrorTip(StringUtils.getString(R.string.invalid_sms_code));
                }
            }
            @Override
            public void onSuccess(TgResponse response) {
            }
        });
    }

    /**
     * There is no flagStop check here, so every event that reaches this method is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
            switch (event.event) {
                case EUser_Td_Register:
                    Bundle bundle = new Bundle();
                    bundle.putString("curCountryCode", curCountryCode);
                    bundle.putString("curPhone", curPhone);
                    // Passes the stored code and number to nickname setup and closes this screen.
                    startContainerActivity(SetNickNameFragment.class.getCanonicalName(),bundle);
                    finish();
                    break;
                case EUser_Td_Ready:
                    AuthUserManager.cleanDestroyFolder();
                    // curCountryCode already holds the "+", so "%s%s" gives e.g. "+8612345", the
                    // same form LoginByPhoneViewModel builds.
                    AuthUserManager.getAuthUserManager().login(String.format("%s%s", curCountryCode, curPhone),
                            UserInfo.getUserInfo().data_directory
                    );
                    startActivity(MainActivity.class);
                    // Closes the register, login and phone-login screens by their tokens before
                    // closing this one.
                    Messenger.getDefault().sendNoMsg("token_registerviewmodel_finish");
                    Messenger.getDefault().sendNoMsg("token_loginviewmodel_finish");
                    Messenger.getDefault().sendNoMsg(LoginByPhoneViewModel.TOKEN_LOGINBYPHONEVIEWMODEL_FINISH);
                    finish();
                    break;
            }
    }
    private void getPhoneCode(String countryCode,String phone) {

        UserInfo.getUserInfo().isPasswordLoginType = false;
        UserInfo.getUserInfo().isPasswordRegisterType = false;
        // Keeps the space, e.g. "+86 12345".
        String phoneNumber = String.format("%s %s", countryCode, phone);
        authAttempt().start("登录", new AuthAttempt.Sender() {
            @Override
            public void send(TgResultBlock<TgResponse> handler) {
                TelegramManager.getTelegramManager()
                        .setAuthenticationPhoneNumber(getApplication(), phoneNumber, handler);
            }
        }, new AuthAttempt.Callback() {
            @Override
            public void onSuccess(TgResponse response) {
                startCountDown();
            }
            @Override
            public void onTerminalError(TgResponse error) {
                // A null error falls back to the generic invalid-phone tip.
                if (error == null) {
                    showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.invalid_phone));
                } else {
                    if (!error.ok) {
                        // Same order as LoginByPhoneViewModel: exact 400 strings, then substrings;
                        // there is no USER_RESTRICTED case, so that text gets the generic tip.
                        if (error.errCode == 400) {
                            if ("400_IP_ADDRESS_BANNED".equals(error.errString)) {
                                showErrorTip(App.getInstanse().getString(R.string.ip_ban_login));
                                return;
                            } else if ("400_USER_BINDED_IP_ADDRESS".equals(error.errString)) {
                                showErrorTip(App.getInstanse().getString(R.string.ip_bind_login));
                                return;
                            }

                        }
                        if (!TextUtils.isEmpty(error.errString)) {
                            if (error.errString.contains("INVITE_CODE_INVALID")) {
                                showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.account_not_registered));
                                return;
                            } else if (error.errString.contains("PHONE_NUMBER_BANNED")) {
                                showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.account_banned));
                                return;
                            }
                        }
                        showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.invalid_phone));

                    }
                }
            }
        });
    }
    private String curCountryCode;
    private String curPhone;

    private AuthAttempt authAttempt;

    /**
     * Created on first use and reused for every send; the lifecycle hooks below reach it only
     * after one has been created.
     */
    private AuthAttempt authAttempt() {
        if (authAttempt == null) {
            authAttempt = new AuthAttempt(this);
        }
        return authAttempt;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (authAttempt != null) {
            authAttempt.onHostResume();
        }
    }

    @Override
    public void onAuthProgressAction() {
        if (authAttempt != null) {
            authAttempt.onSwitchNetworkClicked();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any attempt before the base teardown runs.
        if (authAttempt != null) {
            authAttempt.cancel();
        }
        super.onDestroy();
    }



    /**
     * timerEvent carries the text for the resend button.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<String> timerEvent = new SingleLiveEvent<>();
    }
    /**
     * 开启倒计时
     */
    private void startCountDown() {
        //通过RxJava，倒计时60秒
        Disposable disposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    // 60 emissions, 0 to 59, one per second; time counts 59 down to 0, so emission
                    // 5 shows the resend text plus "（54）", and at 0 only the resend text.
                    int time = (int) (59 - aLong);
                    KLog.d("aLong==" + time);
                    if (time > 0) {
                        uc.timerEvent.setValue(App.getInstanse().getString(R.string.resend_verify_code)+"（" + time + "）");
                    } else {
                        uc.timerEvent.setValue(App.getInstanse().getString(R.string.resend_verify_code));
                    }
                })
                .doOnComplete(() -> {
                    //倒计时完毕时恢复按钮文字
                    KLog.d("doOnComplete==");
                    uc.timerEvent.setValue(App.getInstanse().getString(R.string.resend_verify_code));
                })
                .subscribe();
        //将Disposable添加到CompositeDisposable中统一管理
        addSubscribe(disposable);
    }

}
