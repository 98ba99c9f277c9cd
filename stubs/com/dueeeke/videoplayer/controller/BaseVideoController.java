// Stand-in for DKPlayer (com.dueeeke.videoplayer): only the members that OpenChat calls.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lies over a VideoView's picture and hands the player's state to its control components. Components added as
 * private live elsewhere in the layout; they are only told of changes, and dropped when the player goes idle.
 */
public class BaseVideoController extends FrameLayout {
    private static final int DEFAULT_TIMEOUT = 4000;

    protected ControlWrapper mControlWrapper;
    protected final LinkedHashMap<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    protected boolean mShowing;
    protected boolean mIsLocked;
    private boolean mEnableOrientation;
    private OrientationEventListener mOrientationListener;

    private final Runnable mFadeOut = this::hide;

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            if (mControlWrapper == null) return;
            int position = (int) mControlWrapper.getCurrentPosition();
            int duration = (int) mControlWrapper.getDuration();
            for (IControlComponent component : mControlComponents.keySet()) {
                component.setProgress(duration, position);
            }
            // The next tick is timed to the next whole second of position, so at 2350 ms it comes
            // 650 ms later; DKPlayer's controller also divides that wait by the playback speed,
            // which this stub leaves out.
            if (mControlWrapper.isPlaying()) postDelayed(this, 1000 - position % 1000);
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getLayoutId() != 0) LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mEnableOrientation = VideoViewManager.getConfig().mEnableOrientation;
    }

    /** A layout to inflate into the controller, or 0 for none. */
    protected int getLayoutId() {
        return 0;
    }

    /** Called by VideoView.setVideoController. */
    public void setMediaPlayer(VideoView player) {
        mControlWrapper = new ControlWrapper(player, this);
        for (IControlComponent component : mControlComponents.keySet()) {
            component.attach(mControlWrapper);
        }
    }

    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mControlComponents.put(component, isPrivate);
        if (mControlWrapper != null) component.attach(mControlWrapper);
        // A public component whose getView gives null reaches addView here, and Android rejects
        // that with an exception; DKPlayer's controller skips a null view.
        if (!isPrivate) addView(component.getView(), 0);
    }

    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** Shows the components, and hides them again after a while. */
    public void show() {
        if (!mShowing) {
            mShowing = true;
            handleVisibilityChanged(true);
        }
        removeCallbacks(mFadeOut);
        postDelayed(mFadeOut, DEFAULT_TIMEOUT);
    }

    public void hide() {
        removeCallbacks(mFadeOut);
        if (mShowing) {
            mShowing = false;
            handleVisibilityChanged(false);
        }
    }

    private void handleVisibilityChanged(boolean isVisible) {
        if (!mIsLocked) {
            Animation anim = new AlphaAnimation(isVisible ? 0f : 1f, isVisible ? 1f : 0f);
            anim.setDuration(300);
            for (IControlComponent component : mControlComponents.keySet()) {
                component.onVisibilityChanged(isVisible, anim);
            }
        }
        onVisibilityChanged(isVisible);
    }

    protected void onVisibilityChanged(boolean isVisible) {
    }

    public void setLocked(boolean locked) {
        mIsLocked = locked;
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onLockStateChanged(locked);
        }
        onLockStateChanged(locked);
    }

    protected void onLockStateChanged(boolean isLocked) {
    }

    /** Called by VideoView on each change of the play state (VideoView.STATE_*). */
    public void setPlayState(int playState) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
                removeCallbacks(mShowProgress);
                removeCallbacks(mFadeOut);
                mShowing = false;
                mIsLocked = false;
                setOrientationFollowing(false);
                Iterator<Map.Entry<IControlComponent, Boolean>> it = mControlComponents.entrySet().iterator();
                while (it.hasNext()) {
                    if (it.next().getValue()) it.remove();
                }
                break;
            case VideoView.STATE_PLAYING:
                removeCallbacks(mShowProgress);
                post(mShowProgress);
                setOrientationFollowing(mEnableOrientation);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                removeCallbacks(mShowProgress);
                mShowing = false;
                mIsLocked = false;
                setOrientationFollowing(false);
                break;
            case VideoView.STATE_ERROR:
                removeCallbacks(mShowProgress);
                mShowing = false;
                break;
        }
    }

    /** Called by VideoView on entering or leaving full screen (VideoView.PLAYER_*). */
    public void setPlayerState(int playerState) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayerStateChanged(playerState);
        }
        onPlayerStateChanged(playerState);
    }

    protected void onPlayerStateChanged(int playerState) {
    }

    /** While playing, turning the device to landscape enters full screen and back to portrait leaves it. */
    private void setOrientationFollowing(boolean follow) {
        if (!follow) {
            if (mOrientationListener != null) mOrientationListener.disable();
            return;
        }
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    if (activity == null || mControlWrapper == null || mIsLocked
                            || orientation == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    // Both sides of landscape count alike, and toggleFullScreen always asks for
                    // SCREEN_ORIENTATION_LANDSCAPE; DKPlayer's controller tells the two sides
                    // apart and uses reverse landscape for one of them.
                    boolean landscape = (orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300);
                    boolean portrait = orientation < 20 || orientation > 340;
                    if (landscape != mControlWrapper.isFullScreen() && (landscape || portrait)) {
                        mControlWrapper.toggleFullScreen(activity);
                    }
                }
            };
        }
        mOrientationListener.enable();
    }
}
