// Stand-in for XPopup (com.lxj.xpopup): only the members that OpenChat calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

/** A popup at (offsetX, offsetY) of the window, or centred across it with isCenterHorizontal. */
public class PositionPopupView extends BasePopupView {

    public PositionPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    LayoutParams popupLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View window = (View) getParent();
        if (window == null || popupInfo == null) {
            return;
        }
        int x = popupInfo.isCenterHorizontal ? (window.getWidth() - getWidth()) / 2 : 0;
        setTranslationX(x + popupInfo.offsetX);
        setTranslationY(popupInfo.offsetY);
    }
}
