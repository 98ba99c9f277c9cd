/*
 * Extends the standard video controller so that taps and playback stalls behave differently. A
 * single tap is handed to an outside click listener, and a double tap does nothing. Each change of
 * play state updates the loading spinner and the lock button. For states 1 and 6 it also starts a
 * retry loop. The retry runnable restarts playback at the current position and posts itself again
 * every DELAY ms. The loop stops only when the next state change cancels it.
 */
package com.ja.openchat.ui.found;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dueeeke.videocontroller.StandardVideoController;

public class CircleStandardVideoController extends StandardVideoController {
    /**
     * Interval in milliseconds, both before the first retry and between later retries.
     */
    private final long DELAY = 1000;
    private View.OnClickListener onClickListener;

    public CircleStandardVideoController(Context context) {
        super(context);
    }

    public CircleStandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleStandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The listener gets a null view, so it must not rely on its argument. Super is not called,
        // so the base controller's own single-tap handling is skipped.
        if (onClickListener != null) onClickListener.onClick(null);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The tap is consumed without calling super, so double-tap has no effect.
        return true;
    }

    public void setOnClick(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    // playState is the player's state code; 1 and 6 keep retrying playback until the state changes
    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // Any pending retry is cancelled first, so at most one retry loop runs at a time. Only
        // cases 1 and 6 below post it again.
        removeCallbacks(retryRunable);
        switch (playState) {
            case 0:
                mLockButton.setSelected(false);
                mLoadingProgress.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                mLoadingProgress.setVisibility(View.GONE);
                break;
            case 4:
                mLoadingProgress.setVisibility(View.GONE);
                break;
            case 1:
            case 6:
                mLoadingProgress.setVisibility(View.VISIBLE);
                // The first retry runs 1000 ms later and keeps repeating until the next state
                // change.
                postDelayed(retryRunable, DELAY);
                break;
            case 7:
                mLoadingProgress.setVisibility(View.GONE);
                break;
            case -1:
                mLoadingProgress.setVisibility(View.VISIBLE);
                break;
            case 5:
                mLoadingProgress.setVisibility(View.GONE);
                // Besides hiding the spinner, state 5 hides the lock button and clears its
                // selection.
                mLockButton.setVisibility(GONE);
                mLockButton.setSelected(false);
                break;
        }
    }

    private Runnable retryRunable = new Runnable() {
        @Override
        public void run() {
            // The position is read before start(), so playback can be put back where it was.
            long p = mControlWrapper.getCurrentPosition();
            mControlWrapper.start();
            // At position 0 no seek is done, and playback just starts from the beginning.
            if (p > 0) {
                mControlWrapper.seekTo(p);
            }
            // Re-posts itself, so the retry repeats every DELAY ms until onPlayStateChanged
            // removes it.
            CircleStandardVideoController.this.postDelayed(this, DELAY);
        }
    };
}
