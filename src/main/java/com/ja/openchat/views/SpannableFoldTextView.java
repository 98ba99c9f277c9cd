/*
 * Folds long text to FOLD_LINES lines. setText records the full text unless mInnerSet is on.
 * applyFold runs once the width is known; it lays out the full text with StaticLayout and shows
 * one of three things: the text unchanged, a cut version ending in an ellipsis and the expand
 * link, or the full text with the collapse link. Tapping the link flips mExpanded and runs
 * applyFold again. getText returns the recorded full text.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 超过FOLD_LINES行的文字（群公告、群简介）折叠显示，末尾加"展开"，展开后末尾是"收起"。
 * getText()始终返回设置的完整文字。
 */
public class SpannableFoldTextView extends AppCompatTextView {
    private static final int FOLD_LINES = 3;
    private static final String ELLIPSIS = "…";
    private static final String EXPAND = "展开";
    private static final String FOLD = "收起";

    private CharSequence mFullText;
    private boolean mExpanded;
    /**
     * True only while applyFold writes the displayed text. setText then keeps mFullText and
     * mExpanded as they are and schedules no new fold.
     */
    private boolean mInnerSet;
    /**
     * Content width used by the last fold. It stays 0 until the first layout, so text set earlier
     * is folded when onLayout runs.
     */
    private int mLaidOutWidth;

    public SpannableFoldTextView(Context context) {
        super(context);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mInnerSet) {
            mFullText = text;
            // New text always starts folded.
            mExpanded = false;
        }
        super.setText(text, type);
        if (!mInnerSet && mLaidOutWidth > 0) {
            post(this::applyFold);
        }
    }

    @Override
    public CharSequence getText() {
        return mFullText != null ? mFullText : super.getText();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0 && width != mLaidOutWidth) {
            mLaidOutWidth = width;
            // Posted so the text change runs after this layout pass. Only a change of width
            // triggers it, so the re-layout caused by applyFold does not fold again in a loop.
            post(this::applyFold);
        }
    }

    private void applyFold() {
        if (TextUtils.isEmpty(mFullText) || mLaidOutWidth <= 0) return;
        TextPaint paint = getPaint();
        StaticLayout full = new StaticLayout(mFullText, paint, mLaidOutWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        SpannableStringBuilder shown;
        if (full.getLineCount() <= FOLD_LINES) {
            shown = null;
        } else if (mExpanded) {
            shown = new SpannableStringBuilder(mFullText).append(" ");
            appendToggle(shown, FOLD);
        } else {
            // Starts at the end of the last kept line and drops characters until that line plus
            // the ellipsis and expand label fits. A trailing newline is dropped too, so the
            // ellipsis stays on the same line. With width 300 and 50 px for the suffix, room is
            // 250.
            int lineStart = full.getLineStart(FOLD_LINES - 1);
            int end = full.getLineEnd(FOLD_LINES - 1);
            float room = mLaidOutWidth - paint.measureText(ELLIPSIS + EXPAND);
            while (end > lineStart && (paint.measureText(mFullText, lineStart, end) > room
                    || mFullText.charAt(end - 1) == '\n')) {
                end--;
            }
            shown = new SpannableStringBuilder(mFullText, 0, end).append(ELLIPSIS);
            appendToggle(shown, EXPAND);
        }
        mInnerSet = true;
        if (shown == null) {
            super.setText(mFullText, BufferType.NORMAL);
        } else {
            super.setText(shown, BufferType.SPANNABLE);
            // LinkMovementMethod lets the ClickableSpan receive taps.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        mInnerSet = false;
    }

    private void appendToggle(SpannableStringBuilder builder, String label) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each tap rebuilds from mFullText, so repeated toggles never stack labels.
                mExpanded = !mExpanded;
                applyFold();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drawn in the link colour without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
