/*
 * Timer callback for the splash wait: when the countdown runs out, it completes the waiting task
 * and clears the task's timer field.
 */
package com.uc.browser;

import com.uc.util.timer.CountdownTimer;
import com.uc.util.timer.TimerListener;

final class SplashFinishListener implements TimerListener {
    final EnsureSplashFinishedTask task;

    SplashFinishListener(EnsureSplashFinishedTask ensureSplashFinishedTask) {
        this.task = ensureSplashFinishedTask;
    }

    @Override
    public final void onTimeout(CountdownTimer timer) {
        this.task.complete(1, 0);
        // Clearing the field makes a later splash event skip the timer branch in notify.
        this.task.splashTimer = null;
    }
}
