/*
 * Callback asking for a remark bar for a blog id type and remark id, with the view passed as
 * atView.
 */
package com.ja.openchat.ui.found;

import android.view.View;

import com.zy.openchat.core.model.circle.InputBlogIdType;

public interface OnCircleRemarkListener {
    void showRemarkBar(InputBlogIdType inputBlogIdType, String remarkId, View atView);
}
