/*
 * A frame layout that lets a single finger drag its children downward, fading a black background
 * with the distance. On release it either asks the listener to finish or animates back to the top.
 * onInterceptTouchEvent watches moves over child views and takes the gesture once it is a downward
 * drag past touch slop that is more vertical than horizontal; onTouchEvent then drives moveTo,
 * which shifts every child, sets the background alpha and notifies the listener. The down point
 * and mDragging are shared between the two handlers.
 */
package com.ja.openchat.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 预览页的外层：单指向下拖动时内容跟着下移、背景渐透明；松手时拖过高度的1/5就回调onFinishAction关闭页面，否则弹回
 */
public class FingerViewGroup extends FrameLayout {
    /**
     * The release threshold is a fraction of this view's height: at 2000px, a drag past 400px
     * finishes.
     */
    private static final float EXIT_RATIO = 0.2f;

    /**
     * The platform's minimum movement in pixels before a move counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    /**
     * The last offset applied by moveTo, read on release to choose between finishing and
     * rebounding.
     */
    private float mTranslationY;
    private onAlphaChangedListener mOnAlphaChangedListener;

    public interface onAlphaChangedListener {
        void onAlphaChanged(float alpha);

        void onTranslationYChanged(float translationY);

        void onFinishAction();
    }

    public FingerViewGroup(Context context) {
        this(context, null);
    }

    public FingerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnAlphaChangeListener(onAlphaChangedListener listener) {
        this.mOnAlphaChangedListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are stored, and every later distance is measured from
                // this point.
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == 1) {
                    float dx = ev.getRawX() - mDownX;
                    float dy = ev.getRawY() - mDownY;
                    // With a 24px slop, dy 30 and dx 10 qualifies, dy 30 and dx 40 does not, and
                    // upward moves never qualify because dy is negative.
                    if (dy > mTouchSlop && dy > Math.abs(dx)) {
                        mDragging = true;
                        // Returning true takes the gesture away from the children; they receive a
                        // cancel and later events come to onTouchEvent.
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                // Claiming DOWN is needed when no child consumed it; otherwise no further events
                // for the gesture would arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // When the DOWN landed on no child, the drag test is made here instead of in the
                // intercept.
                if (!mDragging && event.getPointerCount() == 1) {
                    float dx = event.getRawX() - mDownX;
                    float dy = event.getRawY() - mDownY;
                    mDragging = dy > mTouchSlop && dy > Math.abs(dx);
                }
                if (mDragging && event.getPointerCount() == 1) {
                    // The offset is clamped at 0, so moving above the start point never lifts
                    // content up; moves with two pointers are ignored but keep the drag state.
                    moveTo(Math.max(0, event.getRawY() - mDownY));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Only the last applied offset decides; on finish nothing rebounds and the
                    // content stays where it was dragged.
                    if (mTranslationY > getHeight() * EXIT_RATIO) {
                        if (mOnAlphaChangedListener != null) {
                            mOnAlphaChangedListener.onFinishAction();
                        }
                    } else {
                        // The rebound runs from the current offset to 0 over 200 ms, and each
                        // frame goes through moveTo so the alpha and listener follow.
                        ValueAnimator animator = ValueAnimator.ofFloat(mTranslationY, 0);
                        animator.setDuration(200);
                        animator.addUpdateListener(a -> moveTo((float) a.getAnimatedValue()));
                        animator.start();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float translationY) {
        mTranslationY = translationY;
        // Alpha falls linearly, so a height of 2000 and an offset of 500 give 0.75 and a
        // background alpha of 191; a zero height keeps alpha at 1 and avoids a division by zero.
        float alpha = getHeight() > 0 ? Math.max(0f, 1f - translationY / getHeight()) : 1f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(translationY);
        }
        setBackgroundColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        if (mOnAlphaChangedListener != null) {
            mOnAlphaChangedListener.onAlphaChanged(alpha);
            mOnAlphaChangedListener.onTranslationYChanged(translationY);
        }
    }
}
