/*
 * Runs work on the main thread through one shared main-looper Handler.
 */
package com.zy.openchat.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务交给主线程执行。
 */
public class UIUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** 在主线程执行：已在主线程时直接执行，否则投递到主线程。 */
    public static void postTaskSafely(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs synchronously here, so on the main thread the task finishes before the call
            // returns.
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    /** 延迟 delayMillis 毫秒后在主线程执行。 */
    public static void postTaskDelay(Runnable task, long delayMillis) {
        // Always queued, even when called from the main thread.
        HANDLER.postDelayed(task, delayMillis);
    }
}
