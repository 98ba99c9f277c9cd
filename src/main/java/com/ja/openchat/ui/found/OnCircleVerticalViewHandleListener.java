/*
 * Callbacks a vertical post view uses to report taps on the user head, focus, comment, money, like
 * and more, to fetch a BlogUserInfo by user id, and to set or query detail text mode.
 */
package com.ja.openchat.ui.found;

import com.zy.openchat.core.model.circle.BlogUserInfo;

/**
 * 垂直方向view的操作处理
 */

public interface OnCircleVerticalViewHandleListener {
    void onUserHeadClick();

    void onFocusClick();

    void onCommentClick();

    void onMoneyClick();

    void onLikeClick();

    void onMoreClick();

    BlogUserInfo requestBlogUserInfo(long fUserID);

    void setDetailMode(boolean isDetail);

    boolean isDetailTextMode();
}
