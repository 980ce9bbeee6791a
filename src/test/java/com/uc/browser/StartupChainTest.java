/*
 * Launches the browser with an observer on the startup-finished event. It checks that the startup
 * monitor recorded every step id from INIT_BASIC_ENVIRONMENT to FINISH_STARTUP once each and in
 * order, and that the finished event fired exactly once. It also checks that the window manager's
 * current window is a shown web window with its title bar visible.
 */
package com.uc.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowEventObserver;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartupChainTest {

    @Test
    public void activityRunsEveryStepOnceInOrderAndShowsTheFirstWindow() {
        // The monitor keeps steps from earlier launches in the same run, so it is cleared before
        // this one.
        StartupMonitor.getInstance().steps.clear();
        // A one-element array lets the anonymous observer raise a count that the test method can
        // read, since a captured local cannot be reassigned.
        final int[] finished = {0};
        WindowEventType.register(new WindowEventObserver() {
            @Override
            public void notify(WindowMessage message) {
                finished[0]++;
            }
        }, WindowEventType.STARTUP_FINISHED);

        InnerUCMobile activity = Robolectric.buildActivity(InnerUCMobile.class).setup().get();

        ArrayList<Integer> expected = new ArrayList<Integer>();
        // The expected list comes from the two constants, so it assumes step ids are consecutive;
        // with 1 to 8 it would be [1, 2, …, 8].
        for (int step = StartupSteps.INIT_BASIC_ENVIRONMENT; step <= StartupSteps.FINISH_STARTUP; step++) {
            expected.add(step);
        }
        assertEquals(expected, StartupMonitor.getInstance().steps);
        // Exactly one finish event: neither missing nor sent twice.
        assertEquals(1, finished[0]);
        // id 6 is the web window controller the chain created, not a second one
        assertSame(activity.host.webWindowController, activity.host.controllerRegistry.obtainWindow(6));
        // the first window is on screen, with its title bar
        assertTrue(UiWindow.mWindowMgr.getCurrentWindow() instanceof WebWindow);
        WebWindow window = (WebWindow) UiWindow.mWindowMgr.getCurrentWindow();
        assertTrue(window.isShown());
        assertTrue(window.titleBar.isShown());
    }
}
