/*
 * Drives the phone-number login screen: bound observable fields hold the country, the typed
 * number, a code and UI flags, and BindingCommands turn clicks and text changes into updates of
 * those fields or into navigation. The login command checks the country code, the number and the
 * privacy consent, then opens LoginPhoneCodeFragment with the "+code" and the number in a Bundle.
 * Requests to the Telegram manager to send or check a code answer through TgResultBlock callbacks,
 * and a 60-second RxJava countdown writes the button text into uc.timerEvent. Authorization events
 * reach onTgEvent on the main thread and lead to nickname setup or to MainActivity, and a
 * Messenger token lets another screen close this one.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.login.LoginByPasswordFragment;
import com.ja.openchat.ui.login.LoginPhoneCodeFragment;
import com.ja.openchat.ui.login.RegisterFragment;
import com.ja.openchat.ui.login.SetNickNameFragment;
import com.sahooz.library.Country;
import com.sahooz.library.CountryPickFragment;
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

public class LoginByPhoneViewModel extends BaseViewModel {
    public ObservableField<String> userPhone = new ObservableField<>("");
    public ObservableField<String> userCode = new ObservableField<>("");
    /**
     * Default country before any pick; its numeric code 86 is what loginOnClickCommand sends on,
     * as "+86".
     */
    public ObservableField<Country> country = new ObservableField<>(new Country(86, App.getInstanse().getString(R.string.china_text), "CN", 0));
    /**
     * Starts hidden; onTextChangeCommand and onFocusChangeCommand switch it between VISIBLE and
     * INVISIBLE.
     */
    public ObservableInt clearBtnVisibility = new ObservableInt(View.INVISIBLE);

    public LoginByPhoneViewModel(@NonNull Application application) {
        super(application);
        // Sets the default verify-code label so the button has text before any countdown runs.
        uc.timerEvent.setValue(com.blankj.utilcode.util.StringUtils.getString(R.string.verify_code));
        // Registers under TOKEN_LOGINBYPHONEVIEWMODEL_FINISH so LoginPhoneCodeViewModel can close
        // this screen through Messenger once the account is ready.
        Messenger.getDefault().register(this, TOKEN_LOGINBYPHONEVIEWMODEL_FINISH, () -> {
            finish();
        });
    }


    /**
     * Holds the events the view observes; timerEvent carries the text for the code button.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<String> timerEvent = new SingleLiveEvent<>();
    }

    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Messenger key; senders must use this exact string for the registration in the constructor to
     * fire.
     */
    public static final String TOKEN_LOGINBYPHONEVIEWMODEL_FINISH = "token_loginbyphoneviewmodel_finish";
    /**
     * Parses the JSON form of a country, such as a pick from the picker opened with request code
     * 1, and replaces the current country.
     */
    public void setCountry(String countryJson) {
        country.set(Country.fromJson(countryJson));
    }




    /**
     * Privacy-consent flag; it starts true, isReadOnClickCommand flips it, and loginOnClickCommand
     * stops with a warning while it is false.
     */
    public ObservableField<Boolean> isRead = new ObservableField<>(true);
    /**
     * Counts characters only, so any 11-character text sets it true, whatever the country.
     */
    public ObservableField<Boolean> isPhone = new ObservableField<>(false);

    /**
     * 清除用户名的点击事件,逻辑从View层转换到ViewModel层
     */
    public BindingCommand clearUserNameOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //让用户名置空
            userPhone.set("");
        }
    });
    /**
     * 手机号输入内容改变的回调事件
     */
    public BindingCommand onTextChangeCommand = new BindingCommand(new BindingConsumer<String>() {
        @Override
        public void call(String userNameStr) {
            KLog.d("onTextChangeCommand==" + userNameStr);
            // TextUtils.isEmpty treats empty text as empty, so the clear button hides as soon as
            // the field is cleared.
            if (TextUtils.isEmpty(userNameStr)) {
                clearBtnVisibility.set(View.INVISIBLE);
            } else {
                clearBtnVisibility.set(View.VISIBLE);
            }
            // Exactly 11 characters sets isPhone true; 10 or 12 sets it false.
            if (userNameStr.length() == 11) {
                isPhone.set(true);
            } else {
                isPhone.set(false);
            }
        }
    });
    /**
     * 用户名输入框焦点改变的回调事件
     */
    public BindingCommand<Boolean> onFocusChangeCommand = new BindingCommand(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean b) {
            // The clear button shows only while the field has focus and holds text; losing focus
            // hides it even if text remains.
            if (b && !TextUtils.isEmpty(userPhone.get())) {
                clearBtnVisibility.set(View.VISIBLE);
            } else {
                clearBtnVisibility.set(View.INVISIBLE);
            }
        }
    });

    /**
     * 国家选择的发点击事件
     */
    public BindingCommand countryOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the country picker for a result under request code 1; setCountry is the method
            // here that takes a country in JSON form.
            startContainerActivityForResult(CountryPickFragment.class.getCanonicalName(), 1);
        }
    });

    public BindingCommand phoneCodeClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    /**
     * 登陆的点击事件
     */
    public BindingCommand loginOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Checks run in this order and stop at the first failure, so only one warning shows:
            // country code, then phone, then privacy consent.
            if (StringUtils.isEmpty(country.get().codeStr)) {
                showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.country_code_null_hint));
                return;
            }
            if (StringUtils.isEmpty(userPhone.get())){
                showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.phone_null_hint));
                return;
            }
            if (!isRead.get()) {
                showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.privacy_null_hint));
                return;
            }
            // The code gets a leading "+", e.g. code 86 and number 12345 give "code"="+86" and
            // "phone"="12345"; LoginPhoneCodeViewModel.setData reads these same keys.
            Bundle bundle = new Bundle();
            bundle.putString("code", "+"+country.get().code);
            bundle.putString("phone", userPhone.get());
            startContainerActivity(LoginPhoneCodeFragment.class.getCanonicalName(), bundle);
        }
    });
    /**
     * 密码登录的点击事件
     */
    public BindingCommand loginByPwdOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(LoginByPasswordFragment.class.getCanonicalName());
        }
    });

    /**
     * 注册的点击事件
     */
    public BindingCommand registerUserOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(RegisterFragment.class.getCanonicalName());

        }
    });

    public BindingCommand isReadOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Toggles consent; isRead starts non-null, so get() yields a Boolean here.
            isRead.set(!isRead.get());

        }
    });

    /**
     * Passes the typed code to check, which validates the fields before sending it.
     */
    private void login() {
        check(userCode.get());
    }

    /**
     * Marks the shared UserInfo as a phone-code flow, not a password one, before asking the server
     * to send a code; success starts the countdown, and failures become tips.
     */
    private void getPhoneCode() {

        UserInfo.getUserInfo().isPasswordLoginType = false;
        UserInfo.getUserInfo().isPasswordRegisterType = false;
        showProgress();
        // Format "+%s %s" keeps a space, e.g. "+86 12345"; the ready case in onTgEvent joins the
        // same parts without it.
        TelegramManager.getTelegramManager().setAuthenticationPhoneNumber(getApplication(),
                String.format("+%s %s", country.get().code, userPhone.get()), new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> writeData, JsonObject result, TgResponse tgResponse) {
                        hideProgress();
                        // Failures are mapped in order: exact 400 strings first, then substrings
                        // of the error text, then the generic invalid-phone tip.
                        if (!tgResponse.ok) {

                            // Only these two exact texts return early for code 400; any other 400
                            // text falls through to the substring checks.
                            if (tgResponse.errCode == 400) {
                                if ("400_IP_ADDRESS_BANNED".equals(tgResponse.errString)) {
                                    showErrorTip(App.getInstanse().getString(R.string.ip_ban_login));
                                    return;
                                } else if ("400_USER_BINDED_IP_ADDRESS".equals(tgResponse.errString)) {
                                    showErrorTip(App.getInstanse().getString(R.string.ip_bind_login));
                                    return;
                                }

                            }
                            if (!TextUtils.isEmpty(tgResponse.errString)) {
                                if (tgResponse.errString.contains("INVITE_CODE_INVALID")) {
                                    showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.account_not_registered));
                                    return;
                                } else if (tgResponse.errString.contains("PHONE_NUMBER_BANNED")) {
                                    showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.account_banned));
                                    return;
                                } else if (tgResponse.errString.contains("USER_RESTRICTED")) {
                                    showErrorTip("账号受限");
                                    return;
                                }
                            }
                            // Every failure not matched above ends here.
                            showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.invalid_phone));

                        } else {
                            startCountDown();
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> writeData) {
                        // Timeout also hides the progress view, so it does not stay on screen.
                        hideProgress();
                        showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.request_error));
                    }
                });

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
                    // intervalRange emits 0 to 59, one per second, starting at once, so time
                    // counts 59 down to 0; emission 10 shows "49" plus the seconds suffix, and at
                    // 0 the verify-code label returns.
                    int time = (int) (59 - aLong);
                    KLog.d("aLong==" + time);
                    if (time > 0) {
                        uc.timerEvent.setValue(time + App.getInstanse().getString(R.string.second_text));
                    } else {
                        uc.timerEvent.setValue(App.getInstanse().getString(R.string.verify_code));
                    }
                })
                .doOnComplete(() -> {
                    //倒计时完毕时恢复按钮文字
                    KLog.d("doOnComplete==");
                    // Completion sets the label again, so the button reads verify-code once the 60
                    // emissions end.
                    uc.timerEvent.setValue(App.getInstanse().getString(R.string.verify_code));
                })
                .subscribe();
        //将Disposable添加到CompositeDisposable中统一管理
        addSubscribe(disposable);
    }


    /**
     * Runs on the main thread and ignores every event while the inherited flagStop is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        if (flagStop){
            return;
        }
        switch (event.event) {
            case EUser_Td_Input_Code:
                KLog.d("EUser_Td_Input_Code success");
                break;
            case EUser_Td_Register:
                // Registration is needed: the "+code" and number go to the nickname screen under
                // the curCountryCode and curPhone keys.
                Bundle bundle = new Bundle();
                bundle.putString("curCountryCode", "+"+country.get().code);
                bundle.putString("curPhone", userPhone.get());
                startContainerActivity(SetNickNameFragment.class.getCanonicalName(), bundle);
                break;
            case EUser_Td_Ready:
                // Ready: clears the folder, records the login as "+code" and number with no space
                // (e.g. "+8612345") with the UserInfo data directory, opens MainActivity, signals
                // the login screen's token, then closes this screen.
                AuthUserManager.cleanDestroyFolder();
                AuthUserManager.getAuthUserManager().login(String.format("+%s%s", country.get().code, userPhone.get()),
                        UserInfo.getUserInfo().data_directory
                );
                startActivity(MainActivity.class);
                Messenger.getDefault().sendNoMsg("token_loginviewmodel_finish");
                finish();
                break;
        }
    }

    /**
     * Validates country, phone and code fields in that order, then sends the code argument.
     */
    private void check(String code) {
        if (StringUtils.isEmpty(country.get().codeStr)) {
            showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.country_code_null_hint));
            return;
        }
        if (StringUtils.isEmpty(userPhone.get())){
            showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.phone_null_hint));
            return;
        }
        if (StringUtils.isEmpty(userCode.get())){
            showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.verification_code_null_hint));
            return;
        }
        showProgress();
        TelegramManager.getTelegramManager().checkAuthenticationCode(getApplication(),
                code, new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> writeData, JsonObject result, TgResponse tgResponse) {
                        hideProgress();
                        if (!tgResponse.ok) {
                            // Error 420 shows the blocked tip and closes the screen; any other
                            // failure shows the invalid-code tip and keeps it open; success shows
                            // nothing here, as the next step arrives through onTgEvent.
                            if (tgResponse.errCode == 420) {
                                showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.invalid_sms_code_is_block));
                                finish();
                            } else {
                                showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.invalid_sms_code));
                            }
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> writeData) {
                        hideProgress();
                        showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.request_error));

                    }
                });
    }



}
