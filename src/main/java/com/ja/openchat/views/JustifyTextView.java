/*
 * A text view that draws its own lines, stretching every line except the last of a paragraph to
 * the full content width. onDraw takes the line breaks from the layout the base class built, then
 * draws each line either as it is or one character at a time with an equal extra gap between
 * characters. The base drawing runs only when no layout exists yet.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 两端对齐的TextView：除段落最后一行外，每行把剩余宽度平均分到字与字之间
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The paint is set to the current text colour and state because the base class's own
        // drawing is skipped.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        // Horizontal padding is removed from the available width; top padding is added to each
        // baseline instead.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            float baseline = getPaddingTop() + layout.getLineBaseline(i);
            // The last line, or a line ending in a newline, ends a paragraph and is drawn
            // left-aligned without stretching.
            boolean paragraphEnd = i == lineCount - 1 || line.endsWith("\n");
            // The trailing newline is dropped so it is neither drawn nor counted as a character.
            String drawn = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            // A line with fewer than two characters has no gap to widen.
            if (paragraphEnd || drawn.length() < 2) {
                canvas.drawText(drawn, getPaddingLeft(), baseline, paint);
                continue;
            }
            // A 1000px width and a line measuring 880px over 13 characters give a gap of 120/12 =
            // 10px after every character but the last.
            float gap = (viewWidth - paint.measureText(drawn)) / (drawn.length() - 1);
            float x = getPaddingLeft();
            for (int c = 0; c < drawn.length(); c++) {
                String ch = String.valueOf(drawn.charAt(c));
                canvas.drawText(ch, x, baseline, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
