/*
 * Gives the video player a texture view that fills the page with portrait videos, cropping the
 * overflow, and keeps the default sizing for landscape or unknown sizes.
 */
package com.ja.openchat.ui.tiktok;

import android.content.Context;

import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderView;

/**
 * 竖屏视频铺满整页（超出部分居中裁掉），横屏视频按比例完整显示
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    /**
     * Hands the player a new factory; each call to createRenderView makes a new view.
     */
    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TikTokRenderView(context);
    }

    private static class TikTokRenderView extends TextureRenderView {
        private int mVideoWidth;
        private int mVideoHeight;

        TikTokRenderView(Context context) {
            super(context);
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            // Non-positive sizes are still passed to the parent but not stored, so the last valid
            // aspect ratio stays in use.
            if (videoWidth > 0 && videoHeight > 0) {
                mVideoWidth = videoWidth;
                mVideoHeight = videoHeight;
            }
            super.setVideoSize(videoWidth, videoHeight);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The default measure is used until a size is known, and for landscape; square videos
            // fall through to the cover logic.
            if (mVideoWidth == 0 || mVideoHeight == 0 || mVideoWidth > mVideoHeight) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Long math keeps the cross products from overflowing. For example, a 1080x1920 space
            // with a 1080x1440 video gives 2073600 > 1555200, so width = 1920*1080/1440 = 1440 at
            // full height and the sides overflow.
            if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
                width = height * mVideoWidth / mVideoHeight;
            } else {
                // Otherwise the width is kept and the height grows; a 720x1440 video in 1080x1920
                // gives height 1080*1440/720 = 2160.
                height = width * mVideoHeight / mVideoWidth;
            }
            setMeasuredDimension(width, height);
        }
    }
}
