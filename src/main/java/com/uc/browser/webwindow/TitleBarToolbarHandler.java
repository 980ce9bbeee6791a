/*
 * One object serves as both the title bar's presenter and its toolbar listener, because
 * getToolbarListener hands back this same instance. Taps from either toolbar therefore land in
 * onToolbarItemClicked, which dispatches on the item id alone.
 */
package com.uc.browser.webwindow;

import com.uc.widget.titlebar.TitleBarPresenter;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarListener;

/**
 * A web window's title-bar presenter: taps on the landscape toolbar of its title bar and on the
 * portrait bottom toolbar reach the current web window or its controller (30035/30036: back and
 * forward in the page's history; 30028: refresh; 30040: the home page; 30039: the window
 * switcher; 30029: the main menu, its tap time recorded for the menu's draw stats).
 */
final class TitleBarToolbarHandler implements TitleBarPresenter, ToolbarListener {

    private final WebWindowCallback controller;

    TitleBarToolbarHandler(WebWindowCallback controller) {
        this.controller = controller;
    }

    @Override
    public ToolbarListener getToolbarListener() {
        // init also installs this as the bottom toolbar's listener, so both toolbars share one
        // handler.
        return this;
    }

    @Override
    public void onToolbarItemClicked(ToolbarItem item) {
        // Ids are compared one by one, and an id that matches none of the branches is ignored.
        if (item.getId() == 30028) {
            controller.onRefreshButtonClicked();
        } else if (item.getId() == com.uc.widget.toolbar.WindowCountItem.ID) {
            controller.onMultiWindowClick();
        } else if (item.getId() == 30035) {
            // History moves go to whatever window the controller reports as current, found through
            // a static call, and not to a window held here.
            WebWindowController.getCurrentWebWindow().goBack();
        } else if (item.getId() == com.uc.widget.toolbar.ForwardItem.ID) {
            WebWindowController.getCurrentWebWindow().goForward();
        } else if (item.getId() == 30040) {
            WebWindowController.getCurrentWebWindow().showHomePage();
        } else if (item.getId() == 30029) {
            // The stamp is taken before the menu is asked to open, so the measured span starts at
            // the tap.
            com.uc.util.perf.TimeRecorder.recordTimestamp(30029);
            controller.onMenuButtonClick();
        }
    }
}
