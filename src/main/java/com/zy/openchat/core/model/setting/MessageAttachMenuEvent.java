/*
 * Empty event object: its type alone is the signal, and it carries no data.
 */
package com.zy.openchat.core.model.setting;

/**
 * 底部菜单状态变更通知
 */
public class MessageAttachMenuEvent {

    public MessageAttachMenuEvent() {

    }
}
