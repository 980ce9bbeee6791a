/*
 * Holds the controller that a web window reports to and, in owner, that window; only the
 * controller is set at construction.
 */
package com.uc.browser.webwindow;

/**
 * Passes a web window's calls to its controller; owner is set once the window exists.
 */
public class StatePresenter {

    /** The controller (WebWindowController). */
    final WebWindowCallback controller;

    public WebWindow owner;

    public StatePresenter(WebWindowCallback controller) {
        this.controller = controller;
    }
}
