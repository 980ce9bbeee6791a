/*
 * Holds startup until the splash screen is done, choosing one of three waits from the host's delay
 * value. For a positive delay, a countdown timer whose listener completes the task does the
 * waiting. A negative delay sets a flag and waits for the splash-finished window event, which
 * notify handles. notify also stops a running timer and completes early if the event arrives
 * before the timer runs out.
 */
package com.uc.browser;

import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;
import com.uc.util.timer.CountdownTimer;

final class EnsureSplashFinishedTask extends StartupTask implements WindowEventObserver {
    CountdownTimer splashTimer;
    final StartupFlow owner;
    boolean splashPending = false;

    public EnsureSplashFinishedTask(StartupFlow startupFlow) {
        super(startupFlow);
        this.owner = startupFlow;
        WindowEventType.getInstance();
        // Registration happens at construction, when the chain is built, so an event that arrives
        // before execute still reaches notify; with no timer and no flag set at that point, notify
        // only unregisters.
        WindowEventType.register(this, WindowEventType.SPLASH_FINISHED);
    }

    @Override
    public final void execute() {
        // 0: splash already gone; > 0: wait that long; < 0: wait for the splash event
        long delay = StartupHost.getSplashDelay(this);
        if (delay == 0) {
            complete(1, 0);
        } else if (delay > 0) {
            this.splashTimer = new CountdownTimer();
            this.splashTimer.listener = new SplashFinishListener(this);
            this.splashTimer.start(delay);
        } else {
            this.splashPending = true;
        }
    }

    @Override
    public final void notify(WindowMessage windowMessage) {
        if (WindowEventType.SPLASH_FINISHED == windowMessage.id) {
            // Whichever of the timer and the event comes first completes the task. Clearing
            // splashTimer and splashPending keeps the other path from completing it a second
            // time.
            if (this.splashTimer != null) {
                this.splashTimer.cancel();
                complete(1, 0);
                this.splashTimer = null;
            } else if (this.splashPending) {
                this.splashPending = false;
                complete(1, 0);
            }
            // This runs on every splash-finished event, so the observer is dropped after the first
            // one, even when the delay was zero.
            WindowEventType.getInstance().removeObserver(this, WindowEventType.SPLASH_FINISHED);
        }
    }

    @Override
    public final String getDescription() {
        return "Ensure Splash Finished";
    }

    @Override
    public final int getStepId() {
        return StartupSteps.ENSURE_SPLASH_FINISHED;
    }
}
