/*
 * Asks the media scanner to index one file, then tells the listener on the main thread that the
 * scan has finished.
 */
package com.zy.openchat.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

/**
 * 让媒体库扫描一个文件（保存到相册后在图库里能看到），扫描完在主线程回调 onScanFinish。
 */
public class SingleMediaScanner {

    public interface ScanListener {
        void onScanFinish();
    }

    public SingleMediaScanner(Context context, String path, ScanListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // A null MIME type lets the scanner work it out from the file extension. Completion is
        // posted to the main thread because the callback may arrive on another thread.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, (scannedPath, uri) -> {
            if (listener != null) {
                mainHandler.post(listener::onScanFinish);
            }
        });
    }
}
