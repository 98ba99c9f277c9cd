/*
 * Handles touches on a TextView that holds clickable spans. On a press or a release, the touch
 * point is mapped to a character offset and checked for a ClickableSpan, and any other touch falls
 * through to ArrowKeyMovementMethod. One shared instance is handed out by getInstance.
 */
package com.ja.openchat.ui.found;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * ArrowKeyMovementMethod that also lets clickable spans handle touches:
 * a tap on a link runs its click and selects the link text.
 */
public class LinkArrowKeyMovementMethod extends ArrowKeyMovementMethod {

  @Override
  public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
    int action = event.getAction();

    if (action == MotionEvent.ACTION_UP
        || action == MotionEvent.ACTION_DOWN) {

      int x = (int) event.getX();
      int y = (int) event.getY();

      // Converts view coordinates to layout coordinates: a touch at x=120 with 20 px of left
      // padding and scrollX 40 gives 120-20+40=140.
      x -= widget.getTotalPaddingLeft();
      y -= widget.getTotalPaddingTop();

      x += widget.getScrollX();
      y += widget.getScrollY();

      Layout layout = widget.getLayout();
      int line = layout.getLineForVertical(y);
      int off = layout.getOffsetForHorizontal(line, x);

      // Querying with start equal to end returns the spans touching that offset; when several
      // match, only the first is used.
      ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

      if (link.length != 0) {
        if (action == MotionEvent.ACTION_UP) {
          link[0].onClick(widget);
        } else if (action == MotionEvent.ACTION_DOWN) {
          Selection.setSelection(buffer,
              buffer.getSpanStart(link[0]),
              buffer.getSpanEnd(link[0]));
        }
        return true;
      } else {
        // A press or release outside any link clears an earlier link selection before normal
        // handling continues.
        Selection.removeSelection(buffer);
      }
    }
    return super.onTouchEvent(widget, buffer, event);
  }

  public static MovementMethod getInstance() {
    if (mInstance == null)
      mInstance = new LinkArrowKeyMovementMethod();

    return mInstance;
  }

  private static LinkArrowKeyMovementMethod mInstance;

  @Override
  public String toString() {
    return "my.handrite.text.method.ClickableArrowKeyMovementMethod";
  }
}
