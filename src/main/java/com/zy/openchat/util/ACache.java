/*
 * Stores Serializable values on disk, one file per key under the ACache folder of the app cache
 * directory, and reads them back by key. Instances are shared per directory path through a static
 * map. put and getAsObject are synchronized on the instance, so reads and writes through one
 * instance do not overlap. A failed write deletes the file, and a failed read returns null.
 */
package com.zy.openchat.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单的磁盘缓存：每个 key 一个文件，放在 cacheDir/ACache 下，值按 Java 序列化存取。
 */
public class ACache {

    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // Keyed by absolute path, so repeated calls with any Context of the app return the same
        // instance.
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public synchronized void put(String key, Serializable value) {
        // The file name is the decimal hashCode of the key, e.g. key "a" gives file "97".
        File file = new File(cacheDir, String.valueOf(key.hashCode()));
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so a later read does not hit a truncated stream.
            file.delete();
        }
    }

    public synchronized Object getAsObject(String key) {
        File file = new File(cacheDir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            // A key with no file yields null, the same as a read failure.
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
