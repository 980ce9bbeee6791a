/*
 * Exercises the browser's window management through the full activity: opening, switching and
 * closing web windows, the BACK key and exit handling, incognito windows, window list items and
 * the home view. Each test starts the activity, then drives the controller with dispatcher
 * messages (1035 opens a window, 1155 closes the current one), direct controller calls and
 * synthetic BACK key pairs. The main looper is idled after the queued messages so that their
 * handling has run before assertions are made. The tests depend on the main looper clock, for
 * example advancing 2001 ms to let the exit hint expire.
 */
package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.model.SettingFlags;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.StringResources;
import com.uc.widget.menu.panel.MenuItem;
import com.uc.widget.multiwindowlist.MultiWindowListPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BrowseWindowsTest {

    /**
     * After setup the activity has a current web window, which each test reads through
     * WebWindowController.
     */
    private static InnerUCMobile start() {
        return Robolectric.buildActivity(InnerUCMobile.class).setup().get();
    }

    /** W7: 1035 opens a second window at the end, in front. */
    @Test
    public void newWindowIsAddedAtTheEndAndShown() {
        start();
        WebWindow first = WebWindowController.getCurrentWebWindow();

        // The message is queued with no delay and only runs once the main looper is idled.
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        ShadowLooper.idleMainLooper();

        assertEquals(2, UiWindow.mWindowMgr.getWindowCount());
        WebWindow second = WebWindowController.getCurrentWebWindow();
        assertNotSame(first, second);
        assertSame(second, UiWindow.mWindowMgr.getWindowAt(1));
        // Index 1 is the last slot of two, so the new window was added at the end and made
        // current.
        assertEquals(1, UiWindow.mWindowMgr.getCurrentIndex());
    }

    /** W9 + W8: the chosen card's window becomes current; 1155 closes it and a neighbour is shown. */
    @Test
    public void switchThenCloseTheCurrentWindow() {
        start();
        WebWindow first = WebWindowController.getCurrentWebWindow();
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        ShadowLooper.idleMainLooper();

        ((WebWindowController) first.controller).onCardSelected(0);
        assertSame(first, WebWindowController.getCurrentWebWindow());

        MessageDispatcher.sendEmptyMessage(1155, 0L);
        ShadowLooper.idleMainLooper();

        // Closing the current window leaves one window, and the neighbour is shown in its place.
        assertEquals(1, UiWindow.mWindowMgr.getWindowCount());
        assertNotSame(first, WebWindowController.getCurrentWebWindow());
    }

    /** W12: BACK on a window with no history asks whether to exit. */
    @Test
    public void backAtTheRootShowsTheExitDialog() {
        InnerUCMobile activity = start();

        pressBack(activity);
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null dialog fails the assertion without throwing.
        assertTrue(dialog != null && dialog.isShowing());
    }

    /** W12 rule (never ask): the first root BACK shows the hint, which lasts 2 s; a BACK after that shows it again. */
    @Test
    public void exitHintRunsOutAfterTwoSeconds() {
        InnerUCMobile activity = start();
        // With this flag set, the first root BACK shows the hint and mExitStep becomes 1; 2001 ms
        // is just past the 2 s span, so the step returns to 0 and the next BACK starts over at 1.
        SettingFlags.setFlag("FC84950AF9F213EB6AAC1AEF7756AAFC", true);
        WebWindowController controller = (WebWindowController) WebWindowController.getCurrentWebWindow().controller;

        pressBack(activity);
        assertEquals(1, controller.mExitStep);
        ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);

        assertEquals(0, controller.mExitStep);
        pressBack(activity);
        assertEquals(1, controller.mExitStep);
    }

    /** W37: a window opened while incognito is on is incognito; with only such windows open, turning it off toasts 730. */
    @Test
    public void windowsOpenedInIncognitoFollowIt() {
        start();
        WebWindowController controller = (WebWindowController) WebWindowController.getCurrentWebWindow().controller;
        // Menu item 10019 toggles incognito: the first click turns it on, and the second click
        // later turns it off.
        controller.onMenuItemClick(new MenuItem(UiWindow.mContext, 10019, null, null, ""));
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        ShadowLooper.idleMainLooper();
        assertTrue(WebWindowController.getCurrentWebWindow().isNoFootmark());

        // Closing the first, ordinary window leaves only the incognito window, and that is the
        // case in which turning incognito off toasts string 730.
        controller.onCardSelected(0);
        MessageDispatcher.sendEmptyMessage(1155, 0L);
        ShadowLooper.idleMainLooper();
        controller.onMenuItemClick(new MenuItem(UiWindow.mContext, 10019, null, null, ""));

        assertEquals(StringResources.getString(730), ShadowToast.getTextOfLatestToast());
    }

    /**
     * M9 + M13: a loaded page retitles its window's item; when the window list opens, the current
     * window's item is marked. M5: closing the last window, which shows a page, replaces it.
     */
    @Test
    public void windowItemsFollowPagesAndTheCurrentWindow() {
        start();
        WebWindow first = WebWindowController.getCurrentWebWindow();
        first.loadUrl("http://example.com/", null);
        // No real page load happens, so page finished is fired by hand through the shadow's
        // WebViewClient.
        Shadows.shadowOf(first.webView).getWebViewClient().onPageFinished(first.webView, "http://example.com/");
        ShadowLooper.idleMainLooper();
        assertEquals("http://example.com/", first.windowItem.url);
        assertEquals(first.getTitle(), first.windowItem.title);

        MessageDispatcher.sendEmptyMessage(1035, 0L);
        ShadowLooper.idleMainLooper();
        WebWindow second = WebWindowController.getCurrentWebWindow();
        ((WebWindowController) first.controller).onMultiWindowClick();
        assertTrue(second.windowItem.isCurrent);
        assertFalse(first.windowItem.isCurrent);
        MultiWindowListPanel list = (MultiWindowListPanel) UiWindow.mPanelManager.getPanel(2);
        // Adapter position 1 is the second window, the current one, so its row is selected.
        assertTrue(list.adapter.getView(1, null, list.listView).isSelected());

        // The first close removes the second window. The second close removes the last window,
        // which shows a page, and a new window replaces it, so the count stays 1 but the window is
        // different.
        MessageDispatcher.sendEmptyMessage(1155, 0L);
        MessageDispatcher.sendEmptyMessage(1155, 0L);
        ShadowLooper.idleMainLooper();
        assertEquals(1, UiWindow.mWindowMgr.getWindowCount());
        assertNotSame(first, WebWindowController.getCurrentWebWindow());
    }

    /** H20: switching back to a window that showed the home page shows the home view there again. */
    @Test
    public void homeViewComesBackToTheWindowShownAgain() {
        start();
        WebWindow first = WebWindowController.getCurrentWebWindow();
        MessageDispatcher.sendEmptyMessage(1035, 0L);
        ShadowLooper.idleMainLooper();
        // 1610 answers synchronously with the home view; after the new window opens, that view is
        // no longer inside the first window's container.
        View home = (View) MessageDispatcher.sendMessageSync(1610);
        assertNotSame(first.webContainer, home.getParent());

        ((WebWindowController) first.controller).onCardSelected(0);

        // Selecting the first window again moves the home view back into its container and makes
        // it visible.
        assertSame(first.webContainer, home.getParent());
        assertTrue(home.isShown());
    }

    /** W12: BACK on a second page returns to the first (the engine's history), with no exit dialog. */
    @Test
    public void backOnASecondPageReturnsToTheFirst() {
        InnerUCMobile activity = start();
        WebWindow window = WebWindowController.getCurrentWebWindow();
        window.loadUrl("http://example.com/one", null);
        window.loadUrl("http://example.com/two", null);

        pressBack(activity);

        // BACK goes through the engine's history first, so the window returns to page one and no
        // dialog is created.
        assertEquals("http://example.com/one", window.getUrl());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** W12 + W41: on a fresh install (first start just recorded) a double BACK with "don't ask again" exits, no desktop prompt. */
    @Test
    public void freshInstallDoubleBackExits() {
        InnerUCMobile activity = start();
        SettingFlags.setFlag("FC84950AF9F213EB6AAC1AEF7756AAFC", true);

        // The first BACK shows the hint; the second comes within its 2 s and finishes the activity
        // without any dialog.
        pressBack(activity);
        pressBack(activity);
        ShadowLooper.idleMainLooper();

        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    /**
     * Both down and up events are sent, so the key is handled whichever of the two the activity
     * acts on.
     */
    private static void pressBack(InnerUCMobile activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
