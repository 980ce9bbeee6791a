/*
 * Mutable bundle filled field by field by whoever sends it; nothing here checks it, so any field
 * may still be null, zero or false.
 */
package com.uc.browser.plugin.request;

import com.uc.browser.webwindow.PluginHost;
import com.uc.browser.webwindow.WebPageWindow;

/** A page asks for the plugin that handles a mime type (messages 1213 and 1217). */
public class PluginRequest {
    public WebPageWindow window;
    public PluginHost target;
    public String pluginId;
    public String mimeType;
    public String url;
    public int source;
    /** Install without asking the user. */
    public boolean silent;
}
