/*
 * Empty event object that carries no data; its type alone serves as the signal.
 */
package com.zy.openchat.core.model.sticker;

/**
 * 获取表情包的时候 回调event
 */
public class GetStickersEvent {

    public GetStickersEvent() {
    }
}
