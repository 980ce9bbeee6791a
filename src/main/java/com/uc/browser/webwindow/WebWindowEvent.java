/*
 * Carries a page event to the controller: an event type, the window it came from and, only for
 * file-input upload requests, the target that receives the chosen file.
 */
package com.uc.browser.webwindow;

/**
 * A page event posted to the controller with its window.
 */
public class WebWindowEvent {

    public final int type;

    public final WebWindow window;

    /** Where the file chosen for a page's file input goes (set for an upload request). */
    public UploadTarget uploadTarget;

    /**
     * uploadTarget starts out null and is set afterwards, when needed.
     */
    public WebWindowEvent(int type, WebWindow window) {
        this.type = type;
        this.window = window;
    }
}
