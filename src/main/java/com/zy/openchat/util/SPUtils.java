/*
 * A thin static wrapper over one private SharedPreferences file. Every method opens the same file.
 * Reads return the caller's default when the key is absent, and writes use apply(), which updates
 * memory at once and saves to disk in the background.
 */
package com.zy.openchat.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置的存取（SharedPreferences）。
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 按值的类型存入（String / Integer / Boolean / Long / Float）。 */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        // The checks run in order. Anything that is not Integer, Boolean, Long or Float, including
        // a Double or null, is stored as its String.valueOf text, so null is stored as the text
        // "null".
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Reading a key with a different type from the one it was stored with throws
     * ClassCastException, for example getInt on a value that put saved as a String.
     */
    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
