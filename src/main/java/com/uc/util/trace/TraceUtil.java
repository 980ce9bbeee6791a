/*
 * Each call flips between starting and stopping method tracing, with a static flag holding the
 * current state.
 */
package com.uc.util.trace;

import android.os.Debug;

/**
 * Method tracing on and off (android.os.Debug), for the startup trace.
 */
public final class TraceUtil {
    private static boolean tracing;

    /**
     * synchronized stops two threads from reading the same flag and both starting a trace.
     */
    public static synchronized void toggleTracing() {
        if (tracing) {
            Debug.stopMethodTracing();
        } else {
            Debug.startMethodTracing();
        }
        tracing = !tracing;
    }
}
