/*
 * Wraps text character by character. Each character joins the current line unless that would make
 * the line wider than the content width, in which case a newline is inserted first. Existing
 * newlines are kept. The width must already be known, as the class comment says.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 长串文字（如邀请链接）按字符排满每一行再换行，避免TextView按单词断行留下大片空白。需在宽度已知后调用（post里）。
 */
public class SDAdaptiveTextView extends AppCompatTextView {

    public SDAdaptiveTextView(Context context) {
        super(context);
    }

    public SDAdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdaptiveText(String text) {
        if (text == null) {
            setText(null);
            return;
        }
        // Padding is excluded. Before layout this is zero or less, and the text is then set
        // without breaks.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            setText(text);
            return;
        }
        Paint paint = getPaint();
        StringBuilder result = new StringBuilder();
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                result.append(line).append('\n');
                line.setLength(0);
                continue;
            }
            // A line always takes at least one character, so a character wider than the whole
            // width gets a line to itself. With width 100 and 12 px characters, 8 fit on a line
            // (96 ≤ 100) and the ninth wraps (108 > 100).
            if (line.length() > 0 && paint.measureText(line.toString() + c) > width) {
                result.append(line).append('\n');
                line.setLength(0);
            }
            line.append(c);
        }
        result.append(line);
        setText(result.toString());
    }
}
