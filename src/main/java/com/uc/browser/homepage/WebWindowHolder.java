/*
 * touchInterceptEnabled starts true; the setter just assigns it, as does writing the field
 * directly.
 */
package com.uc.browser.homepage;

import com.uc.browser.webwindow.WebPageWindow;

/** Holds the web page shown inside the home page and whether its host intercepts touches. */
public class WebWindowHolder {
    public WebPageWindow webWindow;
    public boolean touchInterceptEnabled = true;

    public void setTouchInterceptEnabled(boolean enabled) {
        touchInterceptEnabled = enabled;
    }
}
