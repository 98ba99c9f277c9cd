// Stand-in for Matisse (com.zhihu.matisse): only the members that OpenChat calls.
package com.zhihu.matisse.internal.entity;

/** Which kinds of media the current pick lists; the picker sets it when it is built. */
public final class SelectionSpec {

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public boolean imagesOnly;
    public boolean videosOnly;
    public boolean gifOnly;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public boolean onlyShowImages() {
        return imagesOnly;
    }

    public boolean onlyShowVideos() {
        return videosOnly;
    }

    public boolean onlyShowGif() {
        return gifOnly;
    }
}
