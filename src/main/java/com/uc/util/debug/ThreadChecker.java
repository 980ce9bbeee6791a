/*
 * Compares the caller's looper with the main looper; a thread with no looper gets null and also
 * fails.
 */
package com.uc.util.debug;

import android.os.Looper;

/**
 * Fails when called off the main thread.
 */
public final class ThreadChecker {
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("not on the main thread");
        }
    }
}
