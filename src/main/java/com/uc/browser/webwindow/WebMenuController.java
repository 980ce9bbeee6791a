/*
 * Menu controller subclass that only stores the window controller and the item and state listeners
 * it is given, as final fields readable within the package.
 */
package com.uc.browser.webwindow;

/**
 * The menu controller of the web windows, built by the controller with its item and state
 * listeners.
 */
public class WebMenuController extends MenuController {

    final WebWindowController controller;

    final MenuItemListener itemListener;

    final MenuStateListener stateListener;

    public WebMenuController(WebWindowController controller, MenuItemListener itemListener,
            MenuStateListener stateListener) {
        this.controller = controller;
        this.itemListener = itemListener;
        this.stateListener = stateListener;
    }
}
