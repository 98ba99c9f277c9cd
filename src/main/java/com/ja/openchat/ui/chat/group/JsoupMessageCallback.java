/*
 * Receives a list of messages as one result.
 */
package com.ja.openchat.ui.chat.group;

import com.zy.openchat.core.model.message.MessageInfo;

import java.util.List;

public interface JsoupMessageCallback {
    void onSuccess(List<MessageInfo> messageInfos);
}
