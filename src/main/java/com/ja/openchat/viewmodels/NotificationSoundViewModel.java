/*
 * Shows and edits three notification switches backed by the server's notification settings.
 * Settings are loaded once at construction. Each toggle writes the flipped value into the loaded
 * settings object and calls change, which sends the whole object to the server and updates the
 * bound switches only after a successful reply. Until load returns, the settings object is null
 * and every command does nothing. The reset command asks for confirmation in a dialog, then turns
 * all three options on and saves them through the same path.
 */
package com.ja.openchat.viewmodels;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.setting.NotificationSettingsInfo;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class NotificationSoundViewModel extends BaseViewModel {


    /**
     * These defaults stay visible until load delivers the server values.
     */
    public  ObservableField<Boolean> notifyShowChecked=new ObservableField<>(true);
    public ObservableField<Boolean> notifyVoiceChecked=new ObservableField<>(false);
    public ObservableField<Boolean> notifyViberateChecked=new ObservableField<>(true);

    public BindingCommand toggleNotifyShow = new BindingCommand(() -> {
        // The new value is the inverse of what the switch currently shows, not of the stored
        // setting.
        boolean newChecked = !notifyShowChecked.get();
        if(this.notificationSettingsInfo==null)
            return;
        this.notificationSettingsInfo.showNotification=newChecked;
        change();
    });
    public BindingCommand toggleNotifyVoice = new BindingCommand(()->{
        boolean newChecked = !notifyVoiceChecked.get();
        if(this.notificationSettingsInfo==null)
            return;
        this.notificationSettingsInfo.inAppSound=newChecked;
        change();
    });
    public BindingCommand toggleNotifyViberate = new BindingCommand(()->{
        boolean newChecked = !notifyViberateChecked.get();
        if(this.notificationSettingsInfo==null)
            return;
        this.notificationSettingsInfo.inAppVibration=newChecked;
        change();
    });
    public BindingCommand btnOnClickCommand=new BindingCommand(()->{
        if(this.notificationSettingsInfo==null)
            return;
        // The dialog needs an Activity context, so the top activity is used rather than the
        // Application.
        Activity activity=ActivityUtils.getTopActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("重置所有通知").setMessage("您确定要重置所有通知设置？");
        builder.setPositiveButton("重置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reset sets show, sound and vibration all to true and reuses change, so the
                // switches update only if the server accepts it.
                notificationSettingsInfo.showNotification=true;
                notificationSettingsInfo.inAppSound=true;
                notificationSettingsInfo.inAppVibration=true;
                change();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    });
    public NotificationSoundViewModel(Application application) {
        super(application);
        // The request starts as soon as the view model is created; the switches update once it
        // replies.
        load();
    }
    /**
     * Field initializers run before the constructor body, so this null is assigned before load is
     * called and cannot overwrite a loaded value.
     */
    private NotificationSettingsInfo notificationSettingsInfo = null;

    private void load() {
        TelegramManager.getTelegramManager().getNotificationSettings(ActivityUtils.getTopActivity(), new TgResultBlock<NotificationSettingsInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, NotificationSettingsInfo responseObject) {
                notificationSettingsInfo = responseObject;
                // Only a reply sets the object; a timeout leaves it null, which keeps every
                // command inert.
                resetUI();
            }

            @Override
            public void onTimeout(Map<String, Object> request) {

            }
        });
    }

    private void change() {
        if (notificationSettingsInfo == null)
            return;
        // The progress indicator is hidden on both the result and the timeout path.
        showProgress();
        TelegramManager.getTelegramManager().modifyNotificationSettings(ActivityUtils.getTopActivity(), notificationSettingsInfo, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, TgResponse responseObject) {
                hideProgress();
                // Only an ok reply refreshes the switches. Otherwise an error tip is shown and the
                // switches keep their previous states.
                if (responseObject != null && responseObject.ok) {
                    resetUI();
                } else {
                    showErrorTip("设置错误，请稍后重试");
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                hideProgress();
                showErrorTip("设置超时，请稍后重试");
            }
        });
    }

    /**
     * Copies the three flags into the bound fields; it does nothing while the settings are not
     * loaded.
     */
    private void resetUI() {
        if (notificationSettingsInfo != null) {
            notifyShowChecked.set(notificationSettingsInfo.showNotification);
            notifyVoiceChecked.set(notificationSettingsInfo.inAppSound);
            notifyViberateChecked.set(notificationSettingsInfo.inAppVibration);
        }
    }

}
