/*
 * Plain holder for a linked page's title, content and icon, with one URL helper.
 */
package com.zy.openchat.core.model.message;

/**
 * 链接网页的标题、描述和图标
 */
public class HtmlDocumentInfo {
    public String title;
    public String content;
    public String icon;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * www 开头的链接补上 http://
     */
    public static String checkUrl(String url) {
        if (url != null && url.startsWith("www")) {
            return "http://" + url;
        }
        return url;
    }
}
