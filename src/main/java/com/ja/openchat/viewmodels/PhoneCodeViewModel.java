/*
 * Drives the verification-code step of phone registration: setData loads the number and
 * credentials from the previous screen, confirmOnClickCommand asks the server to send a code
 * through sendCode, and check submits the code the user typed. Both requests go through one lazily
 * created AuthAttempt, and this view model forwards its resume, network-switch and destroy steps
 * to it. Once a code is accepted, onTgEvent moves on to the nickname screen or, when the account
 * is ready, logs in and opens the main screen. A 60-second countdown feeds the resend-button label
 * through uc.timerEvent.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.zy.openchat.core.model.config.AppConfigInfo;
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

public class PhoneCodeViewModel extends BaseViewModel {
    /**
     * The constructor registers this token with Messenger, so sending it from another screen
     * finishes this one, the same way onTgEvent closes the login and register screens with their
     * own tokens.
     */
    public static final String TOKEN_PHONECODEVIEWMODEL_FINISH="token_phonecodeviewmodel_finish";
    private String curCountryCode;
    private String curPhone;
    /**
     * Read by sendCode; setData overwrites these with whatever the bundle holds, which is null
     * when a key is absent.
     */
    public String channelStr="";
    public String inviteStr="";
    public String userName="";
    public String password="";

    /**
     * Display text built by setData as code, a space, then phone, e.g. "+86 13800000000".
     */
    public ObservableField<String> phone=new ObservableField<>("");
    /**
     * Stays null until the first request creates it through authAttempt(), which is why the
     * lifecycle hooks check it.
     */
    private AuthAttempt authAttempt;

    public UIChangeObservable uc = new UIChangeObservable();

    public PhoneCodeViewModel(Application application) {
        super(application);
        Messenger.getDefault().register(this, TOKEN_PHONECODEVIEWMODEL_FINISH, ()->finish());
    }

    /**
     * A null bundle leaves every field at its default; otherwise every field takes the bundle's
     * value for its key.
     */
    public void setData(Bundle bundle){
        if(bundle!=null) {
            curCountryCode = bundle.getString("code");
            curPhone = bundle.getString("phone");
            userName=bundle.getString("userName");
            password=bundle.getString("password");
            inviteStr=bundle.getString("inviteStr");
            channelStr=bundle.getString("channelStr");
            phone.set(curCountryCode + " " + curPhone);
        }
    }
    /**
     * Submits the typed code; onSuccess is empty because moving on is handled by onTgEvent.
     */
    public void check(String phonecode){
        authAttempt().start("注册", new AuthAttempt.Sender() {

            @Override
            public void send(TgResultBlock<TgResponse> block) {
                TelegramManager.getTelegramManager().checkAuthenticationCode(getApplication(), phonecode, block);
            }
        }, new AuthAttempt.Callback() {
            @Override
            public void onTerminalError(TgResponse response) {
                // Error 420 shows the blocked-code tip and closes the screen; any other failure,
                // including a null response, only shows the invalid-code tip so the user can try
                // again.
                if(response!=null&&response.errCode==420){
                    showErrorTip(StringUtils.getString(R.string.invalid_sms_code_is_block));
                    finish();
                }else{
                    showErrorTip(StringUtils.getString(R.string.invalid_sms_code));
                }
            }

            @Override
            public void onSuccess(TgResponse response) {
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent tgEvent){
        switch (tgEvent.event) {
            // Passes the country code and phone under the keys curCountryCode and curPhone to
            // SetNickNameFragment, then closes this screen.
            case EUser_Td_Register:
                Bundle bundle = new Bundle();
                bundle.putString("curCountryCode", curCountryCode);
                bundle.putString("curPhone",curPhone);
                startContainerActivity(SetNickNameFragment.class.getCanonicalName(), bundle);
                finish();
                break;
            case EUser_Td_Ready:
                // Account ready: clears the old folder, logs in under country code plus phone (the
                // "+" is kept here, unlike in sendCode), opens MainActivity and sends the finish
                // tokens so the register and login screens behind it close too.
                AuthUserManager.cleanDestroyFolder();
                AuthUserManager.getAuthUserManager().login(String.format("%s%s",curCountryCode,curPhone),UserInfo.getUserInfo().data_directory);
                startActivity(MainActivity.class);
                Messenger.getDefault().sendNoMsg("token_registerviewmodel_finish");
                Messenger.getDefault().sendNoMsg("token_loginviewmodel_finish");
                Messenger.getDefault().sendNoMsg("token_loginbyphoneviewmodel_finish");
                finish();
                break;
        }
    }

    public class UIChangeObservable {
        /**
         * Carries the resend-button label produced by startCountDown.
         */
        public SingleLiveEvent<String> timerEvent = new SingleLiveEvent<>();
    }
    /**
     * Bound to the confirm button; each click requests a new code through sendCode.
     */
    public BindingCommand confirmOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            sendCode();
        }
    });
    /**
     * Read once when the view model is built; a null value makes sendCode send an empty phone and
     * the username as is.
     */
    AppConfigInfo appConfigInfo = AppConfigInfo.getAppWithoutLoginConfigInfo();

    private void sendCode() {
        // Marks the session as password-based login and registration and clears the stored phone
        // number before a new request.
        UserInfo.getUserInfo().isPasswordLoginType=true;
        UserInfo.getUserInfo().isPasswordRegisterType=true;
        UserInfo.getUserInfo().phone_number=null;
        String userNameFinal=null;
        String phoneFinal="";
        if (userName!=null) {
            userNameFinal=userName;
        }
        // With register_need_phone_code, the phone is country code plus curPhone with "+" removed,
        // e.g. "+86" and "13800000000" give "8613800000000", and the username is kept. Otherwise a
        // username starting with a digit is sent as the phone instead, e.g. "+1" and "5551234"
        // give "15551234" with no username; any other username is sent as is with an empty phone.
        if(appConfigInfo!=null) {
            if (appConfigInfo.register_need_phone_code) {
                phoneFinal = String.format("%s%s", "" + this.curCountryCode, this.curPhone).replace("+", "");
                userNameFinal=userName;
            } else {
                //判断是否把username改为手机号
                if(!TextUtils.isEmpty(userName)&&Character.isDigit(userName.charAt(0))){
                    phoneFinal = String.format("%s%s", "" + this.curCountryCode, userName).replace("+", "");
                    userNameFinal=null;
                }else{
                    userNameFinal=userName;
                }
            }
        }
        // The anonymous Sender can only capture effectively final locals, and phoneFinal and
        // userNameFinal are reassigned above, so they are copied here; inviteStrLim likewise pins
        // the invite code as it is at this call.
        String registerPhone=phoneFinal;
        String registerUserName=userNameFinal;
        boolean register_need_inviter = appConfigInfo != null && appConfigInfo.register_need_inviter;
        String inviteStrLim =inviteStr;
        authAttempt().start("注册", new AuthAttempt.Sender() {

            @Override
            public void send(TgResultBlock<TgResponse> block) {
                TelegramManager.getTelegramManager().setAuthenticationPhoneNumber(getApplication(), true,registerPhone,registerUserName,password, channelStr,inviteStrLim,block);
            }
        }, new AuthAttempt.Callback() {
            // A successful send starts the resend countdown.
            @Override
            public void onSuccess(TgResponse response) {
                startCountDown();
            }
            @Override
            public void onTerminalError(TgResponse response) {
                // Only a non-null response with ok false shows anything. A 400 whose errString
                // matches a known code shows that code's tip and returns; every other failure
                // falls through to the generic registration-failed tip.
                if(response!=null && !response.ok){
                    if (response.errCode == 400) {
                        if ("400_USERNAME_NOT_EXIST".equals(response.errString)||"400_USERNAME_INVALID".equals(response.errString)) {
                            showErrorTip(getApplication().getString(R.string.invalid_username));
                            return;
                        }
                        if ("400_PASSWORD_VERIFY_INVALID".equals(response.errString)) {
                            showErrorTip(getApplication().getString(R.string.invalid_password));
                            return;
                        }
                        if ("400_IP_ADDRESS_BANNED".equals(response.errString)) {
                            showErrorTip(getApplication().getString(R.string.login_ip_disabled));
                            return;
                        }
                        if("400_USER_BINDED_IP_ADDRESS".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.user_ip_bound));
                            return;
                        }
                        if ("400_INVITE_CODE_INVALID".equals(response.errString)) {
                            showErrorTip(getApplication().getString(R.string.invitation_code_invalid));
                            return;
                        }
                        if ("400_PHONE_NUMBER_OCCUPIED".equals(response.errString)) {
                            showErrorTip(getApplication().getString(R.string.mobile_is_registered));
                            return;
                        }
                        if ("400_PHONE_NUMBER_INVALID".equals(response.errString)) {
                            showErrorTip(getApplication().getString(R.string.invalid_phone_number));
                            return;
                        }
                        if ("400_USER_PASSWORD_NEEDED".equals(response.errString)) {
                            showErrorTip(getApplication().getString(R.string.pwd_required));
                            return;
                        }
                        if ("400_INVITE_CODE_INVALID".equals(response.errString)) {
                            showErrorTip(getApplication().getString(R.string.invitation_code_invalid));
                            return;
                        }
                        if ("400_USER_PASSWORD_NOT_SET".equals(response.errString)) {
                            showErrorTip(getApplication().getString(R.string.pwd_not_set));
                            return;
                        }
                        if("400_USERNAME_OCCUPIED".equals(response.errString)){
                            showErrorTip(getApplication().getString(R.string.username_already_taken));
                            return;
                        }
                        if ("400_PHONE_NUMBER_APP_SIGNUP_FORBIDDEN".equals(response.errString)) {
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
                    showErrorTip(getApplication().getString(R.string.registration_failed));
                }

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forwarded only once a request has created the attempt.
        if (authAttempt != null) {
            authAttempt.onHostResume();
        }
    }

    @Override
    public void onAuthProgressAction() {
        // Hands the base class's progress action to AuthAttempt as a network-switch click.
        if (authAttempt != null) {
            authAttempt.onSwitchNetworkClicked();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any running attempt before the base teardown.
        if (authAttempt != null) {
            authAttempt.cancel();
        }
        super.onDestroy();
    }

    /**
     * Lazily creates the single AuthAttempt shared by check and sendCode, passing this view model
     * to it.
     */
    private AuthAttempt authAttempt() {
        if (authAttempt == null) {
            authAttempt = new AuthAttempt(this);
        }
        return authAttempt;
    }
    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Emits 0 through 59, the first at once and then one per second, on an IO thread observed
        // on the main thread. Each tick shows 59 minus the value, so the first reads "(59)" and
        // the last (value 59) gives 0 and shows the bare label, which completion sets again. The
        // subscription goes to addSubscribe so the base class holds it.
        Disposable subscribe = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//子线程运行
                .observeOn(AndroidSchedulers.mainThread())//回到主线程
                .doOnNext(aLong -> {
                    //收到数据去更新按钮上的显示
                    int time = (int) (59 - aLong);
                    KLog.d("aLong==" + time);
                    if (time > 0) {
                        uc.timerEvent.setValue(App.getInstanse().getString(R.string.resend_verify_code)+ "（"+time+"）");
                    }else {
                        uc.timerEvent.setValue(App.getInstanse().getString(R.string.resend_verify_code));
                    }
                })
                .doOnComplete(()->{
                    KLog.d("doOnComplete==");
                    uc.timerEvent.setValue(App.getInstanse().getString(R.string.resend_verify_code));
                })
                .subscribe();

        //获取引用
        addSubscribe(subscribe);
    }
}
