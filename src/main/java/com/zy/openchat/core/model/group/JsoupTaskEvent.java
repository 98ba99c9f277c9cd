/*
 * Pairs a URL with the HtmlDocumentInfo produced for it; both are set once through the
 * constructor.
 */
package com.zy.openchat.core.model.group;

import com.zy.openchat.core.model.message.HtmlDocumentInfo;

public class JsoupTaskEvent {
    public String url;

    public HtmlDocumentInfo documentInfo;

    public JsoupTaskEvent(String url, HtmlDocumentInfo documentInfo){
        this.url = url;
        this.documentInfo = documentInfo;
    }
}
