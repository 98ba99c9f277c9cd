// Stand-in for Matisse (com.zhihu.matisse): only the members that OpenChat calls.
package com.zhihu.matisse.internal.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

/** Has the media store scan one file (so it shows in the gallery) and says when that is done. */
public class SingleMediaScanner {

    public interface ScanListener {
        void onScanFinish();
    }

    public SingleMediaScanner(Context context, String path, final ScanListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null,
                (scannedPath, uri) -> {
                    if (listener != null) {
                        mainHandler.post(listener::onScanFinish);
                    }
                });
    }
}
