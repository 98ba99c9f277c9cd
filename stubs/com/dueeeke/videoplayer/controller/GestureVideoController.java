// Stand-in for DKPlayer (com.dueeeke.videoplayer): only the members that OpenChat calls.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** A controller that answers taps: a single tap shows or hides the controls, a double tap plays or pauses. */
public class GestureVideoController extends BaseVideoController {
    private final GestureDetector mGestureDetector;

    public GestureVideoController(Context context) {
        this(context, null);
    }

    public GestureVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return GestureVideoController.this.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return GestureVideoController.this.onDoubleTap(e);
            }
        });
    }

    /**
     * Only taps are handled; DKPlayer's version also turns horizontal swipes into seeking and
     * vertical swipes into brightness and volume changes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (mControlWrapper != null) mControlWrapper.toggleShowState();
        return true;
    }

    public boolean onDoubleTap(MotionEvent e) {
        if (mControlWrapper != null && !mIsLocked) mControlWrapper.togglePlay();
        return true;
    }
}
