/*
 * Watches the two screenshot folders on external storage, with one FileObserver for each. It
 * reports any file that is closed after writing. The callback is posted to the main thread because
 * FileObserver delivers its events on its own background thread.
 */
package com.zy.openchat.util;

import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 截屏检测：监视系统截图目录（Pictures/Screenshots、DCIM/Screenshots），有新截图写完时在主线程回调
 * onScreenshotDetected(截图路径)。startListening / stopListening 控制监视的开关。
 */
public abstract class ScreenshotListener {

    private static final String[] DIRS = {
            Environment.DIRECTORY_PICTURES + File.separator + "Screenshots",
            Environment.DIRECTORY_DCIM + File.separator + "Screenshots"
    };

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FileObserver[] mObservers;

    public void startListening() {
        // Stopping first lets startListening be called again without leaving the old observers
        // running.
        stopListening();
        mObservers = new FileObserver[DIRS.length];
        for (int i = 0; i < DIRS.length; i++) {
            final File dir = new File(Environment.getExternalStorageDirectory(), DIRS[i]);
            // CLOSE_WRITE fires once the writer closes the file, so the file is complete. It fires
            // for any file written there, not only images.
            mObservers[i] = new FileObserver(dir.getAbsolutePath(), FileObserver.CLOSE_WRITE) {
                @Override
                public void onEvent(int event, String path) {
                    if (path != null) {
                        // The path from the event is relative to the watched folder.
                        final String fullPath = new File(dir, path).getAbsolutePath();
                        mHandler.post(() -> onScreenshotDetected(fullPath));
                    }
                }
            };
            mObservers[i].startWatching();
        }
    }

    public void stopListening() {
        if (mObservers != null) {
            for (FileObserver observer : mObservers) {
                observer.stopWatching();
            }
            mObservers = null;
        }
    }

    public abstract void onScreenshotDetected(String path);
}
