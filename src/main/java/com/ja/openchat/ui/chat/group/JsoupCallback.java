/*
 * Receives the page details parsed from a web link.
 */
package com.ja.openchat.ui.chat.group;

import com.zy.openchat.core.model.message.HtmlDocumentInfo;

public interface JsoupCallback {
    void onSuccess(HtmlDocumentInfo documentInfo);
}
