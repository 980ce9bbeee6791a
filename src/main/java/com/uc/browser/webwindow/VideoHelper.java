/*
 * Plain holder of a context and the window callback for video work, both fixed at construction.
 */
package com.uc.browser.webwindow;

import android.content.Context;

/**
 * The controller's helper for video on pages.
 */
public class VideoHelper {

    final Context context;

    final WebWindowCallback controller;

    public VideoHelper(Context context, WebWindowCallback controller) {
        this.context = context;
        this.controller = controller;
    }
}
