/*
 * Video controller for the vertical swipe player; adds no behavior beyond StandardVideoController.
 */
package com.ja.openchat.ui.tiktok;

import android.content.Context;

import com.dueeeke.videocontroller.StandardVideoController;

/**
 * 竖屏滑动看动态视频的控制器：每页的 TikTokView 作为控制组件加进来，全屏时用默认的标题栏和进度条
 */
public class TikTokController extends StandardVideoController {

    public TikTokController(Context context) {
        super(context);
    }
}
