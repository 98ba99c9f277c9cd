/*
 * Pairs a URL with the HtmlDocumentInfo to be filled from it; isComplete starts false until it is
 * set.
 */
package com.zy.openchat.core.model.message;

public class HtmlParseTask {
    public HtmlDocumentInfo documentInfo;
    public String url;
    public boolean isComplete = false;

    public HtmlParseTask(HtmlDocumentInfo documentInfo, String url) {
        this.documentInfo = documentInfo;
        this.url = url;
    }
}
