/*
 * Produces a device identifier by trying the OAID first, then the Widevine DRM device id, then
 * ANDROID_ID, and passing whichever is found through Common.MD5 to build a value of the form
 * "GoChat_" plus 16 characters. prefetch registers the OAID library and stores any valid OAID in
 * cachedOaid, both synchronously and from an asynchronous callback, and readOaid reuses that value
 * before querying again. getUniqueID caches the formatted id and its source in volatile fields. A
 * later asynchronous OAID result clears both, so the next call rebuilds the id from the OAID.
 * getSource calls getUniqueID when no source has been cached yet.
 */
package com.zy.openchat.util;

import android.app.Application;
import android.content.Context;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.zy.openchat.App;

import java.util.UUID;

/**
 * 获取设备唯一标识工具类（OAID 优先）
 */
public class DeviceUniqueIdUtil {
    private static final String TAG = "DeviceUniqueIdUtil";
    /**
     * Scheme UUID used both for the support check and for opening the MediaDrm session.
     */
    private static final UUID WIDEVINE_UUID =
            UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    /**
     * An empty string means not computed yet; volatile so that writes from the OAID callback are
     * visible to other threads calling getUniqueID.
     */
    private static volatile String cachedId = "";
    private static volatile String cachedSource = "";
    private static volatile String cachedOaid = "";

    /**
     * 预取 OAID
     */
    public static void prefetch(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // DeviceIdentifier.register needs an Application, so App.getInstanse() is used when the
        // application context is not one.
        final android.app.Application application = appContext instanceof android.app.Application ?
                (android.app.Application) appContext : App.getInstanse();
        if (application == null) {
            return;
        }
        try {
            DeviceIdentifier.register(application);
            // This is a synchronous read; if it is not valid, cachedOaid is left unchanged, and
            // only the asynchronous request below can fill it.
            String oaid = DeviceIdentifier.getOAID(appContext);
            if (isValidOaid(oaid)) {
                cachedOaid = oaid;
                Log.i(TAG, "oaid prefetch sync ok");
            }
            DeviceID.getOAID(appContext, new IGetter() {
                @Override
                public void onOAIDGetComplete(String result) {
                    if (isValidOaid(result)) {
                        cachedOaid = result;
                        // Clearing the id and source forces the next getUniqueID call to rebuild
                        // from this OAID, even if widevine or android_id had already been chosen.
                        cachedId = "";
                        cachedSource = "";
                        Log.i(TAG, "oaid prefetch async ok");
                    } else {
                        Log.w(TAG, "oaid prefetch async empty");
                    }
                }

                @Override
                public void onOAIDGetError(Exception error) {
                    Log.w(TAG, "oaid prefetch async error: " + (error == null ? "" : error.getMessage()));
                }
            });
        } catch (Throwable throwable) {
            // Any failure, including errors thrown by the library, is logged and swallowed, so the
            // caller continues without an OAID.
            Log.w(TAG, "oaid prefetch failed: " + throwable.getMessage());
        }
    }

    /**
     * 获取唯一设备ID
     * 优先级：OAID > Widevine > android_id（签名变更会变）
     */
    public static String getUniqueID() {
        // 使用缓存
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        // Sources are tried in order and the first valid one is returned through cacheResult. If
        // formatting that value yields empty, the empty string is returned without trying the next
        // source.
        String oaid = readOaid();
        if (isValidOaid(oaid)) {
            return cacheResult("oaid", oaid);
        }
        String widevineId = getWidevineId();
        if (!TextUtils.isEmpty(widevineId)) {
            return cacheResult("widevine", widevineId);
        }
        String androidId = getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            Log.w(TAG, "fallback android_id, changes with signing");
            return cacheResult("android_id", androidId);
        }
        Log.e(TAG, "deviceId empty");
        // Nothing is cached when every source fails, so each later call retries all three.
        return "";
    }

    /**
     * 当前缓存的设备ID来源（oaid/widevine/android_id）
     */
    public static String getSource() {
        // The source is written only together with the id, so an empty source means no id is
        // cached yet. The result can still be empty if every source fails.
        if (TextUtils.isEmpty(cachedSource)) {
            getUniqueID();
        }
        return cachedSource;
    }

    /**
     * Returns the prefetched value if it is valid. Otherwise it queries the library synchronously
     * with the App instance and keeps a valid result for later calls.
     */
    private static String readOaid() {
        if (isValidOaid(cachedOaid)) {
            return cachedOaid;
        }
        try {
            Context context = App.getInstanse();
            if (context == null) {
                return "";
            }
            String oaid = DeviceIdentifier.getOAID(context);
            if (isValidOaid(oaid)) {
                cachedOaid = oaid;
                return oaid;
            }
        } catch (Throwable throwable) {
            Log.w(TAG, "oaid sync failed: " + throwable.getMessage());
        }
        return "";
    }

    private static boolean isValidOaid(String oaid) {
        if (TextUtils.isEmpty(oaid)) {
            return false;
        }
        // Dashes and outer spaces are ignored; then values under 8 characters or made only of
        // zeros are rejected. For example, "0000-0000-0000" normalizes to 12 zeros and fails.
        String normalized = oaid.replace("-", "").trim();
        if (normalized.length() < 8) {
            return false;
        }
        return !normalized.matches("0+");
    }

    private static String cacheResult(String source, String rawId) {
        String id = formatId(rawId);
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        cachedSource = source;
        cachedId = id;
        Log.i(TAG, "deviceId source=" + source + " id=" + id);
        return id;
    }

    private static String formatId(String raw) {
        // A hash string of 32 characters becomes "GoChat_" plus its first 16 characters, 23
        // characters in total; anything shorter than 16 yields empty.
        String md5 = Common.MD5(raw);
        if (TextUtils.isEmpty(md5) || md5.length() < 16) {
            return "";
        }
        return "GoChat_" + md5.substring(0, 16);
    }

    private static String getWidevineId() {
        // From API 18 on, no DRM session is opened when the scheme is reported unsupported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && !MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID)) {
            Log.w(TAG, "widevine not supported");
            return "";
        }
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] id = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            // Arrays whose bytes are all 0x00 or all 0xFF are treated as placeholder ids and
            // rejected.
            if (id == null || id.length == 0 || isDummyWidevineId(id)) {
                Log.w(TAG, "widevine id empty or dummy");
                return "";
            }
            return bytesToHex(id);
        } catch (UnsupportedSchemeException e) {
            Log.w(TAG, "widevine unsupported: " + e.getMessage());
            return "";
        } catch (Throwable throwable) {
            Log.w(TAG, "widevine failed: " + throwable.getMessage());
            return "";
        } finally {
            // Runs in finally, so the session is freed on success, on an empty result and on an
            // exception alike.
            releaseQuietly(mediaDrm);
        }
    }

    private static boolean isDummyWidevineId(byte[] id) {
        // Reads id[0] without a length check, so callers must pass a non-empty array, as
        // getWidevineId does. For example, {5, 5, 5} returns false and {0, 0, 0} returns true.
        byte first = id[0];
        for (int i = 1; i < id.length; i++) {
            if (id[i] != first) {
                return false;
            }
        }
        return first == 0 || first == (byte) 0xFF;
    }

    private static void releaseQuietly(MediaDrm mediaDrm) {
        if (mediaDrm == null) {
            return;
        }
        try {
            // Uses close() from API 28 and release() below that. Exceptions are ignored because
            // this runs inside a finally block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mediaDrm.close();
            } else {
                mediaDrm.release();
            }
        } catch (Throwable ignored) {
        }
    }

    private static String getAndroidId() {
        try {
            // Any exception, including one from a null App instance, yields empty. A null result
            // is handled by the isEmpty check in getUniqueID.
            return Settings.Secure.getString(App.getInstanse().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02x applied to a Byte prints its unsigned value as two lowercase hex digits, so
            // (byte) 0xAB gives "ab" and 5 gives "05".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
