/*
 * Serializable description of a message composed locally: type, content, media size, duration,
 * date and countdown. Two factories fill it for text or for media and stamp the current time.
 * setResultIntent returns it, together with a GroupSendInfo, to the calling activity.
 */
package com.zy.openchat.core.model.group;

import android.app.Activity;
import android.content.Intent;

import com.zy.openchat.core.manager.TelegramManager;

import java.io.Serializable;

/**
 * 个人发送的消息
 */
public class LocalMessageInfo implements Serializable {

    //消息类型
    public TelegramManager.MessageType messageType;

    //消息内容
    public String content;

    //消息类型为图片、视频时的宽度
    public int width;

    //消息类型为图片、视频时的高度
    public int height;

    //消息类型为语音、视频的时长
    public long duration;

    //消息时间
    public long date;

    //消息倒计时
    public int countDown;


    /**
     * Text messages leave width, height and duration at 0. date is the current wall-clock time in
     * milliseconds.
     */
    public static LocalMessageInfo buildTextLocalMessage(String content, int countDown){
        LocalMessageInfo localMessageInfo = new LocalMessageInfo();
        localMessageInfo.messageType = TelegramManager.MessageType.MessageType_Text;
        localMessageInfo.content = content;
        localMessageInfo.countDown = countDown;
        localMessageInfo.date = System.currentTimeMillis();
        return localMessageInfo;
    }

    /**
     * Works like the text builder but takes the message type, so any media type the caller passes
     * uses this same path.
     */
    public static LocalMessageInfo buildMediaLocalMessage(TelegramManager.MessageType messageType, String content, int countDown, int width, int height, long duration){
        LocalMessageInfo localMessageInfo = new LocalMessageInfo();
        localMessageInfo.messageType = messageType;
        localMessageInfo.content = content;
        localMessageInfo.width = width;
        localMessageInfo.height = height;
        localMessageInfo.duration = duration;
        localMessageInfo.countDown = countDown;
        localMessageInfo.date = System.currentTimeMillis();
        return localMessageInfo;
    }

    public static void setResultIntent(Activity activity, GroupSendInfo groupSendInfo , LocalMessageInfo localMessageInfo){
        Intent intent = new Intent();
        // Both objects go in as Serializable extras under the keys "message" and "groupsend", so
        // readers must use those exact keys.
        intent.putExtra("message", localMessageInfo);
        intent.putExtra("groupsend", groupSendInfo);
        activity.setResult(Activity.RESULT_OK, intent);
        // The activity finishes right after setting the result, so the result is delivered when
        // this activity closes.
        activity.finish();
    }

}
