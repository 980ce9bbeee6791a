/*
 * Connects the controller and the window manager for page state. savePages snapshots each web
 * window's engine state and URL, restorePages reloads the newest snapshot once, and updateTask
 * copies titles and URLs into list items. All of this runs on the main looper's handler, so both
 * save messages and posted updates run on the UI thread.
 */
package com.uc.browser.webwindow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.uc.framework.UiWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the web windows' pages: message 2 on its handler saves each window's page state,
 * restorePages reopens them once, and notifyUpdate refreshes the window list's titles and urls.
 */
public class PageHelper {

    static final int MSG_SAVE_PAGES = 2;

    /** The controller (WebWindowController). */
    final WebWindowCallback listener;

    public int pageState;

    /** A load request waiting for the start to finish; null when none. */
    public Object pendingRequest;

    public final Handler handler;

    private final List<Bundle> savedPages = new ArrayList<Bundle>();

    /**
     * Makes restorePages reopen pages at most once; setHandled(true) beforehand stops it, and
     * setHandled(false) allows another restore.
     */
    private boolean handled;

    /** Copies each window's title and url, and whether it is the current one, into its list item. */
    public final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            for (WebWindow window : windows()) {
                if (window.windowItem != null) {
                    window.windowItem.title = window.getTitle();
                    window.windowItem.url = window.getUrl();
                    // A reference comparison with the controller's current web window, so at most
                    // one item is marked current.
                    window.windowItem.isCurrent = window == WebWindowController.getCurrentWebWindow();
                    window.windowItem.commit();
                }
            }
        }
    };

    private PageHelper(WebWindowCallback controller) {
        this.listener = controller;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_SAVE_PAGES) {
                    savePages();
                }
            }
        };
    }

    public static PageHelper create(WebWindowCallback controller) {
        return new PageHelper(controller);
    }

    public static int getDefaultState() {
        return 0;
    }

    /** Readies a saved state for the engine view. */
    public static void prepareState(Bundle state) {
        state.setClassLoader(WebView.class.getClassLoader());
    }

    public void notifyUpdate() {
        // Removing before posting merges bursts of calls: ten notifyUpdate calls before the looper
        // gets to them produce one refresh.
        handler.removeCallbacks(updateTask);
        handler.post(updateTask);
    }

    /** Refreshes the window list's titles and urls now. */
    public void update() {
        handler.removeCallbacks(updateTask);
        updateTask.run();
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    /** Saves every web window's page state, replacing the last save. */
    void savePages() {
        // Clearing first keeps the list a copy of the latest save only; windows closed since the
        // last save drop out of it.
        savedPages.clear();
        for (WebWindow window : windows()) {
            Bundle state = new Bundle();
            // A window without a web view still gets a bundle holding only its URL, so savedPages
            // keeps one entry per web window, in index order.
            if (window.webView != null) {
                window.webView.saveState(state);
            }
            state.putString("url", window.getUrl());
            savedPages.add(state);
        }
    }

    public List<Bundle> getSavedPages() {
        return savedPages;
    }

    /**
     * Reopens the saved pages into the current window, once: nothing when a load was already
     * handled or nothing was saved. inBackground keeps them from becoming current.
     */
    public void restorePages(boolean inBackground) {
        if (handled || savedPages.isEmpty()) {
            return;
        }
        // handled is set before anything is loaded, so a second call returns early even if the
        // first found no current web window.
        handled = true;
        View current = UiWindow.mWindowMgr == null ? null : UiWindow.mWindowMgr.getCurrentWindow();
        WebWindow window = current instanceof WebWindow ? (WebWindow) current : null;
        // Only the last bundle is used: with three windows saved, the third one's URL is loaded
        // into the current window and the other two are not.
        Bundle state = savedPages.get(savedPages.size() - 1);
        if (window != null && state.getString("url") != null) {
            window.loadUrl(state.getString("url"), null);
        }
    }

    private static List<WebWindow> windows() {
        List<WebWindow> result = new ArrayList<WebWindow>();
        // Returns an empty list when the manager is not set up, so callers iterate over nothing.
        if (UiWindow.mWindowMgr == null) {
            return result;
        }
        for (int i = 0; i < UiWindow.mWindowMgr.getWindowCount(); i++) {
            View window = UiWindow.mWindowMgr.getWindowAt(i);
            if (window instanceof WebWindow) {
                result.add((WebWindow) window);
            }
        }
        return result;
    }
}
