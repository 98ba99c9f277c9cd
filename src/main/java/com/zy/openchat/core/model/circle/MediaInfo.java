/*
 * Mutable serializable bean for one media item picked for posting or preview, with plain getters
 * and setters and no validation. The add-button flag marks a placeholder entry that carries no
 * real media.
 */
package com.zy.openchat.core.model.circle;

import java.io.Serializable;

/**
 * 发市民圈 / 预览时选中的一个本地或网络媒体
 */
public class MediaInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape;
     * adding, removing or renaming fields makes older serialized copies fail to load.
     */
    private String mediaPath;
    private String thumbnail;
    /**
     * The accessors are isVideo and setVideo, so bean tools see a property named video even though
     * the field is isVideo.
     */
    private boolean isVideo;
    private boolean isAddBtnType;
    private int width;
    private int height;
    /**
     * Width, height and duration default to 0 until set, and no unit is enforced here.
     */
    private long duration;

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    /**
     * 列表末尾的“添加”按钮占位
     */
    public boolean isAddBtnType() {
        return isAddBtnType;
    }

    public void setAddBtnType(boolean addBtnType) {
        isAddBtnType = addBtnType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
