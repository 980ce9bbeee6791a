/*
 * Two public strings, both null until something assigns them.
 */
package com.uc.browser.webwindow;

/**
 * A media resource found on a page: its url and mime type.
 */
public class SnifferData {
    public String url;
    public String mimeType;
}
