/*
 * Plain holder of three public strings, each null until set.
 */
package com.uc.addon.sdk.remote.protocol;

/** A download offered to an add-on. */
public class DownloadEventArg {
    public String url;
    public String fileName;
    public String referer;
}
