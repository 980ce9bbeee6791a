package com.uc.util.timer;

/**
 * A window's countdown (same as CountdownTimer).
 */
public class Timer extends CountdownTimer {
}
