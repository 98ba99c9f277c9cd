/*
 * Drives the password login screen: it holds the bound input fields, checks them, sends the
 * credentials through TelegramManager inside an AuthAttempt, and reacts to TgEvent broadcasts that
 * move the login forward. The flow runs from click_login to an EUser_Td_Input_Code_ByPasswordWay
 * event, which calls sendDefaultCode. After that, either EUser_Td_Register opens nickname setup,
 * or EUser_Td_Ready saves the inputs, records the login with AuthUserManager, opens MainActivity
 * and finishes. curUsername is set in click_login and read later by the event handler, so those
 * events depend on a login submitted from this instance. The constructor prefills fields from
 * LoginRepository, and one shared AuthAttempt is created lazily and cancelled in onDestroy.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.ja.openchat.R;
import com.ja.openchat.data.LoginRepository;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.chat.PreviewWebViewActivity;
import com.ja.openchat.ui.login.RegisterFragment;
import com.ja.openchat.ui.login.SetNickNameFragment;
import com.sahooz.library.Country;
import com.sahooz.library.CountryPickFragment;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.AuthUserManager;
import com.zy.openchat.core.manager.TdlibNotReadyHelper;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.KLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginViewModel extends BaseViewModel<LoginRepository> {
    /**
     * Messenger token registered in the constructor; sending it from elsewhere runs finish() on
     * this ViewModel.
     */
    public static final String TOKEN_LOGINVIEWMODEL_FINISH = "token_loginviewmodel_finish";
    public ObservableField<String> userName = new ObservableField<>("");

    /**
     * Account identifier built in click_login: either the country code plus digits, or the raw
     * user name. It is passed on to nickname setup and AuthUserManager, and stays null until a
     * login is submitted.
     */
    @Nullable
    private String curUsername;

    //手机号对应的国家
    public ObservableField<Country> country = new ObservableField<>(new Country(86, App.getInstanse().getString(R.string.china_text), "CN", 0));
    public ObservableField<String> password = new ObservableField<>("");
    //国家代码
    public ObservableField<String> countCode = new ObservableField<>("+86");
    /**
     * Visible only while the user name field has text; on focus change it also requires focus.
     */
    public ObservableInt clearBtnVisibility = new ObservableInt(View.INVISIBLE);
    /**
     * The password visibility toggle is shown only while the password field has focus.
     */
    public ObservableInt pwdBtnVisibility = new ObservableInt(View.INVISIBLE);
    //UI事件
    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Agreement checkbox state, checked at start; click_login refuses to send anything while it is
     * false.
     */
    public ObservableField<Boolean> isRead = new ObservableField<>(true);
    /** 登录按钮 */
    public ObservableField<String> submitButtonText = new ObservableField<>("登录");
    //封装一个界面发生改变的观察者
    public class UIChangeObservable {
        //密码显示开关的观察者
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
        /**
         * Carries the phone_code_login flag from the cached config, or true when no config is
         * cached; it is set in the constructor and again on EUser_App_All_Config_Changed.
         */
        public SingleLiveEvent<Boolean> showLoginByPhoneEvent = new SingleLiveEvent<>();
    }

    public BindingCommand clearUserNameOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            userName.set("");
        }
    });
    /**
     * A null value counts as hidden, so the first click emits true and each later click flips the
     * value.
     */
    public BindingCommand passwordShowSwitchOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //让观察者的数据改变,来观察者通知View
            uc.pSwitchEvent.setValue(uc.pSwitchEvent.getValue() == null || !uc.pSwitchEvent.getValue());
        }
    });

    //用户名输入框文本改变的回调事件
    public BindingCommand onTextChangeCommand = new BindingCommand<>(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            KLog.d("onTextChangeCommand==" + s);
            //s.length()==0 设置输入框清除按钮隐藏
            if (TextUtils.isEmpty(s)) {
                clearBtnVisibility.set(View.INVISIBLE);
            } else {
                clearBtnVisibility.set(View.VISIBLE);
            }
        }
    });

    //用户名输入框焦点改变的回调事件
    public BindingCommand<Boolean> onFocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        // Focus alone is not enough: the clear button appears only if the field already holds
        // text, and losing focus always hides it.
        @Override
        public void call(Boolean hasFocus) {
            //是否显示删除图标
            if (hasFocus && !TextUtils.isEmpty(userName.get())) {
                clearBtnVisibility.set(View.VISIBLE);
            } else {
                clearBtnVisibility.set(View.INVISIBLE);
            }
        }
    });

    //密码框焦点改变的回调事件
    public BindingCommand<Boolean> onPwdFocusChangeCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            //是否显示密码按钮
            if (hasFocus) {
                pwdBtnVisibility.set(View.VISIBLE);
            } else {
                pwdBtnVisibility.set(View.INVISIBLE);
            }
        }
    });

    //登录按钮的点击事件
    public BindingCommand loginOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            login();
        }
    });
    /**
     * 用户服务协议的点击事件
     */
    public BindingCommand toAgree1OnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("url","http://www.baidu.com");
            bundle.putString("title",StringUtils.getString(R.string.user_services_agreement));
            startActivity(PreviewWebViewActivity.class, bundle);
        }
    });
    /**
     * 隐私协议的点击事件
     */
    public BindingCommand toAgree2OnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("url","http://www.baidu.com");
            bundle.putString("title",StringUtils.getString(R.string.privacy_policy));
            startActivity(PreviewWebViewActivity.class, bundle);
        }
    });

    //跳转到手机号登录界面
    public BindingCommand loginByPhoneOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only finishes this screen; no new screen is started here.
            finish();
        }
    });
    //跳转到用户注册界面
    public BindingCommand registerUserOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(RegisterFragment.class.getCanonicalName());
        }
    });

    public BindingCommand countryOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Request code 1 identifies the country picker result.
            startContainerActivityForResult(CountryPickFragment.class.getCanonicalName(), 1);
        }
    });

    public BindingCommand finishOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // clearData runs before finish so the cached session data is dropped, subject to the
            // config check in clearData.
            clearData();
            finish();
        }
    });

    public BindingCommand isReadOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isRead.set( !isRead.get() );
        }
    });



    public LoginViewModel(@NonNull Application application, LoginRepository model) {
        super(application, model);
        // Prefill from the repository, which receives these values when EUser_Td_Ready arrives.
        userName.set(model.getUserName());
        countCode.set(model.getCountCode());
        // An empty stored code falls back to +86, matching the default country entry.
        if (TextUtils.isEmpty(countCode.get())) {
            countCode.set("+86");
        }
        String countryStr = model.getCountry();
        // The country is replaced only when stored JSON exists; otherwise the default entry from
        // the field initializer stays.
        if (!TextUtils.isEmpty(countryStr)){
            country.set(Country.fromJson(countryStr));
        }
        password.set(model.getPassword());
        // 从本地添加配置信息
        AppConfigInfo config = AppConfigInfo.getAppWithoutLoginConfigInfo();
        // A missing config is treated as phone login enabled.
        uc.showLoginByPhoneEvent.setValue(config == null? true: config.phone_code_login);

        // 页面事件监听
        Messenger.getDefault().register(this, TOKEN_LOGINVIEWMODEL_FINISH, this::finish);
    }

    /**
     * Single entry point for the login button; all checks and the request live in click_login.
     */
    private void login() {
        click_login();
    }

    /**
     * Checks run in order: name empty or not exactly 11 characters (both show the same hint), then
     * empty password, then the unchecked agreement. The first failure shows a tip and returns
     * before any request, so a 10-character name stops at the length check.
     */
    private void click_login() {
        // 判断合理性
        if (org.apache.commons.lang3.StringUtils.isEmpty(userName.get())) {
            showWarnTip(StringUtils.getString(R.string.username_null_hint));
            return;
        }
        if (userName.get().length() != 11) {
            showWarnTip(StringUtils.getString(R.string.username_null_hint));
            return;
        }
        if (org.apache.commons.lang3.StringUtils.isEmpty(password.get())) {
            showWarnTip(StringUtils.getString(R.string.password_null_hint));
            return;
        }
        if (!isRead.get()){
            showWarnTip(StringUtils.getString(R.string.privacy_null_hint));
            return;
        }

        // 登录
        UserInfo.getUserInfo().isPasswordLoginType = true;
        // Flags on the shared UserInfo singleton mark this as a password login; phone_number is
        // cleared, so EUser_Td_Ready updates the stored phone only if something sets it later.
        UserInfo.getUserInfo().isPasswordRegisterType = false;
        UserInfo.getUserInfo().phone_number = null;    // 没有手机登录
        final Map<String, String> loginParameters = new HashMap<>();
        // A leading digit means a phone number: country code and digits are joined and "+" is
        // removed, so "+86" and "13800000000" give "8613800000000". Any other first character is
        // sent as a user name unchanged.
        if (!TextUtils.isEmpty(userName.get())) {
            if (Character.isDigit(userName.get().charAt(0))) {
                loginParameters.put("phoneNumber", curUsername = String.format("%s%s", countCode.get(), userName.get()).replace("+",""));
            } else {
                curUsername = userName.get();
                loginParameters.put("userName", userName.get());
            }
        }
        // The password is hashed by Common.MD5 before it goes into the map, which send() then
        // serialises to JSON.
        loginParameters.put("password", Common.MD5(password.get()));

        // Reuses the lazily created AuthAttempt, which calls send() with the result block.
        // onSuccess is empty because further progress arrives as TgEvent broadcasts handled in
        // onTgEvent.
        authAttempt().start("登录", new AuthAttempt.Sender() {
            @Override
            public void send(@NonNull TgResultBlock<TgResponse> block) {
                TelegramManager.getTelegramManager().setAuthenticationPhoneNumber(getApplication(), new Gson().toJson(loginParameters), block);
            }
        }, new AuthAttempt.Callback() {
            @Override
            public void onSuccess(@NonNull TgResponse tgResponse) {
            }

            @Override
            public void onTerminalError(@Nullable TgResponse tgResponse) {
                // No response at all shows the generic wrong-credentials tip.
                if (tgResponse == null) {
                    showErrorTip(getApplication().getString(R.string.wrong_pwd_or_username));
                } else if (!tgResponse.ok) {
                    // Known 400 error strings each map to their own tip; an unknown 400 string
                    // falls through to the substring checks below.
                    if (tgResponse.errCode == 400) {
                        if ("400_USERNAME_NOT_EXIST".equals(tgResponse.errString)) {
                            showErrorTip(getApplication().getString(R.string.invalid_username));
                            return;
                        } else if ("400_USER_PASSWORD_NOT_SET".equals(tgResponse.errString)) {
                            showErrorTip(getApplication().getString(R.string.password_not_set_use_phone));
                            return;
                        } else if ("400_PASSWORD_VERIFY_INVALID".equals(tgResponse.errString)) {
                            showErrorTip(getApplication().getString(R.string.invalid_password));
                            return;
                        } else if ("400_IP_ADDRESS_BANNED".equals(tgResponse.errString)) {
                            showErrorTip(getApplication().getString(R.string.login_ip_disabled));
                            return;
                        } else if ("400_USER_BINDED_IP_ADDRESS".equals(tgResponse.errString)) {
                            showErrorTip(getApplication().getString(R.string.user_ip_bound));
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(tgResponse.errString)) {
                        if (tgResponse.errString.contains("PHONE_PASSWORD_FLOOD")) {
                            AppConfigInfo appConfigInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();
                            // The flood tip uses password_flood_interval from the cached config,
                            // or 3600 when no config is cached, formatted by
                            // Common.getPasswordFloodIntervalStr.
                            showErrorTip(String.format(getApplication().getString(R.string.pwd_wrong_much),
                                    Common.getPasswordFloodIntervalStr(appConfigInfo == null
                                            ? 3600 : appConfigInfo.password_flood_interval)));
                            return;
                        } else if (tgResponse.errString.contains("PHONE_NUMBER_BANNED")) {
                            showErrorTip(StringUtils.getString(R.string.account_banned));
                            return;
                        } else if (tgResponse.errString.contains("USER_RESTRICTED")) {
                            showErrorTip("账号受限");
                            return;
                        }
                    }
                    // Any error not matched above is handled by showAuthenticationError with the
                    // wrong-credentials prefix.
                    showAuthenticationError(getApplication().getString(R.string.wrong_pwd_or_username), tgResponse);
                }
            }
        });
    }

    /**
     * EventBus delivers this on the main thread; events are ignored while flagStop is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(@NonNull TgEvent tgEvent) {
        if (flagStop) return;

        switch (tgEvent.event){
            // The name and password step succeeded, so the next step sends the code through
            // sendDefaultCode.
            case EUser_Td_Input_Code_ByPasswordWay:{
                // 输入用户名和密码成功
                sendDefaultCode();
            }
            break;

            // A new account goes to nickname setup, which receives curUsername as built in
            // click_login.
            case EUser_Td_Register: {
                Bundle bundle = new Bundle();
                bundle.putString("curUsername", curUsername);
                startContainerActivity(SetNickNameFragment.class.getCanonicalName(), bundle);
            }
            break;

            case EUser_Td_Ready:{
                // Saves the inputs so the constructor can prefill them next time; the country is
                // saved only when one is set.
                model.saveUserName(userName.get());
                model.saveCountCode(countCode.get());
                if (country.get() != null){
                    model.saveCountry(country.get().toJson());
                }
                model.savePassword(password.get());

                // Clears the destroy folder, then records the login under curUsername with the
                // data directory from UserInfo. MainActivity is started, the phone is updated only
                // if UserInfo has one, and this screen finishes last.
                AuthUserManager.cleanDestroyFolder();
                AuthUserManager.getAuthUserManager().login(curUsername, UserInfo.getUserInfo().data_directory);
                startActivity(MainActivity.class);
                if (!org.apache.commons.lang3.StringUtils.isEmpty(UserInfo.getUserInfo().phone_number)) {
                    AuthUserManager.getAuthUserManager().updateCurrentUserPhone(UserInfo.getUserInfo().phone_number);
                }
                finish();
            }
            break;

            case EUser_App_All_Config_Changed:{
                // 从本地添加配置信息
                AppConfigInfo config = AppConfigInfo.getAppWithoutLoginConfigInfo();
                // Refreshes the phone-login visibility from the updated cached config.
                uc.showLoginByPhoneEvent.setValue(config == null? true: config.phone_code_login);
            }
        }
    }

    /**
     * Second step of the password login: submits a fixed code through checkAuthenticationCode
     * using the same AuthAttempt. A terminal error is reported with the "登录失败" prefix.
     */
    private void sendDefaultCode() {
        authAttempt().start("登录", new AuthAttempt.Sender() {
            @Override
            public void send(@NonNull TgResultBlock<TgResponse> block) {
                TelegramManager.getTelegramManager().checkAuthenticationCode(getApplication(), "88888", block);
            }
        }, new AuthAttempt.Callback() {
            @Override
            public void onSuccess(@NonNull TgResponse tgResponse) {
            }

            @Override
            public void onTerminalError(@Nullable TgResponse tgResponse) {
                showAuthenticationError("登录失败", tgResponse);
            }
        });
    }

    private void showAuthenticationError(@NonNull String prefix, @Nullable TgResponse tgResponse) {
        // A null response is logged with code 0 and an empty error string.
        @NonNull String err = tgResponse == null ? "" : tgResponse.errString;
        KLog.e("AUTH_LOGIN_FAILED code=" + (tgResponse == null ? 0 : tgResponse.errCode) + " error=" + err);
        // A message from TdlibNotReadyHelper takes priority and is shown as a warning rather than
        // an error.
        String friendlyError = TdlibNotReadyHelper.buildUserMessage(err);
        if (!TextUtils.isEmpty(friendlyError)) {
            showWarnTip(friendlyError);
            return;
        }

        String message = prefix;
        if (!TextUtils.isEmpty(err)) {
            // Otherwise the prefix is shown, with the raw error appended in full-width parentheses
            // when it is not empty.
            message = prefix + "（" + err + "）";
        }
        showErrorTip(message);
    }

    /**
     * Takes the JSON form of a Country, the same form saved through model.saveCountry.
     */
    public void setCountry(String countryStr) {
        this.country.set(Country.fromJson(countryStr));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to an existing attempt only; it never creates one.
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
    public boolean applyAuthButton(String buttonText) {
        // An empty label falls back to the default login text; returning true reports that the
        // label was applied.
        submitButtonText.set(TextUtils.isEmpty(buttonText) ? "登录" : buttonText);
        return true;
    }

    @Override
    public void clearAuthButton() {
        submitButtonText.set("登录");
    }

    @Override
    public void onDestroy() {
        // Cancels any pending attempt before the base class tears down.
        if (authAttempt != null) {
            authAttempt.cancel();
        }
        super.onDestroy();
    }

    @Nullable
    private AuthAttempt authAttempt;
    /**
     * Creates the AuthAttempt on first use and reuses it afterwards, so both login steps share one
     * instance.
     */
    private AuthAttempt authAttempt() {
        if (authAttempt == null) {
            authAttempt = new AuthAttempt(this);
        }
        return authAttempt;
    }

    public void clearData() {
        AppConfigInfo config = AppConfigInfo.getAppWithoutLoginConfigInfo();
        // Session data is cleared only when no config is cached or phone login is disabled.
        if (config == null || !config.phone_code_login){
            TelegramManager.getTelegramManager().cleanCurrentData();
        }
    }

}
