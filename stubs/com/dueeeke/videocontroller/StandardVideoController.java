// Stand-in for DKPlayer's controller (com.dueeeke.videocontroller): only the members that OpenChat calls.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * The usual controller: a loading spinner, a lock button in full screen, and (addDefaultControlComponent)
 * a title bar shown in full screen and a bottom bar with play/pause, position, seek bar and full-screen button.
 */
public class StandardVideoController extends GestureVideoController {
    protected final ImageView mLockButton;
    protected final ProgressBar mLoadingProgress;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(context, 10);
        mLockButton = new ImageView(context);
        mLockButton.setImageResource(android.R.drawable.ic_lock_lock);
        mLockButton.setPadding(pad, pad, pad, pad);
        mLockButton.setVisibility(GONE);
        mLockButton.setOnClickListener(v -> setLocked(!mIsLocked));
        LayoutParams lockParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL);
        lockParams.leftMargin = dp(context, 24);
        addView(mLockButton, lockParams);
        mLoadingProgress = new ProgressBar(context);
        mLoadingProgress.setVisibility(GONE);
        addView(mLoadingProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Adds only a title bar and a bottom bar; DKPlayer's version of this method also adds cover,
     * completion and error views, so a player built here shows none of those unless the caller
     * adds them.
     */
    public void addDefaultControlComponent(String title) {
        addControlComponent(new TitleBar(getContext(), title), false);
        addControlComponent(new BottomBar(getContext()), false);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
            mLockButton.setVisibility(isVisible || mIsLocked ? VISIBLE : GONE);
        }
    }

    /**
     * Only marks the lock button as selected; DKPlayer's controller also shows a short toast
     * saying the screen is locked or unlocked.
     */
    @Override
    protected void onLockStateChanged(boolean isLocked) {
        mLockButton.setSelected(isLocked);
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        mLockButton.setVisibility(playerState == VideoView.PLAYER_FULL_SCREEN && mShowing ? VISIBLE : GONE);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        switch (playState) {
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                mLoadingProgress.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                mLockButton.setSelected(false);
                mLockButton.setVisibility(GONE);
                mLoadingProgress.setVisibility(GONE);
                break;
            default:
                mLoadingProgress.setVisibility(GONE);
                break;
        }
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static boolean isActive(int playState) {
        return playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED
                || playState == VideoView.STATE_BUFFERING || playState == VideoView.STATE_BUFFERED;
    }

    /** The title, shown at the top while the controls show in full screen. */
    private static class TitleBar extends TextView implements IControlComponent {
        private ControlWrapper mControlWrapper;

        TitleBar(Context context, String title) {
            super(context);
            setText(title);
            setTextColor(Color.WHITE);
            setBackgroundColor(0x66000000);
            int pad = dp(context, 12);
            setPadding(pad, pad, pad, pad);
            setVisibility(GONE);
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }

        @Override
        public void attach(ControlWrapper controlWrapper) {
            mControlWrapper = controlWrapper;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onVisibilityChanged(boolean isVisible, Animation anim) {
            if (mControlWrapper == null || !mControlWrapper.isFullScreen()) return;
            setVisibility(isVisible ? VISIBLE : GONE);
            if (anim != null) startAnimation(anim);
        }

        @Override
        public void onPlayStateChanged(int playState) {
            if (!isActive(playState)) setVisibility(GONE);
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
            if (playerState == VideoView.PLAYER_NORMAL) setVisibility(GONE);
        }

        @Override
        public void setProgress(int duration, int position) {
        }

        @Override
        public void onLockStateChanged(boolean isLocked) {
            if (isLocked) setVisibility(GONE);
        }
    }

    /** Play/pause, position, seek bar, duration and full-screen button, at the bottom. */
    private static class BottomBar extends LinearLayout implements IControlComponent {
        private ControlWrapper mControlWrapper;
        private final ImageView mPlayButton;
        private final TextView mCurrTime;
        private final SeekBar mSeekBar;
        private final TextView mTotalTime;
        private final ImageView mFullScreen;
        private boolean mTracking;

        BottomBar(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundColor(0x66000000);
            setVisibility(GONE);
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(context, 48), Gravity.BOTTOM));
            mPlayButton = new ImageView(context);
            mPlayButton.setImageResource(android.R.drawable.ic_media_play);
            mPlayButton.setOnClickListener(v -> mControlWrapper.togglePlay());
            addView(mPlayButton, new LinearLayout.LayoutParams(dp(context, 48), LayoutParams.MATCH_PARENT));
            mCurrTime = new TextView(context);
            mCurrTime.setTextColor(Color.WHITE);
            addView(mCurrTime);
            mSeekBar = new SeekBar(context);
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) mCurrTime.setText(PlayerUtils.stringForTime(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mTracking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mTracking = false;
                    mControlWrapper.seekTo(seekBar.getProgress());
                }
            });
            addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            mTotalTime = new TextView(context);
            mTotalTime.setTextColor(Color.WHITE);
            addView(mTotalTime);
            mFullScreen = new ImageView(context);
            mFullScreen.setImageResource(android.R.drawable.ic_menu_crop);
            mFullScreen.setOnClickListener(v -> mControlWrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext())));
            addView(mFullScreen, new LinearLayout.LayoutParams(dp(context, 48), LayoutParams.MATCH_PARENT));
        }

        @Override
        public void attach(ControlWrapper controlWrapper) {
            mControlWrapper = controlWrapper;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onVisibilityChanged(boolean isVisible, Animation anim) {
            setVisibility(isVisible ? VISIBLE : GONE);
            if (anim != null) startAnimation(anim);
        }

        @Override
        public void onPlayStateChanged(int playState) {
            if (!isActive(playState)) {
                setVisibility(GONE);
                mSeekBar.setProgress(0);
            }
            mPlayButton.setImageResource(isActive(playState) && playState != VideoView.STATE_PAUSED
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
            mFullScreen.setSelected(playerState == VideoView.PLAYER_FULL_SCREEN);
        }

        @Override
        public void setProgress(int duration, int position) {
            if (mTracking) return;
            mSeekBar.setMax(Math.max(duration, 0));
            mSeekBar.setProgress(position);
            mCurrTime.setText(PlayerUtils.stringForTime(position));
            mTotalTime.setText(PlayerUtils.stringForTime(duration));
        }

        @Override
        public void onLockStateChanged(boolean isLocked) {
            if (isLocked) setVisibility(GONE);
        }
    }
}
