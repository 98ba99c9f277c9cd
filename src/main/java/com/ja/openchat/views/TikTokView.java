/*
 * Control layer drawn over a video player for one feed post. It shows the post's text, like and
 * comment counts, and a thumbnail for the current photo or video, and forwards button taps to an
 * OnCircleVerticalViewHandleListener. The player's ControlWrapper arrives through attach and is
 * used to toggle playback and full screen. Player callbacks swap the thumbnail and play icon as
 * playback changes. setData picks the current media item and stores it in mediaInfo, which the
 * whole-view click reads. onTouchEvent turns a short tap into performClick by comparing the down
 * and up positions against the touch slop.
 */
package com.ja.openchat.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.ja.openchat.R;
import com.ja.openchat.ui.found.CircleTopicActivity;
import com.ja.openchat.ui.found.OnCircleVerticalViewHandleListener;
import com.ja.openchat.ui.me.MyAlbumFragment;
import com.lqr.emoji.MoonUtils;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.photo.PhotoInfo;
import com.zy.openchat.core.model.video.VideoInfo;
import com.zy.openchat.util.Common;

import me.goldze.mvvmhabit.base.BaseActivity;

public class TikTokView extends ConstraintLayout implements IControlComponent, View.OnClickListener {

    /**
     * Set only by attach. setData checks it for null before asking whether playback is running,
     * but the click paths use it directly.
     */
    private ControlWrapper mControlWrapper;
    private ImageView thumb;
    private TextView likeBtn;
    private TextView moneyBtn;
    private TextView commentBtn;
    private TextView contentText;
    private View arrowView;
    private View moreBtn;
    private ImageView mPlayBtn;
    private ImageView mFullScreen;
    /**
     * Every button action goes through this listener. It also owns the detail-text mode that
     * setData reads back. While it is null, button taps do nothing and the text shows in collapsed
     * form.
     */
    private OnCircleVerticalViewHandleListener handleListener;
    private View upArrowView;
    private View downArrowView;
    //是否是媒体类型的，不是媒体类型的点击内容部分不需要暂停
    private Object mediaInfo;


    /**
     * All three constructors do the same setup. They inflate the controller layout with
     * attachToRoot true so its views become children of this layout, look up the child views, and
     * register this view as their click listener.
     */
    public TikTokView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        mFullScreen = findViewById(R.id.fullscreenBtn);
        arrowView = findViewById(R.id.arrowView);
        contentText = findViewById(R.id.contentText);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn =  findViewById(R.id.play_btn);
        likeBtn = findViewById(R.id.likeBtn);
        moneyBtn = findViewById(R.id.moneyBtn);
        commentBtn = findViewById(R.id.commentBtn);
        moreBtn = findViewById(R.id.moreBtn);
        upArrowView = findViewById(R.id.upArrowView);
        downArrowView = findViewById(R.id.downArrowView);
        mFullScreen.setOnClickListener(this);
        likeBtn.setOnClickListener(this);
        moneyBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        arrowView.setOnClickListener(this);
        contentText.setOnClickListener(this);
        // A tap on the view body toggles playback only when the current media is a VideoInfo.
        // Photos, text-only posts and the null state ignore it. The instanceof check alone already
        // excludes null.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaInfo !=null && mediaInfo instanceof VideoInfo) {
                    mControlWrapper.togglePlay();
                }
            }
        });
        // onTouchEvent reads this slop to tell a tap from a drag.
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // No media until setData chooses one.
        mediaInfo = null;
    }

    /**
     * Same setup as the one-argument constructor.
     */
    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        mFullScreen = findViewById(R.id.fullscreenBtn);
        arrowView = findViewById(R.id.arrowView);
        contentText = findViewById(R.id.contentText);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn =  findViewById(R.id.play_btn);
        likeBtn = findViewById(R.id.likeBtn);
        moneyBtn = findViewById(R.id.moneyBtn);
        commentBtn = findViewById(R.id.commentBtn);
        moreBtn = findViewById(R.id.moreBtn);
        upArrowView = findViewById(R.id.upArrowView);
        downArrowView = findViewById(R.id.downArrowView);
        mFullScreen.setOnClickListener(this);
        likeBtn.setOnClickListener(this);
        moneyBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        arrowView.setOnClickListener(this);
        contentText.setOnClickListener(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaInfo !=null && mediaInfo instanceof VideoInfo) {
                    mControlWrapper.togglePlay();
                }
            }
        });
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mediaInfo = null;
    }

    /**
     * Same setup as the one-argument constructor.
     */
    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        mFullScreen = findViewById(R.id.fullscreenBtn);
        arrowView = findViewById(R.id.arrowView);
        contentText = findViewById(R.id.contentText);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn =  findViewById(R.id.play_btn);
        likeBtn = findViewById(R.id.likeBtn);
        moneyBtn = findViewById(R.id.moneyBtn);
        commentBtn = findViewById(R.id.commentBtn);
        moreBtn = findViewById(R.id.moreBtn);
        upArrowView = findViewById(R.id.upArrowView);
        downArrowView = findViewById(R.id.downArrowView);
        mFullScreen.setOnClickListener(this);
        likeBtn.setOnClickListener(this);
        moneyBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        arrowView.setOnClickListener(this);
        contentText.setOnClickListener(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaInfo !=null && mediaInfo instanceof VideoInfo) {
                    mControlWrapper.togglePlay();
                }
            }
        });
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mediaInfo = null;
    }

    public void setListener(OnCircleVerticalViewHandleListener l) {
        handleListener = l;
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each listener-backed case checks handleListener first, so a
        // missing listener makes the tap a no-op.
        switch (v.getId()){
            case R.id.arrowView:
            case R.id.contentText:
                if (handleListener != null) {
                    // Flips the listener-held detail flag. This view does not re-layout here. The
                    // new mode takes effect when setData next reads isDetailTextMode to choose 8
                    // or 2 lines.
                    handleListener.setDetailMode(!handleListener.isDetailTextMode());
                }
                break;
            case R.id.likeBtn:
                if (handleListener != null) {
                    handleListener.onLikeClick();
                }
                break;
            case R.id.headerImageView:
                if (handleListener != null) {
                    handleListener.onUserHeadClick();
                }
                break;
            case R.id.moneyBtn:
                if (handleListener != null) {
                    handleListener.onMoneyClick();
                }
                break;
            case R.id.commentBtn:
                if (handleListener != null) {
                    handleListener.onCommentClick();
                }
                break;
            case R.id.moreBtn:
                if (handleListener != null) {
                    handleListener.onMoreClick();
                }
                break;
            case R.id.focus_btn:
                if (handleListener != null) {
                    handleListener.onFocusClick();
                }
                break;
            case R.id.fullscreenBtn:
                // Full screen is handled locally through the control wrapper, not through the
                // listener.
                toggleFullScreen();
                break;
            default:
                break;
        }
    }

    private void toggleFullScreen() {
        // Finds the Activity behind this view's context, which the wrapper needs to switch the
        // player into or out of full screen.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        mControlWrapper.toggleFullScreen(activity);
    }

    public void setData(BlogInfo item, int selectPage) {
        // A null item returns at once and leaves everything shown by the previous call on screen.
        if (item == null)
            return;
        likeBtn.setActivated(item.liked);
        // Counts are shown as plain decimal integers, e.g. 1024 becomes "1024".
        likeBtn.setText(String.format("%d", item.likeNumber()));
        commentBtn.setText(String.format("%d", item.replyNumber()));
        if (!TextUtils.isEmpty(item.text)) {
            // Renders item.text into contentText together with the post's entities, or with null
            // when the post has none.
            MoonUtils.identifyFaceExpressionAndAt(getContext(), contentText, item.text, 0, item.entities == null ? null : item.entities.entities);
            // Link strings are split on ':' and need at least two parts. A '#' prefix opens the
            // topic named by the second part. An '@' prefix reads the second part as a user id, so
            // "@:42" opens the album page for user 42.
            contentText.setMovementMethod(new LinkTextViewMovementMethod(new LinkClickListener() {
                @Override
                public boolean onLinkClick(String s) {
                    if (TextUtils.isEmpty(s))
                        return true;
                    String[] split = s.split(":");
                    if (split != null && split.length > 1) {
                        if (s.startsWith("#")) {
                            // 话题点击
                            CircleTopicActivity.start(getContext(), split[1]);
                        } else if (s.startsWith("@")) {
                            // 用户点击
                            long userId = Long.parseLong(split[1]);
                            Bundle bundle = new Bundle();
                            // This path casts the context to BaseActivity, so the view must be
                            // hosted directly in one. The id part must parse with Long.parseLong.
                            bundle.putLong("userId", userId);
                            ((BaseActivity) getContext()).getViewModel().startContainerActivity(MyAlbumFragment.class.getCanonicalName(), bundle);
                        }
                    }
                    // Every link tap is reported as consumed, including empty strings and strings
                    // without a ':'.
                    return true;
                }

                @Override
                public void onLongLinkClick(String s) {

                }
            }));
            contentText.setVisibility(VISIBLE);
            // Without a listener the text stays collapsed. Detail mode shows the down arrow and up
            // to 8 lines; collapsed mode shows the up arrow and 2 lines.
            boolean currentDetail = handleListener != null ? handleListener.isDetailTextMode() : false;
            if (currentDetail) {
                upArrowView.setVisibility(View.GONE);
                downArrowView.setVisibility(View.VISIBLE);
                contentText.setMaxLines(8);
            } else {
                upArrowView.setVisibility(View.VISIBLE);
                downArrowView.setVisibility(View.GONE);
                contentText.setMaxLines(2);
            }
        } else {
            // Posts without text hide the text and both arrows.
            upArrowView.setVisibility(View.GONE);
            downArrowView.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
        }
        // The play button and media are reset first, so nothing from an earlier call carries over
        // when the new post has no media.
        mPlayBtn.setVisibility(GONE);
        mediaInfo = null;
        if (item.content != null){
            // Photos win over video. selectPage must be a valid index into the photo list. With no
            // photos, the video is used, and it may be null.
            if (!Common.isEmpty(item.content.photos)) {
                mediaInfo = item.content.photos.get(selectPage);
            }else {
                mediaInfo = item.content.video;
            }
        }
        // Cropping is the default. Only photos switch to FIT_CENTER below.
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mFullScreen.setVisibility(GONE);
        if (mediaInfo != null) {
            // Photos load from the local file once downloaded; otherwise a placeholder is shown.
            if (mediaInfo instanceof PhotoInfo) {
                thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
                PhotoInfo photo = (PhotoInfo)mediaInfo;
                if (photo.isPhotoDownloaded()) {
                    Glide.with(getContext()).load(photo.getPhotoImagePath()).into(thumb);
                 }else {
                    thumb.setImageResource(R.drawable.image_chat_placeholder);
                }
            }else if (mediaInfo instanceof VideoInfo) {
                VideoInfo videoInfo = ((VideoInfo)mediaInfo);
                if (videoInfo.isVideo()) {
                    RequestBuilder<Drawable> videoThumbnail;
                    // The downloaded thumbnail, or else the placeholder, is used as Glide's
                    // low-resolution request while a frame of the local video file loads.
                    if (videoInfo.thumbnail != null && videoInfo.thumbnail.isThumbnailDownloaded()) {
                        videoThumbnail = Glide.with(this.getContext()).load(videoInfo.thumbnail.localPath());
                    }else {
                        videoThumbnail = Glide.with(this.getContext()).load(R.drawable.image_chat_placeholder);
                    }
                    Glide.with(this.getContext()).load(videoInfo.localVideoPath()).thumbnail(videoThumbnail).into(this.thumb);
                } else if (videoInfo.isAnimationDownloaded()) {
                    Glide.with(getContext()).load(videoInfo.localAnimationPath()).into(thumb);
                }else {
                    thumb.setImageResource(R.drawable.image_chat_placeholder);
                }
                // The play icon appears only for real videos, and only when no wrapper is attached
                // or it is not playing.
                if(!(mControlWrapper != null && mControlWrapper.isPlaying()))
                    mPlayBtn.setVisibility(videoInfo.isVideo() ? VISIBLE : GONE);
                // The full-screen button shows for any VideoInfo, including animations.
                mFullScreen.setVisibility(VISIBLE);
            }else {
                // Any other media type gets the placeholder image.
                thumb.setImageResource(R.drawable.image_chat_placeholder);
            }
        }
    }

    /**
     * Filled from ViewConfiguration in each constructor. Until then it is 0, which no movement can
     * beat.
     */
    private int mScaledTouchSlop=0;
    private int mStartX;
    private int mStartY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ACTION_DOWN returns true so this view receives the rest of the gesture. On ACTION_UP, a
        // move below the slop on both axes counts as a tap. With a slop of 24, a move of (10, 5)
        // calls performClick, which runs the whole-view click listener; a move of (30, 0) does
        // not.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                if (Math.abs(endX - mStartX) < mScaledTouchSlop && Math.abs(endY - mStartY) < mScaledTouchSlop) {
                    // 点击事件
                    performClick();
                }
            // ACTION_UP continues into this branch and then returns false, like every other
            // action.
            default:

                break;
        }

        return false;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        // Called by the player framework to hand over the wrapper. Playback toggles and
        // full-screen switches need it.
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Idle brings the thumbnail back. Playing hides the thumbnail and play icon. Paused hides
        // the thumbnail but shows the play icon. Prepared and error only log.
        switch (playState) {
            case VideoView.STATE_IDLE:
                L.e("STATE_IDLE " + hashCode());
                thumb.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARED:
                L.e("STATE_PREPARED " + hashCode());
                break;
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING " + hashCode());
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                L.e("STATE_PAUSED " + hashCode());
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_ERROR:
                L.e("STATE_ERROR " + hashCode());
                break;
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // The full-screen button's selected state mirrors the player mode, so its drawable can
        // switch between enter and exit icons.
        switch (playerState) {
            case VideoView.PLAYER_NORMAL:
                mFullScreen.setSelected(false);
                break;
            case VideoView.PLAYER_FULL_SCREEN: {
                mFullScreen.setSelected(true);
                break;
            }
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }


    private void showAllView(boolean isShow) {
        // INVISIBLE rather than GONE keeps each view's space, so the layout does not shift when
        // views are hidden or shown.
        int visibility = isShow ? VISIBLE : INVISIBLE;
        likeBtn.setVisibility(visibility);
        commentBtn.setVisibility(visibility);
        moreBtn.setVisibility(visibility);
        contentText.setVisibility(visibility);
        arrowView.setVisibility(visibility);
    }


}
