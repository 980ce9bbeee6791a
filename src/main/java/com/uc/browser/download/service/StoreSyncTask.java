/*
 * When run, sends one delete request per id through the manager's connector. Each request uses
 * queue true, so requests made before the service connects wait in its pending queue instead of
 * being dropped.
 */
package com.uc.browser.download.service;

import android.os.Message;

import java.util.List;

/**
 * Removes old finished records of auto-clean groups that DownloadTaskManager skipped while
 * loading: one delete request (1008) to the download service per id.
 */
final class StoreSyncTask implements Runnable {
    private final DownloadTaskManager manager;
    private final List<Integer> ids;

    StoreSyncTask(DownloadTaskManager manager, List<Integer> ids) {
        this.manager = manager;
        this.ids = ids;
    }

    @Override
    public void run() {
        for (Integer id : ids) {
            // The record id travels in arg1, and arg2 is 0.
            manager.serviceConnector.sendMessage(Message.obtain(null, 1008, id.intValue(), 0), true);
        }
    }
}
