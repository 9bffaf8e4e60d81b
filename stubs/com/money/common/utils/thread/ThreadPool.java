package com.money.common.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the maker's shared thread helper (com.money.common): delayed tasks on the UI
 * thread and tasks on a background thread.
 */
public final class ThreadPool {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static void runUITask(Runnable task, long delayMillis) {
        UI_HANDLER.postDelayed(task, delayMillis);
    }

    public static void removeUITaskCallbacks(Runnable task) {
        UI_HANDLER.removeCallbacks(task);
    }

    public static void runOnNonUIThread(Runnable task) {
        BACKGROUND.execute(task);
    }
}
