/*
 * A player controller built on the library's standard controller that keeps the lock button hidden
 * and turns a single tap after playback has finished into a restart. The latest play state is
 * recorded in onPlayStateChanged so the tap handler can recognise the completed case. The lock
 * button is set GONE after each of the base class's visibility and player-state updates,
 * overriding whatever those updates set.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * 媒体预览页的播放控制器：没有锁屏按钮；播放完后点一下从头再播
 */
public class CustomStandardVideoController extends StandardVideoController {
    /**
     * Starts idle and changes only through onPlayStateChanged.
     */
    private int mPlayState = VideoView.STATE_IDLE;

    public CustomStandardVideoController(Context context) {
        super(context);
    }

    public CustomStandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        mPlayState = playState;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        mLockButton.setVisibility(GONE);
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        mLockButton.setVisibility(GONE);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A completed state with a bound player takes the restart path; with no wrapper set, the
        // tap falls through to the default handling.
        if (mPlayState == VideoView.STATE_PLAYBACK_COMPLETED && mControlWrapper != null) {
            mControlWrapper.start();
            // Consuming the tap stops the base class from also toggling the controls.
            return true;
        }
        return super.onSingleTapConfirmed(e);
    }
}
