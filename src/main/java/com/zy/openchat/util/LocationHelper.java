/*
 * Passes the newest last-known location among all enabled providers to a listener, without
 * starting any new location updates. The listener is called exactly once, synchronously. It gets
 * null when neither location permission is granted or when no provider has a stored fix.
 */
package com.zy.openchat.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * 定位：取系统已知的最近位置（GPS / 网络 / 被动），没有权限或没有位置时回调 null。
 */
public class LocationHelper {

    public interface OnLocationListener {
        void onLocation(Location location);
    }

    private static volatile LocationHelper instance;

    public static LocationHelper getIntance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    private LocationHelper() {
    }

    public void getLocation(Context context, OnLocationListener listener) {
        Location best = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                // getProviders(true) lists only enabled providers.
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    // The fix with the latest timestamp wins, whatever its accuracy.
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            }
        }
        listener.onLocation(best);
    }

    /** 距离（米）：不到 1 公里显示 "xxx m"，否则 "x.x km"。 */
    public static String distanceFormat(long meters) {
        // E.g. 850 gives "850 m"; 2340 gives "2.3 km", with the decimal sign of the default
        // locale.
        if (meters < 1000) {
            return meters + " m";
        }
        return String.format(Locale.getDefault(), "%.1f km", meters / 1000f);
    }
}
