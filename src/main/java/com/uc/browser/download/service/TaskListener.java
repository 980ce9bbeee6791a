/*
 * onEvent carries events with a free-form data object; onTaskEvent carries those tied to one task,
 * plus an int argument.
 */
package com.uc.browser.download.service;

import com.uc.browser.download.DownloadTask;

/**
 * Told of DownloadTaskManager's task events (1 added, 2 state changed, 3 updated, 4 removed,
 * 9 finished, 10 failed, ...).
 */
public interface TaskListener {

    void onEvent(int event, Object data);

    void onTaskEvent(int event, int arg, DownloadTask task);
}
