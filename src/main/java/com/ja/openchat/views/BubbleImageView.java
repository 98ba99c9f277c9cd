/*
 * Draws an image clipped to rounded corners, optionally darkened and labelled with a percent.
 * onSizeChanged rebuilds the clip path for the new size. onDraw clips, lets the ImageView draw,
 * lays the shadow inside the clip, then draws the text outside it. Each setter stores its value
 * and invalidates.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 聊天气泡里的图片：圆角裁剪；上传/下载时可盖一层半透明阴影并在中间显示百分比
 */
public class BubbleImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private boolean mShowShadow;
    private boolean mProgressVisible;
    private int mPercent;

    public BubbleImageView(Context context) {
        super(context);
        init();
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // Radius and text size are given in dp and converted by screen density.
        mRadius = 8 * density;
        // Black at alpha 0x70 out of 0xFF, so the image stays visible under the shadow.
        mShadowPaint.setColor(0x70000000);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Stored as is and drawn as the number followed by %, with no clamping.
     */
    public void setPercent(int percent) {
        this.mPercent = percent;
        invalidate();
    }

    public void setProgressVisible(boolean visible) {
        this.mProgressVisible = visible;
        invalidate();
    }

    public void showShadow(boolean show) {
        this.mShowShadow = show;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
        mClipPath.reset();
        // The path depends on the view size, so it is built here rather than in every onDraw.
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        if (mShowShadow) {
            canvas.drawRect(mRect, mShadowPaint);
        }
        // Restoring before drawing the text keeps the label from being clipped by the corners.
        canvas.restoreToCount(save);
        if (mProgressVisible) {
            // Subtracting half of descent plus ascent (ascent is negative) centres the glyphs
            // vertically; for example, ascent -13 and descent 3 put the baseline 5px below the
            // centre.
            float y = mRect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(mPercent + "%", mRect.centerX(), y, mTextPaint);
        }
    }
}
