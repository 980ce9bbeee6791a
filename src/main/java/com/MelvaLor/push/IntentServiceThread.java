/*
 * Background thread that hands a parameter map to the intent service for processing and then tells
 * the service that the task is done.
 */
package com.MelvaLor.push;

import com.uc.util.log.LogUtil;

import java.util.HashMap;

final class IntentServiceThread extends Thread {
    final UcwebIntentService bgService;
    final HashMap processParamMap;

    IntentServiceThread(UcwebIntentService bgService, HashMap map) {
        this.bgService = bgService;
        this.processParamMap = map;
    }

    public final void run() {
        try {
            UcwebIntentService.processParams(this.processParamMap);
        } catch (Throwable t) {
            LogUtil.handleThrowable();
        }
        // Reached even when processing throws, because every Throwable is caught above, so
        // onTaskDone always follows processParams.
        UcwebIntentService.onTaskDone(this.bgService);
    }
}
