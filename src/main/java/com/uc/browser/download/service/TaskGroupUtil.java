/*
 * Names the two group numbers; only GROUP_SILENT counts as auto-clean, and any other value gives
 * false.
 */
package com.uc.browser.download.service;

/**
 * Task groups: 0 the user's downloads, 1 downloads the app starts by itself (never shown to the
 * user, so old ones are cleaned up).
 */
final class TaskGroupUtil {
    static final int GROUP_USER = 0;
    static final int GROUP_SILENT = 1;

    private TaskGroupUtil() {
    }

    static boolean isAutoCleanGroup(int group) {
        return group == GROUP_SILENT;
    }
}
