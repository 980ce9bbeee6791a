/*
 * Lazily created single instance that deletes a URL's history through HistoryRecorder.
 */
package com.MelvaLor.model;

import com.uc.browser.history.HistoryRecorder;

/** The browsing history the user sees. */
public final class HistoryModel {
    private static HistoryModel instance;

    public static synchronized HistoryModel getInstance() {
        if (instance == null) {
            instance = new HistoryModel();
        }
        return instance;
    }

    /** Deletes the visits to url (title and source only name the entry). */
    public void delHistoryData(String title, String url, int source) {
        // A null URL deletes nothing; title and source are never passed on.
        if (url != null) {
            HistoryRecorder.removeUrl(url);
        }
    }
}
