// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip): only the members that OpenChat calls.
package me.majiajie.pagerbottomtabstrip.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The unread mark of a tab: a red bubble with the count, or a red dot when there are messages but no count. */
public class RoundMessageView extends FrameLayout {
    private final View dot;
    private final TextView count;
    private int number;
    private boolean hasMessage;

    public RoundMessageView(Context context) {
        this(context, null);
    }

    public RoundMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dot = new View(context);
        dot.setBackground(red());
        addView(dot, new LayoutParams((int) (8 * density), (int) (8 * density), Gravity.CENTER));
        count = new TextView(context);
        count.setBackground(red());
        count.setTextColor(Color.WHITE);
        count.setTextSize(10);
        count.setGravity(Gravity.CENTER);
        count.setMinWidth((int) (16 * density));
        count.setMinHeight((int) (16 * density));
        count.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        addView(count, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        refresh();
    }

    private static GradientDrawable red() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFFF3B30);
        drawable.setCornerRadius(1000);
        return drawable;
    }

    public void setMessageNumber(int number) {
        this.number = number;
        refresh();
    }

    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
        refresh();
    }

    private void refresh() {
        count.setText(number > 99 ? "99+" : String.valueOf(number));
        count.setVisibility(number > 0 ? VISIBLE : GONE);
        dot.setVisibility(number <= 0 && hasMessage ? VISIBLE : GONE);
    }
}
