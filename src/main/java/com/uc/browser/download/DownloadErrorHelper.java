/*
 * Maps a download error type to the message shown for it.
 */
package com.uc.browser.download;

import com.uc.framework.resources.FrameworkService;
import com.uc.framework.resources.StringResources;

/**
 * The user-facing text of a download error type reported by the download service.
 */
public final class DownloadErrorHelper {

    /**
     * Static helpers only; no instances are made.
     */
    private DownloadErrorHelper() {
    }

    /** "de701": not enough storage for the file (string 501); null for other types. */
    public static String getErrorMessage(String errorType) {
        if ("de701".equals(errorType)) {
            // Initialises the framework service before the string table is read.
            FrameworkService.getInstance().init();
            return StringResources.getString(501);
        }
        return null;
    }
}
