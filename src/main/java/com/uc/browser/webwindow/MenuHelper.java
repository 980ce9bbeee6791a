/*
 * Stores the controller and context it was built with; dismiss clears the package-visible showing
 * flag and does nothing else.
 */
package com.uc.browser.webwindow;

import android.content.Context;

/**
 * The gesture menu shown over a page; dismiss closes it.
 */
public class MenuHelper {

    final WebWindowCallback controller;

    final Context context;

    boolean showing;

    public MenuHelper(WebWindowCallback controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    public void dismiss() {
        showing = false;
    }
}
