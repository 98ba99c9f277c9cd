/*
 * Restricts an edit text to money amounts: the constructor sets decimal number input and attaches
 * this watcher, which corrects the text after each edit. Each pass applies at most one correction
 * and returns, because editing the Editable inside afterTextChanged fires the watchers again, and
 * the next pass handles any remaining problem.
 */
package com.ja.openchat.views;

import android.text.Editable;
import android.text.InputType;
import android.widget.EditText;

/**
 * 金额输入：只能输数字和一个"."，最多两位小数，以"."开头时补"0"，不允许多余的前导0。
 * 构造时即挂到EditText上；改正在afterTextChanged里就地修改，改正后的文字会再走一遍onTextChanged。
 */
public class DigitTextWatcher extends SimpleTextWatcher {
    private static final int DECIMAL_DIGITS = 2;

    protected final EditText editText;

    public DigitTextWatcher(EditText editText) {
        this.editText = editText;
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot == 0) {
            // ".5" becomes "0.5".
            s.insert(0, "0");
            return;
        }
        // The second search starts just past the first dot; with no dot at all it is skipped.
        int secondDot = dot < 0 ? -1 : text.indexOf('.', dot + 1);
        if (secondDot > 0) {
            s.delete(secondDot, secondDot + 1);
            return;
        }
        // For "12.345" the length is 6 and the dot is at 2, so 6-1-2=3 exceeds 2 and everything
        // from index 5 is cut, leaving "12.34".
        if (dot > 0 && text.length() - 1 - dot > DECIMAL_DIGITS) {
            s.delete(dot + DECIMAL_DIGITS + 1, s.length());
            return;
        }
        // "05" becomes "5", while "0" on its own and "0.5" are left alone.
        if (text.startsWith("0") && text.length() > 1 && text.charAt(1) != '.') {
            s.delete(0, 1);
        }
    }
}
