// Stand-in for DKPlayer (com.dueeeke.videoplayer): only the members that OpenChat calls.
package com.dueeeke.videoplayer.player;

import java.util.LinkedHashMap;

/** Holds the app-wide VideoViewConfig and the players registered under a tag. */
public class VideoViewManager {
    private static VideoViewConfig sConfig = VideoViewConfig.newBuilder().build();
    private static final VideoViewManager INSTANCE = new VideoViewManager();

    private final LinkedHashMap<String, VideoView> mVideoViews = new LinkedHashMap<>();

    public static void setConfig(VideoViewConfig config) {
        sConfig = config;
    }

    public static VideoViewConfig getConfig() {
        return sConfig;
    }

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public void add(VideoView videoView, String tag) {
        mVideoViews.put(tag, videoView);
    }
}
