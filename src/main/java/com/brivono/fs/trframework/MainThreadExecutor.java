/*
 * Runs tasks either on the main thread, through one Handler on the main Looper, or on a shared
 * cached thread pool. Both are static, so every caller queues on the same pair.
 */
package com.brivono.fs.trframework;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class MainThreadExecutor {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService background = Executors.newCachedThreadPool();

    private MainThreadExecutor() {
    }

    static void post(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Posts even when already on the main thread, unlike runOnMainThread.
     */
    static void run(Runnable task) {
        post(task);
    }

    /** Runs the task now when called on the main thread, else posts it there. */
    static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    static void runInBackground(Runnable task) {
        background.execute(task);
    }
}
