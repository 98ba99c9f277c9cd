/*
 * Shows an upload percentage as a filled translucent circle, a white arc that grows clockwise from
 * the top, and the number in the middle. setProgress clamps the value and redraws, and all
 * geometry is worked out again from the view size on each draw.
 */
package com.ja.openchat.views.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 消息发送时的上传进度（0-100）：半透明底圆上画进度弧，中间显示百分比
 */
public class CircleProgressView extends View {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mCirclePaint.setColor(0x66000000);
        mArcPaint.setColor(Color.WHITE);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(2 * density);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(10 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Values below 0 or above 100 are clamped, e.g. 130 shows 100%.
        this.mProgress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fits the smaller side, so a view that is not square still gets a round disc.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        // Insetting by the stroke width keeps the arc's stroke inside the edge of the disc.
        float inset = mArcPaint.getStrokeWidth();
        mOval.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        // A start angle of -90 is the top; 25% sweeps 90 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mArcPaint);
        // Shifting by half of descent plus ascent centers the text vertically on cy.
        canvas.drawText(mProgress + "%", cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
