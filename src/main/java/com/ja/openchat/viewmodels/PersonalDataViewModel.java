/*
 * Backs the signed-in user's profile editing screen. It binds the name, formatted phone,
 * signature, region and avatar from the cached user, and turns taps into navigation or UI events.
 * resetUI re-reads the cached user whenever it runs: from the constructor, from the loadFullInfo
 * callback and from EventBus update events. Taps on nickname, signature and avatar are not handled
 * here. They post values to the mUC events, which the view observes to open editors, the photo
 * picker or the long-press dialog. changeMyPhoto uploads a picked image and reports failures,
 * while the new avatar is applied later through the photo event.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.me.QrCodeFragment;
import com.sahooz.library.CountryPickFragment;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.user.UserFullInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.user.UserMyInfo;
import com.zy.openchat.util.Common;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalDataViewModel extends BaseViewModel {

    private AppConfigInfo appConfigInfo = null;
    /**
     * Filled only by the loadFullInfo callback; until then resetUI leaves the signature at its
     * initial empty text.
     */
    private UserFullInfo userFullInfo;

    public ObservableField<String> userName = new ObservableField<>(UserInfo.getUserInfo().displayName());//用户名
    public ObservableField<String> userPhone = new ObservableField<>(Common.formatPhoneNumber(UserInfo.getUserInfo().phone_number));//手机号
    public ObservableField<String> userSignature = new ObservableField<>("");

    public ObservableField<Boolean> showRigthArrow = new ObservableField<>(true);

    /**
     * Starts as the China label and is replaced by the UserMyInfo address when setCountry is
     * called.
     */
    public ObservableField<String> countryName = new ObservableField<>(App.getInstanse().getString(R.string.china_text));//地区

    public ObservableField<UserInfo> userAvatar = new ObservableField<>(UserInfo.getUserInfo());//头像地址

    //地区点击事件
    public BindingCommand countryOnClickCommand = new BindingCommand<>(() -> {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowChinaProvice", true);
        // Request code 1 lets the host match the picker's result; isShowChinaProvice is passed to
        // the picker as true.
        startContainerActivityForResult(CountryPickFragment.class.getCanonicalName(), 1, bundle);
    });


    //二维码点击事件
    public BindingCommand qrOnClickCommand = new BindingCommand<>(() -> {
        startContainerActivity(QrCodeFragment.class.getCanonicalName());
    });

    //修改名称长按事件
    public BindingCommand nickOnLongClickCommand = new BindingCommand<>(() -> {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", userName.get());
        // Type 1 marks the content as the nickname, and the phone command uses 3, so one dialog
        // observer can tell the two sources apart.
        params.put("type", 1);
        // showLongClickDialogEvent is assigned only by getShowPaymentPasswordDialogEvent, so the
        // view must call that getter and observe its result before this command fires.
        this.mUC.showLongClickDialogEvent.setValue(params);
    });

    //修改手机号长按事件
    public BindingCommand phoneOnLongClickCommand = new BindingCommand<>(() -> {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", userPhone.get());
        params.put("type", 3);
        this.mUC.showLongClickDialogEvent.setValue(params);
    });

    //头像点击事件
    public BindingCommand headerOnClickCommand = new BindingCommand<>(() -> {
        // Like the other mUC events, selectPic is non-null only after its getter has been called.
        this.mUC.selectPic.call();
    });

    //修改名称事件
    public BindingCommand nickOnClickCommand = new BindingCommand<>(() -> {
        // Posts 1 for the nickname; signatureOnClickCommand posts 3 on the same event, so one
        // observer picks the editor by value.
        this.mUC.type.setValue(1);
    });

    //修改个性签名事件
    public BindingCommand signatureOnClickCommand = new BindingCommand<>(() -> {
        this.mUC.type.setValue(3);
    });

    public PersonalDataViewModel(Application application) {
        super(application);
        appConfigInfo = AppConfigInfo.getAppConfigInfo();
        // Forces permitModifyUserName to true on the loaded config object, whatever value it was
        // loaded with.
        appConfigInfo.permitModifyUserName = true;
        resetUI();
    }

    public void setCountry(UserMyInfo userInfo) {
        countryName.set(userInfo.getAddress());
    }

    private void resetUI() {
        UserInfo userInfo = UserInfo.getUserInfo();
        userAvatar.set(userInfo);
        // Needed because set() skips notification when given the same instance, so the avatar
        // binding would not refresh after an in-place update.
        userAvatar.notifyChange();
        userName.set(userInfo.displayName());
        userPhone.set(Common.formatPhoneNumber(userInfo.phone_number));

        // An empty or missing bio keeps the previous signature instead of clearing it.
        if (userFullInfo != null && !TextUtils.isEmpty(userFullInfo.bio)) {
            userSignature.set(userFullInfo.bio.trim());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        switch (event.event) {
            case EUser_Td_UpdateUserInfo:
                resetUI();
                break;
            case EUser_Td_Contact_Photo_Ok:
                UserInfo userInfo = (UserInfo) event.data;
                // Only a photo change for the signed-in user refreshes the screen; other contacts'
                // photos are ignored.
                if (userInfo.id == UserInfo.getUserInfo().id) {
                    resetUI();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取用户详情信息
     */
    public void loadFullInfo() {
        // Timeouts are ignored, so the signature stays as it was.
        TelegramManager.getTelegramManager().getUserFullInfo(getApplication(), UserInfo.getUserInfo().id, new TgResultBlock<UserFullInfo>() {
            @Override
            public void onResult(Map<String, Object> extra, JsonObject data, UserFullInfo userType) {
                userFullInfo = userType;
                resetUI();
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {
            }
        });
    }

    //修改头像
    public void changeMyPhoto(String filePath) {
        showProgress();
        TelegramManager.getTelegramManager().setMyPhoto(getApplication(), filePath, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> extra, JsonObject data, TgResponse info) {
                hideProgress();
                if (!info.ok) {
                    // Appends the server's error text to the generic request-error message.
                    showErrorTip(getApplication().getString(R.string.request_error) + info.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {
                hideProgress();
                showErrorTip(getApplication().getString(R.string.request_error));
            }
        });
    }

    //封装一个界面发生改变的观察者
    public final class UIChangeLiveData extends SingleLiveEvent {
        /**
         * Each getter replaces its field with a new SingleLiveEvent, so observers must use the
         * instance from the latest getter call, and a field is null until its getter runs.
         */
        private SingleLiveEvent<Void> selectPic;
        private SingleLiveEvent<Integer> type;
        private SingleLiveEvent<Map<String, Object>> showLongClickDialogEvent;

        public SingleLiveEvent<Integer> getType() {
            return type = new SingleLiveEvent<>();
        }

        public SingleLiveEvent<Void> getSelectPic() {
            return selectPic = new SingleLiveEvent<>();
        }

        public SingleLiveEvent<Map<String, Object>> getShowPaymentPasswordDialogEvent() {
            return showLongClickDialogEvent = new SingleLiveEvent<>();
        }
    }

    public UIChangeLiveData mUC = new UIChangeLiveData();
}
