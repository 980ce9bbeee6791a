package com.uc.browser.download;

import android.graphics.Point;

import com.uc.browser.webwindow.WebWindow;

/**
 * One file to download, as the page or the user asked for it; sent to the download side as the
 * object of message 1163.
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

    public DownloadTask(String url) {
        this.url = url;
    }
}
