/*
 * Receives Telegram events through EventBus on the main thread. It asks the attached
 * ContactChatSettingsActivity to redraw when contact info or a contact photo changes for the user
 * whose chat is shown there.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ja.openchat.ui.contact.ContactChatSettingsActivity;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactChatSettingViewModel extends BaseViewModel {
    private ContactChatSettingsActivity contactChatSettingsActivity;

    public ContactChatSettingViewModel(@NonNull Application application, BaseModel model) {
        super(application);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent tgEvent) {
        // All other event types are ignored.
        switch (tgEvent.event) {
            case EUser_Td_UpdateContactInfo:
            case EUser_Td_Contact_Photo_Ok: {
                // For these two events the payload is treated as a UserInfo.
                UserInfo temp = (UserInfo) tgEvent.data;
                // Compares the updated user's id with the id of the activity's chat. This needs
                // setContext to have been called, since there is no null check.
                if (temp.id == contactChatSettingsActivity.chatInfo.id) {
                    //如果是当前id 刷新ui
                    contactChatSettingsActivity.resetUI();
                }
            }
            break;
        }
    }

    /**
     * Must be called before any matching event arrives, because onTgEvent dereferences this field
     * directly.
     */
    public void setContext(ContactChatSettingsActivity contactChatSettingsActivity) {
        this.contactChatSettingsActivity = contactChatSettingsActivity;
    }
}
