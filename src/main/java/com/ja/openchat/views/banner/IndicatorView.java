/*
 * Draws a centered row of page dots, with the selected index in the selected color and the others
 * in the normal color. The banner sets the count and the selection through package-private
 * setters. The public setters take colors and dp sizes and return the view so calls can be
 * chained. Size changes request a new layout because the measured width depends on the count, the
 * radius and the spacing.
 */
package com.ja.openchat.views.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Banner的页码圆点：一排小圆点，当前页用选中色；半径和间距以dp设置
 */
public class IndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The cached density turns the dp values passed to the setters into pixels.
     */
    private final float mDensity;
    private int mColor = Color.LTGRAY;
    private int mSelectedColor = Color.WHITE;
    private float mRadius;
    private float mSpacing;
    private int mCount;
    private int mSelected;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mRadius = 3 * mDensity;
        mSpacing = 6 * mDensity;
    }

    public IndicatorView setIndicatorColor(int color) {
        mColor = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        mSelectedColor = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSpacing(float spacingDp) {
        mSpacing = spacingDp * mDensity;
        requestLayout();
        return this;
    }

    public IndicatorView setIndicatorRadius(float radiusDp) {
        mRadius = radiusDp * mDensity;
        requestLayout();
        return this;
    }

    void setCount(int count) {
        mCount = count;
        // A new count always resets the selection to the first dot.
        mSelected = 0;
        requestLayout();
        invalidate();
    }

    void setSelectedPosition(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adds up the dots and the gaps between them: 3 dots with a 6 px radius and 12 px spacing
        // give 3*12 + 2*12 = 60 px, before padding.
        int width = (int) (mCount * mRadius * 2 + Math.max(0, mCount - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn for zero or one page, but the measured size still leaves room for one
        // dot.
        if (mCount <= 1) return;
        float total = mCount * mRadius * 2 + (mCount - 1) * mSpacing;
        // Starts at the first dot's center so that the whole row is centered horizontally.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelected ? mSelectedColor : mColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += mRadius * 2 + mSpacing;
        }
    }
}
