/*
 * A WebPageWindow subclass that only passes its window to the superclass constructor.
 */
package com.uc.browser.webwindow;

/**
 * The page of a window that shows nothing yet.
 */
public class BlankWebWindow extends WebPageWindow {

    public BlankWebWindow(WebWindow window) {
        super(window);
    }
}
