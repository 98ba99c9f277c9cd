/*
 * Draws a vertical column of index labels (A to Z and "#") and reports which label a finger is
 * over. onMeasure sizes the view to the widest label and a stacked height of all labels.
 * onSizeChanged then splits the height into equal slots and centres the column with a top margin.
 * onDraw and onTouchEvent both use that slot height and margin, one to place each label and the
 * other to turn a touch y back into an index. While a finger moves, the highlighted index, an
 * optional overlay text view and the listener are kept in step, and lifting the finger clears the
 * highlight.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.ja.openchat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SideIndexBar extends View {
    /**
     * refresh copies this instance array into the displayed list, so replacing it and then calling
     * refresh changes the labels.
     */
    public String[] DEFAULT_INDEX_ITEMS = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    public static final String[] DEFAULT_INDEX_ITEMS_1 = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Multiplier on one font height used by measureHeight to space the labels.
     */
    private static final float DEFAULT_LETTER_SPACING_EXTRA = 1.4F;
    private float mLetterSpacingExtra;
    private int mWidth;
    private int mHeight;
    private float mItemHeight;
    private float mBaseLineHeight;
    private int mTextColor;
    private int mTextTouchedColor;
    private int mTextSize;
    private List<String> mIndexItems;
    private Paint mPaint;
    private Paint mTouchedPaint;
    private TextView mOverlayTextView;
    private OnIndexTouchedChangedListener mOnIndexChangedListener;
    /**
     * Index of the highlighted label, or -1 when no finger is down.
     */
    private int mCurrentIndex;
    private float mTopMargin;
    private boolean isItemHeight;
    /**
     * Height step that onSizeChanged treats as a navigation bar showing or hiding.
     */
    private int navigationBarHeight;

    public void setEnableItemHeight(boolean enableItemHeight) {
        this.isItemHeight = enableItemHeight;
    }

    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    public SideIndexBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLetterSpacingExtra = DEFAULT_LETTER_SPACING_EXTRA;
        mCurrentIndex = -1;
        init(context);
    }

    private void init(Context context) {
        mIndexItems = new ArrayList<>();
        mIndexItems.addAll(Arrays.asList(DEFAULT_INDEX_ITEMS));
        mTextSize = context.getResources().getDimensionPixelSize(R.dimen.x22);
        mTextColor = context.getResources().getColor(R.color.gray7);
        mTextTouchedColor = context.getResources().getColor(R.color.login_btn_bg_color_green);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the two paints differ only in colour, normal versus
        // touched.
        mPaint = new Paint(1);
        mPaint.setTextSize((float) mTextSize);
        mPaint.setColor(mTextColor);
        mTouchedPaint = new Paint(1);
        mTouchedPaint.setTextSize((float) mTextSize);
        mTouchedPaint.setColor(mTextTouchedColor);
    }

    public void refresh() {
        mIndexItems.clear();
        mIndexItems.addAll(Arrays.asList(DEFAULT_INDEX_ITEMS));
        // Slot height and top margin are only recalculated in onSizeChanged, which runs only if
        // this layout pass changes the view's size.
        requestLayout();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < mIndexItems.size(); ++i) {
            String s = (String) mIndexItems.get(i);
            Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
            // Half of (width minus text width) is used below as x, so each label is centred
            // horizontally.
            float x = (float) mWidth - this.mPaint.measureText(s);
            // Adds half the font height to the slot's centre and subtracts the descent, giving a
            // baseline that vertically centres the glyphs in slot i, offset by the top margin.
            float y = mItemHeight / 2.0F + (fontMetrics.bottom - fontMetrics.top) / 2.0F - fontMetrics.bottom + mItemHeight * (float) i + mTopMargin;
            canvas.drawText(s, x / 2.0F, y, i == mCurrentIndex ? mTouchedPaint : mPaint);
        }

    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getWidth();

        // A height change of exactly the navigation bar height takes the new height; any other
        // change keeps the larger of the current and old heights, so the bar does not shrink for
        // other resizes.
        if (Math.abs(h - oldh) == navigationBarHeight) {//通过判断高度变化是否等于导航栏高度来取变化前高度
            mHeight = h;
        } else {
            mHeight = Math.max(getHeight(), oldh);
        }
        if (isItemHeight)
            mItemHeight = (float) SizeUtils.dp2px(20);
        else {
            if (mIndexItems.size() != 0) {//避免除以0
                // Integer division: a height of 1000 px with 27 labels gives 37, not 37.04.
                mItemHeight = (mHeight / mIndexItems.size());
            } else {
                mItemHeight = (float) SizeUtils.dp2px(20);
            }
        }
        // Centres the column: with 1000 px and 27 slots of 37 px the margin is (1000 - 999) / 2 =
        // 0.5 px; it turns negative when fixed slots exceed the height.
        mTopMargin = (mHeight - mItemHeight * (float) mIndexItems.size()) / 2.0F;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public boolean onTouchEvent(MotionEvent event) {
        performClick();
        int action = event.getAction();
        float y;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                y = event.getY();
                int num = mIndexItems.size();
                // With margin 0.5 and slot 37, y = 100 gives 99.5 / 37 = 2.69, truncated to 2,
                // which is "C".
                int index = (int) ((y - mTopMargin) / mItemHeight);
                // Truncation toward zero maps a y just above the first slot to 0 anyway; larger
                // negative values and values below the last slot are clamped to the ends.
                if (index < 0) {
                    index = 0;
                } else if (index >= num) {
                    index = num - 1;
                }
                // 判断是否点击到字母且点击的字母和数据集合的字母不相等
                if (mOnIndexChangedListener != null && index >= 0 && index < num && index != mCurrentIndex) {
                    mCurrentIndex = index;
                    if (mOverlayTextView != null) {
                        mOverlayTextView.setVisibility(View.VISIBLE);
                        mOverlayTextView.setText(mIndexItems.get(index));
                    }
                    mOnIndexChangedListener.onIndexChanged(mIndexItems.get(index), index);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 removes the highlight in the next onDraw.
                mCurrentIndex = -1;
                if (mOverlayTextView != null) {
                    mOverlayTextView.setVisibility(View.GONE);
                }

                invalidate();
                break;
            default:
                break;
        }
        // Returning true consumes every event, so this view keeps receiving the move and up events
        // of the gesture.
        return true;
    }

    private int calculateOnClickItemNum(float y) {
        int textViewHeight = getHeight();
        // 计算按下位置的item位置
        int num = (int) (y / (float) mHeight * (float) mIndexItems.size());
        if (num >= mIndexItems.size()) {
            num = mIndexItems.size() - 1;
        } else if (num < 0) {
            num = 0;
        }

        return num;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int widthMeasureSpec) {
        int specModel = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY keeps the given size; AT_MOST caps the widest label's width by the limit; any
        // other mode uses that width as is.
        if (specModel != MeasureSpec.EXACTLY) {
            int expect = getSuggestedMinWidth();
            if (specModel == MeasureSpec.AT_MOST) {
                specSize = Math.min(expect, specSize);
            } else {
                specSize = expect;
            }
        }

        return specSize;
    }

    private int getSuggestedMinWidth() {
        String longest = "";
        Iterator<String> iterator = mIndexItems.iterator();

        while (iterator.hasNext()) {
            String s = iterator.next();
            // Picks the label with the most characters, keeping the first one on ties; it is then
            // measured and rounded to the nearest pixel.
            if (longest.length() < s.length()) {
                longest = s;
            }
        }

        return (int) (mPaint.measureText(longest) + 0.5D);
    }

    private int measureHeight(int heightMeasureSpec) {
        int specModel = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specModel != MeasureSpec.EXACTLY) {
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float fontHeight = fontMetrics.bottom - fontMetrics.top;
            // Only set when the mode is not EXACTLY.
            mBaseLineHeight = fontMetrics.bottom * mLetterSpacingExtra;
            // For 27 labels with a 30 px font height the expected height is 27 * 30 * 1.4 = 1134
            // px.
            int expect = (int) ((float) mIndexItems.size() * fontHeight * mLetterSpacingExtra);
            if (specModel == MeasureSpec.AT_MOST) {
                specSize = Math.min(expect, specSize);
            } else {
                specSize = expect;
            }
        }
        // Adds 40 dp in every mode, including EXACTLY, so the measured height exceeds the given
        // size.
        return specSize + SizeUtils.dp2px(40);
    }

    public SideIndexBar setOverlayTextView(TextView textView) {
        mOverlayTextView = textView;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        mOnIndexChangedListener = listener;
        return this;
    }

    public interface OnIndexTouchedChangedListener {
        /**
         * Receives the label text and its position in the list, and fires only when the touched
         * index differs from the current one.
         */
        void onIndexChanged(String index, int position);
    }
}
