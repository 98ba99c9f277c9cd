/*
 * Backs the screen where the signed-in user edits their own profile, exposing name, username,
 * phone, signature, country and avatar as observable fields bound to the layout. resetUI is the
 * single place those fields are recomputed, from UserInfo.getUserInfo(), the app config and a full
 * info record fetched by loadFullInfo; the constructor, matching EventBus updates and the fetch
 * callback all funnel into it. Row clicks and long-clicks do not open anything themselves: they
 * raise events on mUC that the view must have subscribed to. Changing the avatar goes through
 * setMyPhoto with a progress indicator shown until a result or timeout.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.me.QrCodeFragment;
import com.sahooz.library.Country;
import com.sahooz.library.CountryPickFragment;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.user.UserFullInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditHomePageViewModel extends BaseViewModel {

    /**
     * Stays null until loadFullInfo returns; until then the signature keeps its hint text.
     */
    private UserFullInfo userFullInfo;

    public ObservableField<String> userName = new ObservableField<>(UserInfo.getUserInfo().displayName());
    /**
     * Starts as " - @" plus the username, but resetUI replaces it with the bare username or an
     * empty string.
     */
    public ObservableField<String> userNameSub = new ObservableField<>(StringUtils.isEmpty(UserInfo.getUserInfo().username) ? "" : " - @" + UserInfo.getUserInfo().username);
    public ObservableField<String> userPhone = new ObservableField<>(Common.formatPhoneNumber(UserInfo.getUserInfo().phone_number));
    public ObservableField<String> userSignature = new ObservableField<>(App.getInstanse().getString(R.string.no_signature_hint));
    public ObservableField<Boolean> showRigthArrow = new ObservableField<>(true);
    /**
     * Default country: calling code 86, region "CN", until setCountry replaces it.
     */
    public ObservableField<Country> country = new ObservableField<>(new Country(86, App.getInstanse().getString(R.string.china_text), "CN",0));
    public ObservableField<UserInfo> userAvatar = new ObservableField<>(UserInfo.getUserInfo());

    /**
     * When null, nameOnClickCommand never blocks and resetUI leaves the arrow at its current
     * value.
     */
    private AppConfigInfo appConfigInfo = null;

    /**
     * Parses a JSON-encoded country, such as one handed back by the country picker, into the bound
     * field.
     */
    public void setCountry(String countryStr) {
        country.set(Country.fromJson(countryStr));
    }

    //封装一个界面发生改变的观察者
    public EditHomePageViewModel.UIChangeLiveData mUC = new EditHomePageViewModel.UIChangeLiveData();

    /**
     * Each getter builds a new SingleLiveEvent and stores it in the field the commands fire on, so
     * the view must call a getter before the matching command runs, and calling it again replaces
     * the event earlier observers were attached to.
     */
    public final class UIChangeLiveData extends SingleLiveEvent {
        private SingleLiveEvent<Integer> type;
        public SingleLiveEvent<Integer> getType() {
            return type = new SingleLiveEvent<>();
        }

        private SingleLiveEvent<Void> selectPic;
        public SingleLiveEvent<Void> getSelectPic() {
            return selectPic = new SingleLiveEvent<>();
        }

        private SingleLiveEvent<Map<String, Object>> showLongClickDialogEvent;
        /**
         * Creates and stores showLongClickDialogEvent, the event the three long-click commands
         * fire.
         */
        public SingleLiveEvent<Map<String, Object>> getShowPaymentPasswordDialogEvent() {
            return showLongClickDialogEvent = new SingleLiveEvent<>();
        }
    }

    //长按昵称弹出对话框
    public BindingCommand nickOnLongClickCommand = new BindingCommand(() -> {
        // The map carries the text to act on under "content" and which row was pressed under
        // "type": 1 nickname, 2 username, 3 phone.
        Map<String, Object> map = new HashMap<>();
        map.put("content", userName.get());
        map.put("type", 1);
        mUC.showLongClickDialogEvent.setValue(map);
    });

    //长按用户名弹出对话框
    public BindingCommand nameOnLongClickCommand = new BindingCommand(() -> {
        Map<String, Object> map = new HashMap<>();
        map.put("content", userNameSub.get());
        map.put("type", 2);
        mUC.showLongClickDialogEvent.setValue(map);
    });

    //长按手机号弹出对话框
    public BindingCommand phoneOnLongClickCommand = new BindingCommand(() -> {
        Map<String, Object> map = new HashMap<>();
        map.put("content", userPhone.get());
        map.put("type", 3);
        mUC.showLongClickDialogEvent.setValue(map);
    });

    public BindingCommand countryOnClickCommand = new BindingCommand(() -> {
        // Opens the country picker in a container activity with request code 1.
        startContainerActivityForResult(CountryPickFragment.class.getCanonicalName(), 1);
    });

    public BindingCommand qrOnClickCommand = new BindingCommand(() -> {
        startContainerActivity(QrCodeFragment.class.getCanonicalName());
    });

    public BindingCommand btnOnClickCommand = new BindingCommand(() -> {
        ToastUtils.showShort("点击事件");
    });

    public BindingCommand headerOnClickCommand = new BindingCommand(() -> {
        // The view reacts to selectPic by letting the user choose an image, which is expected to
        // end in changeMyPhoto.
        mUC.selectPic.call();
    });

    public BindingCommand nameOnClickCommand = new BindingCommand(() -> {
        // Blocks only when the config forbids changing the username and one is already set; with
        // permitModifyUserName false and username "bob" the click returns, while an empty username
        // still lets the user set one.
        if(appConfigInfo != null && !appConfigInfo.permitModifyUserName && !TextUtils.isEmpty(userNameSub.get())) {
            return;
        }
        // The type values ask the view for an editor: 1 nickname, 2 username, 3 signature.
        mUC.type.setValue(2);
    });

    public BindingCommand nickOnClickCommand = new BindingCommand(() -> {
        mUC.type.setValue(1);
    });

    public BindingCommand signatureOnClickCommand = new BindingCommand(() -> {
        mUC.type.setValue(3);
    });

    public EditHomePageViewModel(Application application) {
        super(application);
        // Config is read before resetUI because resetUI uses it to decide whether to show the
        // username arrow.
        appConfigInfo = AppConfigInfo.getAppConfigInfo();
        resetUI();
    }

    private void resetUI() {
        UserInfo my = UserInfo.getUserInfo();

        userAvatar.set(my);
        // ObservableField.set does not notify when handed the same object it already holds, and
        // getUserInfo returns the same user object, so the change is forced to make the avatar
        // rebind.
        userAvatar.notifyChange();

        userName.set(my.displayName());

        String userName = "";
        if(!StringUtils.isEmpty(my.username)) {
            userName = my.username;
        }

        userPhone.set(Common.formatPhoneNumber(my.phone_number));
        userNameSub.set(userName);

        if(appConfigInfo != null) {
            // Mirrors the click rule: no arrow when the username cannot be changed and already
            // exists, an arrow otherwise.
            if(!appConfigInfo.permitModifyUserName && !TextUtils.isEmpty(userName)) {
                showRigthArrow.set(false);
            }else {
                showRigthArrow.set(true);
            }
        }

        if(userFullInfo != null) {
            // An empty bio falls back to the no-signature hint instead of showing a blank line.
            userSignature.set(TextUtils.isEmpty(userFullInfo.bio) ? getApplication().getString(R.string.no_signature_hint) : userFullInfo.bio);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent tgEvent) {
        switch (tgEvent.event) {
            case EUser_Td_UpdateUserInfo:
                resetUI();
                break;
            case EUser_Td_Contact_Photo_Ok:
                {
                    UserInfo userInfo = (UserInfo) tgEvent.data;
                    // Contact photo events also fire for other users; only the signed-in user's
                    // photo refreshes this screen.
                    if(userInfo.id == UserInfo.getUserInfo().id) {
                        resetUI();
                    }
                }
                break;
        }
    }

    public void loadFullInfo() {
        // On timeout nothing changes, so the signature keeps whatever it showed before.
        TelegramManager.getTelegramManager().getUserFullInfo(this.getApplication(), UserInfo.getUserInfo().id, new TgResultBlock<UserFullInfo>() {
            @Override
            public void onResult(Map<String, Object> extraData, JsonObject rawData, UserFullInfo uesrFullInfo) {
                userFullInfo = uesrFullInfo;
                resetUI();
            }

            @Override
            public void onTimeout(Map<String, Object> extraData) {

            }
        });
    }

    public void changeMyPhoto(String photoPath) {
        showProgress();
        // Success only hides the progress indicator; the fields are not updated here, and a failed
        // response shows its errString after the generic failure message.
        TelegramManager.getTelegramManager().setMyPhoto(this.getApplication(), photoPath, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> extraData, JsonObject rawData, TgResponse setPhotoResponse) {
                hideProgress();
                if(!setPhotoResponse.ok) {
                    showErrorTip("头像设置失败，请稍后重试, " + setPhotoResponse.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> extraData) {
                hideProgress();
                showErrorTip("头像设置失败，请稍后重试");
            }
        });
    }
}
