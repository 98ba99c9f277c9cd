/*
 * Bundles an event kind with up to two untyped payloads; both static factories build the object,
 * and dataEx stays null when the two-argument form is used.
 */
package com.zy.openchat.core.manager;

public class TgEvent {
    public TelegramManager.EUser_TgEvent event;
    public Object data;
    public Object dataEx;

    public static TgEvent event(TelegramManager.EUser_TgEvent ev,Object dataValue){
        TgEvent obj = new TgEvent();
        obj.event = ev;
        obj.data = dataValue;
        return obj;
    }

    public static TgEvent event(TelegramManager.EUser_TgEvent ev,Object dataValue,Object dataExValue){
        TgEvent obj = new TgEvent();
        obj.event = ev;
        obj.data = dataValue;
        obj.dataEx = dataExValue;
        return obj;
    }
}
