/*
 * Picks message window size, video auto-download limit, and video cover size and quality from the
 * device's total RAM in MiB. The RAM is read again through ActivityManager on every call. The
 * tiers are: up to 3072 MiB, up to 6144 MiB, and above. totalRamMb returns 0 when the RAM can't be
 * read. A 0 skips the low tier, so the window size and cover edge fall to the middle tier (120,
 * 240), while the download limit and JPEG quality take their upper values (40 MiB, 70).
 */
package com.zy.openchat.util;

import android.app.ActivityManager;
import android.content.Context;

import com.zy.openchat.App;

public final class ChatPerformanceConfig {

    private ChatPerformanceConfig() {
    }

    public static int messageWindowSize() {
        long ramMb = totalRamMb();
        if (ramMb > 0 && ramMb <= 3072) return 80;
        if (ramMb <= 6144) return 120;
        return 150;
    }

    public static int messageWindowPadding() {
        return 15;
    }

    public static long autoDownloadVideoMaxBytes() {
        long ramMb = totalRamMb();
        if (ramMb > 0 && ramMb <= 3072) {
            return 12 * 1024 * 1024;
        }
        return 40 * 1024 * 1024;
    }

    public static boolean shouldAutoDownloadVideo(long fileSize) {
        long max = autoDownloadVideoMaxBytes();
        if (max <= 0) return false;
        // A size of 0 or less counts as unknown and is allowed. On a 4096 MiB device the limit is
        // 40 MiB (41943040 bytes), so a 50 MiB file is refused.
        return fileSize <= 0 || fileSize <= max;
    }

    public static int videoCoverMaxEdge() {
        long ramMb = totalRamMb();
        if (ramMb > 0 && ramMb <= 3072) return 160;
        if (ramMb <= 6144) return 240;
        return 320;
    }

    public static int videoCoverJpegQuality() {
        long ramMb = totalRamMb();
        if (ramMb > 0 && ramMb <= 3072) return 55;
        return 70;
    }

    private static long totalRamMb() {
        try {
            ActivityManager activityManager = (ActivityManager) App.getInstanse().getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) return 0;
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Converts bytes to MiB by whole division; for example 3221225472 bytes gives 3072,
            // the top of the low tier.
            return memoryInfo.totalMem / 1048576L;
        } catch (Throwable ignore) {
            return 0;
        }
    }
}
