/*
 * Measures and clears the app's internal and external cache directories and reports the total and
 * available space on the internal data partition. The external cache is included only when
 * external storage is mounted. Both cache operations walk the directory tree recursively: one sums
 * file lengths, the other deletes children bottom-up and keeps the top directories.
 */
package com.zy.openchat.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.zy.openchat.App;

import java.io.File;

/**
 * 缓存与手机存储空间：统计/清理应用缓存，读取内部存储总量与可用量。
 */
public class CacheDataManager {

    /** 应用缓存（内部 + 外部 cache 目录）的大小，已格式化。 */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        // Formatter picks a readable unit for the byte count.
        return Formatter.formatFileSize(context, cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** 内部存储总大小（字节）。 */
    public static long getInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Block count times block size gives bytes; the Long getters avoid int overflow on large
        // partitions.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /** 内部存储可用大小（字节）。 */
    public static long getAvailableInternalMemorySizeValue() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /** 内部存储可用大小，已格式化。 */
    public static String getAvailableInternalMemorySize() {
        // Uses the application instance as the Context, so callers need not pass one.
        return Formatter.formatFileSize(App.getInstanse(), getAvailableInternalMemorySizeValue());
    }

    /** 删除目录下的全部内容，目录本身保留。 */
    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are emptied first because f.delete() removes a directory only when it
                // is empty.
                deleteDir(f);
                f.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        // A null directory, e.g. when getExternalCacheDir returns null, counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error or without access; such a directory adds nothing.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }
}
