package com.uc.browser.webwindow;

/**
 * The page-side host of a plugin that asks for a download;
 * WebWindowController.dispatchDownloadRequest passes it on as the request's target.
 */
public interface PluginHost {
}
