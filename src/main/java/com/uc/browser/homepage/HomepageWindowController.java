/*
 * Answers the synchronous message 1610 with the shared home window's page view; other synchronous
 * messages get UiWindow's default.
 */
package com.uc.browser.homepage;

import android.os.Message;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 75: sync 1610 gives the home view that a window
 * with no page shows.
 */
public final class HomepageWindowController extends UiWindow {

    public HomepageWindowController() {
    }

    @Override
    public Object handleMessageSync(Message msg) {
        if (msg.what == 1610) {
            return HomepageController.window().getPageView();
        }
        return super.handleMessageSync(msg);
    }
}
