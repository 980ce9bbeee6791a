/*
 * Checks the window controller that the activity start builds. It checks that message 1297 returns
 * the current window's URL after a load, that window 0 is the main, current, non-full-screen
 * window, and that a "FullScreen" value of "1" in the "settings" preferences makes the main window
 * open full screen with no title bar.
 */
package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.uc.browser.InnerUCMobile;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebWindowControllerTest {

    /**
     * Every test builds and sets up a new activity, so each one gets windows made from the current
     * preferences.
     */
    private static InnerUCMobile start() {
        return Robolectric.buildActivity(InnerUCMobile.class).setup().get();
    }

    /** W1: the controller the start builds answers the messages it registered. */
    @Test
    public void registeredMessageReachesTheController() {
        start();

        // The URL is loaded straight into the current window, and the synchronous message must
        // return that same string.
        WebWindowController.getCurrentWebWindow().loadUrl("http://example.com/", null);

        // 1297: the current window's url
        assertEquals("http://example.com/", MessageDispatcher.sendMessageSync(1297));
    }

    /** W2: message 1027 made window 0, the main window, which 1028 put on screen. */
    @Test
    public void firstWindowIsTheMainWindowAtIndexZero() {
        start();

        WebWindow window = (WebWindow) UiWindow.mWindowMgr.getWindowAt(0);
        assertTrue(window.windowConfig.isMainWindow);
        assertSame(window, WebWindowController.getCurrentWebWindow());
        assertFalse(window.isFullScreen());
    }

    /** W2 rule: with the FullScreen setting on, the main window opens in full screen. */
    @Test
    public void fullScreenSettingMakesTheMainWindowFullScreen() {
        // The preference has to be written and committed before start, because the main window is
        // made during setup and this test checks its state straight after.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putString("FullScreen", "1").commit();

        start();

        WebWindow window = (WebWindow) UiWindow.mWindowMgr.getWindowAt(0);
        assertTrue(window.isFullScreen());
        assertFalse(window.isTitleBarShown());
    }
}
