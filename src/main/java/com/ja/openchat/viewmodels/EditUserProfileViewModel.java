/*
 * Refreshes an EditUserProfileActivity when EventBus reports a changed contact or a downloaded
 * contact photo for the user it is showing: the new UserInfo replaces the activity's user, its org
 * info is requested again, and its UI is redrawn. setContext must be called before events arrive,
 * since the handler reads the activity directly.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import com.ja.openchat.ui.contact.EditUserProfileActivity;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditUserProfileViewModel extends BaseViewModel {

    private EditUserProfileActivity editUserProfileActivity;

    public EditUserProfileViewModel(Application application, BaseModel model) {
        super(application);
    }

    public void setContext(EditUserProfileActivity editUserProfileActivity) {
        this.editUserProfileActivity = editUserProfileActivity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent tgEvent) {
        switch (tgEvent.event) {
            case EUser_Td_UpdateContactInfo:
            case EUser_Td_Contact_Photo_Ok:
                {
                    UserInfo userInfo = (UserInfo) tgEvent.data;
                    // Events about other users are dropped by comparing ids; the activity must
                    // already have a user, otherwise nothing is replaced.
                    if(userInfo!=null && userInfo instanceof UserInfo && editUserProfileActivity.user != null && editUserProfileActivity.user.id == userInfo.id) {
                        editUserProfileActivity.user = userInfo;
                        editUserProfileActivity.requestOrgUserInfo();
                        editUserProfileActivity.resetUI();
                    }
                }
                break;
        }
    }
}
