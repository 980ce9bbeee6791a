/*
 * Holds a controller reference that never changes, and a public owner field that stays null until
 * something assigns it.
 */
package com.uc.browser.webwindow;

/**
 * Passes a web window's calls to its controller; owner is set once the window exists.
 */
public class GeometryPresenter {

    /** The controller (WebWindowController). */
    final WebWindowCallback controller;

    public WebWindow owner;

    public GeometryPresenter(WebWindowCallback controller) {
        this.controller = controller;
    }
}
