/*
 * Callback that receives the clicked page view and its position.
 */
package com.ja.openchat.views.banner;

import android.view.View;

/**
 * Banner某一页被点击
 */
public interface OnPageItemClickListener {
    void onPageItemClick(View view, int position);
}
