package com.ja.openchat.views;

/**
 * LinkTextViewMovementMethod的链接点击回调
 */
public interface LinkClickListener {

    /**
     * @return true 已处理；false 交给链接自己处理（打开网址）
     */
    boolean onLinkClick(String url);

    void onLongLinkClick(String url);
}
