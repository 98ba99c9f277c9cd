/*
 * Plain mutable bean holding a video's width, height and duration as ints. All three default to 0
 * until set, and no range checks are applied.
 */
package com.zy.openchat.core.model.message;

/**
 * 视频的宽高和时长（秒）
 */
public class VideoParam {
    private int width;
    private int height;
    private int duration;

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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
