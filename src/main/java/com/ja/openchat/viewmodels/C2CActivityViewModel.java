/*
 * Routes main-thread TgEvents to the C2CCallActivity given through setContext. A new photo for the
 * current call peer redraws the peer UI. A call state change refreshes the call UI while a call is
 * still in progress and otherwise finishes. Headset, call-timer and local-mute events each trigger
 * the matching activity refresh.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;

import com.ja.openchat.ui.chat.call.C2CCallActivity;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.call.CallManager;
import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class C2CActivityViewModel extends BaseViewModel {

    /**
     * Each handled event calls this activity without a null check, so setContext must run before
     * events arrive.
     */
    private C2CCallActivity mContext;

    public C2CActivityViewModel(Application application, BaseModel model) {
        super(application);
    }

    public void setContext(C2CCallActivity context) {
        mContext = context;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        switch (event.event) {
            case EUser_Td_Contact_Photo_Ok:
                // The event data is cast to UserInfo and compared with the peer id of the current
                // call, so photos of other users are ignored.
                if (((UserInfo) event.data).id == CallManager.getCallManager().c2cUserId()) {
                    mContext.resetC2CUserUI();
                }
                break;
            case EUser_Call_State_Changed:
                if (CallManager.getCallManager().isInCalling()) mContext.resetCallUI();
                else finish();
                break;
            case EUser_Headset_State_Changed:
                mContext.resetSpeakerBtn();
                break;
            case EUser_Refresh_Call_Time:
                mContext.resetCallingTime();
                break;
            case EUser_Call_Local_Voice_Mute_Changed:
                mContext.changeAudioMute();
                break;
        }
    }
}
