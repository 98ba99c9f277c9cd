/*
 * Converts between dp and px using the system display density, which each static method reads
 * fresh on every call rather than taking it from the static field set by the constructor.
 */
package com.zy.openchat.util;

import android.content.res.Resources;

public class DensityUtil {

    public static float density;

    public DensityUtil() {
        density = Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * 根据手机的分辨率1dp 的单位 转成对应的px
     */
    public static int dp2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dpValue * density + 0.5f);
    }
    /**
     * 根据手机的分辨率从 px 的单位 转成对应的dp
     */
    public static float px2dp(int pxValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // No rounding is applied here, so 28px at density 2.75 gives about 10.18dp.
        return pxValue /density;
    }

    public static int dip2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
    /**
     * 根据手机的分辨率从 px 的单位 转成对应的dp
     */
    public static float px2dip(int pxValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return pxValue /density;
    }

}
