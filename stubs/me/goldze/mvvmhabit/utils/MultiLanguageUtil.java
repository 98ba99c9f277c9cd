// Stand-in for MVVMHabit (me.goldze.mvvmhabit): only the members that OpenChat calls.
package me.goldze.mvvmhabit.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language and font size, applied to contexts and resources. The language is the system's at start;
 * the font size level is FontUtils.SIZE_STANDARD.
 */
public class MultiLanguageUtil {
    private static MultiLanguageUtil instance;

    private final Locale locale;
    private final int fontSizeLevel = FontUtils.SIZE_STANDARD;

    private MultiLanguageUtil(Context context) {
        locale = context.getResources().getConfiguration().getLocales().get(0);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new MultiLanguageUtil(context);
        }
    }

    /** The instance, or null before init. */
    public static MultiLanguageUtil getInstance() {
        return instance;
    }

    public Locale getLanguageLocale() {
        return locale;
    }

    public boolean isEnglish() {
        return Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
    }

    public int getFontSizeScale() {
        return fontSizeLevel;
    }

    /** A context whose configuration has the app's language and font scale. */
    public Context wrap(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.fontScale = FontUtils.getFontScale(fontSizeLevel);
        return context.createConfigurationContext(configuration);
    }

    /** Puts the app's language into the given resources. */
    public void updateLocal(Context context, Resources resources) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
