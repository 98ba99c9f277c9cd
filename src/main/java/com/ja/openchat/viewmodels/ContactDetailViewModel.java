/*
 * Mirrors the single-contact view model for the general contact detail screen, driven by
 * main-thread EventBus events. setContext must provide the screen first, because contact updates
 * read and replace its user field directly. When the ids match, the newer user is stored,
 * organisation info is requested again and the UI is reset. Photo and video download events
 * forward the FileInfo and the message-id half of the task id to the screen.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ja.openchat.ui.contact.ContactDetailActivity;
import com.ja.openchat.ui.me.PersonalDataFragment;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.file.FileTaskInfo;
import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactDetailViewModel extends BaseViewModel {
    private ContactDetailActivity contactDetailActivity;
    /**
     * The model argument is not stored or used.
     */
    public ContactDetailViewModel(@NonNull Application application, BaseModel model) {
        super(application);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        switch (event.event) {
            case EUser_Td_UpdateContactInfo:
            case EUser_Td_Contact_Photo_Ok: {
                UserInfo userInfo = (UserInfo) event.data;
                if (userInfo != null && userInfo instanceof UserInfo) {
                    // Only an update for the user currently shown is applied. The new object
                    // replaces the old one before the reload and redraw, so both read the fresh
                    // data.
                    if (contactDetailActivity.user != null && contactDetailActivity.user.id == userInfo.id) {
                        contactDetailActivity.user = userInfo;
                        contactDetailActivity.requestOrgUserInfo();
                        contactDetailActivity.resetUI();
                    }
                }
            }break;
            case EUser_Td_Message_Photo_Ok:
            case EUser_Td_Message_Video_Ok: {
                if ((event.data instanceof FileTaskInfo) && (event.dataEx instanceof FileInfo)) {
                    FileInfo info = (FileInfo) event.dataEx;
                    String id = ((FileTaskInfo) event.data).id;
                    if (!TextUtils.isEmpty(id) && id.contains("_")) {
                        // For a task id like "7_88", "88" is forwarded. Ids without an underscore,
                        // or with nothing after the first part, are dropped.
                        String[] ss = id.split("_");
                        if (ss.length > 1) {
                            if (contactDetailActivity != null) {
                                contactDetailActivity.notifyMediaInfo(event.event, info, ss[1]);
                            }
                        }
                    }
                }
            }break;
        }
    }

    public void setContext(ContactDetailActivity contactDetailActivity) {
        this.contactDetailActivity = contactDetailActivity;
    }

    /**
     * Launches the personal data page through the container activity.
     */
    public void goProfile() {
        startContainerActivity(PersonalDataFragment.class.getCanonicalName());
    }
}
