/*
 * Measures startup once, as the gap between process start and now on the elapsed-realtime clock.
 */
package com.uc.util.perf;

import android.os.SystemClock;

/**
 * Startup timing: from process start to the end of startup.
 */
public final class PerfTracker {
    /** Milliseconds the startup took, 0 until it ended. */
    public static long startupTime;

    public static void stopStartupTiming() {
        // The zero check turns later calls into no-ops, so only the first end of startup counts.
        if (startupTime == 0) {
            startupTime = SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime();
        }
    }
}
