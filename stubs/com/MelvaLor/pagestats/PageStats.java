// Stand-in for the page-load statistics sent to a stats server. Here a page's record (url, entry,
// start time) and, when recorded, a count in StatsModel's local file.
package com.MelvaLor.pagestats;

public final class PageStats {
    String url;
    String entry;
    long startTime;

    public void reset() {
        url = null;
        entry = null;
        startTime = 0;
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }
}
