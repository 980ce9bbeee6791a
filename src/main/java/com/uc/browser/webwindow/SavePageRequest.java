/*
 * Holds two public fields, which start as null and zero until the caller fills them.
 */
package com.uc.browser.webwindow;

/**
 * A request to save the current page: target path (blank for the download directory) and type
 * (0-3, an index into the controller's DOWNLOAD_TYPES).
 */
public class SavePageRequest {
    public String path;
    public int type;
}
