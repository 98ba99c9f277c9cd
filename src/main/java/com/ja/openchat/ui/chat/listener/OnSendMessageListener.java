/*
 * Callbacks around sending a message: prepare (with an old id), success, and failure with an int
 * code, plus progress and media-upload hooks that default to doing nothing.
 */
package com.ja.openchat.ui.chat.listener;

import com.zy.openchat.core.model.message.MessageInfo;

public interface OnSendMessageListener {

    void onSendPrepare(MessageInfo message, long oldId);

    void onSendSuccess(MessageInfo message);

    void onSendFail(MessageInfo message, int code);

    default void onProgress(MessageInfo message, long hasWrite, long total) {

    }

    default void onMediaUpload(MessageInfo message, String path) {

    }
}
