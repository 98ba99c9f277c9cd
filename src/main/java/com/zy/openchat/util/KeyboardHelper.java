/*
 * Focuses an EditText and asks the input method to show the soft keyboard for it.
 */
package com.zy.openchat.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘。
 */
public class KeyboardHelper {

    /** 让输入框获得焦点并弹出软键盘。 */
    public static void openKeyBoard(Context context, EditText editText) {
        // The view is made focusable in touch mode first, or requestFocus can fail and the
        // keyboard would have no target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
