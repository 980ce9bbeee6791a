/*
 * Gets the failing task itself as well as an id, so one callback can serve several steps.
 */
package com.uc.browser;

/**
 * Told by a checking step when its check failed (callbackId says what failed).
 */
public interface TaskCallback {
    void onTaskResult(StartupTask task, int callbackId);
}
