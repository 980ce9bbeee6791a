/*
 * Names the service's numeric task states and builds the state sets used to filter tasks.
 */
package com.uc.browser.download.service;

import java.util.Arrays;
import java.util.List;

/**
 * Task states of the download service: 1000 create failed and 1001 file exists (create replies
 * only), 1002 waiting, 1003 downloading, 1004 paused, 1005 finished, 1006 failed.
 */
final class TaskStateGroups {
    static final int CREATE_FAILED = 1000;
    static final int FILE_EXISTS = 1001;
    static final int WAITING = 1002;
    static final int DOWNLOADING = 1003;
    static final int PAUSED = 1004;
    static final int FINISHED = 1005;
    static final int FAILED = 1006;

    private TaskStateGroups() {
    }

    /** Not finished yet: the download list's active part. */
    static List<Integer> activeStates() {
        // Each call returns a new fixed-size list from Arrays.asList, so callers cannot add to it
        // or remove from it.
        return Arrays.asList(WAITING, DOWNLOADING, PAUSED);
    }

    /**
     * Holds DOWNLOADING alone, unlike runningStates, which also counts WAITING.
     */
    static List<Integer> downloadingStates() {
        return Arrays.asList(DOWNLOADING);
    }

    /** States that hold only while the service runs them. */
    static List<Integer> runningStates() {
        return Arrays.asList(WAITING, DOWNLOADING);
    }
}
