/*
 * Single-callback sink for the files chosen for an upload; the window's chooser handler forwards
 * them unchanged to the page.
 */
package com.uc.browser.webwindow;

import android.net.Uri;

/**
 * Where a file chosen for an upload goes: the page's file chooser callback.
 */
public interface UploadTarget {
    void onFilesChosen(Uri[] files);
}
