/*
 * An edit text that shows a clear icon at its end edge while it holds text, and empties itself
 * when that icon is tapped. init, shared by both constructors, sizes the icon from the text size
 * and installs one internal TextWatcher that forwards all three callbacks to the optional
 * OnXTextChangeListener. After each edit the watcher refreshes the icon, and onTouchEvent decides
 * from the tap's x position whether it landed on the icon. Clearing with setText("") passes
 * through the same watcher, so the listener sees the clear and the icon disappears.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.ja.openchat.R;

/**
 * 搜索输入框：有文字时右侧显示清除按钮，点它清空；文字变化通过OnXTextChangeListener回调
 */
public class CustomEditText extends AppCompatEditText {
    /**
     * Null if the resource can't be loaded; then the icon is never shown and no tap is treated as
     * a clear.
     */
    private Drawable mClearDrawable;
    /**
     * A single listener; setting it again replaces the previous one.
     */
    private OnXTextChangeListener mOnXTextChangeListener;

    public interface OnXTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    public CustomEditText(Context context) {
        super(context);
        init(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.icon_close);
        if (mClearDrawable != null) {
            // Bounds are required because the icon is set with setCompoundDrawablesRelative, not
            // the intrinsic-bounds variant; a 48px text size gives a 57px square (57.6 truncated).
            int size = (int) (getTextSize() * 1.2f);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mOnXTextChangeListener != null) {
                    mOnXTextChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnXTextChangeListener != null) {
                    mOnXTextChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
                if (mOnXTextChangeListener != null) {
                    mOnXTextChangeListener.afterTextChanged(s);
                }
            }
        });
        // The watcher is added after the super constructor has already applied any XML text, so
        // this initial call shows the icon for that starting text.
        updateClearIcon();
    }

    public void setOnXTextChangeListener(OnXTextChangeListener listener) {
        this.mOnXTextChangeListener = listener;
    }

    private void updateClearIcon() {
        // The array is in start, top, end, bottom order, so index 2 is the end slot that holds the
        // clear icon.
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = length() > 0 ? mClearDrawable : null;
        // Drawables are reset only when the end slot actually changes, and the other three slots
        // are kept as they are.
        if (drawables[2] != end) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, so DOWN and MOVE still reach the base class for cursor
        // placement.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0 && mClearDrawable != null) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // In RTL the end edge is on the left; in LTR with width 600, end padding 20 and a 57px
            // icon, a tap counts when x is greater than 523, padding included.
            boolean onIcon = rtl ? x < getPaddingStart() + mClearDrawable.getBounds().width()
                    : x > getWidth() - getPaddingEnd() - mClearDrawable.getBounds().width();
            if (onIcon) {
                setText("");
                // Consuming the UP keeps the base class from also handling this tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
