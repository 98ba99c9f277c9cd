/*
 * Ring progress view. The setters store their values and invalidate. onDraw fits a square into the
 * padded content area, strokes the full ring in the background colour, then strokes the progress
 * arc in the primary colour.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环下载进度：底环颜色由setBackgroundColor设置，进度弧颜色由setPrimaryColor设置，从12点方向顺时针画
 */
public class CircularProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;
    private float mCircleWidth;
    private int mBackgroundColor = Color.parseColor("#66FFFFFF");
    private int mPrimaryColor = Color.WHITE;

    public CircularProgressBar(Context context) {
        super(context);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mCircleWidth = 4 * getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMax(int max) {
        this.mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..mMax using the max in force at call time, so set the max before the
        // progress.
        this.mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public void setCircleWidth(float circleWidth) {
        this.mCircleWidth = circleWidth;
        invalidate();
    }

    /**
     * 底环的颜色（不是View的背景）
     */
    @Override
    public void setBackgroundColor(int color) {
        // Overridden without calling super, so the view's own background is left alone.
        this.mBackgroundColor = color;
        invalidate();
    }

    public void setPrimaryColor(int color) {
        this.mPrimaryColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mCircleWidth / 2;
        // Side of the largest square inside the padding, centred along the spare axis; for
        // example, 100x60 with no padding gives size 60, left 20 and top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Inset by half the stroke so the stroke stays inside the square; with an 8px stroke, the
        // example above gives an oval of (24,4,76,56).
        mOval.set(left + half, top + half, left + size - half, top + size - half);
        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setColor(mBackgroundColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        // Skipping max 0 avoids dividing by zero. The sweep starts at -90 degrees (12 o'clock) and
        // runs clockwise; for example, 25 of 100 sweeps 90 degrees and ends at 3 o'clock.
        if (mMax > 0 && mProgress > 0) {
            mPaint.setColor(mPrimaryColor);
            canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
        }
    }
}
