/*
 * Callback for a comment action on a circle post, given the blog id type, a comment id and a view.
 */
package com.ja.openchat.ui.found;

import android.view.View;

import com.zy.openchat.core.model.circle.InputBlogIdType;

public interface OnCircleCommentListener {
    void onCircleComment(InputBlogIdType inputBlogIdType, String commId, View eyeView);
}
