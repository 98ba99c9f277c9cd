/*
 * Callback reporting video processing progress as a fraction.
 */
package com.zy.openchat.util.compress.util;

/**
 * 视频处理进度，percent 取值 0~1。
 */
public interface VideoProgressListener {
    void onProgress(float percent);
}
