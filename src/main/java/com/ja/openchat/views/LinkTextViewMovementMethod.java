/*
 * A movement method that routes touches on clickable spans in a TextView to a LinkClickListener
 * and adds a long press on links. On DOWN it finds the span under the finger, highlights it
 * through the selection and posts a delayed long-press runnable. Moving off the span, or a CANCEL,
 * clears the press; UP cancels the runnable and, unless the long press already fired, offers the
 * URL to onLinkClick, falling back to the span's own onClick when the listener returns false or is
 * absent. Gestures that start outside a span return false throughout.
 */
package com.ja.openchat.views;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 文本里的链接（网址、@用户、#话题）点击交给LinkClickListener；按住不放超过长按时间回调onLongLinkClick。
 * 没点在链接上的触摸不消费，留给TextView自己（长按菜单等）。
 */
public class LinkTextViewMovementMethod extends LinkMovementMethod {
    private final LinkClickListener mListener;
    /**
     * The span under the current press; null between gestures and after a cancel, which also tells
     * the runnable whether its press still applies.
     */
    private ClickableSpan mPressedSpan;
    /**
     * Set only by the long-press runnable and read on UP to skip the click.
     */
    private boolean mLongPressed;
    /**
     * Kept so cancel can remove the pending runnable.
     */
    private Runnable mLongPressRunnable;

    public LinkTextViewMovementMethod(LinkClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mPressedSpan = findSpan(widget, buffer, event);
            mLongPressed = false;
            if (mPressedSpan == null) {
                // Returning false leaves the touch to the TextView's own handling.
                return false;
            }
            // Selecting the span's range highlights the pressed link.
            Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan));
            final ClickableSpan span = mPressedSpan;
            mLongPressRunnable = () -> {
                // The captured span must still be the pressed one, so a runnable left over from an
                // earlier press does nothing.
                if (mPressedSpan == span) {
                    mLongPressed = true;
                    Selection.removeSelection(buffer);
                    if (mListener != null) {
                        mListener.onLongLinkClick(urlOf(buffer, span));
                    }
                }
            };
            widget.postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
            return true;
        }
        // The rest of a gesture whose DOWN missed every link is ignored.
        if (mPressedSpan == null) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Drifting off the link cancels the press, but the gesture is still consumed.
            if (findSpan(widget, buffer, event) != mPressedSpan) {
                cancel(widget, buffer);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            ClickableSpan span = mPressedSpan;
            // Both values are copied first because cancel clears mPressedSpan.
            boolean longPressed = mLongPressed;
            cancel(widget, buffer);
            // A listener returning true means it handled the click, so the span's own onClick is
            // skipped.
            if (!longPressed && (mListener == null || !mListener.onLinkClick(urlOf(buffer, span)))) {
                span.onClick(widget);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            cancel(widget, buffer);
        }
        return true;
    }

    private void cancel(TextView widget, Spannable buffer) {
        widget.removeCallbacks(mLongPressRunnable);
        mPressedSpan = null;
        Selection.removeSelection(buffer);
    }

    private static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Touch coordinates become layout coordinates by subtracting total padding and adding
        // scroll: x 150 with padding 20 and no scroll gives 130.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) return null;
        int line = layout.getLineForVertical(y);
        // Taps past either end of a line's text, such as the blank space after a short line, don't
        // snap to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null;
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        // When several spans cover the offset, only the first one returned is used.
        return spans.length > 0 ? spans[0] : null;
    }

    private static String urlOf(Spannable buffer, ClickableSpan span) {
        // A URLSpan gives its URL; any other clickable span gives the text it covers.
        if (span instanceof URLSpan) {
            return ((URLSpan) span).getURL();
        }
        return buffer.subSequence(buffer.getSpanStart(span), buffer.getSpanEnd(span)).toString();
    }
}
