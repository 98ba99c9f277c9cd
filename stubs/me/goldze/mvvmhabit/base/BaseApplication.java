// Stand-in for MVVMHabit (me.goldze.mvvmhabit): only the members that OpenChat calls.
package me.goldze.mvvmhabit.base;

import android.app.Application;

import me.goldze.mvvmhabit.utils.Utils;

/** Holds the app's Application for the library's utilities. */
public class BaseApplication extends Application {
    private static Application sInstance;

    public static synchronized void setApplication(Application application) {
        sInstance = application;
        Utils.init(application);
    }

    public static Application getInstance() {
        return sInstance;
    }
}
