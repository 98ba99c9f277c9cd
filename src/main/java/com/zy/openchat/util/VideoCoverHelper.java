/*
 * Produces JPEG cover images for video messages and keeps them on disk, one per remoteId. request
 * first checks the cache via cachedPath; on a miss it marks the id in IN_FLIGHT and queues work on
 * one low-priority thread, which extracts a frame, scales it to the configured maximum edge,
 * writes it through a temporary file and posts the callback on the main thread. extractFrame tries
 * up to three decoding routes in turn. IN_FLIGHT and the single executor are shared by all calls.
 */
package com.zy.openchat.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;

import com.zy.openchat.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频消息封面的"懒加载 + 磁盘缓存"助手。
 *
 * <p>按需 {@link #request} 拿封面路径；封面从已就位的 video 文件抽帧生成，
 * 放在 {@code cacheDir/video_covers/<remoteId>.jpg}。</p>
 */
public final class VideoCoverHelper {

    /** 请求回调：回调在主线程，封面缓存文件就绪后触发。 */
    public interface Callback {
        void onCoverReady(long remoteId, String coverPath);
    }

    /**
     * A single thread means extractions run one at a time, in the order they were requested.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread t = new Thread(runnable, "video-cover");
        // 抽帧放到低优先级线程。
        t.setPriority(Thread.MIN_PRIORITY);
        return t;
    });

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** 正在抽帧的 remoteId，防止同一条视频被多次并发抽帧。 */
    private static final Set<Long> IN_FLIGHT = Collections.synchronizedSet(new HashSet<>());

    private VideoCoverHelper() {
    }

    /** 同步取已缓存的封面路径（不抽帧）；没有返回 null。 */
    public static String cachedPath(long remoteId) {
        if (remoteId <= 0) {
            return null;
        }
        File file = cacheFile(remoteId);
        // A zero-length file counts as no cover, the same as a missing one.
        return (file.exists() && file.length() > 0) ? file.getAbsolutePath() : null;
    }

    /**
     * 请求封面。已缓存立即回调；否则异步从 {@code videoPath} 抽帧落盘，完成后回调。
     * 同一 remoteId 并发请求只抽一次。
     */
    public static void request(long remoteId, String videoPath, Callback callback) {
        if (remoteId <= 0 || TextUtils.isEmpty(videoPath)) {
            // Invalid input returns without ever invoking the callback.
            return;
        }
        String cached = cachedPath(remoteId);
        if (!TextUtils.isEmpty(cached)) {
            if (callback != null) {
                // Even a cache hit is posted rather than called directly, so the callback always
                // runs on the main thread after request has returned.
                MAIN.post(() -> callback.onCoverReady(remoteId, cached));
            }
            return;
        }
        // A second request for an id already being extracted returns here, and its callback is
        // never invoked; only the first caller's callback fires.
        if (!IN_FLIGHT.add(remoteId)) {
            return;
        }
        EXECUTOR.execute(() -> {
            String result = null;
            try {
                File videoFile = new File(videoPath);
                // Files under 1024 bytes are skipped and produce no callback.
                if (videoFile.exists() && videoFile.length() >= 1024) {
                    Bitmap frame = extractFrame(videoFile);
                    if (frame != null && !frame.isRecycled()) {
                        Bitmap scaled = scaleDown(frame, ChatPerformanceConfig.videoCoverMaxEdge());
                        // The original is recycled only when scaleDown returned a new bitmap; when
                        // it returned the same object, that bitmap is still needed for
                        // compression.
                        if (scaled != frame && !frame.isRecycled()) {
                            frame.recycle();
                        }
                        File out = cacheFile(remoteId);
                        // Writing under a .tmp name and renaming means cachedPath never reports a
                        // half-written JPEG under the final name.
                        File tmp = new File(out.getAbsolutePath() + ".tmp");
                        FileOutputStream fos = new FileOutputStream(tmp);
                        try {
                            scaled.compress(Bitmap.CompressFormat.JPEG,
                                    ChatPerformanceConfig.videoCoverJpegQuality(), fos);
                            fos.flush();
                        } finally {
                            // The stream is closed and the scaled bitmap freed even if compress
                            // throws.
                            fos.close();
                            if (!scaled.isRecycled()) {
                                scaled.recycle();
                            }
                        }
                        if (!tmp.renameTo(out)) {
                            // When the rename fails but a file already exists under the final
                            // name, the temporary copy is deleted; otherwise it stays on disk.
                            if (out.exists()) {
                                tmp.delete();
                            }
                        }
                        if (out.exists() && out.length() > 0) {
                            result = out.getAbsolutePath();
                        }
                    }
                }
            } catch (Throwable ignore) {
                // 抽帧失败静默。
            }
            // Runs after the catch, so failures also clear the mark and a later request can retry.
            IN_FLIGHT.remove(remoteId);
            if (result != null && callback != null) {
                String finalResult = result;
                MAIN.post(() -> callback.onCoverReady(remoteId, finalResult));
            }
        });
    }

    private static File cacheFile(long remoteId) {
        // The directory is created on demand so the write has a parent; id 12345 maps to
        // video_covers/12345.jpg under the cache dir.
        File dir = new File(App.getInstanse().getCacheDir(), "video_covers");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, remoteId + ".jpg");
    }

    @SuppressWarnings("deprecation")
    private static Bitmap extractFrame(File videoFile) {
        // API 29 and later have a File-based overload bounded by a Size; here both sides use the
        // max edge.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                int max = ChatPerformanceConfig.videoCoverMaxEdge();
                return ThumbnailUtils.createVideoThumbnail(videoFile, new Size(max, max), null);
            } catch (Throwable ignore) {
                // 继续尝试按路径的兜底策略。
            }
        }
        try {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(),
                    MediaStore.Video.Thumbnails.MINI_KIND);
            if (bitmap != null) {
                return bitmap;
            }
        } catch (Throwable ignore) {
            // 继续尝试 Retriever 兜底。
        }
        // Last resort: decode through a file descriptor, trying the sync frame at 0 and then at
        // 1,000,000 microseconds (1 s).
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(videoFile);
            retriever.setDataSource(fis.getFD());
            Bitmap bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap == null) {
                bitmap = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
            return bitmap;
        } catch (Throwable e) {
            return null;
        } finally {
            // Each cleanup step swallows its own error so a failing release still lets the stream
            // close.
            try {
                retriever.release();
            } catch (Throwable ignore) {
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * Returns the source itself when it already fits, maxEdge is not positive, or scaling throws.
     * Example: 1920x1080 with maxEdge 480 gives ratio min(0.25, 0.444) = 0.25, so 480x270.
     */
    private static Bitmap scaleDown(Bitmap source, int maxEdge) {
        if (source == null || maxEdge <= 0) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        if (w <= maxEdge && h <= maxEdge) {
            return source;
        }
        float ratio = Math.min(maxEdge / (float) w, maxEdge / (float) h);
        int nw = Math.max(1, Math.round(w * ratio));
        int nh = Math.max(1, Math.round(h * ratio));
        try {
            return Bitmap.createScaledBitmap(source, nw, nh, true);
        } catch (Throwable ignore) {
            return source;
        }
    }
}
