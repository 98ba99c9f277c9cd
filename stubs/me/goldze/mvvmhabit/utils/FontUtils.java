// Stand-in for MVVMHabit (me.goldze.mvvmhabit): only the members that OpenChat calls.
package me.goldze.mvvmhabit.utils;

/** Maps a font size level (0 small, 1 standard, 2 large, 3 larger) to Configuration.fontScale. */
public final class FontUtils {
    public static final int SIZE_STANDARD = 1;
    private static final float[] SCALES = {0.875f, 1.0f, 1.125f, 1.25f};

    private FontUtils() {
    }

    public static float getFontScale(int level) {
        return SCALES[level];
    }
}
