/*
 * Builds a SearchRecord with the given type and URL and adds it to the shared SearchHistory
 * instance at once.
 */
package com.MelvaLor.search;

import com.uc.browser.search.history.model.SearchRecord;
import com.uc.browser.search.history.store.SearchHistory;

/** Puts a search the address bar turned into a search URL into the search history. */
public final class SearchRecorder {
    public static void record(int type, String url) {
        SearchRecord record = new SearchRecord();
        record.type = type;
        record.setUrl(url);
        SearchHistory.getInstance().add(record);
    }
}
