/*
 * Keeps one wall-clock time per int tag in a shared static map; recording the same tag again
 * overwrites the earlier time.
 */
package com.uc.util.perf;

import android.util.SparseArray;

/**
 * Wall-clock timestamps by tag, to measure the time from an action to its effect.
 */
public final class TimeRecorder {
    private static final SparseArray<Long> sTimestamps = new SparseArray<Long>();

    public static void recordTimestamp(int tag) {
        sTimestamps.put(tag, System.currentTimeMillis());
    }

    /** The time recorded for the tag, 0 when none was. */
    public static long getTimestamp(int tag) {
        return sTimestamps.get(tag, 0L);
    }
}
