/*
 * Backs the account registration screen. Data-bound fields hold the username, both password
 * entries, the phone, the country and the invite code, and binding commands react to taps and
 * focus changes. Submitting runs check(), which validates the form against the no-login app
 * config. sendCode() then builds the phone or username and hands the request to a lazily created
 * AuthAttempt. Replies arrive through onTgEvent: a code-input event either opens PhoneCodeFragment
 * or submits a fixed code, and a register event opens SetNickNameFragment. appConfigInfo is loaded
 * in the constructor and reloaded on config-change events, and it drives both field visibility and
 * the validation rules.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.PreviewWebViewActivity;
import com.ja.openchat.ui.login.PhoneCodeFragment;
import com.ja.openchat.ui.login.SetNickNameFragment;
import com.sahooz.library.Country;
import com.sahooz.library.CountryPickFragment;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TdlibNotReadyHelper;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.user.UserInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

public class RegisterViewModel extends BaseViewModel {
    /**
     * Messenger token; any message sent on it finishes this screen through the handler registered
     * in the constructor.
     */
    public static final String TOKEN_REGISTERVIEWMODEL_FINISH = "token_registerviewmodel_finish";


    /**
     * Sent unchanged with the registration request; inviteStr is used as the invite code only when
     * the config does not ask for a user-entered inviter code.
     */
    public String channelStr = "";//渠道
    public String inviteStr = "";//邀请码

    /**
     * Stays null until authAttempt() first creates it, which is why the lifecycle hooks check it
     * before forwarding.
     */
    private AuthAttempt authAttempt;
    public ObservableField<String> userName = new ObservableField<>("");//用户名
    public ObservableField<String> password = new ObservableField<>("");//密码
    /**
     * Repeat entry; check() requires it to equal password exactly.
     */
    public ObservableField<String> password1 = new ObservableField<>("");//密码
    public ObservableField<String> userPhone = new ObservableField<>("");//手机号
    /**
     * Read only when register_need_inviter is set; otherwise inviteStr is sent in its place.
     */
    public ObservableField<String> userCode = new ObservableField<>("");//邀请码
    /**
     * Defaults to calling code 86 with the localized name; setCountry() replaces the whole object.
     */
    public ObservableField<Country> country = new ObservableField<>(new Country(86, App.getInstanse().getString(R.string.china_text), "CN", 0));
    public ObservableInt clearBtnVisibility = new ObservableInt(View.INVISIBLE);//显示清除按钮
    public ObservableInt pwdBtnVisibility = new ObservableInt(View.INVISIBLE);//显示隐藏密码按钮
    public ObservableInt pwdBtnVisibility1 = new ObservableInt(View.INVISIBLE);//显示隐藏密码按钮
    /**
     * Both visibility fields start visible and are switched to VISIBLE or GONE by
     * initAppConfigInfo().
     */
    public ObservableInt phoneViewVisibility = new ObservableInt(View.VISIBLE);
    public ObservableInt inviterViewVisibility = new ObservableInt(View.VISIBLE);
    public ObservableField<String> registerTitle = new ObservableField<>(App.getInstanse().getString(R.string.register_account_text));
    /**
     * Agreement tick box, ticked by default; check() stops with a warning while it is false.
     */
    public ObservableField<Boolean> isRead = new ObservableField<>(true);
    /**
     * clearAuthButton() resets it to the literal "注册", and so does applyAuthButton() when it is
     * given empty text.
     */
    public ObservableField<String> submitButtonText = new ObservableField<>("注册");



    //封装一个界面发生改变的观察者
    public UIChangeObservable uc = new UIChangeObservable();
    //UI事件
    public class UIChangeObservable {
        //密码开关观察者
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
        //密码开关观察者1
        public SingleLiveEvent<Boolean> pSwitchEvent1 = new SingleLiveEvent<>();
        //定时器倒计时观察者倒计时
        public SingleLiveEvent<String> timerEvent = new SingleLiveEvent<>();

    }

    /**
     * Parses the JSON with Country.fromJson and swaps the selection without validating it, so an
     * empty codeStr is caught later by the submit checks.
     */
    public void setCountry(String json){

        country.set(Country.fromJson(json));

    }


    public BindingCommand clearUserNameOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            userPhone.set("");
        }
    });
    /**
     * Shows the clear button only while the text is non-empty; null counts as empty.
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

    /**
     * Shown only when the field gains focus while userPhone already holds text; losing focus
     * always hides it.
     */
    public BindingCommand<Boolean> onFocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean isFocus) {
            if (isFocus && !TextUtils.isEmpty(userPhone.get())) {
                clearBtnVisibility.set(View.VISIBLE);
            } else {
                clearBtnVisibility.set(View.INVISIBLE);
            }
        }
    });

    public BindingCommand<Boolean> onPwdFocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean isFocus) {
            //密码框焦点改变回调
            if (isFocus) {
                pwdBtnVisibility.set(View.VISIBLE);
            } else {
                pwdBtnVisibility.set(View.INVISIBLE);
            }
        }
    });
    public BindingCommand<Boolean> onPwdFocusChangeCommand1 = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean isFocus) {
            //密码框焦点改变回调
            if (isFocus) {
                pwdBtnVisibility1.set(View.VISIBLE);
            } else {
                pwdBtnVisibility1.set(View.INVISIBLE);
            }
        }
    });

    public BindingCommand countryOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Request code 1 identifies the country picker result for the host screen.
            startContainerActivityForResult(CountryPickFragment.class.getCanonicalName(),1);
        }
    });

    public BindingCommand phoneCodeClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Country code and phone must both be present before the countdown starts;
            // country.get() is dereferenced without a null check.
            if(StringUtils.isEmpty(country.get().codeStr)){

                showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.country_code_null_hint));
                return;
            }
            if(StringUtils.isEmpty(userPhone.get())){
                showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.phone_null_hint));
                return;
            }


            //倒计时60秒
            int countDownTime=59;
            // intervalRange(0, 60, 0, 1s) emits 0 through 59 one second apart, starting at once.
            // time therefore runs 59, 58 … 1, shown with the seconds label, and on the last tick
            // it is 0, so the verify-code label comes back. The disposable goes to addSubscribe on
            // the base view model.
            addSubscribe(
                    Flowable.intervalRange(0, countDownTime+1, 0, 1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(aLong -> {
                                int time = (int) (countDownTime - aLong);
                                KLog.d("aLong==" + time);
                                if (time > 0) {
                                    uc.timerEvent.setValue(time + com.blankj.utilcode.util.StringUtils.getString(R.string.second_text));
                                } else {
                                    uc.timerEvent.setValue(com.blankj.utilcode.util.StringUtils.getString(R.string.verify_code));
                                }
                            })
                            .doOnComplete(() -> {
                                KLog.d("doOnComplete==");
                                // Completion sets the verify-code label again, matching the final
                                // tick.
                                uc.timerEvent.setValue(com.blankj.utilcode.util.StringUtils.getString(R.string.verify_code));
                            }).subscribe());

        }
    });

    public BindingCommand loginOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            login();
        }
    });
    public BindingCommand isReadOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Inverts the flag; the get() result is unboxed, so isRead must never hold null.
            isRead.set(!isRead.get());
        }
    });

    public BindingCommand loginByPwdOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only finishes this screen.
            finish();
        }
    });
    public BindingCommand toAgree1OnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            // Opens PreviewWebViewActivity with the page address under "url" and a localized title
            // under "title"; the privacy command below does the same with a different title.
            Bundle bundle = new Bundle();
            bundle.putString("url","http://www.baidu.com");
            bundle.putString("title",com.blankj.utilcode.util.StringUtils.getString(R.string.user_services_agreement));
            startActivity(PreviewWebViewActivity.class,bundle);
        }
    });
    public BindingCommand toAgree2OnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("url","http://www.baidu.com");
            bundle.putString("title",com.blankj.utilcode.util.StringUtils.getString(R.string.privacy_policy));
            startActivity(PreviewWebViewActivity.class,bundle);
        }
    });
    //密码开关的点击事件
    public BindingCommand passwordShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //让观察者的数据改变,运用SingLiveEvent它具有防止数据倒灌的特性
            uc.pSwitchEvent.setValue(uc.pSwitchEvent.getValue() == null || !uc.pSwitchEvent.getValue());
        }
    });
    //密码1开关的点击事件
    public BindingCommand passwordShowSwitchOnClickCommand1 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //让观察者的数据改变,运用SingLiveEvent它具有防止数据倒灌的特性
            uc.pSwitchEvent1.setValue(uc.pSwitchEvent1.getValue() == null || !uc.pSwitchEvent1.getValue());
        }
    });
    public RegisterViewModel(@NonNull Application application) {
        super(application);
        // Seeds the code button label before any countdown has run.
        uc.timerEvent.setValue(App.getInstanse().getString(R.string.verify_code));
        // Loads the not-logged-in config and applies it to field visibility and the title straight
        // away.
        appConfigInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();
        initAppConfigInfo();
        // Any message on TOKEN_REGISTERVIEWMODEL_FINISH finishes this screen.
        Messenger.getDefault().register(this,TOKEN_REGISTERVIEWMODEL_FINISH,()-> {
            finish();
        });

    }

    /**
     * Runs validation only; check() calls sendCode() once every rule passes.
     */
    private void login() {

        check();
    }

    /**
     * Can be null; each reader checks for null, and with no config the phone and inviter rules are
     * skipped.
     */
    AppConfigInfo appConfigInfo;
    /**
     * Handled on the main thread per ThreadMode.MAIN; event kinds not listed in the switch are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        switch (event.event) {
            case EUser_App_All_Config_Changed:
                appConfigInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();
                initAppConfigInfo();
                break;
            // Opens the nickname step and passes the current username under "curUsername".
            case EUser_Td_Register:
                Bundle bundle = new Bundle();
                bundle.putString("curUsername",userName.get());
                startContainerActivity(SetNickNameFragment.class.getCanonicalName(), bundle);
                break;
            case EUser_Td_Input_Code:


                // With phone verification on, every entered field goes to PhoneCodeFragment, and
                // the country code gets a leading plus sign.
                if (appConfigInfo != null && appConfigInfo.register_need_phone_code) {

                    Bundle bundle2 = new Bundle();
                    bundle2.putString("code","+"+country.get().code);
                    bundle2.putString("phone",userPhone.get());
                    bundle2.putString("userName",userName.get());
                    bundle2.putString("password",password.get());
                    bundle2.putString("channelStr", channelStr);
                    // Same invite rule as sendCode(): the typed code when the config asks for an
                    // inviter, otherwise inviteStr.
                    bundle2.putString("inviteStr", appConfigInfo.register_need_inviter?userCode.get():inviteStr);


                    startContainerActivity(PhoneCodeFragment.class.getCanonicalName(), bundle2);
                }else {
                    // Without phone verification, the fixed code below is submitted at once
                    // through the same AuthAttempt used for the registration request.
                    authAttempt().start("注册", new AuthAttempt.Sender() {
                        @Override
                        public void send(TgResultBlock<TgResponse> callback) {
                            TelegramManager.getTelegramManager().checkAuthenticationCode(getApplication(), "88888", callback);
                        }
                    }, new AuthAttempt.Callback() {
                        @Override
                        public void onSuccess(TgResponse response) {

                        }

                        @Override
                        public void onTerminalError(TgResponse response) {
                            // Error code 420 shows the blocked-code message and closes the screen;
                            // any other failure, including a null response, goes to
                            // showAuthenticationError.
                            if (response != null && response.errCode == 420) {
                                showErrorTip(com.blankj.utilcode.util.StringUtils.getString(R.string.invalid_sms_code_is_block));
                                finish();

                            } else {
                                showAuthenticationError(com.blankj.utilcode.util.StringUtils.getString(R.string.invalid_sms_code), response);
                            }

                        }
                    });
                }


                break;
        }
    }

    /**
     * The title falls back in order: trimmed app_edition_label, then trimmed middle_tab_title,
     * then the stock string. For example, a label of " X " gives str "X" and the title "注册X账号",
     * while a blank label and a blank tab title give R.string.register_account_text.
     */
    private void initAppConfigInfo(){
        if(appConfigInfo == null)
            return;

        phoneViewVisibility.set(appConfigInfo.register_need_phone_code?View.VISIBLE:View.GONE);
        inviterViewVisibility.set(appConfigInfo.register_need_inviter?View.VISIBLE:View.GONE);

        String  str = appConfigInfo.app_edition_label == null ? "" : appConfigInfo.app_edition_label.trim();
        if(str.length() == 0){
            str = appConfigInfo.middle_tab_title == null ? "" : appConfigInfo.middle_tab_title.trim();
        }


        if(str.length() == 0){
            registerTitle.set(com.blankj.utilcode.util.StringUtils.getString(R.string.register_account_text));
        }else{
            registerTitle.set("注册" + str + "账号");

        }
    }
    /**
     * 校验输入的数据是否正确
     */
    private void check() {
        if (!isRead.get()) {
            showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.privacy_null_hint));

            return;
        }
        // Country code and phone are required only when the config asks for phone verification.
        if(appConfigInfo != null && appConfigInfo.register_need_phone_code){
            if(TextUtils.isEmpty(country.get().codeStr)){

                showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.country_code_null_hint));

                return;
            }
            if(TextUtils.isEmpty(userPhone.get())){

                showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.phone_null_hint));

                return;
            }
        }
        if (TextUtils.isEmpty(userName.get())) {
            showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.edit_username_hint));

            return;
        }
        // The username must be exactly 11 characters; empty or null names were already stopped by
        // the check above with the same hint.
        if(userName.get().length() != 11){
            showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.edit_username_hint));

            return;
        }
        if (TextUtils.isEmpty(password.get())) {
            showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.password_hint));

            return;
        }
        if (TextUtils.isEmpty(password1.get())) {
            showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.edit_repeat_account_password_hint));

            return;
        }
        // Exact, case-sensitive comparison of the two password entries.
        if (!password.get().equals(password1.get())) {
            showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.pwd_not_match));

            return;
        }

        if(appConfigInfo != null && appConfigInfo.register_need_inviter){
            if (TextUtils.isEmpty(userCode.get())) {
                showWarnTip(com.blankj.utilcode.util.StringUtils.getString(R.string.edit_invite_code_text));

                return;
            }

        }


        sendCode();
    }

    /**
     * Marks the shared UserInfo as a password registration and clears its stored phone number
     * before the request is built.
     */
    private void sendCode() {
        UserInfo.getUserInfo().isPasswordLoginType = true;
        UserInfo.getUserInfo().isPasswordRegisterType = true;

        UserInfo.getUserInfo().phone_number = null;

        String username = userName.get();
        String phone = "";
        // The else belongs to the inner if; when appConfigInfo is null, phone stays empty and the
        // username is sent as typed.
        if(appConfigInfo != null)
            if(appConfigInfo.register_need_phone_code){
                // Country code plus the typed phone, with every "+" removed; for example, code 86
                // and phone 13800000000 give "8613800000000".
                phone = String.format("%s%s",(country.get().code),userPhone.get()).replace("+", "");
            }else{
                // Without phone verification, a username that starts with a digit is sent as a
                // phone number instead. For example, code 86 and username 13800000000 give phone
                // "8613800000000" and a null username.
                if(!TextUtils.isEmpty(username) && Character.isDigit(username.charAt(0))){
                    phone = String.format("%s%s",(country.get().code),username).replace("+", "");
                    username=null;
                }

            }

        // Copied into effectively final locals so the anonymous Sender can capture them.
        String registerPhone = phone;
        String registerUserName = username;
        String invite_code = appConfigInfo != null && appConfigInfo.register_need_inviter?userCode.get():inviteStr;
        // The request is made in Sender.send with the callback that AuthAttempt supplies;
        // onSuccess is empty, and the following screens are opened from onTgEvent.
        authAttempt().start("注册", new AuthAttempt.Sender() {
            @Override
            public void send(TgResultBlock<TgResponse> callback) {
                TelegramManager.getTelegramManager().setAuthenticationPhoneNumber(getApplication(),true,registerPhone, registerUserName, password.get(), channelStr,invite_code, callback);
            }
        }, new AuthAttempt.Callback() {
            @Override
            public void onSuccess(TgResponse response) {

            }

            @Override
            public void onTerminalError(TgResponse response) {
                // Each known 400 error string maps to its own message and returns. Unknown 400
                // strings and other codes fall through to the generic registration-failed message,
                // while null or ok responses show nothing.
                if (response != null && !response.ok) {
                    if (response.errCode == 400) {
                        if("400_USERNAME_NOT_EXIST".equals(response.errString)
                                || "400_USERNAME_INVALID".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.invalid_username));
                            return;
                        }
                        if("400_PASSWORD_VERIFY_INVALID".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.invalid_password));
                            return;
                        }

                        if("400_IP_ADDRESS_BANNED".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.login_ip_disabled));
                            return;
                        }
                        if("400_USER_BINDED_IP_ADDRESS".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.user_ip_bound));
                            return;
                        }
                        if("400_INVITE_CODE_INVALID".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.invitation_code_invalid));
                            return;
                        }
                        if("400_PHONE_NUMBER_OCCUPIED".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.mobile_is_registered));
                            return;
                        }
                        if("400_PHONE_NUMBER_INVALID".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.invalid_phone_number));
                            return;
                        }
                        if("400_USER_PASSWORD_NEEDED".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.pwd_required));
                            return;
                        }
                        if("400_INVITE_CODE_INVALID".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.invitation_code_invalid));
                            return;
                        }
                        if("400_USER_PASSWORD_NOT_SET".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.pwd_not_set));
                            return;
                        }
                        if("400_USERNAME_OCCUPIED".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.username_already_taken));
                            return;
                        }
                        if("400_PHONE_NUMBER_APP_SIGNUP_FORBIDDEN".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.ip_registration_restrictions));
                            return;
                        }
                        if("400_DEVICE_ALREADY_REGISTERED".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.device_already_registered));
                            return;
                        }
                        if("400_DEVICE_ID_EMPTY".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.device_id_empty));
                            return;
                        }


                    }

                    showAuthenticationError(getApplication().getString(R.string.registration_failed), response);
                }


            }
        });
    }


    /**
     * Forwarded only once an attempt exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (authAttempt != null) {
            authAttempt.onHostResume();
        }
    }

    /**
     * Passes the progress action tap to the attempt's network-switch handler.
     */
    @Override
    public void onAuthProgressAction() {
        if (authAttempt != null) {
            authAttempt.onSwitchNetworkClicked();
        }
    }

    /**
     * Empty text restores the default label; always reports the label as applied.
     */
    @Override
    public boolean applyAuthButton(String actionText) {

        submitButtonText.set(TextUtils.isEmpty(actionText) ? "注册" : actionText);
        return true;
    }

    @Override
    public void clearAuthButton() {

        submitButtonText.set("注册");
    }

    /**
     * Cancels any running attempt before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (authAttempt != null) {
            authAttempt.cancel();
        }
        super.onDestroy();
    }

    /**
     * Creates one AuthAttempt bound to this view model on first call and returns the same instance
     * on every later call.
     */
    private AuthAttempt authAttempt() {
        if (authAttempt == null) {
            authAttempt = new AuthAttempt(this);
        }
        return authAttempt;
    }

    /**
     * A null response is logged as error string "" and code 0. A non-empty message from
     * TdlibNotReadyHelper wins and is shown as a warning; otherwise the raw error string is
     * appended in full-width parentheses, so "failed" with "X" becomes "failed（X）".
     */
    private void showAuthenticationError(String error, TgResponse response) {
        String errorString = response == null ? "" : response.errString;
        int errorCode = response == null ? 0 : response.errCode;
        KLog.e("AUTH_REGISTER_FAILED code=" + errorCode + " error=" + errorString);
        String userMessage = TdlibNotReadyHelper.buildUserMessage(errorString);
        if (!TextUtils.isEmpty(userMessage)) {


            showWarnTip(userMessage);
            return;
        }

        if (!TextUtils.isEmpty(errorString)) {
            error = error + "（" + errorString + "）";
        }

        showErrorTip(error);
    }
}
