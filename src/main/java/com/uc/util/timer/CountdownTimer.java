/*
 * Pairs a main-thread handler with one fixed Runnable that reports to the public listener field.
 * start and cancel both remove that Runnable first, so each timer has at most one pending timeout.
 */
package com.uc.util.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot countdown on the main thread: start(ms) calls the listener's onTimeout after ms
 * unless cancelled first; starting again restarts it.
 */
public class CountdownTimer {
    public TimerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            // The listener is read when the timeout fires, not at start, so a later change
            // applies; with null the timeout passes silently.
            if (listener != null) {
                listener.onTimeout(CountdownTimer.this);
            }
        }
    };

    public void start(long ms) {
        handler.removeCallbacks(fire);
        handler.postDelayed(fire, ms);
    }

    public void cancel() {
        handler.removeCallbacks(fire);
    }
}
