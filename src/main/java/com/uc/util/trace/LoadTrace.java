/*
 * mark has an empty body; calls record nothing.
 */
package com.uc.util.trace;

/**
 * Perf mark of a page load step (no-op).
 */
public final class LoadTrace {
    public static void mark() {
    }
}
