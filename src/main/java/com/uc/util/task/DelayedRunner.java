/*
 * Ties one fixed task to its own main-thread handler, so the task always runs on the main thread
 * whichever thread schedules it. removeCallbacks matches this task instance only and leaves other
 * posts on the main looper alone.
 */
package com.uc.util.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs its task on the main thread after a delay; scheduling again or cancelling drops the
 * pending run.
 */
public final class DelayedRunner {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;

    public DelayedRunner(Runnable task) {
        this.task = task;
    }

    public void schedule(long delayMs) {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMs);
    }

    public void cancel() {
        handler.removeCallbacks(task);
    }
}
