/*
 * Keeps every visit in one process-wide list inside a lazily created singleton. Each static method
 * gets the instance and locks the list itself, so adds, removals and reads from different threads
 * never interleave. Entries are never trimmed; removeUrl is the only way they leave.
 */
package com.uc.browser.history;

import java.util.ArrayList;

/** Records the pages visited in this session, with the page each was reached from. */
public class HistoryRecorder {

    /** One visit. */
    public static class Record {
        public final String referer;
        public final String url;
        public final long time;

        Record(String referer, String url, long time) {
            this.referer = referer;
            this.url = url;
            this.time = time;
        }
    }

    private static HistoryRecorder sInstance;

    /**
     * Oldest first, newest last, which is why the readers walk backwards; guarded by its own
     * monitor.
     */
    final ArrayList<Record> records = new ArrayList<Record>();

    /**
     * Class-level synchronization keeps two first callers from creating two instances.
     */
    public static synchronized HistoryRecorder getInstance() {
        if (sInstance == null) {
            sInstance = new HistoryRecorder();
        }
        return sInstance;
    }

    /** Adds a visit to url, reached from referer; an empty url is not recorded. */
    public static void addRecord(String referer, String url) {
        // The referer may be null; only the url is checked.
        if (url == null || url.length() == 0) {
            return;
        }
        HistoryRecorder recorder = getInstance();
        synchronized (recorder.records) {
            recorder.records.add(new Record(referer, url, System.currentTimeMillis()));
        }
    }

    /** Removes every visit to url. */
    public static void removeUrl(String url) {
        HistoryRecorder recorder = getInstance();
        synchronized (recorder.records) {
            // Walks from the end, so removing index i never shifts entries not yet checked; stored
            // urls are never null, so removeUrl(null) removes nothing.
            for (int i = recorder.records.size() - 1; i >= 0; i--) {
                if (recorder.records.get(i).url.equals(url)) {
                    recorder.records.remove(i);
                }
            }
        }
    }

    /** The urls visited, newest first, each once, at most max of them. */
    public static ArrayList<String> getRecentUrls(int max) {
        ArrayList<String> urls = new ArrayList<String>();
        HistoryRecorder recorder = getInstance();
        synchronized (recorder.records) {
            // For example, visits a, b, a, c with max 2 give [c, a]; a max of zero or less gives
            // an empty list.
            for (int i = recorder.records.size() - 1; i >= 0 && urls.size() < max; i--) {
                String url = recorder.records.get(i).url;
                if (!urls.contains(url)) {
                    urls.add(url);
                }
            }
        }
        // A new list on every call, so callers can change it without touching the records.
        return urls;
    }
}
