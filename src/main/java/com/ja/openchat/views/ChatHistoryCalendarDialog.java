/*
 * Centered popup calendar for picking a date in chat history. show turns the min, max and
 * highlight Calendars into year, 1-based month and day (null means now), builds the popup and
 * shows it through XPopup. onCreate locks the selectable range, scrolls to the highlight after
 * layout, keeps the month title and arrow buttons in step with the displayed month, and on a user
 * tap reports the date and closes.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.ja.openchat.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.Calendar;

/**
 * 消息记录日历 Popup 弹窗：
 * - 选中日期后回调 onDatePicked 并关闭弹窗
 */
public class ChatHistoryCalendarDialog extends CenterPopupView {

    /** 选中日期回调 */
    public interface OnDatePickedListener {
        void onDatePicked(int year, int month, int day);
    }

    /**
     * Months in these fields are 1-based, as converted in show.
     */
    private final int minYear, minMonth, minDay;
    private final int maxYear, maxMonth, maxDay;
    private final int highlightYear, highlightMonth, highlightDay;
    private final OnDatePickedListener listener;

    /** 构造并显示日历弹窗 */
    public static void show(
            Context context,
            Calendar minDate,
            Calendar maxDate,
            Calendar highlightDate,
            OnDatePickedListener listener) {
        // A null bound defaults to the current moment, so with both bounds null only today's month
        // is reachable.
        Calendar min   = minDate != null ? minDate : Calendar.getInstance();
        Calendar max   = maxDate != null ? maxDate : Calendar.getInstance();
        Calendar focus = highlightDate != null ? highlightDate : Calendar.getInstance();

        // Calendar.MONTH is 0-based, so 1 is added for the calendar view and the title; for
        // example, MONTH 0 becomes 1 for January.
        ChatHistoryCalendarDialog dialog = new ChatHistoryCalendarDialog(
                context,
                min.get(Calendar.YEAR),  min.get(Calendar.MONTH)  + 1, min.get(Calendar.DAY_OF_MONTH),
                max.get(Calendar.YEAR),  max.get(Calendar.MONTH)  + 1, max.get(Calendar.DAY_OF_MONTH),
                focus.get(Calendar.YEAR), focus.get(Calendar.MONTH) + 1, focus.get(Calendar.DAY_OF_MONTH),
                listener);

        // The popup is destroyed on dismiss, so each show builds a fresh instance; touching
        // outside closes it without a callback.
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show();
    }

    private ChatHistoryCalendarDialog(Context context,
                                      int minYear, int minMonth, int minDay,
                                      int maxYear, int maxMonth, int maxDay,
                                      int highlightYear, int highlightMonth, int highlightDay,
                                      OnDatePickedListener listener) {
        super(context);
        this.minYear = minYear; this.minMonth = minMonth; this.minDay = minDay;
        this.maxYear = maxYear; this.maxMonth = maxMonth; this.maxDay = maxDay;
        this.highlightYear = highlightYear; this.highlightMonth = highlightMonth; this.highlightDay = highlightDay;
        this.listener = listener;
    }

    @Override
    protected int getMaxWidth() {
        // Width is 88% of the app width; for example, 1080 px gives 950.
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.88f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        CalendarView calendar = findViewById(R.id.calendarView);
        final TextView  tvMonthYear  = findViewById(R.id.tvMonthYear);
        final ImageView ivPrevMonth  = findViewById(R.id.ivPrevMonth);
        final ImageView ivNextMonth  = findViewById(R.id.ivNextMonth);

        // 锁定可选日期范围
        calendar.setRange(minYear, minMonth, minDay, maxYear, maxMonth, maxDay);
        // 视图布局完成后再定位到目标日期
        calendar.post(() -> {
            // Runs after layout, then re-reads the year and month from the calendar to sync the
            // title and arrows.
            calendar.scrollToCalendar(highlightYear, highlightMonth, highlightDay);
            updateMonthTitle(tvMonthYear, calendar.getCurYear(), calendar.getCurMonth());
            updateNavButtons(ivPrevMonth, ivNextMonth, calendar.getCurYear(), calendar.getCurMonth());
        });
        // Sets the title and arrows from the highlight right away so they are correct before the
        // posted block runs.
        updateMonthTitle(tvMonthYear, highlightYear, highlightMonth);
        updateNavButtons(ivPrevMonth, ivNextMonth, highlightYear, highlightMonth);

        // 月份切换时同步更新标题和上下月按钮状态
        calendar.setOnMonthChangeListener((year, month) -> {
            updateMonthTitle(tvMonthYear, year, month);
            updateNavButtons(ivPrevMonth, ivNextMonth, year, month);
        });

        // 点击选中日期时回调并关闭弹窗
        calendar.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar day, boolean isClick) {
                // Ignores selections not made by a tap, a missing listener or a null day; only a
                // user tap reports the date and closes.
                if (!isClick || listener == null || day == null) return;
                listener.onDatePicked(day.getYear(), day.getMonth(), day.getDay());
                dismiss();
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar day) {
                // 超范围日期直接忽略
            }
        });

        // Each arrow scrolls one month with animation; their enabled state is refreshed by the
        // month-change listener.
        ivPrevMonth.setOnClickListener(v -> calendar.scrollToPre(true));
        ivNextMonth.setOnClickListener(v -> calendar.scrollToNext(true));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chat_history_calendar;
    }

    /**
     * 更新月份标题
     */
    private void updateMonthTitle(TextView tvMonthYear, int year, int month) {
        tvMonthYear.setText(getContext().getString(R.string.chat_history_calendar_month, year, month));
    }

    /**
     * 根据当前视图月份与配置的可选范围，控制左右切换按钮的可点击状态。
     */
    private void updateNavButtons(View prevView, View nextView, int year, int month) {
        // Compares by month only and ignores days. For example, with a minimum of 2023-05, viewing
        // 2023-06 allows going back and viewing 2023-05 does not.
        boolean canPrev = year > minYear || (year == minYear && month > minMonth);
        boolean canNext = year < maxYear || (year == maxYear && month < maxMonth);

        prevView.setEnabled(canPrev);
        // Disabled arrows are dimmed to 30% alpha.
        prevView.setAlpha(canPrev ? 1f : 0.3f);
        nextView.setEnabled(canNext);
        nextView.setAlpha(canNext ? 1f : 0.3f);
    }
}
