/*
 * Tracks live activities in a list ordered from oldest to most recently created or resumed. The
 * list holds them only through weak references, so it does not keep a destroyed activity in
 * memory. The lifecycle callbacks reorder or prune the list, and getTopActivity reads it from the
 * end.
 */
package com.zy.openchat.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * ActivityLifecycleCallbacks 的空实现，并记录存活的 Activity，提供栈顶 Activity
 */
public class SimpleActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * 栈顶（最近创建或回到前台）且未结束的 Activity，没有时为 null
     */
    public Activity getTopActivity() {
        // Scans from the end and skips entries whose activity has been collected or is finishing.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Removing before adding keeps each activity in the list at most once. For example, with [A,
     * B], finishing B and resuming A gives [B, A], and destroying B then leaves [A].
     */
    private void moveToTop(Activity activity) {
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    private void remove(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity item = activities.get(i).get();
            // Cleared references are pruned in the same pass.
            if (item == null || item == activity) {
                activities.remove(i);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        moveToTop(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveToTop(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        remove(activity);
    }
}
