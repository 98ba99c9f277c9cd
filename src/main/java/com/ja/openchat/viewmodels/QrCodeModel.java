/*
 * Builds the profile QR code screen: name, @username and formatted phone are read from UserInfo
 * once at construction, and the constructor renders the UserInfo QR string as an 800 by 800
 * bitmap. genrateLink replaces that bitmap with one encoding a chat's invite link. The save and
 * share buttons only signal the view through the events in uc.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.databinding.ObservableField;

import com.google.gson.JsonObject;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.group.ChatInviteLink;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

import net.glxn.qrgen.android.QRCode;

import org.apache.commons.lang3.StringUtils;

public class QrCodeModel extends BaseViewModel {
   public ObservableField<String> userName=new ObservableField<>(UserInfo.getUserInfo().displayName());
    /**
     * Empty when the user has no username, otherwise the username prefixed with "@".
     */
    public ObservableField<String> userNameSub=new ObservableField<>(StringUtils.isEmpty(UserInfo.getUserInfo().username)?"":"@"+UserInfo.getUserInfo().username);
    public ObservableField<String> phoneNumber=new ObservableField<>(Common.formatPhoneNumber(UserInfo.getUserInfo().phone_number));
   public ObservableField<Bitmap> myBitmap;

    public QrCodeModel(Application application) {
        super(application);
        myBitmap=new ObservableField<>(QRCode
                .from(UserInfo.getUserInfo().qrString())
                .withSize(800, 800)
                .bitmap());
    }

    public class UIChangeObservable {
        public SingleLiveEvent<Boolean> onQrCodeSaveEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> onQrCodeShareEvent = new SingleLiveEvent<>();
    }
    public UIChangeObservable uc = new UIChangeObservable();
    /** 点击事件 */
    public BindingCommand saveOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Flips the value on each click, null or false becoming true and true becoming false,
            // so every click sets a value different from the last.
            uc.onQrCodeSaveEvent.setValue(uc.onQrCodeSaveEvent.getValue()==null ||!uc.onQrCodeSaveEvent.getValue());
        }
    });
    /** 点击事件 */
    public BindingCommand shareOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uc.onQrCodeShareEvent.setValue(uc.onQrCodeShareEvent.getValue()==null ||!uc.onQrCodeShareEvent.getValue());
        }
    });

    public void genrateLink(ChatInfo chatInfo){
        // Asks the server for the invite link of chatInfo; on a timeout nothing changes.
        TelegramManager.getTelegramManager().generateChatInviteLink(getApplication(), chatInfo.id, new TgResultBlock<ChatInviteLink>() {
            @Override
            public void onTimeout(Map<String, Object> extData) {

            }

            @Override
            public void onResult(Map<String, Object> extData, JsonObject response, ChatInviteLink result) {
                // A null result keeps the current bitmap; otherwise the invite link is drawn at
                // the same 800 by 800 size.
                if(result!=null){
                    myBitmap.set(QRCode
                            .from(result.invite_link)
                            .withSize(800, 800)
                            .bitmap());
                }
            }
        });
    }
}
