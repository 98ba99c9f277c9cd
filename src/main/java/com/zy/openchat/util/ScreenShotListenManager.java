/*
 * Holds only the callback type that receives a detected screenshot's file path.
 */
package com.zy.openchat.util;

/**
 * 截屏监听的回调约定：检测到截屏时交给 onShot(截图文件路径)。检测本身见 {@link ScreenshotListener}。
 */
public class ScreenShotListenManager {

    public interface OnScreenShotListener {
        void onShot(String path);
    }
}
