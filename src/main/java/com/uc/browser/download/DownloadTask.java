/*
 * Holds request fields set by whoever starts a download, beside a Bundle record that mirrors what
 * the service last reported. Callers read and write the record by key, merge newer reports with
 * updateFrom and add stored extras with applyExternalMap.
 */
package com.uc.browser.download;

import android.graphics.Point;
import android.os.Bundle;

import com.uc.browser.webwindow.WebWindow;

/**
 * One file to download, as the page or the user asked for it; sent to the download side as the
 * object of message 1163. A task known to the download service also carries its service record
 * (download_taskid, download_state, download_taskname, ...) in a Bundle.
 */
public class DownloadTask {
    public final String url;
    public String fileName;
    public String savePath;
    public String mimeType;
    public long contentLength;
    public String referer;
    public String userAgent;
    public String pageTitle;
    /** The window the download started from; null when it did not come from a page. */
    public WebWindow sourceWindow;
    /** Where on the screen the download started, for the flight animation. */
    public Point touchPoint;
    public boolean fromWebPage;
    public boolean resumed;
    public boolean silent;
    public boolean isApk;
    /** Told about the download's progress by the download side. */
    public Object callback;

    /**
     * The service record; its keys are the service's download_* names.
     */
    private final Bundle data;

    public DownloadTask(String url) {
        // A new request starts with an empty record.
        this(url, new Bundle());
    }

    private DownloadTask(String url, Bundle data) {
        this.url = url;
        this.data = data;
    }

    /** The task whose record is the bundle (kept, not copied); null for a null bundle. */
    public static DownloadTask fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // Only url comes from the bundle; the request fields keep their defaults.
        return new DownloadTask(bundle.getString("download_taskurl"), bundle);
    }

    public String getString(String key) {
        return data.getString(key);
    }

    public int getInt(String key) {
        // A missing key gives 0.
        return data.getInt(key);
    }

    public void putInt(String key, int value) {
        data.putInt(key, value);
    }

    public void putString(String key, String value) {
        data.putString(key, value);
    }

    /** download_totalsize, a long or (from the stored extra values) its decimal text; 0 if unknown. */
    public long getTotalSize() {
        // Service replies store the size as a long, stored extras as text: "2048" gives 2048.
        Object size = data.get("download_totalsize");
        if (size instanceof Number) {
            return ((Number) size).longValue();
        }
        return size instanceof String ? Long.parseLong((String) size) : 0;
    }

    /** Copies the other task's record over this one; true when any value changed. */
    public boolean updateFrom(DownloadTask other) {
        boolean changed = false;
        for (String key : other.data.keySet()) {
            Object value = other.data.get(key);
            Object old = data.get(key);
            // A different value counts as a change, and so does a null value for a key this record
            // lacks or holds non-null; a record with state 2 and a report with state 3 gives true.
            if (value == null ? old != null || !data.containsKey(key) : !value.equals(old)) {
                changed = true;
            }
        }
        // Merged only after comparing; keys present only in this record are kept.
        data.putAll(other.data);
        return changed;
    }

    /** Adds the entries of a stored JSON object of strings (extra values of the record). */
    public void applyExternalMap(String map) {
        try {
            // The whole string is parsed before any entry is added, so bad JSON adds nothing.
            org.json.JSONObject json = new org.json.JSONObject(map);
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns numbers and nested values into text.
                data.putString(key, json.optString(key));
            }
        } catch (org.json.JSONException e) {
            com.uc.util.log.LogUtil.logCaughtException();
        }
    }
}
