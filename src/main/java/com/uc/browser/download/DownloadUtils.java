/*
 * One-line rule deciding which downloads are offered to add-ons.
 */
package com.uc.browser.download;

import com.uc.browser.download.service.FileTypes;

/** Rules about downloads. */
public final class DownloadUtils {

    /** Whether a download add-on is worth offering for this file: a video file. */
    public static boolean isPopCandidate(String fileName) {
        // Decided only by the file type FileTypes gives the name.
        return FileTypes.getType(fileName) == FileTypes.VIDEO;
    }
}
