/*
 * Keeps one process-wide list of search records; add drops older records with the same keyword and
 * puts the new one first.
 */
package com.uc.browser.search.history.store;

import com.uc.browser.search.history.model.SearchRecord;

import java.util.ArrayList;

/** The searches made, newest first; searching the same words again moves them to the front. */
public class SearchHistory {
    private static SearchHistory sInstance;

    final ArrayList<SearchRecord> records = new ArrayList<SearchRecord>();

    public static synchronized SearchHistory getInstance() {
        if (sInstance == null) {
            sInstance = new SearchHistory();
        }
        return sInstance;
    }

    public synchronized void add(SearchRecord record) {
        String keyword = record.getKeyword();
        // A record with no keyword removes nothing, so several such records can sit in the list
        // together.
        if (keyword != null) {
            // Walking from the end lets remove(i) run without skipping the element that would
            // slide into slot i.
            for (int i = records.size() - 1; i >= 0; i--) {
                if (keyword.equals(records.get(i).getKeyword())) {
                    records.remove(i);
                }
            }
        }
        records.add(0, record);
    }
}
