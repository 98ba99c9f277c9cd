/*
 * A ClickableSpan that passes taps to an optional OnClickListener and draws its text without an
 * underline.
 */
package com.zy.openchat.util;

import android.text.NoCopySpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字段：文字被复制时不带上这个 span（NoCopySpan），免得点击回调持有的界面被复制出的文字引用着。
 */
public class NoRefCopySpan extends ClickableSpan implements NoCopySpan {

    private final View.OnClickListener mListener;

    public NoRefCopySpan(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the span does nothing instead of throwing.
        if (mListener != null) {
            mListener.onClick(widget);
        }
    }

    /**
     * super is not called, so ClickableSpan's default link colour is not applied either.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // 颜色由前景色 span 决定，不加下划线
        ds.setUnderlineText(false);
    }
}
