package com.uc.browser.webwindow;

import com.uc.widget.titlebar.TitleBarPresenter;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarListener;

/**
 * A web window's title-bar presenter: taps on the landscape toolbar of its title bar reach the
 * web window controller (item 30028: refresh; 30039: the window switcher).
 */
final class TitleBarToolbarHandler implements TitleBarPresenter, ToolbarListener {

    private final WebWindowCallback controller;

    TitleBarToolbarHandler(WebWindowCallback controller) {
        this.controller = controller;
    }

    @Override
    public ToolbarListener getToolbarListener() {
        return this;
    }

    @Override
    public void onToolbarItemClicked(ToolbarItem item) {
        if (item.getId() == 30028) {
            controller.onRefreshButtonClicked();
        } else if (item.getId() == com.uc.widget.toolbar.WindowCountItem.ID) {
            controller.onMultiWindowClick();
        }
    }
}
