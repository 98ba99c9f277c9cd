// Stand-in for DKPlayer (com.dueeeke.videoplayer): only the members that OpenChat calls.
package com.dueeeke.videoplayer.player;

/** App-wide player settings, set once through VideoViewManager.setConfig. */
public class VideoViewConfig {
    public final boolean mPlayOnMobileNetwork;
    public final boolean mEnableOrientation;

    private VideoViewConfig(Builder builder) {
        mPlayOnMobileNetwork = builder.mPlayOnMobileNetwork;
        mEnableOrientation = builder.mEnableOrientation;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean mPlayOnMobileNetwork = true;
        private boolean mEnableOrientation;

        /** Whether playback may start while on a mobile network. */
        public Builder setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
            mPlayOnMobileNetwork = playOnMobileNetwork;
            return this;
        }

        /** Whether controllers follow the device's rotation into and out of full screen. */
        public Builder setEnableOrientation(boolean enableOrientation) {
            mEnableOrientation = enableOrientation;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
