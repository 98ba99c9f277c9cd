/*
 * Holds immutable capture settings: public or private storage, an authority string, a directory, a
 * duration limit and a video quality. The three-argument constructor fills in 0 for the limit and
 * 1f for the quality.
 */
package com.zy.openchat.util;

/**
 * fileName: CaptureStrategy.java
 * remarks: capture strategy
 */
public class CaptureStrategy {

    public final boolean isPublic;

    public final String authority;

    public final String directory;

    public final long limitDuration;

    public final float videoQuality;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this(isPublic, authority, directory, 0, 1f);
    }

    public CaptureStrategy(boolean isPublic, String authority, String directory,
            long limitDuration, float videoQuality) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
        this.limitDuration = limitDuration;
        this.videoQuality = videoQuality;
    }
}
