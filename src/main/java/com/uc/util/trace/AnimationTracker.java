/*
 * mark has an empty body; calls record nothing.
 */
package com.uc.util.trace;

/**
 * Perf mark of an animation step (no-op).
 */
public final class AnimationTracker {
    public static void mark() {
    }
}
