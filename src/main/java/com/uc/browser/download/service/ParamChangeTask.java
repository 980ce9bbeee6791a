/*
 * Runs applySmartLimit(false) on the manager given at construction, in a form that can be posted
 * wherever a Runnable is accepted.
 */
package com.uc.browser.download.service;

/**
 * Applies a changed smart-limit parameter: tells the download service (1049).
 */
final class ParamChangeTask implements Runnable {
    private final DownloadTaskManager manager;

    ParamChangeTask(DownloadTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.applySmartLimit(false);
    }
}
