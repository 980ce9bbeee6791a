/*
 * Process-wide holder of task ids still waiting for deletion.
 */
package com.uc.browser.download;

/**
 * The ids of download tasks the user deleted that the download service has not removed yet;
 * DownloadTaskManager sends one delete request per id when the service connects.
 */
public final class PendingDeletions {
    private static PendingDeletions sInstance;

    /**
     * Null until someone sets it; each id becomes one delete request.
     */
    public int[] taskIds;

    /**
     * Synchronized so the first callers share one instance.
     */
    public static synchronized PendingDeletions getInstance() {
        if (sInstance == null) {
            sInstance = new PendingDeletions();
        }
        return sInstance;
    }
}
