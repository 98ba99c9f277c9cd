/*
 * A frame-layout panel that InputAwareLayout shows in place of the keyboard: show sets its height
 * to the given keyboard height and makes it visible, hide sets it GONE, and isShowing reports the
 * visibility. The immediate flag is ignored in both show and hide.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 在软键盘位置显示的面板容器（表情等）：显示时高度取InputAwareLayout给的键盘高度
 */
public class KeyboardHeightFrameLayout extends FrameLayout implements InputAwareLayout.InputView {

    public KeyboardHeightFrameLayout(Context context) {
        super(context);
    }

    public KeyboardHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show(int height, boolean immediate) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the view has been added to a parent there are no layout params, and only the
        // visibility changes.
        if (params != null) {
            params.height = height;
            // Setting the params again is what makes the new height take effect in the next
            // layout.
            setLayoutParams(params);
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void hide(boolean immediate) {
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
