/*
 * Plain mutable holder of notification preferences with no logic; the uncommented in-app flags
 * default to false like every boolean here.
 */
package com.zy.openchat.core.model.setting;

public class NotificationSettingsInfo {
    public boolean showPreview;    //是否显示消息预览 true显示
    public boolean countClosed;    //是否隐藏会话角标 true隐藏
    public int     sound;          //通知消息的声音 id
    public boolean showNotification;  //是否显示提示通知
    public boolean inAppSound;
    public boolean inAppVibration;
    public boolean inAppPreview;
}
