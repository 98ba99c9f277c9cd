// Stand-in for CalendarView (com.haibin.calendarview): only the members that OpenChat calls. Shows one month
// as a grid of days under a WeekBar, moves between months within the set range and reports picked days.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final LinearLayout monthView;
    private int minKey = 0;
    private int maxKey = Integer.MAX_VALUE;
    private int year;
    private int month;
    private Calendar selected;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(new WeekBar(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = new LinearLayout(context);
        monthView.setOrientation(VERTICAL);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        java.util.Calendar today = java.util.Calendar.getInstance();
        year = today.get(java.util.Calendar.YEAR);
        month = today.get(java.util.Calendar.MONTH) + 1;
        showMonth();
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minKey = key(minYear, minYearMonth, minYearDay);
        maxKey = key(maxYear, maxYearMonth, maxYearDay);
        if (key(year, month, 31) < minKey) {
            moveTo(minYear, minYearMonth);
        } else if (key(year, month, 1) > maxKey) {
            moveTo(maxYear, maxYearMonth);
        } else {
            showMonth();
        }
    }

    /** Shows the day's month and selects the day. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar(year, month, day);
        int k = key(year, month, day);
        if (k < minKey || k > maxKey) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selected = calendar;
        moveTo(year, month);
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, false);
        }
    }

    /**
     * smoothScroll is ignored here: the new month replaces the old one at once, whereas the
     * library pages its month pager with an animation when smoothScroll is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        int y = month == 1 ? year - 1 : year;
        int m = month == 1 ? 12 : month - 1;
        if (key(y, m, 31) >= minKey) {
            moveTo(y, m);
        }
    }

    /**
     * As in scrollToPre, smoothScroll is ignored and the next month is drawn at once rather than
     * paged in with an animation as the library does.
     */
    public void scrollToNext(boolean smoothScroll) {
        int y = month == 12 ? year + 1 : year;
        int m = month == 12 ? 1 : month + 1;
        if (key(y, m, 1) <= maxKey) {
            moveTo(y, m);
        }
    }

    /** The year of the month shown. */
    public int getCurYear() {
        return year;
    }

    /** The month shown, 1 to 12. */
    public int getCurMonth() {
        return month;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    private void moveTo(int year, int month) {
        boolean changed = year != this.year || month != this.month;
        this.year = year;
        this.month = month;
        showMonth();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private void showMonth() {
        monthView.removeAllViews();
        Context context = getContext();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int todayKey = key(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        int cellSize = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int cell = 0; cell < offset + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(context);
                monthView.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, cellSize));
            }
            TextView dayView = new TextView(context);
            dayView.setGravity(Gravity.CENTER);
            row.addView(dayView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            if (cell < offset) {
                continue;
            }
            final Calendar calendar = new Calendar(year, month, cell - offset + 1);
            final int k = key(year, month, calendar.getDay());
            final boolean inRange = k >= minKey && k <= maxKey;
            dayView.setText(String.valueOf(calendar.getDay()));
            dayView.setTextColor(inRange ? Color.BLACK : Color.LTGRAY);
            if (k == todayKey) {
                dayView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            if (selected != null && k == key(selected.getYear(), selected.getMonth(), selected.getDay())) {
                GradientDrawable mark = new GradientDrawable();
                mark.setShape(GradientDrawable.OVAL);
                mark.setColor(0x332196F3);
                dayView.setBackground(mark);
            }
            dayView.setOnClickListener(v -> {
                if (!inRange) {
                    if (selectListener != null) {
                        selectListener.onCalendarOutOfRange(calendar);
                    }
                    return;
                }
                selected = calendar;
                showMonth();
                if (selectListener != null) {
                    selectListener.onCalendarSelect(calendar, true);
                }
            });
        }
    }
}
