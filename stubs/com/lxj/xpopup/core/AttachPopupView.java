// Stand-in for XPopup (com.lxj.xpopup): only the members that OpenChat calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * A popup next to the Builder's atView: below it (above when asked, or when there is no room below), its left edge
 * at the view's (or centred on it), moved by offsetX/offsetY and kept inside the window.
 */
public class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    LayoutParams popupLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                popupInfo.atView == null ? Gravity.CENTER : Gravity.TOP | Gravity.START);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View window = (View) getParent();
        View atView = popupInfo == null ? null : popupInfo.atView;
        if (window == null || atView == null) {
            return;
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        atView.getLocationOnScreen(at);
        window.getLocationOnScreen(origin);
        int atLeft = at[0] - origin[0];
        int atTop = at[1] - origin[1];
        int x = popupInfo.isCenterHorizontal ? atLeft + (atView.getWidth() - getWidth()) / 2 : atLeft;
        x = Math.max(0, Math.min(x + popupInfo.offsetX, window.getWidth() - getWidth()));
        int below = atTop + atView.getHeight();
        boolean above = popupInfo.popupPosition == PopupPosition.Top
                || (popupInfo.popupPosition == null && below + getHeight() > window.getHeight());
        setTranslationX(x);
        setTranslationY(above ? atTop - getHeight() - popupInfo.offsetY : below + popupInfo.offsetY);
    }
}
