/*
 * Taps the web window's toolbars as a user would and checks what each item does: the bottom
 * toolbar in portrait and the title bar's items in landscape. start() sets up the activity, runs
 * the looper so the layout work posted during setup is done, and returns the current web window.
 * load() asks the window to load a URL and then has the WebView's client report the page finished;
 * that report is what moves the page into the history the back and forward items depend on.
 * loaded() sends only the finish report, for steps that navigate by themselves.
 */
package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.uc.browser.InnerUCMobile;
import com.uc.framework.UiWindow;
import com.uc.framework.menu.MenuPanel;
import com.uc.util.perf.TimeRecorder;
import com.uc.widget.toolbar.ToolbarItemList;
import com.uc.widget.toolbar.ToolbarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The web window's toolbars: the portrait bottom toolbar and the landscape title bar's, tapped as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {

    /**
     * The idle after setup lets the posted layout run, so toolbar heights and item states are
     * final.
     */
    private static WebWindow start() {
        Robolectric.buildActivity(InnerUCMobile.class).setup();
        ShadowLooper.idleMainLooper();
        return WebWindowController.getCurrentWebWindow();
    }

    /** The engine loads the page (into its history) and reports it loaded. */
    private static void load(WebWindow window, String url) {
        window.loadUrl(url, null);
        loaded(window);
    }

    private static void loaded(WebWindow window) {
        // The page is reported finished by calling onPageFinished on the client registered with
        // the shadow WebView, passing the URL the window reports as current.
        shadowOf(window.webView).getWebViewClient().onPageFinished(window.webView, window.getUrl());
    }

    /** H14 + W32 (portrait): the bottom toolbar shows back, forward, home, windows (with the count, 1 at start) and menu (30029, the flight's target). */
    @Test
    public void portraitToolbarShowsItsItems() {
        ToolbarView bar = start().getToolbar();

        // A height above zero shows the toolbar was laid out, not just created.
        assertTrue(bar.getHeight() > 0);
        // The windows item's number starts at 1, the single window that exists after start.
        assertEquals(1, bar.findItem(30039).number);
        // The id goes into the failure message so that a failing item can be named.
        for (int id : new int[]{30035, 30036, 30040, 30039, 30029}) {
            assertTrue(String.valueOf(id), bar.findItem(id).isShown());
        }
    }

    /** W55 + W20 + M24 (portrait): windows opens the window list; home shows the home page again, back leaves it; menu opens the main menu and records its tap time. */
    @Test
    public void portraitTapsOpenTheListTheHomePageAndTheMenu() {
        WebWindow window = start();
        ToolbarView bar = window.getToolbar();

        bar.findItem(30039).performClick();
        ShadowLooper.idleMainLooper();
        // Panel 2, the window list, is hidden again so that it cannot take the later taps.
        assertTrue(UiWindow.mPanelManager.isPanelShown(2));
        UiWindow.mPanelManager.hidePanel(2, false);

        load(window, "http://a.example/");
        load(window, "http://b.example/");
        // Once a page has loaded, the home view is GONE.
        assertEquals(View.GONE, window.homeView.getVisibility());
        // Home shows the home view over the current page, and back then leaves it and shows the
        // page again.
        bar.findItem(30040).performClick();
        assertTrue(window.isHomePage());
        assertTrue(window.homeView.isShown());
        bar.findItem(30035).performClick();
        assertFalse(window.isHomePage());
        assertEquals(View.GONE, window.homeView.getVisibility());

        // Read before the tap, so the recorded time must fall at or after it.
        long before = System.currentTimeMillis();
        bar.findItem(30029).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((MenuPanel) UiWindow.mPanelManager.getPanel(100)).visible);
        // The menu tap must record a timestamp under the 30029 key.
        assertTrue(TimeRecorder.getTimestamp(30029) >= before);
    }

    /** H14 (landscape): the title bar's back and forward walk the page's history and are enabled only when they can. */
    @Test
    @Config(qualifiers = "land")
    public void landscapeBackAndForwardWalkTheHistory() {
        WebWindow window = start();
        ToolbarItemList items = window.titleBar.toolbarItems;
        // In landscape the bottom toolbar is GONE, and the title bar holds the items.
        assertEquals(View.GONE, window.getToolbar().getVisibility());
        load(window, "http://a.example/");
        // With only one page in the history, back is disabled.
        assertFalse(items.findItem(30035).isEnabled());
        load(window, "http://b.example/");
        // A second page enables back, and forward stays disabled because nothing lies ahead.
        assertTrue(items.findItem(30035).isEnabled());
        assertFalse(items.findItem(30036).isEnabled());

        items.findItem(30035).performClick();
        // Back navigates by itself, so only the finish report is sent. Afterwards back is disabled
        // and forward enabled, because the history is a then b.
        loaded(window);
        assertFalse(items.findItem(30035).isEnabled());
        assertTrue(items.findItem(30036).isEnabled());

        items.findItem(30036).performClick();
        // Forward returns to b, which restores the starting state: back enabled and forward
        // disabled.
        loaded(window);
        assertTrue(items.findItem(30035).isEnabled());
        assertFalse(items.findItem(30036).isEnabled());
    }

    /** W12: back, forward and the BACK key on the home page shown over a page show that page again. */
    @Test
    public void backAndForwardFromTheHomePageShowThePageUnderIt() {
        WebWindow window = start();
        ToolbarView bar = window.getToolbar();
        load(window, "http://a.example/");
        bar.findItem(30040).performClick();
        // The shared context is the activity, so the BACK key goes through the activity's own key
        // dispatch.
        Activity activity = (Activity) UiWindow.mContext;
        // The BACK press, down then up, closes the home page that was shown over page a.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(window.isHomePage());

        // Walkthrough: b loads, back shows a, home covers a, and forward must then uncover a
        // instead of moving on to b, so the URL stays a.
        load(window, "http://b.example/");
        bar.findItem(30035).performClick();
        bar.findItem(30040).performClick();
        bar.findItem(30036).performClick();
        assertEquals("http://a.example/", window.getUrl());
        assertFalse(window.isHomePage());
    }
}
