/*
 * The timer passes itself, so one listener can serve several timers.
 */
package com.uc.util.timer;

/**
 * Hears a countdown run out.
 */
public interface TimerListener {
    void onTimeout(CountdownTimer timer);
}
