// Stand-in for SelectTextHelper (com.xiaoguang.selecttext): only the members that OpenChat calls. A long press
// on the TextView selects its text (all of it, or the word pressed), marks it, shows two draggable handles and
// a pop-up of the added items above it; a tap or reset() ends the selection.
package com.xiaoguang.selecttext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Magnifier;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

public class SelectTextHelper {

    public interface OnSelectListener {
        void onClick(View v);

        void onLongClick(View v);

        void onTextSelected(CharSequence content);

        void onDismiss();

        void onClickUrl(String url);

        void onSelectAllShowCustomPop();

        void onReset();

        void onDismissCustomPop();

        void onScrolling();
    }

    private final Builder builder;
    private final TextView textView;
    private final BackgroundColorSpan selectionSpan;
    private final PopupWindow menu;
    private final Handle startHandle;
    private final Handle endHandle;
    private OnSelectListener listener;
    private int start = -1;
    private int end = -1;
    private float touchX;
    private float touchY;
    private boolean customPopShown;
    private final Runnable showAgain = this::showControls;

    private SelectTextHelper(Builder builder) {
        this.builder = builder;
        this.textView = builder.textView;
        selectionSpan = new BackgroundColorSpan(builder.selectedColor);
        menu = new PopupWindow(createMenu(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menu.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        startHandle = new Handle(true);
        endHandle = new Handle(false);
        textView.setOnTouchListener((v, event) -> {
            touchX = event.getX();
            touchY = event.getY();
            return false;
        });
        textView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onLongClick(v);
            }
            select();
            return true;
        });
        textView.setOnClickListener(v -> {
            if (start >= 0) {
                reset();
                return;
            }
            String url = urlAt(textView.getOffsetForPosition(touchX, touchY));
            if (listener != null) {
                if (url != null) {
                    listener.onClickUrl(url);
                } else {
                    listener.onClick(v);
                }
            }
        });
        textView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (start < 0) {
                    return;
                }
                hideControls();
                if (listener != null) {
                    listener.onScrolling();
                }
                if (builder.scrollShow) {
                    textView.removeCallbacks(showAgain);
                    textView.postDelayed(showAgain, 300);
                }
            }
        });
    }

    public void setSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** Ends the selection: unmarks the text and hides the handles and the pop-up. */
    public void reset() {
        textView.removeCallbacks(showAgain);
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            ((Spannable) text).removeSpan(selectionSpan);
        }
        start = -1;
        end = -1;
        hideControls();
        if (listener != null) {
            if (customPopShown) {
                customPopShown = false;
                listener.onDismissCustomPop();
            }
            listener.onReset();
        }
    }

    private void select() {
        int length = textView.getText().length();
        if (length == 0) {
            return;
        }
        if (builder.selectAll) {
            setSelection(0, length);
        } else {
            int offset = Math.min(textView.getOffsetForPosition(touchX, touchY), length - 1);
            BreakIterator words = BreakIterator.getWordInstance();
            words.setText(textView.getText().toString());
            int wordEnd = words.following(offset);
            int wordStart = words.previous();
            setSelection(wordStart, wordEnd == BreakIterator.DONE ? length : wordEnd);
        }
        showControls();
    }

    private void setSelection(int newStart, int newEnd) {
        if (!(textView.getText() instanceof Spannable)) {
            textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        }
        start = Math.min(newStart, newEnd);
        end = Math.max(newStart, newEnd);
        ((Spannable) textView.getText()).setSpan(selectionSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (listener != null) {
            listener.onTextSelected(textView.getText().subSequence(start, end));
        }
    }

    private void showControls() {
        if (start < 0 || textView.getLayout() == null) {
            return;
        }
        startHandle.show();
        endHandle.show();
        if (builder.selectedAllNoPop && start == 0 && end == textView.getText().length()) {
            customPopShown = true;
            if (listener != null) {
                listener.onSelectAllShowCustomPop();
            }
            return;
        }
        int[] location = new int[2];
        textView.getLocationInWindow(location);
        Layout layout = textView.getLayout();
        View content = menu.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = location[0] + textView.getTotalPaddingLeft() + (int) layout.getPrimaryHorizontal(start);
        int y = location[1] + textView.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(start))
                - content.getMeasuredHeight();
        if (menu.isShowing()) {
            menu.update(Math.max(0, x), Math.max(0, y), -1, -1);
        } else {
            menu.showAtLocation(textView, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        }
    }

    private void hideControls() {
        menu.dismiss();
        startHandle.popup.dismiss();
        endHandle.popup.dismiss();
    }

    private String urlAt(int offset) {
        CharSequence text = textView.getText();
        if (!(text instanceof Spanned)) {
            return null;
        }
        URLSpan[] spans = ((Spanned) text).getSpans(offset, offset, URLSpan.class);
        return spans.length > 0 ? spans[0].getURL() : null;
    }

    private View createMenu() {
        Context context = textView.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        if (builder.popBgResource != 0) {
            rows.setBackgroundResource(builder.popBgResource);
        }
        int pad = dp(8);
        rows.setPadding(pad, pad, pad, pad);
        root.addView(rows);
        LinearLayout row = null;
        for (int i = 0; i < builder.items.size(); i++) {
            if (i % Math.max(1, builder.popSpanCount) == 0) {
                row = new LinearLayout(context);
                rows.addView(row);
            }
            final Item item = builder.items.get(i);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(pad, 0, pad, 0);
            ImageView icon = new ImageView(context);
            icon.setImageResource(item.iconRes);
            cell.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(context);
            title.setText(item.title);
            title.setTextColor(0xFFFFFFFF);
            cell.addView(title);
            cell.setOnClickListener(v -> item.listener.onClick());
            row.addView(cell);
        }
        if (builder.popArrowResource != 0) {
            ImageView arrow = new ImageView(context);
            arrow.setImageResource(builder.popArrowResource);
            root.addView(arrow);
        }
        return root;
    }

    private int dp(float value) {
        return (int) (value * textView.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A round cursor handle at one end of the selection; dragging it moves that end. */
    private class Handle extends View {
        final boolean isStart;
        final PopupWindow popup;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int size = dp(builder.cursorHandleSizeInDp);
        Magnifier magnifier;

        Handle(boolean isStart) {
            super(textView.getContext());
            this.isStart = isStart;
            paint.setColor(builder.cursorHandleColor);
            popup = new PopupWindow(this, size, size);
            popup.setClippingEnabled(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // This stub draws a plain circle for the handle. The library's handle also fills in a
            // square quarter on the side facing the text, which gives the usual teardrop shape.
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        }

        void show() {
            Layout layout = textView.getLayout();
            int offset = isStart ? start : end;
            int[] location = new int[2];
            textView.getLocationInWindow(location);
            int x = location[0] + textView.getTotalPaddingLeft() + (int) layout.getPrimaryHorizontal(offset) - size / 2;
            int y = location[1] + textView.getTotalPaddingTop() + layout.getLineBottom(layout.getLineForOffset(offset));
            if (popup.isShowing()) {
                popup.update(x, y, -1, -1);
            } else {
                popup.showAtLocation(textView, Gravity.NO_GRAVITY, x, y);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int[] location = new int[2];
            textView.getLocationOnScreen(location);
            float x = event.getRawX() - location[0];
            float y = event.getRawY() - location[1] - size;
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int offset = textView.getOffsetForPosition(x, y);
                    int other = isStart ? end : start;
                    if (offset != other) {
                        ((Spannable) textView.getText()).removeSpan(selectionSpan);
                        setSelection(isStart ? offset : start, isStart ? end : offset);
                        showControls();
                    }
                    if (builder.magnifierShow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (magnifier == null) {
                            magnifier = new Magnifier(textView);
                        }
                        magnifier.show(x, y);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (magnifier != null) {
                        magnifier.dismiss();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }

    private static class Item {
        final int iconRes;
        final String title;
        final Builder.onSeparateItemClickListener listener;

        Item(int iconRes, String title, Builder.onSeparateItemClickListener listener) {
            this.iconRes = iconRes;
            this.title = title;
            this.listener = listener;
        }
    }

    public static class Builder {

        public interface onSeparateItemClickListener {
            void onClick();
        }

        private final TextView textView;
        private int cursorHandleColor = 0xFF1379D6;
        private float cursorHandleSizeInDp = 24;
        private int selectedColor = 0xFFAFE1F4;
        private boolean selectAll = true;
        private boolean scrollShow = true;
        private boolean selectedAllNoPop;
        private boolean magnifierShow = true;
        private int popSpanCount = 5;
        private int popBgResource;
        private int popArrowResource;
        private final List<Item> items = new ArrayList<>();

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setCursorHandleColor(int color) {
            cursorHandleColor = color;
            return this;
        }

        public Builder setCursorHandleSizeInDp(float size) {
            cursorHandleSizeInDp = size;
            return this;
        }

        public Builder setSelectedColor(int color) {
            selectedColor = color;
            return this;
        }

        /** A long press selects the whole text rather than the word pressed. */
        public Builder setSelectAll(boolean selectAll) {
            this.selectAll = selectAll;
            return this;
        }

        /** Shows the handles and the pop-up again once scrolling stops. */
        public Builder setScrollShow(boolean scrollShow) {
            this.scrollShow = scrollShow;
            return this;
        }

        /** When the whole text is selected, asks the listener for its own pop-up instead. */
        public Builder setSelectedAllNoPop(boolean noPop) {
            selectedAllNoPop = noPop;
            return this;
        }

        public Builder setMagnifierShow(boolean show) {
            magnifierShow = show;
            return this;
        }

        /** Items per row of the pop-up. */
        public Builder setPopSpanCount(int count) {
            popSpanCount = count;
            return this;
        }

        public Builder setPopStyle(int bgResource, int arrowResource) {
            popBgResource = bgResource;
            popArrowResource = arrowResource;
            return this;
        }

        public Builder addItem(int iconRes, String title, onSeparateItemClickListener listener) {
            items.add(new Item(iconRes, title, listener));
            return this;
        }

        public SelectTextHelper build() {
            return new SelectTextHelper(this);
        }
    }
}
