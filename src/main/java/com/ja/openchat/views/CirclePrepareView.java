/*
 * Video cover for the moments list that reappears when playback ends.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * 朋友圈列表里视频的封面（缩略图 + 播放按钮）：播放时隐藏，播完后封面重新显示
 */
public class CirclePrepareView extends PrepareView {

    public CirclePrepareView(Context context) {
        super(context);
    }

    public CirclePrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // A finished video is reported to PrepareView as idle, so the cover shows again; every
        // other state passes through unchanged.
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            super.onPlayStateChanged(VideoView.STATE_IDLE);
            return;
        }
        super.onPlayStateChanged(playState);
    }
}
