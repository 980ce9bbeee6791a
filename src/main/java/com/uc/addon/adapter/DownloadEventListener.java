/*
 * Takes the same three strings DownloadEventArg holds; getSavedPath returns a path string.
 */
package com.uc.addon.adapter;

/** Offers a download to the add-ons before it starts. */
public interface DownloadEventListener {
    void dispatchDownloadEvent(String url, String fileName, String referer);

    String getSavedPath();
}
