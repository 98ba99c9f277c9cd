/*
 * A single-thumb slider with whole steps from 0 to 3. Each draw works out the thumb position from
 * mValue through xOf, and touches map back through the inverse of that formula and then snap.
 * While dragging, only step changes are reported, but a release or a setProgress call always
 * reports the final value once. The right value passed to the listener is always MAX_VALUE.
 */
package com.ja.openchat.views.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 分档的单滑块进度条：取值MIN_VALUE..MAX_VALUE的整数档，轨道上画出每一档的刻度，滑块吸附到最近的一档。
 * 拖动时回调onRangeChanged(isFromUser=true)，松手和setProgress时回调isFromUser=false。
 */
public class RangeSeekBar extends View {
    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 3;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final float mTickRadius;
    /**
     * Always holds a snapped whole step between MIN_VALUE and MAX_VALUE.
     */
    private float mValue = MIN_VALUE;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 12 * density;
        mTickRadius = 4 * density;
        mTrackPaint.setColor(Color.parseColor("#D7D7D7"));
        mTrackPaint.setStrokeWidth(2 * density);
        mProgressPaint.setColor(Color.parseColor("#2EA0F9"));
        mProgressPaint.setStrokeWidth(2 * density);
        mThumbPaint.setColor(Color.WHITE);
        mThumbPaint.setShadowLayer(2 * density, 0, density, 0x33000000);
        // The thumb paint's shadow layer needs software rendering to appear on circles on older
        // Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, mThumbPaint);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Reports the snapped value even when it has not changed, with isFromUser set to false.
     */
    public void setProgress(float value) {
        mValue = snap(value);
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mValue, MAX_VALUE, false);
        }
    }

    private static float snap(float value) {
        // Rounds first, then clamps: 1.4 gives 1, 1.5 gives 2, -2 gives 0 and 7 gives 3.
        return Math.max(MIN_VALUE, Math.min(MAX_VALUE, Math.round(value)));
    }

    private float trackLeft() {
        // Both ends of the track are inset by the thumb radius, so a thumb at either end stays
        // inside the padding.
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - mThumbRadius * 2;
    }

    private float xOf(float value) {
        // For example, with a width of 348 px, no padding and a 24 px thumb radius, the track
        // width is 300, so value 2 sits at 24 + 300*2/3 = 224 px.
        return trackLeft() + trackWidth() * (value - MIN_VALUE) / (MAX_VALUE - MIN_VALUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thumb diameter, the padding and 4 dp more; the width takes the size
        // from the parent's spec.
        int height = (int) (mThumbRadius * 2 + getPaddingTop() + getPaddingBottom() + 4 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float thumbX = xOf(mValue);
        canvas.drawLine(trackLeft(), cy, trackLeft() + trackWidth(), cy, mTrackPaint);
        canvas.drawLine(trackLeft(), cy, thumbX, cy, mProgressPaint);
        for (int i = MIN_VALUE; i <= MAX_VALUE; i++) {
            // Ticks at or left of the current value use the progress color.
            canvas.drawCircle(xOf(i), cy, mTickRadius, i <= mValue ? mProgressPaint : mTrackPaint);
        }
        canvas.drawCircle(thumbX, cy, mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If the view is disabled or too narrow to have a track, it does not consume touches.
        if (!isEnabled() || trackWidth() <= 0) return false;
        // This is the inverse of xOf: with the numbers above, x = 174 gives 1.5 steps, which snaps
        // to 2.
        float value = snap(MIN_VALUE + (event.getX() - trackLeft()) / trackWidth() * (MAX_VALUE - MIN_VALUE));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, true);
                }
                // A press jumps straight to the step under the finger.
                moveTo(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // On release, the step under the finger is applied and reported with isFromUser
                // false, then tracking ends, even if the thumb never moved.
                mValue = value;
                invalidate();
                if (mListener != null) {
                    mListener.onRangeChanged(this, mValue, MAX_VALUE, false);
                    mListener.onStopTrackingTouch(this, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float value) {
        // Moves within the same step are not reported, so drag callbacks fire once per step
        // change.
        if (value == mValue) return;
        mValue = value;
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mValue, MAX_VALUE, true);
        }
    }
}
