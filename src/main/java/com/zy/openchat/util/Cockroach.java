/*
 * Installs a process-wide default uncaught exception handler that passes each uncaught throwable
 * to the registered ExceptionHandler. On the main thread it then restarts the message loop and
 * keeps it running, reporting each further throwable from it. Other threads end after reporting.
 */
package com.zy.openchat.util;

import android.os.Looper;

/**
 * 全局异常兜底：未捕获的异常交给 ExceptionHandler，不让应用崩溃。
 * 主线程的异常在交出后重新进入消息循环，主线程继续处理消息；其它线程的异常交出后该线程结束。
 */
public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable e);
    }

    private static boolean installed;
    private static ExceptionHandler sExceptionHandler;

    private Cockroach() {
    }

    public static synchronized void install(ExceptionHandler exceptionHandler) {
        // Each call replaces the handler, but the default handler is registered only once.
        sExceptionHandler = exceptionHandler;
        if (installed) {
            return;
        }
        installed = true;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handle(t, e);
                if (t == Looper.getMainLooper().getThread()) {
                    // 主线程的 Looper.loop() 已因异常退出，这里接着循环
                    loopMainForever();
                }
            }
        });
    }

    private static void loopMainForever() {
        // Each time loop throws, the error is reported and loop is entered again.
        for (;;) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                handle(Thread.currentThread(), e);
            }
        }
    }

    private static void handle(Thread thread, Throwable e) {
        ExceptionHandler handler = sExceptionHandler;
        if (handler != null) {
            // Errors thrown by the handler itself are swallowed so they cannot escape the
            // uncaught-exception path.
            try {
                handler.handlerException(thread, e);
            } catch (Throwable ignored) {
            }
        }
    }
}
