/*
 * Backs the field-editing screen and finishes setting a group notice. When the notice message the
 * activity is sending is reported sent, it asks the activity to pin it; if sending failed, it
 * shows an error tip.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ja.openchat.ui.chat.group.ModifyFieldActivity;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.message.MessageInfo;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改字段页（昵称、用户名、群名称、群公告等）
 */
public class ModifyFiledViewModel extends BaseViewModel {
    private Context mContext;

    public ModifyFiledViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

    /**
     * Must be a ModifyFieldActivity, because onTgEvent casts it to one.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /** 群公告消息发送成功后再置顶（同 EditGroupViewModel） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent tgEvent) {
        switch (tgEvent.event) {
            case EUser_Td_Chat_Send_Message_Success:
            // Both outcomes share one case; the sendState of the delivered message decides between
            // pinning and the error tip.
            case EUser_Td_Chat_Send_Message_Fail: {
                ModifyFieldActivity activity = (ModifyFieldActivity) mContext;
                MessageInfo messageInfo = (MessageInfo) tgEvent.data;
                // Acts only when the event's dataEx equals the id of the activity's sendingMsg, so
                // sends of other messages are ignored.
                if (messageInfo != null && activity.sendingMsg != null && activity.sendingMsg.id == (long) tgEvent.dataEx) {
                    if (messageInfo.sendState() == TelegramManager.MessageSendState.MessageSendState_Success) {
                        activity.setGroupPinnedMessage_step2(messageInfo);
                    } else {
                        showErrorTip("群公告设置失败，请稍后重试");
                    }
                }
            }
            break;
        }
    }
}
